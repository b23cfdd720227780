/*
 * Turns a three-argument Kotlin function (pdf, position, file category) into click handling for
 * several screens, with the mode choosing the target type and the action. Modes 0 to 2 pass the
 * pdf and category to the target activity's onPdfClick. Mode 5 passes them to the fragment's host
 * activity when that activity implements OnPdfClickListener. Mode 4 ignores its arguments and
 * releases a Semaphore. The position is unboxed or null-checked but never used.
 */
package app.callbacks;

import androidx.fragment.app.FragmentActivity;

import com.pp.pdfviewer.AuthorPdfsActivity;
import com.pp.pdfviewer.FolderActivity;
import com.pp.pdfviewer.SearchActivity;
import com.pp.pdfviewer.fragments.PdfListFragment;
import app.pdf.FileCategory;
import models.Pdf;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.sync.Semaphore;

public final class ClickDispatcher implements Function3 {
    public final int mode;
    public final Object target;

    public ClickDispatcher(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final Object invoke(Object arg1, Object arg2, Object arg3) {
        switch (mode) {
            case 0:
                AuthorPdfsActivity activity = (AuthorPdfsActivity) target;
                Pdf pdf = (Pdf) arg1;
                int position = ((Integer) arg2).intValue();
                FileCategory fileCategory = (FileCategory) arg3;
                // A null pdf or category throws here, before onPdfClick runs. The message names
                // the category parameter "mode".
                Intrinsics.checkNotNullParameter(pdf, "pdf");
                Intrinsics.checkNotNullParameter(fileCategory, "mode");
                activity.onPdfClick(pdf, fileCategory);
                return Unit.INSTANCE;
            case 1:
                FolderActivity activity2 = (FolderActivity) target;
                Pdf pdf2 = (Pdf) arg1;
                Integer position2 = (Integer) arg2;
                FileCategory fileCategory2 = (FileCategory) arg3;
                // getClass() only forces a NullPointerException on a null position. The value
                // itself is not read.
                position2.getClass();
                activity2.onPdfClick(pdf2, fileCategory2);
                // Modes 1 and 2 return null, while the other modes return Unit.INSTANCE.
                return null;
            case 2:
                SearchActivity activity3 = (SearchActivity) target;
                Pdf pdf3 = (Pdf) arg1;
                Integer position3 = (Integer) arg2;
                FileCategory fileCategory3 = (FileCategory) arg3;
                position3.getClass();
                activity3.onPdfClick(pdf3, fileCategory3);
                return null;
            // The arguments are ignored, and each call releases one permit of the target
            // semaphore.
            case 4:
                ((Semaphore) target).release();
                return Unit.INSTANCE;
            case 5:
                PdfListFragment fragment = (PdfListFragment) target;
                Pdf pdf4 = (Pdf) arg1;
                int position4 = ((Integer) arg2).intValue();
                FileCategory fileCategory4 = (FileCategory) arg3;
                Intrinsics.checkNotNullParameter(pdf4, "pdf");
                Intrinsics.checkNotNullParameter(fileCategory4, "mode");
                // requireActivity throws IllegalStateException if the fragment is not attached to
                // an activity.
                FragmentActivity hostActivity = fragment.requireActivity();
                // If the host does not implement OnPdfClickListener, the click is dropped silently
                // and Unit is still returned.
                PdfListFragment.OnPdfClickListener onPdfClickListener = hostActivity instanceof PdfListFragment.OnPdfClickListener ? (PdfListFragment.OnPdfClickListener) hostActivity : null;
                if (onPdfClickListener != null) {
                    onPdfClickListener.onPdfClick(pdf4, fileCategory4);
                }
                return Unit.INSTANCE;
            // Mode 3 and any unlisted mode do nothing here.
            default:
                return Unit.INSTANCE;
        }
    }
}
