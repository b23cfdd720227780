package app.callbacks;

import android.widget.Toast;

import com.github.barteksc.pdfviewer.PDFReflowView;
import com.pp.pdfviewer.R;
import com.pp.pdfviewer.fragments.MenuItemData;
import com.pp.pdfviewer.fragments.PDFListItemMenuBottomSheet;

/**
 * Runnable whose kind picks the job; target changes meaning with it. Kind 12 runs on the UI thread
 * after a file could not be moved: target is the item's MenuItemData, and its sheet shows the
 * failure and closes. Kind 17 runs once the reflow view's page rows are added: target is the
 * PDFReflowView, whose page loader then looks at the pages in view.
 */
public final class UiDispatchRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public UiDispatchRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 12: {
                PDFListItemMenuBottomSheet sheet = ((MenuItemData) this.target).sheet;
                Toast.makeText(sheet.context, R.string.some_operations_failed, Toast.LENGTH_SHORT).show();
                sheet.dismiss();
                return;
            }
            case 17: {
                PDFReflowView view = (PDFReflowView) this.target;
                if (view.pageLoader != null) {
                    view.pageLoader.scheduleUpdate();
                }
                return;
            }
        }
    }
}
