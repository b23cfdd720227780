/*
 * Dialog for choosing list or grid layout, a column count and which file details to show. The
 * constructor seeds pending values. onViewCreated loads them into the radio group, seek bar and
 * checkboxes, then attaches listeners that write user changes back into these public fields.
 * Nothing is saved until DisplayOptionsClickListener's OK action reads them; Cancel discards them.
 */
package app.pdfviewer.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.pp.pdfviewer.R;

import app.pdf.listeners.RefreshCallback;

public final class DisplayTypeDialogFragment extends ThemedDialogFragment implements SeekBar.OnSeekBarChangeListener {
    /**
     * Column-count row, visible only in grid mode; it is assigned in onViewCreated and stays null
     * before that.
     */
    public LinearLayoutCompat columnsLayout;
    /**
     * Nullable box; must be set before onViewCreated runs, as it is unboxed there.
     */
    public Boolean gridViewEnabled;
    /**
     * One-based column count, always the seek bar progress plus one once the user moves it.
     */
    public int numOfColumns;
    /**
     * Boxed flags filled from primitives in the constructor, so they start non-null.
     */
    public Boolean showDate;
    public Boolean showSize;
    public Boolean showProgress;
    public final RefreshCallback refreshCallback;
    public boolean showPreviewThumbnail;

    public DisplayTypeDialogFragment(Boolean gridViewEnabled, int numOfColumns, boolean showDate, boolean showSize, boolean showProgress, boolean showPreviewThumbnail, RefreshCallback refreshCallback) {
        this.gridViewEnabled = gridViewEnabled;
        this.numOfColumns = numOfColumns;
        this.showDate = showDate;
        this.showSize = showSize;
        this.showProgress = showProgress;
        this.refreshCallback = refreshCallback;
        this.showPreviewThumbnail = showPreviewThumbnail;
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.dialog_table_display_type;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        columnsLayout = view.findViewById(R.id.numOfColumnsLinearLayoutCompat);
        if (gridViewEnabled.booleanValue()) {
            columnsLayout.setVisibility(View.VISIBLE);
        } else {
            columnsLayout.setVisibility(View.GONE);
        }
        RadioGroup rgType = view.findViewById(R.id.rg_type);
        // The initial check is made before the listener is attached, so it does not trigger
        // DisplayTypeRadioListener.
        rgType.check(gridViewEnabled.booleanValue() ? R.id.rb_grid : R.id.rb_list);
        rgType.setOnCheckedChangeListener(new DisplayTypeRadioListener(this, 0));
        AppCompatSeekBar numOfColumnsSeekBar = view.findViewById(R.id.numOfColumnsSeekBar);
        // Progress is zero-based: 3 columns sets progress 2, and onProgressChanged adds the one
        // back.
        numOfColumnsSeekBar.setProgress(numOfColumns - 1);
        numOfColumnsSeekBar.setOnSeekBarChangeListener(this);
        // Cancel gets action 0 and OK action 1 of DisplayOptionsClickListener.
        view.findViewById(R.id.tvCancel).setOnClickListener(new DisplayOptionsClickListener(this, 0));
        view.findViewById(R.id.tvOk).setOnClickListener(new DisplayOptionsClickListener(this, 1));
        AppCompatCheckBox showDate = view.findViewById(R.id.checkbox_show_date);
        // Each box is checked before its listener is attached, so loading the initial state
        // changes no flag.
        showDate.setChecked(this.showDate);
        showDate.setOnCheckedChangeListener(new DisplayCheckboxListener(this, 0));
        AppCompatCheckBox showSize = view.findViewById(R.id.checkbox_show_size);
        showSize.setChecked(this.showSize);
        showSize.setOnCheckedChangeListener(new DisplayCheckboxListener(this, 1));
        AppCompatCheckBox showProgress = view.findViewById(R.id.checkbox_show_progress);
        showProgress.setChecked(this.showProgress);
        showProgress.setOnCheckedChangeListener(new DisplayCheckboxListener(this, 2));
        AppCompatCheckBox showThumbnail = view.findViewById(R.id.checkbox_show_preview_thumbnail);
        showThumbnail.setChecked(this.showPreviewThumbnail);
        // Index 3 reaches the default branch of DisplayCheckboxListener, the thumbnail flag.
        showThumbnail.setOnCheckedChangeListener(new DisplayCheckboxListener(this, 3));
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // fromUser is ignored: programmatic changes after the listener is attached also update the
        // count, and progress 0 gives 1 column.
        numOfColumns = progress + 1;
    }

    /**
     * Both tracking callbacks are empty; only the final progress matters.
     */
    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
