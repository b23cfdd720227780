package testsupport;

import android.app.Dialog;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pp.pdfviewer.PDFListActivity;
import com.pp.pdfviewer.R;

import org.robolectric.shadows.ShadowDialog;

/** The PDF list of the main screen: its rows, and the item menu a row's menu button opens. */
public final class PdfLists {
    private PdfLists() {
    }

    /** The list, once it shows this many rows, laid out so that its rows are bound. */
    public static RecyclerView shown(PDFListActivity activity, int rows) {
        RecyclerView list = activity.findViewById(R.id.recycler_view_device_pdf);
        Device.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == rows);
        list.measure(0, 0);
        list.layout(0, 0, 720, 1200);
        return list;
    }

    /** The name a row shows. */
    public static String name(RecyclerView list, int row) {
        list.measure(0, 0);
        list.layout(0, 0, 720, 1200);
        return ((TextView) list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.pdf_header)).getText().toString();
    }

    /** Opens the item menu of the only row and gives the sheet's dialog. */
    public static Dialog openMenu(PDFListActivity activity) {
        RecyclerView list = shown(activity, 1);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.menu).performClick();
        return shownDialog(null);
    }

    /** Waits for a dialog other than the given one to show, and gives it. */
    public static Dialog shownDialog(Dialog previous) {
        Device.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog() != previous
                && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }
}
