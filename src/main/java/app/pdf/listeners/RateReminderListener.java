/*
 * Handles the two buttons of the rate-us banner. Both write the time at which the reminder may
 * show again under SHOW_NEXT_DATE_TO_RATE_KEY in the rateUsStore preferences, then hide the
 * banner. Mode 0 stores the largest long, which is later than any real time in milliseconds, and
 * opens the store page. Any other mode stores the current day plus 14 days.
 */
package app.pdf.listeners;

import android.content.SharedPreferences;
import android.view.View;

import app.compat.FileUtils;
import app.compat.WrappedTarget;

import com.pp.pdfviewer.fragments.PdfListFragment;

import java.util.concurrent.TimeUnit;

import kotlin.jvm.internal.Intrinsics;

public final class RateReminderListener implements View.OnClickListener {

    public final int mode;

    public final PdfListFragment fragment;
    public final View banner;

    public RateReminderListener(PdfListFragment pdfListFragment, View view, int mode) {
        this.mode = mode;
        this.fragment = pdfListFragment;
        this.banner = view;
    }

    @Override
    public final void onClick(View view) {
        final PdfListFragment pdfListFragment = this.fragment;
        final View banner = this.banner;
        switch (this.mode) {
            case 0:
                // Never ask again, then open the rating page
                WrappedTarget wrappedTarget = pdfListFragment.rateUsStore;
                // checkNotNull throws if rateUsStore has not been set, so the banner must only be
                // wired up after the store exists.
                Intrinsics.checkNotNull(wrappedTarget);
                SharedPreferences preferences = (SharedPreferences) wrappedTarget.preferences;
                // apply writes asynchronously, so the store page and the hidden banner do not wait
                // for the disk write.
                preferences.edit().putLong("SHOW_NEXT_DATE_TO_RATE_KEY", Long.MAX_VALUE).apply();
                FileUtils.openPlayStore(pdfListFragment.requireContext());
                banner.setVisibility(View.GONE);
                break;
            default:
                // Ask again in 14 days
                WrappedTarget wrappedTarget2 = pdfListFragment.rateUsStore;
                Intrinsics.checkNotNull(wrappedTarget2);
                // Fourteen days is 14 × 86,400,000 = 1,209,600,000 ms, added to the start of the
                // current day as given by currentDayMillis.
                long nextDate = WrappedTarget.currentDayMillis() + TimeUnit.DAYS.toMillis(14L);
                SharedPreferences preferences2 = (SharedPreferences) wrappedTarget2.preferences;
                preferences2.edit().putLong("SHOW_NEXT_DATE_TO_RATE_KEY", nextDate).apply();
                banner.setVisibility(View.GONE);
                break;
        }
    }
}
