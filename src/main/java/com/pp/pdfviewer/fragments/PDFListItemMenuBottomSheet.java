/*
 * Shows a bottom sheet of actions for one PDF in a list: share, open with, rename, delete, print,
 * info, move, open in file manager, pin a launcher shortcut and toggle its star. newInstance packs
 * the Pdf and flags into fragment arguments. onCreateDialog unpacks them into pdfItem and context,
 * and onViewCreated then reads both to fill in the name and star icon and to wire the clicks. The
 * action rows route to onClick, which compares the clicked id against each action in turn. The
 * move action continues in onActivityResult, which starts a FileOperationTask on a background
 * thread.
 */
package com.pp.pdfviewer.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ShortcutManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.DocumentsContract;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.FileProvider;
import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;
import androidx.core.graphics.drawable.IconCompat;

import app.callbacks.ViewClickDispatcher;
import com.google.android.material.textfield.TextInputEditText;
import com.pp.pdfviewer.PDFViewerActivity;
import com.pp.pdfviewer.PremiumLandingActivity;
import com.pp.pdfviewer.R;

import app.callbacks.DialogClickListener;

import androidx.appcompat.app.AlertDialog;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;

import java.io.File;
import java.util.ArrayList;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import app.pdf.listeners.BottomSheetShowListener;
import app.pdf.listeners.FileOperationTask;
import app.pdf.listeners.RenameClickListener;

import models.Pdf;

import app.pdf.tasks.TaskDispatcher;

import app.pdf2.DatabaseQuery;
import app.pdf2.PdfTaskHelper;

import app.pdfviewer.dialog.StyledDialogBuilder;

import app.compat.FileUtils;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import app.support.DynamicHandler;

public class PDFListItemMenuBottomSheet extends BottomSheetDialogFragment implements View.OnClickListener {
    public OnClickListener clickListener;


    public AppCompatImageView starIcon;
    public Pdf pdfItem;
    public TextView fileNameView;
    /**
     * Read from the FROM_RECENT argument in onCreateDialog; it is false when that argument is
     * absent.
     */
    public boolean isToggleStarLaunchedFromRecentActivity;
    /**
     * Set from getContext() in onCreateDialog; the onClick branches and updateStarIcon read this
     * field, so they depend on that call having run first.
     */
    public Context context;

  
    /**
     * Stores the Pdf (as a Serializable) and both flags in the arguments Bundle rather than in
     * fields, so the framework restores them if the fragment is recreated; the keys must match the
     * ones read back in onCreateDialog.
     */
    public static PDFListItemMenuBottomSheet newInstance(
             Pdf pdfItem,  boolean isToggleStarLaunchedFromRecentActivity,  boolean hideToggleStarButton) {

        PDFListItemMenuBottomSheet sheet = new PDFListItemMenuBottomSheet();

        Bundle args = new Bundle();
        args.putSerializable("com.pp.pdfviewer.PDF_OBJECT", pdfItem);
        args.putBoolean("com.pp.pdfviewer.FROM_RECENT", isToggleStarLaunchedFromRecentActivity);
        args.putBoolean("HIDE_ON_TOGGLE_STAR", hideToggleStarButton);
        sheet.setArguments(args);

        return sheet;
    }

    @Override
    public final void onViewCreated( View rootView, Bundle savedInstanceState) {
        starIcon = rootView.findViewById(R.id.toggle_star);
        fileNameView = rootView.findViewById(R.id.file_name);
        fileNameView.setText(FileUtils.getBaseName(pdfItem.name));

        updateStarIcon();



        rootView.findViewById(R.id.action_share_container).setOnClickListener(this);
        rootView.findViewById(R.id.action_edit_container).setOnClickListener(this);
        rootView.findViewById(R.id.action_print_container).setOnClickListener(this);
        rootView.findViewById(R.id.action_delete_container).setOnClickListener(this);
        rootView.findViewById(R.id.action_info_container).setOnClickListener(this);
        rootView.findViewById(R.id.action_move_container).setOnClickListener(this);
        rootView.findViewById(R.id.action_open_with_container).setOnClickListener(this);
        rootView.findViewById(R.id.action_open_in_file_manager_container).setOnClickListener(this);


        // The shortcut row is shown only when a ShortcutManager exists and the launcher accepts
        // pin requests. Otherwise it is hidden and gets no listener, so the shortcut branch of
        // onClick is reached only on supporting devices.
        View shortcutRow = rootView.findViewById(R.id.action_create_shortcut_container);
        Context context = requireContext();
        ShortcutManager shortcutManager = context.getSystemService(ShortcutManager.class);
        boolean canCreateShortcut = shortcutManager != null && ShortcutManagerCompat.isRequestPinShortcutSupported(context);
        shortcutRow.setVisibility(canCreateShortcut ? View.VISIBLE : View.GONE);
        shortcutRow.setOnClickListener(canCreateShortcut ? this : null);

        starIcon.setOnClickListener(new ViewClickDispatcher(11, this));
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle == null) {
            throw new IllegalStateException("Fragment " + this + " does not have any arguments.");
        }

