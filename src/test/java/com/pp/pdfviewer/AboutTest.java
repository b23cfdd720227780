/*
 * Opens AboutActivity under Robolectric, checks the version line it shows, then clicks the
 * request-feature button and checks that the started intent is a mail compose with a fixed
 * recipient and subject.
 */
package com.pp.pdfviewer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Issue 15, the about screen: the app's version, and a feature request by email. */
@RunWith(RobolectricTestRunner.class)
public class AboutTest {

    @Test
    public void theVersionShowsAndRequestAFeatureWritesAnEmail() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals("Version 1.0", ((TextView) about.findViewById(R.id.app_version)).getText().toString());

        about.findViewById(R.id.btn_request_feature).performClick();

        // Robolectric only records the intent passed to startActivity and launches nothing.
        Intent mail = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        // The mailto: Uri carries no address, so the recipient comes only from EXTRA_EMAIL.
        assertEquals("mailto:", mail.getDataString());
        assertArrayEquals(new String[] {"feedback@mail.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("PDF Viewer - Feedback", mail.getStringExtra(Intent.EXTRA_SUBJECT));
    }
}
