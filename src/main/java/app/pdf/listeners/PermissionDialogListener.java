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
    public final void onClick(DialogInterface dialogInterface, int i) {
        PdfListFragment pdfListFragment = this.fragment;
        switch (this.mode) {
            case 0:
                Activity t = pdfListFragment.getActivity();
                if (t != null) {
                    t.finish();
                    break;
                }
                break;
            case 1:
                Activity t4 = pdfListFragment.getActivity();
                if (t4 != null) {
                    t4.finish();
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
                Activity t5 = pdfListFragment.getActivity();
                if (t5 != null) {
                    t5.finish();
                    break;
                }
                break;
        }
    }

    @Override // android.content.DialogInterface.OnCancelListener
    public final void onCancel(DialogInterface dialogInterface) {
        onClick(dialogInterface, 0);
    }
}
