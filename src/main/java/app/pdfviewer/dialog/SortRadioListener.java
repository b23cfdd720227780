/*
 * Implements one listener class for both radio groups of the sort dialog. The kind given at
 * construction picks which group's handler runs, and each handler writes the numeric code for the
 * checked button straight into the dialog's sortBy or sortOrder field. Nothing is saved here; the
 * OK button saves later.
 */
package app.pdfviewer.dialog;

import android.widget.RadioGroup;

import com.pp.pdfviewer.R;

public final class SortRadioListener implements RadioGroup.OnCheckedChangeListener {
    // 0 listens to the sort field group, anything else to the sort direction group
    public final int kind;
    public final SortDialogFragment dialog;

    public SortRadioListener(SortDialogFragment sortDialogFragment, int kind) {
        this.kind = kind;
        this.dialog = sortDialogFragment;
    }

    private final void onSortByChanged(RadioGroup radioGroup, int checkedId) {
        SortDialogFragment sortDialogFragment = this.dialog;
        // A checked id outside the three sort buttons leaves sortBy unchanged.
        switch (checkedId) {
            case R.id.rb_by_date:
                sortDialogFragment.sortBy = 2;
                return;
            case R.id.rb_by_name:
                sortDialogFragment.sortBy = 1;
                return;
            case R.id.rb_by_size:
                sortDialogFragment.sortBy = 3;
                return;
            default:
                return;
        }
    }

    private final void onSortOrderChanged(RadioGroup radioGroup, int checkedId) {
        SortDialogFragment sortDialogFragment = this.dialog;
        // Any other id leaves sortOrder as it was.
        if (checkedId == R.id.rb_ascending) {
            sortDialogFragment.sortOrder = 1;
        } else if (checkedId == R.id.rb_descending) {
            sortDialogFragment.sortOrder = 2;
        }
    }

    @Override // android.widget.RadioGroup.OnCheckedChangeListener
    public final void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // Kind 0 is used for rg_sort_by and kind 1 for rg_direction.
        switch (this.kind) {
            case 0:
                onSortByChanged(radioGroup, checkedId);
                return;
            default:
                onSortOrderChanged(radioGroup, checkedId);
                return;
        }
    }
}
