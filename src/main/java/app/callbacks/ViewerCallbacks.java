package app.callbacks;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.RectF;
import android.net.Uri;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import androidx.activity.result.ActivityResultCallback;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;
import androidx.lifecycle.Observer;

import com.github.barteksc.pdfviewer.PDFReflowView;
import com.github.barteksc.pdfviewer.link.LinkHandler;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnLongPressListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.listener.OnPageScrollListener;
import com.github.barteksc.pdfviewer.listener.OnRenderListener;
import com.github.barteksc.pdfviewer.listener.OnSelectionListener;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.textfield.TextInputEditText;
import com.pp.pdfviewer.PDFViewerActivity;
import com.pp.pdfviewer.R;
import com.pp.pdfviewer.fragments.PDFViewerMenuBottomSheet;
import com.beldatia.android.pdfium.PdfPasswordException;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import document.PdfLink;
import com.github.barteksc.pdfviewer.listener.OnErrorListener;

public final class ViewerCallbacks implements
        OnApplyWindowInsetsListener,
        PDFViewerMenuBottomSheet.MenuItemClickListener,
        SearchView.OnCloseListener,
        Observer,
        OnErrorListener,
        ActivityResultCallback,
        OnPageChangeListener,
        OnPageScrollListener,
        OnRenderListener,
        OnLongPressListener,
        OnSelectionListener,
        LinkHandler,
        OnLoadCompleteListener,
        PDFReflowView.OnTextSizeChangedListener {


    public final PDFViewerActivity activity;

    public ViewerCallbacks(PDFViewerActivity activity) {
        this.activity = activity;
    }

    /**
     * A PdfPasswordException opens the password dialog. Other errors hide the progress bar and
     * show a toast only when the message is non-null and non-empty.
     */
    public void onError(Throwable error) {
        if (error instanceof PdfPasswordException) {
            MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(activity);
            builder.setTitle(R.string.password_protected);
            builder.setPositiveButton(R.string.ok, null);
            builder.setCancelable(false);
            builder.setView(R.layout.dialog_edit_password);
            builder.setNegativeButton(R.string.cancel, new DialogClickListener(0, activity));

            AlertDialog alertDialog = builder.create();
            alertDialog.show();
            TextInputEditText passwordEdit = alertDialog.findViewById(R.id.input_text);
            // The input and the positive button are looked up only after show(). passwordEdit may
            // still be null, so only the focus request is guarded.
            alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new DialogConfirmClickListener(activity, passwordEdit, alertDialog, 1));
            if (passwordEdit != null) {
                passwordEdit.requestFocus();
            }
        } else {
            activity.progressBar.setVisibility(View.GONE);

            // If an error message is provided, use it to show a Toast.
            if (error.getMessage() != null && !error.getMessage().isEmpty()) {
                Toast.makeText(activity, error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * The reflow view has loaded the document: it is marked ready and moves to the page the viewer
     * is on.
     */
    @Override
    public void loadComplete(int nbPages) {
        activity.reflowLoaded = true;
        activity.reflowLoading = false;
        activity.progressBar.setVisibility(View.GONE);
        activity.loadReflowPage(activity.pendingReflowPage, false);
    }

    /**
     * A pinch on the reflow view changed its text size; the viewer keeps it for the next reflow
     * load.
     */
    @Override
    public void onTextSizeChanged(float textSizeDp) {
        activity.reflowTextSize = textSizeDp;
    }

    @Override
    public void onPageChanged(int page, int pageCount) {
        activity.updatePageIndicator();
    }

    @Override
    public void onPageScrolled(int page, float positionOffset) {
        activity.updatePageIndicator();
    }

    /**
     * Once the first pages are shown the view has its size, so the zoom limits can be fitted to
     * the page.
     */
    @Override
    public void onInitiallyRendered(int nbPages) {
        activity.updatePdfZoomLimits();
    }

    /**
     * A long press starts a new selection, so the popup of the previous one goes away.
     */
    @Override
    public void onLongPress(MotionEvent e) {
        activity.dismissTextSelectionPopup();
    }

    @Override
    public void onTextSelected(String text, int page, long offset, RectF bounds, float rawX, float rawY) {
        activity.onTextSelectedDelayed(text, page, offset, bounds, rawX, rawY);
    }

    /**
     * A link to an address opens it in another app; a link into the document goes to its page.
     */
    @Override
    public void handleLinkEvent(PdfLink link) {
        if (link.uri != null) {
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link.uri)));
            } catch (ActivityNotFoundException e) {
                // No app can open the address, so the tap does nothing.
            }
        } else if (link.destPageIdx != null) {
            activity.goToPage(link.destPageIdx);
        }
    }

    /**
     * Closing the search box drops the search state and its highlights; the box itself then
     * clears and collapses as usual.
     */
    @Override
    public boolean onClose() {
        activity.clearTextSelection();
        return false;
    }

    @Override
    public void onActivityResult(Object granted) {
        // The result is unboxed directly, so a null result would throw.
        if ((Boolean) granted) {
            activity.setPinnedNotification(true);
        } else {
            Log.d(activity.logTag, "Notification permission denied.");
        }
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
        boolean showTop = insets.isVisible(WindowInsetsCompat.Type.statusBars());
        activity.needsInitialLoad = showTop;
        activity.scheduledRunnable = showTop ? activity.scrollTask : activity.layoutTask;
        Insets topPadding = insets.getInsets(WindowInsetsCompat.Type.statusBars());
        activity.toolbar.setPadding(topPadding.left, topPadding.top, topPadding.right, topPadding.bottom);

        Insets navigationAndImeInsets = insets.getInsets(WindowInsetsCompat.Type.navigationBars() | WindowInsetsCompat.Type.ime());

        Insets imeInsets = insets.getInsets(WindowInsetsCompat.Type.ime());
        // Both ad paddings must be set before updateAdLayout runs. Shown takes the bottom of the
        // ime insets, hidden takes the bottom of the navigation bar and ime insets.
        activity.adPaddingShown = imeInsets.bottom;

        activity.adPaddingHidden = navigationAndImeInsets.bottom;
        activity.updateAdLayout();
        return WindowInsetsCompat.CONSUMED;
    }

    @Override
    public void onChanged(Object result) {
        List searchItems = (List) result;
        // Null or empty results become a fresh empty list, so searchResults is never null when
        // highlights refresh.
        if (searchItems == null || searchItems.isEmpty()) {
            activity.searchResults = new ArrayList<>();
        } else {
            activity.searchResults = (List) searchItems.stream().map(new MapperFunction(0)).collect(Collectors.toList());
        }
        activity.refreshSearchHighlights();
    }
}
