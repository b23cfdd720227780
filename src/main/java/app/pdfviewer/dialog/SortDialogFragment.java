/*
 * Implements a dialog that lets the user pick a sort field and a sort direction. onViewCreated
 * checks the radio buttons matching the preset sortBy and sortOrder values, then attaches
 * SortRadioListener instances that write changes back into those same fields. It also wires the
 * cancel and OK buttons to SortButtonListener, whose OK path saves the fields and reloads the
 * list. The radio listeners and the OK button share this fragment's fields as their only state.
 */
package app.pdfviewer.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;

import com.pp.pdfviewer.R;

import app.pdf.listeners.RefreshCallback;
import sort.SortTypes;

/**
 * sortBy, sortOrder and refreshCallback must be set before the dialog is shown; onViewCreated and the
 * OK button read them.
 */
public final class SortDialogFragment extends ThemedDialogFragment {
    // 1 = by name, 2 = by date, 3 = by size
    public int sortBy;
    // 1 = ascending, 2 = descending
    public int sortOrder;
    /**
     * The OK button's listener reads this field to reach the list fragment that is reloaded.
     */
    public RefreshCallback refreshCallback;

    @Override // androidx.fragment.app.Fragment
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        RadioGroup radioGroup = view.findViewById(R.id.rg_sort_by);
        int sortByValue = this.sortBy;
        // SortTypes.ordinal maps the stored value to an index. Index 0, 1 or 2 selects the name,
        // date or size button.
        int sortByIndex = SortTypes.ordinal(sortByValue);
        int sortByButtonId;
        if (sortByIndex != 0) {
            if (sortByIndex != 1) {
                if (sortByIndex != 2) {
                    // Any other index throws. The message names the raw value: 1, 2 or 3 give
                    // BY_NAME, BY_DATE or BY_SIZE, and any other value gives "null".
                    throw new IllegalArgumentException("Not implemented sort type: ".concat(sortByValue != 1 ? sortByValue != 2 ? sortByValue != 3 ? "null" : "BY_SIZE" : "BY_DATE" : "BY_NAME"));
                }
                sortByButtonId = R.id.rb_by_size;
            } else {
                sortByButtonId = R.id.rb_by_date;
            }
        } else {
            sortByButtonId = R.id.rb_by_name;
        }
        radioGroup.check(sortByButtonId);
        // The listener is attached after check(), so the initial selection does not fire it.
        radioGroup.setOnCheckedChangeListener(new SortRadioListener(this, 0));
        RadioGroup radioGroup2 = view.findViewById(R.id.rg_direction);
        int sortOrderValue = this.sortOrder;
        int sortOrderIndex = SortTypes.ordinal(sortOrderValue);
        int sortOrderButtonId;
        if (sortOrderIndex != 0) {
            if (sortOrderIndex != 1) {
                // An index other than 0 or 1 throws, with the message naming the raw value in the
                // same way.
                throw new IllegalArgumentException("Not implemented sort direction: ".concat(sortOrderValue != 1 ? sortOrderValue != 2 ? "null" : "DESCENDING" : "ASCENDING"));
            }
            sortOrderButtonId = R.id.rb_descending;
        } else {
            sortOrderButtonId = R.id.rb_ascending;
        }
        radioGroup2.check(sortOrderButtonId);
        radioGroup2.setOnCheckedChangeListener(new SortRadioListener(this, 1));
        // Kind 0 dismisses only, and kind 1 saves the choice, reloads and dismisses.
        view.findViewById(R.id.tvCancel).setOnClickListener(new SortButtonListener(this, 0));
        view.findViewById(R.id.tvOk).setOnClickListener(new SortButtonListener(this, 1));
    }

    @Override // app.pdfviewer.dialog.ThemedDialogFragment
    public final int getLayoutResId() {
        return R.layout.dialog_sort_list;
    }
}
