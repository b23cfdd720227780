/*
 * Walks the navigation drawer of the list screen. Four entries are each matched to the screen they
 * start. The share entry must start an intent whose EXTRA_INTENT is an ACTION_SEND carrying the
 * app's store page as text. The open-document entry must start the system picker, and the picked
 * Uri must then be forwarded to the viewer as its data.
 */
package com.pp.pdfviewer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** Issue 9, the drawer: its entries open their screens, share the app, and open a document picked in the system picker. */
@RunWith(RobolectricTestRunner.class)
public class DrawerTest {

    @Test
    public void drawerEntriesOpenTheirScreens() {
        PDFListActivity activity = Robolectric.buildActivity(PDFListActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(activity);
        // The two arrays are parallel: entry i must start screens[i], so their orders must match.
        int[] entries = {R.id.nav_settings, R.id.nav_premium, R.id.nav_about, R.id.nav_authors};
        Class<?>[] screens = {SettingsActivity.class, PremiumLandingActivity.class, AboutActivity.class, AuthorsActivity.class};
        for (int i = 0; i < entries.length; i++) {
            activity.findViewById(entries[i]).performClick();
            // getNextStartedActivity removes each intent from the queue as it returns it, so every
            // click is checked against its own intent.
            assertEquals(screens[i].getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        }

        activity.findViewById(R.id.nav_share).performClick();
        Intent share = shadow.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.pp.pdfviewer", share.getStringExtra(Intent.EXTRA_TEXT));

        activity.findViewById(R.id.nav_open_document).performClick();
        Intent picker = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.getAction());
        Uri picked = Uri.parse("content://com.android.providers.downloads.documents/document/7");
        // The picker's result is fed back by hand, after which the list screen must start the
        // viewer with the same Uri as data.
        shadow.receiveResult(picker, Activity.RESULT_OK, new Intent().setData(picked));
        Intent viewer = shadow.getNextStartedActivity();
        assertEquals(PDFViewerActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(picked, viewer.getData());
    }
}
