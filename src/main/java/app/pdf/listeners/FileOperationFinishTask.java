/*
 * Runs after a batch file operation has finished. It frees the fragment for new operations and,
 * only while the fragment is attached, calls handleBackPress, reloads the PDF list and shows a
 * toast. failures is a shared counter that is read when run executes, so it holds whatever the
 * worker counted by then.
 */
package app.pdf.listeners;

import android.widget.Toast;

import com.pp.pdfviewer.R;
import com.pp.pdfviewer.fragments.PdfListFragment;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Ref;

/**
 * Finishing step for a file operation. operationInProgress is cleared in every mode, even when isAdded()
 * is false. Mode 0 also resets pendingMoveList.
 */
public final class FileOperationFinishTask implements Runnable {

    /**
     * 0 gives the move-style finish, which toasts only on failure; any other value gives the
     * delete-style finish, which always toasts.
     */
    public final int mode;

    public final PdfListFragment fragment;
    /**
     * Ref.IntRef is a mutable holder, so failures added after construction are still seen by run.
     */
    public final Ref.IntRef failures;

    public FileOperationFinishTask(PdfListFragment pdfListFragment, Ref.IntRef failures, int mode) {
        this.mode = mode;
        this.fragment = pdfListFragment;
        this.failures = failures;
    }

    @Override
    public final void run() {
        Ref.IntRef failures = this.failures;
        PdfListFragment pdfListFragment = this.fragment;
        switch (this.mode) {
            case 0:
                pdfListFragment.operationInProgress = false;
                pdfListFragment.pendingMoveList = CollectionsKt.emptyList();
                if (!pdfListFragment.isAdded()) {
                    break;
                } else {
                    pdfListFragment.handleBackPress();
                    pdfListFragment.loadPdfs();
                    if (failures.element > 0) {
                        // requireContext is reached only after isAdded() was true, so it has a
                        // context to return.
                        Toast.makeText(pdfListFragment.requireContext(), R.string.some_operations_failed, Toast.LENGTH_SHORT).show();
                        break;
                    }
                }
                break;
            default:
                pdfListFragment.operationInProgress = false;
                if (!pdfListFragment.isAdded()) {
                    break;
                } else {
                    pdfListFragment.handleBackPress();
                    pdfListFragment.loadPdfs();
                    // The message follows the count: 2 failures shows some_operations_failed, and
                    // 0 shows deleted_successfully.
                    Toast.makeText(pdfListFragment.requireContext(), failures.element > 0 ? R.string.some_operations_failed : R.string.deleted_successfully, Toast.LENGTH_SHORT).show();
                    break;
                }
        }
    }
}
