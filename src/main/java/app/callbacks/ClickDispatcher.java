package app.callbacks;

import com.pp.pdfviewer.AuthorPdfsActivity;
import com.pp.pdfviewer.FolderActivity;
import com.pp.pdfviewer.SearchActivity;
import com.pp.pdfviewer.fragments.PdfListFragment;
import app.pdf.FileCategory;
import models.Pdf;

/**
 * One callback class serves several targets. The mode decides how target is cast and how the three
 * arguments are read. A wrong pairing throws ClassCastException.
 */
public final class ClickDispatcher implements mb.q_2 {
    public final int mode;
    public final Object target;

    public ClickDispatcher(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    /**
     * The mutex variant always uses mode 3. The owner is not stored.
     */
    public ClickDispatcher(ec.c_2 mutex, ec.b_2 owner) {
        this.mode = 3;
        this.target = mutex;
    }

    @Override
    public final Object d(Object arg1, Object arg2, Object arg3) {
        switch (mode) {
            case 0:
                AuthorPdfsActivity activity = (AuthorPdfsActivity) target;
                Pdf pdf = (Pdf) arg1;
                int position = ((Integer) arg2).intValue();
                FileCategory fileCategory = (FileCategory) arg3;
                int authorDefault = AuthorPdfsActivity.DEFAULT_VALUE;
                nb.i_2.e(pdf, "pdf");
                nb.i_2.e(fileCategory, "mode");
                activity.onPdfClicked(pdf, fileCategory);
                return ya.k_2.a;
            case 1:
                FolderActivity activity2 = (FolderActivity) target;
                Pdf pdf2 = (Pdf) arg1;
                Integer position2 = (Integer) arg2;
                FileCategory fileCategory2 = (FileCategory) arg3;
                int folderDefault = FolderActivity.DEFAULT_OPTION;
                // position2 is not otherwise used, but getClass() still throws
                // NullPointerException when it is null.
                position2.getClass();
                activity2.onPdfClicked(pdf2, fileCategory2);
                // Modes 1 and 2 return null, while the other modes return ya.k_2.a.
                return null;
            case 2:
                SearchActivity activity3 = (SearchActivity) target;
                Pdf pdf3 = (Pdf) arg1;
                Integer position3 = (Integer) arg2;
                FileCategory fileCategory3 = (FileCategory) arg3;
                int searchDefault = SearchActivity.DEFAULT_MODE;
                position3.getClass();
                activity3.onPdfClicked(pdf3, fileCategory3);
                return null;
            case 3:
                ec.c_2 mutex = (ec.c_2) target;
                Throwable cause = (Throwable) arg1;
                ya.k_2 unit = (ya.k_2) arg2;
                cb.h_2 context = (cb.h_2) arg3;
                // The H slot is cleared before c(null) is called. The cause, unit and context
                // arguments are not used.
                ec.c_2.H.set(mutex, null);
                mutex.c(null);
                return ya.k_2.a;
            case 4:
                ((ec.g_2) target).d();
                return ya.k_2.a;
            case 5:
                PdfListFragment fragment = (PdfListFragment) target;
                Pdf pdf4 = (Pdf) arg1;
                int position4 = ((Integer) arg2).intValue();
                FileCategory fileCategory4 = (FileCategory) arg3;
                PdfListFragment.Companion companion = PdfListFragment.companion;
                nb.i_2.e(pdf4, "pdf");
                nb.i_2.e(fileCategory4, "mode");
                i.j hostActivity = fragment.c0();
                // The host activity gets the click only if it implements OnPdfClickListener.
                // Otherwise the click is dropped without any error.
                PdfListFragment.OnPdfClickListener onPdfClickListener = hostActivity instanceof PdfListFragment.OnPdfClickListener ? (PdfListFragment.OnPdfClickListener) hostActivity : null;
                if (onPdfClickListener != null) {
                    onPdfClickListener.onPdfClicked(pdf4, fileCategory4);
                }
                return ya.k_2.a;
            default:
                ((FolderClickListener) target).handleFailure((Throwable) arg1);
                return ya.k_2.a;
        }
    }
}
