/*
 * Handles the buttons and cancellation of the folders screen's dialogs about all-files storage
 * access. Action 0 opens the system page for granting that access. If nothing can open that page,
 * it shows a fallback dialog whose OK button uses this class with action 2, so the flow ends by
 * finishing the activity.
 */
package app.pdf.listeners;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;

import app.pdfviewer.dialog.StyledDialogBuilder;

import com.pp.pdfviewer.R;
import com.pp.pdfviewer.fragments.FoldersFragment;

/**
 * Action 0 opens the all-files access settings screen. Actions 1 and 2 finish the activity.
 * A cancel runs the same action as a click.
 */
public final class FoldersDialogClickListener implements DialogInterface.OnClickListener, DialogInterface.OnCancelListener {
    public final int action;
    public final FoldersFragment fragment;

    public FoldersDialogClickListener(FoldersFragment foldersFragment, int action) {
        this.action = action;
        this.fragment = foldersFragment;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        AlertDialog.Builder builder;
        switch (this.action) {
            case 0:
                // The settings intent targets this app's own package, so the page opens on its
                // entry.
                Intent data = new Intent("android.settings.MANAGE_APP_ALL_FILES_ACCESS_PERMISSION", Uri.parse("package:com.pp.pdfviewer"));
                FoldersFragment foldersFragment = this.fragment;
                // resolveActivity is checked first because startActivityForResult would throw
                // ActivityNotFoundException when nothing handles the intent.
                if (data.resolveActivity(foldersFragment.requireContext().getPackageManager()) != null) {
                    // The result returns to the fragment under request code 2023.
                    foldersFragment.startActivityForResult(data, 2023);
                    return;
                }
                // No settings screen available: ask the user to grant the permission manually.
                builder = new StyledDialogBuilder(foldersFragment.activity);
                builder.setTitle(R.string.app_name);
                builder.setMessage(R.string.manual_permission_required);
                // The fallback cannot be cancelled, so the OK button, which finishes the activity,
                // is the only way out.
                builder.setCancelable(false);
                builder.setPositiveButton(R.string.ok, new FoldersDialogClickListener(foldersFragment, 2));
                builder.show();
                return;
            case 1:
                this.fragment.activity.finish();
                return;
            default:
                this.fragment.activity.finish();
                return;
        }
    }

    @Override // android.content.DialogInterface.OnCancelListener
    public final void onCancel(DialogInterface dialogInterface) {
        // The which value 0 is ignored by onClick, whose branch depends only on action.
        onClick(dialogInterface, 0);
    }
}
