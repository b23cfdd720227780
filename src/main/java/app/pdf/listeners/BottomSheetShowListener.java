/*
 * When a bottom sheet dialog is shown, looks up its sheet view and makes it hideable with the
 * collapsed state skipped. Hiding then goes straight from expanded to hidden without stopping at
 * the collapsed height. All three branches of the action switch run the same steps, so the action
 * value does not change the outcome.
 */
package app.pdf.listeners;

import android.content.DialogInterface;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class BottomSheetShowListener implements DialogInterface.OnShowListener {
    public final int action;
    public final BottomSheetDialog dialog;

    public BottomSheetShowListener(BottomSheetDialog sheetDialog, int action) {
        this.action = action;
        this.dialog = sheetDialog;
    }

    @Override // android.content.DialogInterface.OnShowListener
    public final void onShow(DialogInterface dialogInterface) {
        switch (this.action) {
            case 0:
                // The view is found by the Material library's design_bottom_sheet id once the
                // dialog is shown; when it is absent, the listener does nothing.
                View sheetView = this.dialog.findViewById(com.pp.pdfviewer.R.id.design_bottom_sheet);
                if (sheetView != null) {
                    BottomSheetBehavior behavior = BottomSheetBehavior.from(sheetView);
                    behavior.setHideable(true);
                    behavior.setSkipCollapsed(true);
                    return;
                }
                return;
            case 1:
                View sheetView2 = this.dialog.findViewById(com.pp.pdfviewer.R.id.design_bottom_sheet);
                if (sheetView2 != null) {
                    BottomSheetBehavior behavior2 = BottomSheetBehavior.from(sheetView2);
                    behavior2.setHideable(true);
                    behavior2.setSkipCollapsed(true);
                    return;
                }
                return;
            default:
                View sheetView3 = this.dialog.findViewById(com.pp.pdfviewer.R.id.design_bottom_sheet);
                if (sheetView3 != null) {
                    BottomSheetBehavior behavior3 = BottomSheetBehavior.from(sheetView3);
                    behavior3.setHideable(true);
                    behavior3.setSkipCollapsed(true);
                    return;
                }
                return;
        }
    }
}
