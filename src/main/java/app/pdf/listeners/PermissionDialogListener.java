package app.pdf.listeners;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import app.pdfviewer.dialog.StyledDialogBuilder;

import com.pp.pdfviewer.R;
import com.pp.pdfviewer.fragments.PdfListFragment;

/**
 * Dialog button handler. Modes 0, 1 and any value above 2 finish the host activity when t() is
 * non-null. Mode 2 opens the all-files access settings screen.
 */
public final class PermissionDialogListener implements DialogInterface.OnClickListener {

    public final int mode;

    public final PdfListFragment fragment;

    public PermissionDialogListener(PdfListFragment pdfListFragment, int i) {
        this.mode = i;
        this.fragment = pdfListFragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        int i5 = this.mode;
        PdfListFragment pdfListFragment = this.fragment;
        switch (i5) {
            case 0:
                PdfListFragment.Companion companion = PdfListFragment.companion;
                Activity t = pdfListFragment.t();
                if (t != null) {
                    t.finish();
                    break;
                }
                break;
            case 1:
                PdfListFragment.Companion companion2 = PdfListFragment.companion;
                Activity t4 = pdfListFragment.t();
                if (t4 != null) {
                    t4.finish();
                    break;
                }
                break;
            case 2:
                PdfListFragment.Companion companion3 = PdfListFragment.companion;
                // The URI names this app's own package, so the settings screen opens on its entry.
                Intent intent = new Intent("android.settings.MANAGE_APP_ALL_FILES_ACCESS_PERMISSION", Uri.parse("package:com.pp.pdfviewer"));
                // Opens settings only when D() is true and some activity resolves the intent. The
                // result comes back under request code 2023. If t() is also null, nothing happens.
                if (pdfListFragment.D() && intent.resolveActivity(pdfListFragment.c0().getPackageManager()) != null) {
                    pdfListFragment.startActivityForResult(intent, 2023);
                    break;
                } else if (pdfListFragment.t() != null) {
                    // No settings screen to open: ask the user to grant the permission manually
                    StyledDialogBuilder styledDialogBuilder = new StyledDialogBuilder(pdfListFragment.c0());
                    styledDialogBuilder.k(R.string.app_name);
                    styledDialogBuilder.g(R.string.manual_permission_required);
                    ((i.d_2) styledDialogBuilder.C).l = false;
                    // The OK button reuses mode 0, so confirming the manual-permission notice
                    // closes the activity.
                    styledDialogBuilder.j(R.string.ok, new PermissionDialogListener(pdfListFragment, 0));
                    styledDialogBuilder.n();
                    break;
                }
                break;
            default:
                PdfListFragment.Companion companion4 = PdfListFragment.companion;
                Activity t5 = pdfListFragment.t();
                if (t5 != null) {
                    t5.finish();
                    break;
                }
                break;
        }
    }
}
