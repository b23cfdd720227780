/*
 * Robolectric test of the move entry in the item menu for a user who has not paid. It opens the
 * menu on a single PDF, taps move, and checks two things: the paywall activity is started, and the
 * file is left where it was.
 */
package com.pp.pdfviewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testsupport.Device;
import testsupport.PdfLists;
import testsupport.TestPdfs;

/** Issue 10, move from the item menu: it is a premium feature, so an unpaid user is sent to the paywall. */
@RunWith(RobolectricTestRunner.class)
public class MoveTest {

    @Test
    public void movingWhenUnpaidOpensThePaywall() throws Exception {
        TestPdfs.write(Device.download("alpha.pdf"), "Alpha", "Ann", 1, null);
        PDFListActivity activity = Robolectric.buildActivity(PDFListActivity.class).setup().get();
        Dialog sheet = PdfLists.openMenu(activity);

        sheet.findViewById(R.id.action_move_container).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(PremiumLandingActivity.class.getName(), started.getComponent().getClassName());
        // The file is still in Download, so the paywall replaced the move instead of running after
        // it.
        assertTrue(Device.download("alpha.pdf").exists());
    }
}
