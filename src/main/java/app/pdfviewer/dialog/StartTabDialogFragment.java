/*
 * Implements a dialog that offers the start tab choices. Each row gets a StartTabClickListener,
 * which calls back into saveStartTab. That method writes the chosen value to preferences,
 * refreshes the label on the hosting settings screen, logs an analytics event and dismisses the
 * dialog, in that order.
 */
package app.pdfviewer.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import host.ActivityHost;
import com.pp.pdfviewer.R;
import com.pp.pdfviewer.SettingsActivity;
import settings.PreferenceHolder;
import settings.StartTab;
import kotlin.jvm.internal.Intrinsics;
import app.compat.FileUtils;

public final class StartTabDialogFragment extends ThemedDialogFragment {
    /**
     * Its activity must be a SettingsActivity, because saveStartTab casts it and would throw
     * ClassCastException otherwise.
     */
    public final ActivityHost host;

    public StartTabDialogFragment(ActivityHost host) {
        this.host = host;
    }

    @Override // androidx.fragment.app.Fragment
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // The kind numbers passed here must match the cases in StartTabClickListener.onClick.
        view.findViewById(R.id.tv_files).setOnClickListener(new StartTabClickListener(this, 0));
        view.findViewById(R.id.tv_recent).setOnClickListener(new StartTabClickListener(this, 1));
        view.findViewById(R.id.tv_starred).setOnClickListener(new StartTabClickListener(this, 2));
        view.findViewById(R.id.tv_folders).setOnClickListener(new StartTabClickListener(this, 3));
        view.findViewById(R.id.tv_last_opened).setOnClickListener(new StartTabClickListener(this, 4));
        view.findViewById(R.id.tvCancel).setOnClickListener(new StartTabClickListener(this, 5));
    }

    @Override // app.pdfviewer.dialog.ThemedDialogFragment
    public final int getLayoutResId() {
        return R.layout.dialog_start_tab;
    }

    public final void saveStartTab(StartTab startTab) {
        // The settings activity's sharedPreference must be initialized by now, or an
        // uninitialized-property exception is thrown.
        SettingsActivity settingsActivity = (SettingsActivity) this.host.activity;
        PreferenceHolder preferenceHolder = settingsActivity.sharedPreference;
        if (preferenceHolder == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sharedPreference");
            throw null;
        }
        // commit() writes synchronously, so the value is stored before the label below is
        // refreshed from it.
        preferenceHolder.editor.putString("start_tab_key", startTab.value).commit();
        View startTabLabel = settingsActivity.findViewById(R.id.tv_start_tab_value);
        Intrinsics.checkNotNullExpressionValue(startTabLabel, "findViewById(...)");
        // The label view is looked up on the activity, not in the dialog, because it shows the
        // current choice on the settings screen.
        settingsActivity.updateStartTabLabel((TextView) startTabLabel);
        FileUtils.logAnalyticsEvent("start_tab_changed");
        dismiss();
    }
}
