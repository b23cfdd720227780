/*
 * Handles taps for several unrelated lists and sheets through one View.OnClickListener. The kind
 * fixed at construction picks a branch in onClick, which casts owner and payload to the types that
 * branch expects and then starts an activity, shows a dialog or reports a result. The viewer menu
 * branch works from the bottom sheet's fileUri and viewerDelegate, and dismisses the sheet at the
 * end of the branch. The casts are unchecked, so an owner or payload of the wrong type for its
 * kind fails with ClassCastException when the view is tapped, not when the listener is built.
 */
package app.pdf;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.system.Os;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.lifecycle.d1_2;

import app.callbacks.DialogActionListener;
import app.callbacks.DialogConfirmClickListener;
import app.callbacks.ViewerCallbacks;

import app.pdfviewer.dialog.BookmarkDialog;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.textfield.TextInputEditText;
import com.pp.pdfviewer.AuthorPdfsActivity;
import com.pp.pdfviewer.AuthorsActivity;
import com.pp.pdfviewer.FolderActivity;
import com.pp.pdfviewer.PDFListActivity;
import com.pp.pdfviewer.PDFViewerActivity;
import com.pp.pdfviewer.R;
import com.pp.pdfviewer.fragments.PDFViewerMenuBottomSheet;
import com.pp.pdfviewer.fragments.table_of_content.TOCAdapter;
import com.pp.pdfviewer.fragments.table_of_content.TOCItem;
import com.pp.pdfviewer.quotes.QuotesActivity;

import app.pdfviewer.dialog.DialogResultCallback;
import app.pdfviewer.dialog.StyledDialogBuilder;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import models.Author;
import models.QuoteModel;

import quotes.QuoteSource;
import quotes.QuoteViewHolder;
import quotes.QuotesAdapter;

import app.pdf.tasks.TaskDispatcher;

import app.compat.FileUtils;

import java.io.File;
import java.util.ArrayList;

/**
 * Kind 0 opens an author's PDFs, 1 opens a bookmark folder, 2 runs a PDF viewer menu action, 3 and
 * 4 forward a table-of-contents child or parent item, 5 handles a quote row, and any other value
 * confirms a bookmark edit dialog. For each kind, owner and payload must be the pair of types cast
 * in that branch.
 */
public final class ItemClickListener implements View.OnClickListener
{
    public final int kind;
    public final Object owner;
    public final Object payload;

    /**
     * The kind must match the owner and payload types that onClick's branch for it expects.
     */
    public ItemClickListener(int kind, Object owner, Object payload) {
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
    }

    /**
     * Author-row constructor. The int argument is ignored and kind is always 0.
     */
    public ItemClickListener(final ResultsAdapter owner, final Author author, final int unused) {

        this.kind = 0;

        this.owner = owner;
        this.payload = author;
    }

