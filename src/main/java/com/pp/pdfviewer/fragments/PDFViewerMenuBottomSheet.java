/*
 * Shows the PDF viewer's menu as a bottom sheet drawn edge to edge. The caller fills fileName,
 * pinned and fileUri before the view is created, because onViewCreated reads them to set the
 * title, the pin row's text and icon, and whether the open-in-file-manager row appears. Each row
 * is tied to one MenuAction through an ItemClickListener that also receives this fragment, and
 * bindMenuAction skips any row missing from the layout.
 */
package com.pp.pdfviewer.fragments;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.core.view.WindowInsetsControllerCompat;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.pp.pdfviewer.R;

import app.callbacks.ViewerCallbacks;

import app.pdf.listeners.BottomSheetShowListener;
import app.pdf.listeners.PaddingApplier;

import app.compat.FileUtils;

import app.pdf.ItemClickListener;

public class PDFViewerMenuBottomSheet extends BottomSheetDialogFragment {

    public String fileName;
    /**
     * When true, the pin row shows its unpin label and the notifications-off icon; when false, the
     * pin label and the add-notification icon.
     */
    public boolean pinned;
    public ViewerCallbacks viewerDelegate;
    public String fileUri;

      @Override
      public final View onCreateView(LayoutInflater inflater,  ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.bottom_sheet_pdf_viewer_menu, container, false);
    }

    @Override
    public final void onViewCreated( View rootView, Bundle savedInstanceState) {
        View bottomSheet = rootView.findViewById(R.id.bottom_sheet);
        // Posted so the PaddingApplier runs after the current layout pass rather than during view
        // creation.
        rootView.post(new PaddingApplier(rootView, bottomSheet, 0));
        TextView tvFileName = rootView.findViewById(R.id.file_name);
        // A missing view or an unset fileName leaves the layout's default text.
        if (tvFileName != null && fileName != null) {
            tvFileName.setText(FileUtils.getBaseName(fileName));
        }

        TextView tvPin = rootView.findViewById(R.id.action_pin_notification);
        if (tvPin != null) {
            tvPin.setText(pinned ? R.string.unpin_notification : R.string.pin_notification);
            tvPin.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    pinned ? R.drawable.baseline_notifications_off_24 : R.drawable.baseline_notification_add_24,
                    0, 0, 0
            );
        }

        bindMenuAction(rootView, R.id.action_view_contents, MenuAction.CONTENTS);
        bindMenuAction(rootView, R.id.action_view_bookmarks, MenuAction.VIEW_BOOKMARKS);
        bindMenuAction(rootView, R.id.action_jump_to_page, MenuAction.JUMP_TO_PAGE);
        bindMenuAction(rootView, R.id.action_share, MenuAction.SHARE);
        bindMenuAction(rootView, R.id.action_print, MenuAction.PRINT);
        bindMenuAction(rootView, R.id.action_delete, MenuAction.DELETE);
        bindMenuAction(rootView, R.id.action_pin_notification, MenuAction.PIN_NOTIFICATION);
        bindMenuAction(rootView, R.id.action_view_quotes, MenuAction.VIEW_QUOTES);
        bindMenuAction(rootView, R.id.action_info, MenuAction.INFO);
        bindMenuAction(rootView, R.id.action_open_with, MenuAction.OPEN_WITH);
        View openInFileManagerView = rootView.findViewById(R.id.action_open_in_file_manager);
        if (openInFileManagerView != null && fileUri != null && fileUri.startsWith("content://")) {
            openInFileManagerView.setVisibility(View.GONE);
        } else {
            bindMenuAction(rootView, R.id.action_open_in_file_manager, MenuAction.OPEN_IN_FILE_MANAGER);
        }
    }

    @Override
    public final int getTheme() {
        return R.style.BottomSheetDialogTheme;
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setOnShowListener(new BottomSheetShowListener((BottomSheetDialog) dialog, 1));

        // Without a window, the dialog is returned without the edge-to-edge setup.
        if (dialog.getWindow() == null) return dialog;

        // FLAG_LAYOUT_NO_LIMITS and the layout flags let the sheet draw behind the status and
        // navigation bars. Status bar icons are set dark on a light theme and light on a dark one.
        dialog.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

        dialog.getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        Window window = dialog.getWindow();
        View rootView = dialog.getWindow().getDecorView();
        new WindowInsetsControllerCompat(window, rootView).setAppearanceLightStatusBars(!FileUtils.isDarkTheme());

        return dialog;
    }

    /**
     * Ids missing from the layout are skipped silently, so a layout may leave out any row.
     */
    public final void bindMenuAction( View parent, int id, MenuAction action) {
        View view = parent.findViewById(id);
        if (view != null) {
            view.setOnClickListener(new ItemClickListener(2, this, action));
        }
    }

    public enum MenuAction {
        CONTENTS,
        VIEW_BOOKMARKS,
        JUMP_TO_PAGE,
        SHARE,
        PRINT,
        DELETE,
        PIN_NOTIFICATION,
        VIEW_QUOTES,
        INFO,
        OPEN_WITH,
        OPEN_IN_FILE_MANAGER
    }




    public interface MenuItemClickListener {
    }
}
