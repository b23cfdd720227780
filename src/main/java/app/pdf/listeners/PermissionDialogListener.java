package app.pdf.listeners;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import app.pdfviewer.dialog.StyledDialogBuilder;

import com.pp.pdfviewer.R;
import com.pp.pdfviewer.fragments.PdfListFragment;

/**
 * Dialog button handler. Modes 0, 1 and any value above 2 finish the host activity when getActivity() is
 * non-null. Mode 2 opens the all-files access settings screen.
 * A cancel runs the same action as a click.
 */
public final class PermissionDialogListener implements DialogInterface.OnClickListener, DialogInterface.OnCancelListener {

    public final int mode;

    public final PdfListFragment fragment;

    public PermissionDialogListener(PdfListFragment pdfListFragment, int mode) {
        this.mode = mode;
        this.fragment = pdfListFragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        PdfListFragment pdfListFragment = this.fragment;
        switch (this.mode) {
            case 0:
                Activity activity = pdfListFragment.getActivity();
                if (activity != null) {
                    activity.finish();
                    break;
                }
                break;
            case 1:
                Activity currentActivity = pdfListFragment.getActivity();
                if (currentActivity != null) {
                    currentActivity.finish();
                    break;
                }
                break;
            case 2:
                // The URI names this app's own package, so the settings screen opens on its entry.
                Intent intent = new Intent("android.settings.MANAGE_APP_ALL_FILES_ACCESS_PERMISSION", Uri.parse("package:com.pp.pdfviewer"));
                // Opens settings only when isAdded() is true and some activity resolves the intent. The
                // result comes back under request code 2023. If getActivity() is also null, nothing happens.
                if (pdfListFragment.isAdded() && intent.resolveActivity(pdfListFragment.requireActivity().getPackageManager()) != null) {
                    pdfListFragment.startActivityForResult(intent, 2023);
                    break;
                } else if (pdfListFragment.getActivity() != null) {
                    // No settings screen to open: ask the user to grant the permission manually
                    StyledDialogBuilder styledDialogBuilder = new StyledDialogBuilder(pdfListFragment.requireActivity());
                    styledDialogBuilder.setTitle(R.string.app_name);
                    styledDialogBuilder.setMessage(R.string.manual_permission_required);
                    styledDialogBuilder.setCancelable(false);
                    // The OK button reuses mode 0, so confirming the manual-permission notice
                    // closes the activity.
                    styledDialogBuilder.setPositiveButton(R.string.ok, new PermissionDialogListener(pdfListFragment, 0));
                    styledDialogBuilder.show();
                    break;
                }
                break;
            default:
                Activity hostActivity = pdfListFragment.getActivity();
                if (hostActivity != null) {
                    hostActivity.finish();
                    break;
                }
                break;
        }
    }

    @Override // android.content.DialogInterface.OnCancelListener
    public final void onCancel(DialogInterface dialog) {
        onClick(dialog, 0);
    }
}