        boolean containsPdfObjectKey = bundle.containsKey("com.pp.pdfviewer.PDF_OBJECT");
        if (containsPdfObjectKey) {
            pdfItem = (Pdf) getArguments().getSerializable("com.pp.pdfviewer.PDF_OBJECT");
        }

         isToggleStarLaunchedFromRecentActivity = bundle.getBoolean("com.pp.pdfviewer.FROM_RECENT", false);


        context = getContext();
        // The show listener is attached here because the dialog only comes into existence in this
        // call.
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setOnShowListener(new BottomSheetShowListener((BottomSheetDialog) dialog, 0));
        return dialog;
    }

    @Override
    public final void onClick( View view) {
        int viewId = view.getId();
        if (viewId == R.id.action_open_with_container) {
            FileUtils.logAnalyticsEvent("open_with");
            Context ctx = context;
            File file = pdfItem.getFile();
            // The FileProvider authority is the package name, so the manifest's provider must
            // declare that authority and cover the file's folder, or getUriForFile throws. The
            // read grant flag lets the picked app open the content URI.
            Uri contentUri = FileProvider.getUriForFile(ctx, ctx.getPackageName(), file);

            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.putExtra(Intent.EXTRA_STREAM, contentUri);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(contentUri, "application/pdf");


            Intent chooser = Intent.createChooser(intent, "Open with");
            try {
                startActivity(chooser);
            } catch (Exception e) {
                // No app could open the file; nothing to do.
            }
        }
        if (viewId == R.id.action_create_shortcut_container) {
            FileUtils.logAnalyticsEvent("create_shortcut");
            Context ctx = requireContext();
            String filePath = pdfItem.absolutePath;
            String pdfName = pdfItem.name;
            
            try {
                // The shortcut reopens this app's PDFViewerActivity with the absolute path passed
                // as an extra, not as a content URI.
                Intent shortcutIntent = new Intent(ctx, PDFViewerActivity.class);
                shortcutIntent.setAction(Intent.ACTION_VIEW);
                shortcutIntent.putExtra("com.pp.pdfviewer.PDF_LOCATION", filePath);
                shortcutIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                shortcutIntent.setPackage(ctx.getPackageName());

                 // Example: the path /storage/emulated/0/Docs/a.pdf gives the id
                 // pdf_shortcut_/storage/emulated/0/Docs/a.pdf.
                 String shortcutId = "pdf_shortcut_" + filePath; // The path, as two folders may hold the same name
                ShortcutInfoCompat.Builder shortcutBuilder = new ShortcutInfoCompat.Builder(ctx, shortcutId);
                shortcutBuilder.setShortLabel(pdfName); // Use pdfName here
                shortcutBuilder.setLongLabel("Open " + pdfName); // Use pdfName here
                shortcutBuilder.setIcon(IconCompat.createWithResource(ctx.getResources(), ctx.getPackageName(), R.drawable.ic_pdf));
                shortcutBuilder.setIntents(new Intent[]{shortcutIntent});

                // Validate the shortcut before asking the launcher to pin it
                // (build() checks for a non-empty label and an intent)
                ShortcutManagerCompat.requestPinShortcut(ctx, shortcutBuilder.build(), null);

            } catch (Exception e) {
                // Any failure while building or requesting the shortcut, such as an empty label
                // from a blank name, is logged and reported with a toast instead of ending the
                // click handler with an exception.
                Log.e("PdfShortcutHelper", "createPdfShortcut: ", e);
                Toast.makeText(ctx, "Failed to create shortcut", Toast.LENGTH_SHORT).show();
            }
        }
        if (viewId == R.id.action_open_in_file_manager_container) {
            FileUtils.logAnalyticsEvent("open_in_file_manager");


            try {
                File file = pdfItem.getFile();
                File parent = file.getParentFile();

                // Only folders under the primary shared storage root are turned into a
                // documents-provider URI. Example: the parent /storage/emulated/0/Download/Docs
                // loses its prefix to give Download/Docs, and its slash is then encoded, giving
                // document/primary:Download%2FDocs. A parent exactly equal to /storage/emulated/0
                // has no trailing slash, fails startsWith and ends at the no-file-manager toast.
                if (parent != null && parent.exists()) {
                    boolean opened = false;
                    if (parent.getAbsolutePath().startsWith("/storage/emulated/0/")) {
                        Uri docUri = Uri.parse("content://com.android.externalstorage.documents/document/primary:" +
                                parent.getAbsolutePath().replace("/storage/emulated/0/", "")
                                        .replace("/", "%2F"));

                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setDataAndType(docUri, DocumentsContract.Document.MIME_TYPE_DIR);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        try {
                            startActivity(intent);
                            opened = true;
                        } catch (ActivityNotFoundException e) {
                            // Falls through to the message below
                        }
                    }
                    if (!opened) {
                        Toast.makeText(context, "No suitable file manager found", Toast.LENGTH_SHORT).show();
                    }
                }else {
                    Toast.makeText(context, "Could not locate parent directory", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                // Exceptions from file access or from starting the activity are sent to
                // Crashlytics and shown as a general failure toast.
                FirebaseCrashlytics.getInstance().recordException(e);
                Toast.makeText(context, "Failed to open file manager", Toast.LENGTH_SHORT).show();
            }
        }
        if (viewId == R.id.action_delete_container) {
            FileUtils.logAnalyticsEvent("delete_file");
            // Nothing is deleted here: the DialogClickListener on the positive button runs only
            // after the user confirms, and cancel just dismisses.
            AlertDialog.Builder dialogBuilder = new StyledDialogBuilder(context);
            dialogBuilder.setMessage(R.string.permanently_delete_file);
            dialogBuilder.setPositiveButton(R.string.delete, new DialogClickListener(1, this));
            dialogBuilder.setNegativeButton(R.string.cancel, null);
            dialogBuilder.show();
        }

        if (viewId == R.id.action_edit_container) {
            FileUtils.logAnalyticsEvent("rename_file");
            StyledDialogBuilder dialogBuilder = new StyledDialogBuilder(context);

            File file = pdfItem.getFile();
            Pair<String, String> splitName = FileUtils.splitFileName(file.getName());

            dialogBuilder.setView(R.layout.dialog_edit_text);
            dialogBuilder.setTitle(R.string.rename_file);
            // The positive button gets a null listener here and its real one after show(), because
            // getButton returns null until the dialog is shown. A listener set directly on the
            // button also stops the automatic dismiss, which leaves closing to
            // RenameClickListener; that listener receives the dialog.
            dialogBuilder.setPositiveButton(R.string.ok, null);
            dialogBuilder.setNegativeButton(R.string.cancel, null);

            AlertDialog dialog = dialogBuilder.create();
            dialog.show();

            // The input is looked up after show() because the custom view is inflated only then.
            // It is filled with the first part of the split name and selects all on focus, so
            // typing replaces it. If the view is missing, RenameClickListener receives a null
            // input.
            TextInputEditText input = dialog.findViewById(R.id.input_text);
            if (input != null) {
                input.setText(splitName.first);
                input.setSelectAllOnFocus(true);
            }

            Button button = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
            button.setOnClickListener(new RenameClickListener(this,input,splitName,file, dialog));
        }

        if (viewId == R.id.action_info_container) {
            FileUtils.logAnalyticsEvent("file_info");

            Context context = this.context;
            Pdf item = pdfItem;
            // Returns quietly if onCreateDialog has not set context or no Pdf was passed.
            if (context == null || item == null) return;

            File file = item.getFile();
            String fileName = FileUtils.getBaseName(file.getName());
            String path = file.getAbsolutePath();

            String size = "Unknown";
            String modified = "Unknown";
            String author = "Unknown";

            // For a missing file, size, date and author all stay "Unknown" and only the name and
            // path are real.
            if (file.exists()) {
                size = Formatter.formatFileSize(context, file.length());
                modified = FileUtils.formatDate(file.lastModified());
                 author = FileUtils.getPdfAuthor(context, new TaskDispatcher(8, context, file));
            }

            StyledDialogBuilder builder = new StyledDialogBuilder(context);
            builder.setView(R.layout.dialog_file_info);
            builder.setPositiveButton(R.string.ok, null);

            // The values are written after show() because the dialog's TextViews exist only once
            // its custom layout has been inflated.
            AlertDialog dialog = builder.create();
            dialog.show();


            FileUtils.setTextViewText(dialog, R.id.full_name, fileName);
            FileUtils.setTextViewText(dialog, R.id.path, path);
            FileUtils.setTextViewText(dialog, R.id.size, size);
            FileUtils.setTextViewText(dialog, R.id.last_modification_date, modified);
            FileUtils.setTextViewText(dialog, R.id.author, author);
        }



        if (viewId == R.id.action_print_container) {
            FileUtils.logAnalyticsEvent("print_file");
            FileUtils.printPdf(context, Uri.fromFile(pdfItem.getFile()));
        }

        if (viewId == R.id.action_share_container) {
            FileUtils.logAnalyticsEvent("share_file");
            Context ctx = context;
            File file = pdfItem.getFile();
            Uri contentUri = FileProvider.getUriForFile(ctx, ctx.getPackageName(), file);

            // ACTION_SEND_MULTIPLE is used with a one-element list, so EXTRA_STREAM must be an
            // ArrayList of Uri rather than a single Uri.
            ArrayList<Uri> uris = new ArrayList<>();
            uris.add(contentUri);

            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND_MULTIPLE);
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
            // Lets the chosen app read the content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setType("application/pdf");
            startActivity(Intent.createChooser(intent, "Select app to send message\u2026"));
        }

        if (viewId == R.id.action_move_container) {
            FileUtils.logAnalyticsEvent("move_file");

            SharedPreferences sharedPrefs = requireContext().getSharedPreferences("app_shared_preference", Context.MODE_PRIVATE);

            SharedPreferences.Editor editor = sharedPrefs.edit();

            // Non-pro users are sent to PremiumLandingActivity and no picker opens; the flag
            // defaults to false when it was never stored.
            if (!sharedPrefs.getBoolean("is_pro_user_key", false)) {
                Intent upgradeIntent2 = new Intent(requireContext(), PremiumLandingActivity.class);
                requireActivity().startActivity(upgradeIntent2);
            } else {
                try {
                    // The picked folder comes back to onActivityResult under request code 123,
                    // which must match the value checked there.
                    Intent pickerIntent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
                    pickerIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    pickerIntent.addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
                    startActivityForResult(pickerIntent, 123);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(context, "No file manager found", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }


    @Override
    public final void onActivityResult(int requestCode, int resultCode,  Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 123 && resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            Uri uri = data.getData();
            try {
                context.getContentResolver().takePersistableUriPermission(
                        uri,
                        Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                );

                String sourcePath = pdfItem.absolutePath;
                MenuItemData menuItemData = new MenuItemData(this, sourcePath);
                // The file operation runs on a background thread
                (new Thread(new FileOperationTask(context, sourcePath, uri, menuItemData, 2))).start();

            } catch (SecurityException e) {
                FirebaseCrashlytics.getInstance().recordException(e);
                // If the grant cannot be persisted, the error is recorded, a toast is shown and
                // the sheet closes without starting any file work.
                Toast.makeText(context, "Permission denied", Toast.LENGTH_SHORT).show();
                dismiss();
            }
        }
    }


    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
       return View.inflate(getContext(), R.layout.fragment_bottom_sheet_dialog, null);
    }

    @Override
    public final int getTheme() {
        return R.style.BottomSheetDialogTheme;
    }

    /**
     * Blocks the calling thread until the star query on the Room database returns its Boolean. A
     * fresh drawable is loaded and mutated on each call, so the tint does not change other users
     * of the shared resource, and an unstarred item drops any red tint left from an earlier call.
     */
    public final void updateStarIcon() {
        DynamicHandler handler = DynamicHandler.getInstance();
        String path = pdfItem.absolutePath;
        boolean isStarred = (Boolean) DBUtil.performBlocking((RoomDatabase) ((PdfTaskHelper) handler.primary).primary, true, false,
                new DatabaseQuery(path, 2));
        starIcon.setImageDrawable(context.getDrawable(R.drawable.round_star_24).mutate());
        if (isStarred) {
            starIcon.getDrawable().setTint(context.getColor(R.color.red_light));
        }
    }

    public interface OnClickListener {

        void onPrimaryAction(Pdf pdf);

        void onSecondaryAction(Pdf pdf);

        void onTertiaryAction(Pdf pdf);

        void onQuaternaryAction(Pdf pdf);
    }

}
