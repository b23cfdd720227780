/*
 * Click handler for the rename dialog's confirm button: it checks the typed base name, joins it
 * with the stored suffix, and starts the rename on a new thread through FileOperationTask action
 * 3. The outcome comes back through a MainThreadNotifier. nameSuffix pairs the current base name,
 * which is used to detect an unchanged entry, with the suffix appended to every new name.
 */
package app.pdf.listeners;

import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import com.google.android.material.textfield.TextInputEditText;
import com.pp.pdfviewer.R;
import com.pp.pdfviewer.fragments.MainThreadNotifier;
import com.pp.pdfviewer.fragments.PDFListItemMenuBottomSheet;

import java.io.File;

public final class RenameClickListener implements View.OnClickListener {
    public final AlertDialog dialog;
    public final TextInputEditText nameInput;
    public final Pair nameSuffix;
    public final File file;
    public final PDFListItemMenuBottomSheet sheet;

    public RenameClickListener(PDFListItemMenuBottomSheet sheet, TextInputEditText nameInput, Pair nameSuffix, File file, AlertDialog dialog) {
        this.sheet = sheet;
        this.nameInput = nameInput;
        this.nameSuffix = nameSuffix;
        this.file = file;
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        PDFListItemMenuBottomSheet sheet = this.sheet;
        Pair pair = this.nameSuffix;
        File file = this.file;
        TextInputEditText textInputEditText = this.nameInput;
        if (textInputEditText != null) {
            try {
                // A null text leaves the dialog open with no message.
                if (textInputEditText.getText() == null) {
                    return;
                }
                String input = textInputEditText.getText().toString();
                // The untrimmed input is compared, so an unchanged "doc" only closes the dialog,
                // while "doc " goes on to a rename.
                if (TextUtils.equals((CharSequence) pair.first, input)) {
                    this.dialog.dismiss();
                    return;
                }
                String trim = input.trim();
                // Only letters, digits, underscores, hyphens and spaces pass; for example, "my
                // file!" is rejected and marks the field with an error instead of closing the
                // dialog.
                if (!TextUtils.isEmpty(trim) && trim.matches("[\\p{L}\\p{N}_\\- ]+")) {
                    // The trimmed input is used. For example, "doc " plus ".pdf" gives "doc.pdf".
                    String newName = trim + ((String) pair.second);
                    String path = sheet.pdfItem.absolutePath;
                    // The dialog stays open here and is dismissed by action 0 after a successful
                    // rename.
                    new Thread(new FileOperationTask(path, new MainThreadNotifier(sheet, this.dialog, file, newName), newName, sheet.context)).start();
                    return;
                }
                textInputEditText.setError(sheet.context.getString(R.string.invalid_file_name));
            } catch (Exception e) {
                // Any exception here is shown as a short toast and recorded as a non-fatal report.
                Toast.makeText(sheet.context, R.string.failed_to_rename_file, Toast.LENGTH_SHORT).show();
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }
    }
}
