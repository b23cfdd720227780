/*
 * Radio-group listener shared by both display-style dialogs, where mode selects the owner type.
 * Mode 0 treats the owner as DisplayTypeDialogFragment; any other mode treats it as
 * FolderDisplayStyleDialogFragment. Either way the checked id sets the owner's grid flag, and the
 * column-count row is shown only in grid mode.
 */
package app.pdfviewer.dialog;

import android.view.View;
import android.widget.RadioGroup;

import com.pp.pdfviewer.R;

import kotlin.jvm.internal.Intrinsics;

public final class DisplayTypeRadioListener implements RadioGroup.OnCheckedChangeListener {
    public final int mode;
    public final ThemedDialogFragment owner;

    public DisplayTypeRadioListener(ThemedDialogFragment owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override // android.widget.RadioGroup.OnCheckedChangeListener
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (mode) {
            case 0: {
                // A mode that does not match the owner's real type fails here with
                // ClassCastException.
                DisplayTypeDialogFragment owner = (DisplayTypeDialogFragment) this.owner;
                // An id matching neither button leaves the flag as it was, but visibility is still
                // recomputed from it.
                if (checkedId == R.id.rb_list) {
                    owner.gridViewEnabled = Boolean.FALSE;
                } else {
                    if (checkedId == R.id.rb_grid) {
                        owner.gridViewEnabled = Boolean.TRUE;
                    }
                }
                // Unboxing a null gridViewEnabled would throw here; the owner's columnsLayout must
                // already be assigned.
                if (owner.gridViewEnabled.booleanValue())
                    owner.columnsLayout.setVisibility(View.VISIBLE);
                else
                    owner.columnsLayout.setVisibility(View.GONE);
                break;
            }
            default: {
                FolderDisplayStyleDialogFragment owner2 = (FolderDisplayStyleDialogFragment) this.owner;
                // Only the Kotlin null check touches group.
                Intrinsics.checkNotNullParameter(group, "<unused var>");
                switch (checkedId) {
                    case R.id.rb_grid:
                        owner2.gridViewEnabled = true;
                        break;
                    case R.id.rb_list:
                        owner2.gridViewEnabled = false;
                        break;
                    default:
                        break;
                }
                boolean gridViewEnabled = owner2.gridViewEnabled;
                View view = owner2.columnsLayout;
                // Before onViewCreated the layout is null; the Kotlin helper then always throws,
                // so the throw null after it never runs.
                if (view == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("columnsLayout");
                    throw null;
                }
                view.setVisibility(gridViewEnabled ? View.VISIBLE : View.GONE);
                break;
            }
        }
    }
}
