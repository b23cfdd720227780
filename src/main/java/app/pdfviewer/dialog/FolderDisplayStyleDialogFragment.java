/*
 * Dialog for choosing grid or list layout and a column count for the folder list. Unlike the
 * file-list dialog, it loads its own starting values from the folder preferences in onViewCreated,
 * through a PreferenceHolder created lazily on first access. The radio group and seek bar write
 * changes into gridViewEnabled and numOfColumns, which FolderDisplayClickListener saves on OK.
 */
package app.pdfviewer.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.SeekBar;

import androidx.appcompat.widget.LinearLayoutCompat;
import app.callbacks.DispatchAction;

import com.pp.pdfviewer.R;

import app.pdf.listeners.FoldersLoadCallback;

import settings.PreferenceHolder;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.internal.Intrinsics;

public final class FolderDisplayStyleDialogFragment extends ThemedDialogFragment implements SeekBar.OnSeekBarChangeListener {
    public LinearLayoutCompat columnsLayout;
    public boolean gridViewEnabled;
    public final FoldersLoadCallback host;
    /**
     * Holds a kotlin Lazy typed as Object, so every reader casts it to Lazy before getValue.
     */
    public final Object prefsHolder;
    public int numOfColumns;

    public FolderDisplayStyleDialogFragment(FoldersLoadCallback host) {
        this.host = host;
        DispatchAction initializer = new DispatchAction(11, this);
        // NONE mode skips synchronisation, so the holder must only be reached from one thread.
        LazyThreadSafetyMode mode = LazyThreadSafetyMode.NONE;
        this.prefsHolder = LazyKt.lazy(mode, initializer);
        // Three columns until onViewCreated loads the saved count.
        this.numOfColumns = 3;
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.dialog_folder_display_style;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        Object prefsLazy = this.prefsHolder;
        // With nothing saved yet, the dialog starts in grid mode with 3 columns.
        this.gridViewEnabled = ((PreferenceHolder) ((Lazy) prefsLazy).getValue()).preferences.getBoolean("folder_grid_view_enabled", true);
        this.numOfColumns = ((PreferenceHolder) ((Lazy) prefsLazy).getValue()).preferences.getInt("folder_grid_view_num_of_columns", 3);
        View numOfColumnsLinearLayoutCompat = view.findViewById(R.id.numOfColumnsLinearLayoutCompat);
        // If the layout lacks this view id, the Kotlin check fails here.
        Intrinsics.checkNotNullExpressionValue(numOfColumnsLinearLayoutCompat, "findViewById(...)");
        LinearLayoutCompat layoutCompat = (LinearLayoutCompat) numOfColumnsLinearLayoutCompat;
        this.columnsLayout = layoutCompat;
        layoutCompat.setVisibility(this.gridViewEnabled ? View.VISIBLE : View.GONE);
        RadioGroup rgType = view.findViewById(R.id.rg_type);
        // The initial check is made before the listener is attached, so it triggers no callback.
        rgType.check(this.gridViewEnabled ? R.id.rb_grid : R.id.rb_list);
        rgType.setOnCheckedChangeListener(new DisplayTypeRadioListener(this, 1));
        SeekBar seekBar = view.findViewById(R.id.numOfColumnsSeekBar);
        // Progress is zero-based: 3 columns sets progress 2.
        seekBar.setProgress(this.numOfColumns - 1);
        seekBar.setOnSeekBarChangeListener(this);
        view.findViewById(R.id.tvCancel).setOnClickListener(new FolderDisplayClickListener(this, 0));
        view.findViewById(R.id.tvOk).setOnClickListener(new FolderDisplayClickListener(this, 1));
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        Intrinsics.checkNotNullParameter(seekBar, "seekBar");
        // Progress 0 gives 1 column; programmatic changes also count.
        this.numOfColumns = progress + 1;
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        // The tracking callbacks only null-check their argument.
        Intrinsics.checkNotNullParameter(seekBar, "seekBar");
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        Intrinsics.checkNotNullParameter(seekBar, "seekBar");
    }
}