    @Override
    public final void onClick(final View view) {
        final int kind = this.kind;
        Object payload = this.payload;
        Object owner = this.owner;
        switch (kind) {

            case 0: {
                final ResultsAdapter resultsAdapter = (ResultsAdapter) owner;
                final Author author = (Author) payload;
                // The adapter's owner must be an AuthorsActivity. The author name travels to the
                // next screen as the extra_author_name extra.
                final Context context = (AuthorsActivity) resultsAdapter.owner;
                final Intent intent = new Intent(context, AuthorPdfsActivity.class);
                intent.putExtra("extra_author_name", author.name);
                context.startActivity(intent);
                return;
            }
            case 1: {
                final BookmarksAdapter bookmarksAdapter = (BookmarksAdapter) owner;
                final FolderViewHolder folderViewHolder = (FolderViewHolder) payload;
                // A negative position means the holder has no current adapter position, for
                // example while its row is being removed, so the tap is ignored.
                final int position = folderViewHolder.getPosition();
                if (position >= 0) {
                    final OnFolderClickListener folderClickListener = (OnFolderClickListener) bookmarksAdapter.listener;
                    // The position indexes folderNames directly, so that list must stay in the
                    // same order as the adapter's rows.
                    final String folderName = (String) ((ArrayList) bookmarksAdapter.folderNames).get(position);
                    // The adapter's listener must be a PDFListActivity, which serves as the
                    // context for the FolderActivity intent.
                    final Context context = (PDFListActivity) folderClickListener;
                    final Intent folderIntent = new Intent(context, FolderActivity.class);
                    folderIntent.putExtra("FOLDER_NAME_EXTRA", folderName);

                    context.startActivity(folderIntent);
                }
                return;
            }
            case 2: {
                final PDFViewerMenuBottomSheet pdfViewerMenuBottomSheet = (PDFViewerMenuBottomSheet) owner;
                final PDFViewerMenuBottomSheet.MenuAction menuAction = (PDFViewerMenuBottomSheet.MenuAction) payload;
                // Stays empty unless the content query below yields a non-null _display_name
                // value.
                String displayName = "";

                if (menuAction == PDFViewerMenuBottomSheet.MenuAction.INFO) {
                    FileUtils.logAnalyticsEvent("file_info");
                    final Context context = pdfViewerMenuBottomSheet.getContext();
                    final String fileUri = pdfViewerMenuBottomSheet.fileUri;

                    // Info needs getContext() and a non-empty uri. Without them no dialog appears, but dismiss()
                    // still runs at the end.
                    if (context != null && !TextUtils.isEmpty(fileUri)) {
                        final d1_2 pdfFileMetaData;
                        if (fileUri.startsWith("content://")) {
                            final Uri parse = Uri.parse(fileUri);
                            pdfFileMetaData = new d1_2(12);
                            // The cursor is closed by try-with-resources. A null cursor, no rows
                            // or a missing _display_name column each leave displayName empty, and
                            // query errors are only recorded.
                            try (Cursor query = context.getContentResolver().query(parse, null, null, null, null)) {
                                if (query != null && query.moveToFirst()) {
                                    final int columnIndex = query.getColumnIndex("_display_name");
                                    if (columnIndex != -1) {
                                        final String string = query.getString(columnIndex);
                                        displayName = string == null ? "" : string;
                                    }
                                }
                            } catch (Exception ex) {
                                FirebaseCrashlytics.getInstance().recordException(ex);
                            }
                            pdfFileMetaData.y = (String) FileUtils.splitFileName(displayName).first;
                            pdfFileMetaData.C = parse.toString();
                            // Size and date are filled only for positive values, so a provider
                            // that reports 0 or nothing leaves those dialog fields unset.
                            final long size = FileUtils.queryLongColumn(context, parse, "_size");
                            if (size > 0L) {
                                pdfFileMetaData.D = Formatter.formatFileSize(context, size);
                            }
                            long modified = FileUtils.queryLongColumn(context, parse, "last_modified");
                            if (modified <= 0L) {
                                try {
                                    final ParcelFileDescriptor openFileDescriptor = context.getContentResolver().openFileDescriptor(parse, "r");
                                    if (openFileDescriptor != null) {
                                        // st_mtime is in seconds, so it is scaled to milliseconds
                                        // to match last_modified; for example 5 becomes 5000.
                                        modified = Os.fstat(openFileDescriptor.getFileDescriptor()).st_mtime * 1000L;
                                        openFileDescriptor.close();
                                    }
                                } catch (final Exception ex) {
                                    FirebaseCrashlytics.getInstance().recordException(ex);
                                }
                            }
                            if (modified > 0L) {
                                pdfFileMetaData.E = FileUtils.formatDate(modified);
                            }

                            // The author is read through a TaskDispatcher of kind 9 built on the
                            // content uri, while the file branch uses kind 8 with the File.
                            pdfFileMetaData.F = FileUtils.getPdfAuthor(context, new TaskDispatcher(9, context, parse));
                        }
                        else {
                            final File dir = new File(fileUri);
                            pdfFileMetaData = new d1_2(12);
                            pdfFileMetaData.y = (String) FileUtils.splitFileName(dir.getName()).first;
                            pdfFileMetaData.C = dir.getAbsolutePath();
                            // For a path that does not exist, only name and path are set, and
                            // size, date and author stay unset.
                            if (dir.exists()) {
                                pdfFileMetaData.D = Formatter.formatFileSize(context, dir.length());
                                pdfFileMetaData.E = FileUtils.formatDate(dir.lastModified());
                                pdfFileMetaData.F = FileUtils.getPdfAuthor(context, new TaskDispatcher(8, context, dir));
                            }
                        }

                        final StyledDialogBuilder infoBuilder = new StyledDialogBuilder(context);
                        infoBuilder.setView(R.layout.dialog_file_info);
                        infoBuilder.setPositiveButton(R.string.ok, null);
                        final AlertDialog infoDialog = infoBuilder.create();
                        // The text fields are filled after show(), once the dialog's layout has
                        // been installed and its views can be found.
                        infoDialog.show();
                        FileUtils.setTextViewText(infoDialog, R.id.full_name, (String) pdfFileMetaData.y);
                        FileUtils.setTextViewText(infoDialog, R.id.path, (String) pdfFileMetaData.C);
                        FileUtils.setTextViewText(infoDialog, R.id.size, (String) pdfFileMetaData.D);
                        FileUtils.setTextViewText(infoDialog, R.id.last_modification_date, (String) pdfFileMetaData.E);
                        FileUtils.setTextViewText(infoDialog, R.id.author, (String) pdfFileMetaData.F);
                    }
                }
                else if (menuAction == PDFViewerMenuBottomSheet.MenuAction.OPEN_WITH) {
                    FileUtils.logAnalyticsEvent("open_with");
                    if (pdfViewerMenuBottomSheet.getContext() != null) {
                        final String fileUri = pdfViewerMenuBottomSheet.fileUri;
                        // Both this action and the file-manager one do nothing when getContext() or the uri
                        // is null.
                        if (fileUri != null) {
                            try {
                                final Uri filePath;
                                if (fileUri.startsWith("content://")) {
                                    filePath = Uri.parse(pdfViewerMenuBottomSheet.fileUri);
                                }
                                else {
                                    // Plain paths are wrapped by FileProvider using the package
                                    // name as authority, so the receiving app gets a content uri.
                                    final File file = new File(pdfViewerMenuBottomSheet.fileUri);
                                    filePath = FileProvider.getUriForFile(pdfViewerMenuBottomSheet.getContext(), pdfViewerMenuBottomSheet.getContext().getPackageName(), file);
                                }
                                final Intent viewIntent = new Intent("android.intent.action.VIEW");
                                // The uri is sent both as data and as EXTRA_STREAM, with read
                                // permission granted, and a chooser lets the user pick the app
                                // each time.
                                viewIntent.putExtra("android.intent.extra.STREAM", filePath);
                                viewIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                viewIntent.setDataAndType(filePath, "application/pdf");
                                pdfViewerMenuBottomSheet.startActivity(Intent.createChooser(viewIntent, "Open with"));
                            }
                            catch (Exception ex3) {
                                // Any failure, whether from FileProvider or from startActivity, is shown as a
                                // toast carrying the exception message.
                                Toast.makeText(pdfViewerMenuBottomSheet.getContext(), ex3.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }
                else if (menuAction == PDFViewerMenuBottomSheet.MenuAction.OPEN_IN_FILE_MANAGER) {
                    FileUtils.logAnalyticsEvent("open_in_file_manager");
                    if (pdfViewerMenuBottomSheet.getContext() != null) {
                        final String fileUri2 = pdfViewerMenuBottomSheet.fileUri;
                        if (fileUri2 != null) {
                            try {
                                if (fileUri2.startsWith("content://")) {
                                    Toast.makeText(pdfViewerMenuBottomSheet.getContext(), "Cannot show folder for external files", Toast.LENGTH_SHORT).show();
                                }
                                else {

                                    // The parent comes from the plain path. A path with no parent
                                    // directory, or a parent that no longer exists, gets the
                                    // locate-failure toast.
                                    final File parentFile = new File(pdfViewerMenuBottomSheet.fileUri).getParentFile();
                                    if (parentFile != null && parentFile.exists()) {
                                        boolean opened = false;
                                        // Only folders below primary shared storage can be turned
                                        // into a documents uri. The prefix keeps its trailing
                                        // slash, so the storage root itself does not match, and a
                                        // file lying directly in /storage/emulated/0 goes to the
                                        // failure toast.
                                        if (parentFile.getAbsolutePath().startsWith("/storage/emulated/0/")) {
                                            // For example /storage/emulated/0/Download/Books
                                            // becomes the document id primary:Download%2FBooks,
                                            // with each remaining slash encoded as %2F.
                                            final Uri folderUri = Uri.parse("content://com.android.externalstorage.documents/document/primary:"
                                                    + parentFile.getAbsolutePath().replace("/storage/emulated/0/", "").replace("/", "%2F"));

                                            final Intent folderIntent = new Intent("android.intent.action.VIEW");
                                            folderIntent.setDataAndType(folderUri, "vnd.android.document/directory");
                                            folderIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                                            try {
                                                pdfViewerMenuBottomSheet.startActivity(folderIntent);
                                                opened = true;
                                            }
                                            catch (ActivityNotFoundException ex4) { }
                                        }
                                        // opened stays false when startActivity throws
                                        // ActivityNotFoundException or the folder lies outside
                                        // primary storage.
                                        if (!opened) {
                                            Toast.makeText(pdfViewerMenuBottomSheet.getContext(), "No suitable file manager found", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                    else {
                                        Toast.makeText(pdfViewerMenuBottomSheet.getContext(), "Could not locate parent directory", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }
                            catch (Exception ex5) {
                                // Any other failure in this action is recorded to Crashlytics
                                // before the generic toast.
                                FirebaseCrashlytics.getInstance().recordException(ex5);
                                Toast.makeText(pdfViewerMenuBottomSheet.getContext(), "Failed to open file manager", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }
                else {
                    // The remaining actions need viewerDelegate. Without it nothing runs, but dismiss()
                    // is still called.
                    final ViewerCallbacks viewerCallbacks = pdfViewerMenuBottomSheet.viewerDelegate;
                    if (viewerCallbacks != null) {
                        final PDFViewerActivity firstPage = viewerCallbacks.activity;
                        // Search view, selection state and text selection are cleared before any
                        // of the actions below runs, including the ones that only open a dialog.
                        firstPage.collapseSearchView();
                        firstPage.clearSelectionState();
                        firstPage.clearTextSelection();

                        // Dispatch uses the enum constant's ordinal, so these case numbers depend
                        // on the order in which MenuAction declares its constants, and reordering
                        // them changes which action runs. INFO, OPEN_WITH and OPEN_IN_FILE_MANAGER
                        // never reach this switch because they are handled above.
                        switch (menuAction.ordinal()) {
                            case 0: {
                                // Cases 0 and 1 differ only in the boolean passed to openContents.
                                firstPage.openContents(firstPage.pdfFilePath, false);
                                break;
                            }
                            case 1: {
                                firstPage.openContents(firstPage.pdfFilePath, true);
                                break;
                            }
                            case 2: {
                                final StyledDialogBuilder builder = new StyledDialogBuilder(firstPage);
                                builder.setTitle(R.string.jump_to_page);
                                builder.setView(R.layout.dialog_jump_to_page);
                                builder.setPositiveButton(R.string.ok, null);
                                builder.setNegativeButton(R.string.cancel, null);

                                final AlertDialog jumpDialog = builder.create();
                                // getButton returns the button only after show(). Replacing that
                                // button's click listener means a tap no longer dismisses the
                                // dialog by itself.
                                jumpDialog.show();

                                final TextInputEditText textInputEditText = (TextInputEditText) jumpDialog.findViewById(R.id.jump_to);
                                if (textInputEditText != null) {
                                    textInputEditText.requestFocus();
                                }
                                // The positive button's handler is set after show(). The edit
                                // field may be null here and is passed on as is.
                                jumpDialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new DialogConfirmClickListener(firstPage, textInputEditText, jumpDialog, 0));
                                break;
                            }
                            case 3: {
                                final ArrayList shareUris = new ArrayList<>();
                                if (firstPage.pdfFilePath != null) {
                                    // A file path takes priority over pdfUri. It is wrapped by
                                    // FileProvider with the fixed authority com.pp.pdfviewer,
                                    // rather than the package name that open-with uses.
                                    shareUris.add(FileProvider.getUriForFile(firstPage, "com.pp.pdfviewer", new File(firstPage.pdfFilePath)));
                                }
                                else {
                                    final Uri pdfUri = firstPage.pdfUri;
                                    if (pdfUri != null) {
                                        shareUris.add(pdfUri);
                                    }
                                }
                                // Without any uri the copy below fails and the failure toast is shown.
                                final ArrayList uris = !shareUris.isEmpty() ? shareUris : null;
                                try {
                                    final Intent shareIntent = new Intent();
                                    // SEND_MULTIPLE is used even though the list holds at most one
                                    // uri.
                                    shareIntent.setAction("android.intent.action.SEND_MULTIPLE");
                                    shareIntent.putParcelableArrayListExtra("android.intent.extra.STREAM", new ArrayList<>(uris));
                                    // Grants read permission on the shared uris to the chosen app.
                                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                    shareIntent.setType("application/pdf");
                                    firstPage.startActivity(Intent.createChooser(shareIntent, "Select app to send message…"));
                                }
                                catch (Exception ex2) {
                                    Toast.makeText(firstPage, "Failed to share file", Toast.LENGTH_SHORT).show();
                                }
                                break;
                            }
                            case 4: {
                                final Uri pdfUri = firstPage.pdfUri;
                                if (pdfUri != null) {
                                    // pdfUri is preferred here, the reverse of the share order,
                                    // and the file path is printed only when pdfUri is null.
                                    FileUtils.printPdf(firstPage, pdfUri);
                                    break;
                                }
                                FileUtils.printPdf(firstPage, Uri.fromFile(new File(firstPage.pdfFilePath)));
                                break;
                            }
                            case 5: {
                                final String pdfFilePath2 = firstPage.pdfFilePath;
                                final MaterialAlertDialogBuilder styledDialogBuilder = new StyledDialogBuilder(firstPage);
                                styledDialogBuilder.setMessage(R.string.permanently_delete_file);
                                // The path is captured when the dialog is built, and
                                // DialogActionListener of kind 1 receives it only when Delete is
                                // tapped.
                                styledDialogBuilder.setPositiveButton(R.string.delete, new DialogActionListener(1, firstPage, pdfFilePath2));
                                styledDialogBuilder.setNegativeButton(R.string.cancel, null);
                                styledDialogBuilder.show();
                                break;
                            }
                            case 6: {
                                final SharedPreferences sharedPreferences = firstPage.getSharedPreferences("app_shared_preference", 0);
                                sharedPreferences.edit();
                                // Users without the pro flag go to the premium landing screen
                                // instead of toggling the pinned notification. The flag defaults
                                // to false when it is unset.
                                if (!sharedPreferences.getBoolean("is_pro_user_key", false)) {
                                    firstPage.openPremiumLanding();
                                    break;
                                }
                                final Integer currentPage = firstPage.getDocumentId();
                                // Passes true when there is no document id or the id is not in
                                // pinnedNotificationIds, and false when it already is.
                                firstPage.setPinnedNotification(!(currentPage != null && PDFViewerActivity.pinnedNotificationIds.contains(currentPage.intValue())));
                                break;
                            }
                            case 7: {
                                final String pdfFilePath = firstPage.pdfFilePath;
                                final SharedPreferences sharedPreferences = firstPage.getSharedPreferences("app_shared_preference", 0);
                                sharedPreferences.edit();
                                if (!sharedPreferences.getBoolean("is_pro_user_key", false)) {
                                    firstPage.openPremiumLanding();
                                    break;
                                }
                                final Intent quotesIntent = new Intent(firstPage, QuotesActivity.class);
                                quotesIntent.putExtra("com.pp.pdfviewer.CONTENTS_PDF_PATH_BOOKMARKS", pdfFilePath);
                                quotesIntent.putExtra("com.pp.pdfviewer.CONTENTS_PDF_PASSWORD", firstPage.pdfPassword);
                                // The path and password of the open document go along as extras,
                                // and the result comes back to this activity's onActivityResult
                                // under request code 30002.
                                firstPage.startActivityForResult(quotesIntent, 30002);
                                break;
                            }
                            default:
                                break;
                        }
                    }
                }
                pdfViewerMenuBottomSheet.dismiss();
                return;
            }
            case 3: {
                final TOCAdapter tocAdapter = (TOCAdapter) owner;
                final TOCItem.ChildItem childItem = (TOCItem.ChildItem) payload;
                final Context adapterContext = tocAdapter.context;
                // The TOC adapter's context must implement OnContentClickedListener, otherwise the
                // tap is ignored. Kind 4 does the same with a parent item.
                if (adapterContext instanceof TOCAdapter.OnContentClickedListener) {
                    ((TOCAdapter.OnContentClickedListener) adapterContext).onContentClicked(childItem);
                }
                return;
            }
            case 4: {
                final TOCAdapter tocAdapter2 = (TOCAdapter) owner;
                final TOCItem.ParentItem parentItem = (TOCItem.ParentItem) payload;
                final Context adapterContext = tocAdapter2.context;
                if (adapterContext instanceof TOCAdapter.OnContentClickedListener) {
                    ((TOCAdapter.OnContentClickedListener) adapterContext).onContentClicked(parentItem);
                }
                return;
            }
            case 5: {
                final QuoteViewHolder quoteViewHolder = (QuoteViewHolder) owner;
                final QuotesAdapter quotesAdapter = (QuotesAdapter) payload;
                final QuoteModel model = quoteViewHolder.model;
                if (model != null) {
                    // While any quote is selected, a tap toggles that row's selection instead of
                    // picking the quote.
                    if (!quotesAdapter.selectedIds.isEmpty()) {
                        quoteViewHolder.toggleSelection(model);
                        return;
                    }
                    final QuoteSource quoteSource = quotesAdapter.quoteSource;
                    // A quote is returned only when a quote source is attached. Without one, or
                    // with no model bound to the row, the tap does nothing.
                    if (quoteSource != null) {

                        final Activity activity = quoteSource.activity;
                        final int initialValue = QuotesActivity.INITIAL_VALUE;

                        final Intent intent = new Intent();
                        intent.putExtra("com.pp.pdfviewer.QUOTE_MODEL_KEY", model);
                        // The tapped quote goes back as an extra, and the quotes screen
                        // finishes.
                        activity.setResult(Activity.RESULT_OK, intent);
                        activity.finish();
                    }
                }
                return;
            }
            default: {
                final BookmarkDialog editRequest = (BookmarkDialog) owner;
                final TextInputEditText textInputEditText2 = (TextInputEditText) payload;
                // A missing field or missing text returns without dismissing, so the dialog stays
                // open.
                if (textInputEditText2 == null || textInputEditText2.getText() == null) {
                    return;
                }
                final String trim = textInputEditText2.getText().toString().trim();
                // Text that is empty after trimming closes the dialog without reporting a change.
                if (trim.isEmpty()) {
                    ((AlertDialog) editRequest.dialog).dismiss();
                    return;
                }
                final String key = (String) editRequest.documentPath;
                // With a null documentPath, nothing is reported and the dialog stays open.
                if (key != null) {
                    ((DialogResultCallback) editRequest.callback).onItemChanged(editRequest.pageIndex + 1, key, trim);
                    ((AlertDialog) editRequest.dialog).dismiss();
                }
            }
        }
    }
}
