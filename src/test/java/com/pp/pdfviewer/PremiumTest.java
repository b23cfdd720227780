/*
 * Robolectric test of the premium landing screen. It checks that the continue button shows. A tap
 * on continue, with no billing store available, shows a "Billing error" toast and leaves
 * "is_pro_user_key" unset. The close button finishes the activity.
 */
package com.pp.pdfviewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import settings.PreferenceHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import testsupport.Device;

/** Issue 15, the premium screen: the offer shows; buying finds no store and the user stays unpaid; close returns. */
@RunWith(RobolectricTestRunner.class)
public class PremiumTest {

    @Test
    public void buyingWithoutAStoreLeavesTheUserUnpaidAndCloseReturns() {
        PremiumLandingActivity premium = Robolectric.buildActivity(PremiumLandingActivity.class).setup().get();
        // The condition holds at once, so this only lets Device.waitFor run before the button is
        // checked.
        Device.waitFor(() -> true);
        assertEquals(View.VISIBLE, premium.findViewById(R.id.btn_continue).getVisibility());

        premium.findViewById(R.id.btn_continue).performClick();
        // No store answers in the test environment, so the purchase fails with this toast.
        assertEquals("Billing error", ShadowToast.getTextOfLatestToast());
        // Reads with a false default, so a missing key counts as unpaid.
        assertFalse(new PreferenceHolder(RuntimeEnvironment.getApplication()).preferences.getBoolean("is_pro_user_key", false));

        premium.findViewById(R.id.btn_close).performClick();
        assertTrue(premium.isFinishing());
    }
}
