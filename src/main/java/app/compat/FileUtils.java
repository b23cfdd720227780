/*
 * Static helpers for an Android PDF viewer: MediaStore lookups by filesystem path to rename or
 * delete files, moving a file into a user-picked document tree, PDF checks for printing and
 * reading the author, and small theme, dialog and intent helpers. The class is abstract and every
 * method is static, so nothing is instantiated. Shared state is the static analytics field, which
 * must be assigned before logAnalyticsEvent runs, and the preferences object on App.instance,
 * which isDarkTheme creates on first use. moveFile runs a fixed order: create the destination
 * document, copyFile into it, delete the source, then resolveDestinationPath; if copying or
 * deleting the source fails, the new destination document is deleted again. Most failures become
 * false, zero, null, "Unknown", a toast or a log entry rather than an exception.
 */
package app.compat;

import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.print.PrintManager;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.pp.pdfviewer.App;
import com.pp.pdfviewer.R;
import com.pp.pdfviewer.utils.InsetBackgroundLinearLayout;
import com.beldatia.android.pdfium.PdfPasswordException;
import com.beldatia.android.pdfium.PdfiumCore;

import app.pdf.ItemDiffCallback;
import app.pdf.PdfPrintAdapter;
import app.pdf.tasks.TaskDispatcher;
import app.support.DynamicHandler;


import insets.InsetBandsListener;

import document.PdfDocumentRef;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

public abstract class FileUtils {

    /**
     * Static and unset here; logAnalyticsEvent calls through it, so it must be assigned first or
     * every logging call throws inside its try and is only logged.
     */
    public static FirebaseAnalytics analytics;

    /**
     * A single instance shared by every caller of this class.
     */
    public static final ItemDiffCallback pdfDiffCallback = new ItemDiffCallback(3);

    /**
     * Finds the MediaStore row whose DATA column equals the given absolute path and rewrites only
     * its DISPLAY_NAME. Returns true only when the update touched at least one row; no matching
     * row, a null cursor or any exception gives false.
     */
    public static boolean renameFile(Context context, String path, String newDisplayName) {
        Cursor cursor = null;
        boolean success = false;
        try {
            Uri fileUri = MediaStore.Files.getContentUri("external");

            String[] projection = {MediaStore.Files.FileColumns._ID};
            // Matching on the DATA column means the path must be exactly as MediaStore stored it;
            // a differently spelled path finds no row.
            String selection = MediaStore.Files.FileColumns.DATA + "=?";
            String[] selectionArgs = {path};

            ContentResolver contentResolver = context.getContentResolver();
            cursor = contentResolver.query(fileUri, projection, selection, selectionArgs, null);

            if (cursor != null && cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns._ID);
                long fileId = cursor.getLong(columnIndex);

                // The row id is appended to the same external files collection, giving a URI for
                // that single row.
                Uri fileContentUri = ContentUris.withAppendedId(fileUri, fileId);

                ContentValues values = new ContentValues();
                values.put(MediaStore.Files.FileColumns.DISPLAY_NAME, newDisplayName);

                int updatedRows = contentResolver.update(fileContentUri, values, null, null);
                success = (updatedRows > 0);
            } else {
                success = false;
            }
        } catch (Exception e) {
            Log.e("FileUtils", "Error renaming file via ContentResolver: " + path, e);
            success = false;
        } finally {
            // The cursor is closed in finally so every exit, including the exception path,
            // releases it.
            if (cursor != null) {
                cursor.close();
            }
        }
        return success;
    }

    public static void logAnalyticsEvent(String eventName) {
        try {
            // A null parameter bundle logs the event with its name only.
            analytics.logEvent(eventName, null);
        } catch (Exception e) {
            Log.e("Analytics", "Error logging event: ".concat(eventName), e);
        }
    }

    /**
     * Validates the PDF with Pdfium before handing its URI to the system print service; each kind
     * of failure is reported to the user as its own toast.
     */
    public static void printPdf(Context context, Uri uri) {
        try {
            PdfiumCore pdfiumCore = new PdfiumCore(context);

            ContentResolver contentResolver = context.getContentResolver();
            ParcelFileDescriptor fd = contentResolver.openFileDescriptor(uri, "r");
            // Opening the document up front rejects password-protected or malformed files; it is
            // closed again at once, with its descriptor.
            try {
                pdfiumCore.closeDocument(pdfiumCore.openDocument(fd, null));
            } finally {
                fd.close();
            }
            PrintManager printManager = (PrintManager) context.getSystemService(Context.PRINT_SERVICE);
            String jobName = context.getString(R.string.app_name) + " Document";
            // Without a PrintManager the method returns quietly after validation, with no toast.
            if (printManager != null) {
                // The adapter receives the URI rather than the descriptor closed above, so it has
                // to open the content again itself.
                PdfPrintAdapter printAdapter = new PdfPrintAdapter(context, uri);
                printManager.print(jobName, printAdapter, null);
            }
        } catch (PdfPasswordException e) {
            Toast.makeText(context, R.string.cant_print_password_protected_pdf, Toast.LENGTH_LONG).show();
            Log.e("h", "print: ", e);
        } catch (IOException e) {
            Toast.makeText(context, R.string.cannot_print_malformed_pdf, Toast.LENGTH_LONG).show();
            Log.e("h", "print: ", e);
        } catch (Exception e) {
            Toast.makeText(context, R.string.cannot_print_unknown_error, Toast.LENGTH_LONG).show();
            Log.e("h", "print: ", e);
        }
    }

    /**
     * Returns "Unknown" when the document cannot be opened or its metadata author is null or empty.
     * The opened document is always released in finally.
     */
    public static String getPdfAuthor(Context context, TaskDispatcher source) {
        String author = "Unknown";
        PdfiumCore pdfiumCore = new PdfiumCore(context);
        PdfDocumentRef pdfDocument = null;
        try {
            // The descriptor comes from the dispatcher; opening fails with an exception for
            // unreadable or protected files, which lands in the catch below.
            pdfDocument = pdfiumCore.openDocument(source.openDescriptor(), null);
            String metaAuthor = pdfiumCore.getDocumentMeta(pdfDocument).author;

            if (metaAuthor != null && !metaAuthor.isEmpty()) {
                author = metaAuthor;
            }
        } catch (Exception e) {
            // The failure is recorded to Crashlytics and swallowed, so the caller still gets the
            // default "Unknown".
            FirebaseCrashlytics.getInstance().recordException(e);
        } finally {
            if (pdfDocument != null) {
                pdfiumCore.closeDocument(pdfDocument);
            }
        }
        return author;
    }

    public static void sendFeedbackEmail(Context context) {
        // ACTION_SENDTO with a bare mailto: URI limits the handlers to email apps; recipient and
        // subject travel as extras.
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.setData(Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@mail.example"});
        intent.putExtra(Intent.EXTRA_SUBJECT, "PDF Viewer - Feedback");
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException exception) {
            Toast.makeText(context, R.string.unable_to_find_email_app, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Captures the first visible item and how far its decorated top sits below the list's top
     * padding, so a list can later be scrolled back to the same spot. A null view or layout
     * manager, or a non-linear layout manager, gives position 0 and offset 0.
     */
    public static ScrollPosition getScrollPosition(RecyclerView recyclerView) {
        int firstVisibleItemPosition = 0;
        int firstVisibleItemTopOffset = 0;
        if (recyclerView == null || recyclerView.getLayoutManager() == null) {
            return new ScrollPosition(firstVisibleItemPosition, firstVisibleItemTopOffset, 4);
        }
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            // On an empty list this returns RecyclerView.NO_POSITION, the view lookup then yields
            // null, and the offset stays 0.
            firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
            View firstVisibleView = layoutManager.findViewByPosition(firstVisibleItemPosition);

            if (firstVisibleView != null) {
                // The offset is usually zero or negative: an item scrolled 40 px past the padded
                // top gives -40.
                firstVisibleItemTopOffset = layoutManager.getDecoratedTop(firstVisibleView) - layoutManager.getPaddingTop();
            }
        }
        return new ScrollPosition(firstVisibleItemPosition, firstVisibleItemTopOffset, 4);
    }

    /**
     * The name without directory or last extension; if splitting throws, such as on a null name,
     * the input is returned unchanged.
     */
    public static String getBaseName(String fileName){
        try {
            return (String) splitFileName(fileName).first;
        } catch (Exception exception) {
            return fileName;
        }
    }

    /**
     * Reads one long column from the first row of a content query. Returns 0 when there is no row,
     * the column is absent or the query fails, so callers cannot tell a real 0 from a missing
     * value.
     */
    public static long queryLongColumn(Context context, Uri uri, String columnName) {
        try (Cursor cursor = context.getContentResolver().query(uri, null, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndex(columnName);
                if (columnIndex != -1) {
                    return cursor.getLong(columnIndex);
                }
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return 0L;
    }

    /**
     * Drops everything up to the last path separator, then splits at the last dot, keeping the dot
     * with the extension. Example: "/docs/report.v2.pdf" gives ("report.v2", ".pdf"); "notes"
     * gives ("notes", ""); ".hidden" gives ("", ".hidden").
     */
    public static Pair<String, String> splitFileName(String fileName) {
        String name = fileName;
        String extension = "";
        // The platform separator, with "/" when the property is unset.
        String sep = System.getProperty("file.separator", "/");
        Objects.requireNonNull(sep);
        int separatorIndex = fileName.lastIndexOf(sep);
        if (separatorIndex != -1) {
            name = fileName.substring(separatorIndex + 1);
        }
        int dotIndex = name.lastIndexOf(".");
        if (dotIndex != -1) {
            extension = name.substring(dotIndex);
            name = name.substring(0, dotIndex);
        }
        return new Pair<>(name, extension);
    }

    /**
     * Tries a plain filesystem delete first and falls back to deleting the matching MediaStore row
     * by path. A path that does not exist counts as success.
     */
    public static boolean deleteFile(Context context, String filePath) {
        File file = new File(filePath);
        if (!file.exists()) return true;

        if (file.delete()) {
            return true;
        }

        boolean success = false;
        Cursor cursor = null;

        try {
            Uri fileUri = MediaStore.Files.getContentUri("external");

            String[] projection = {MediaStore.Files.FileColumns._ID};
            String selection = MediaStore.Files.FileColumns.DATA + "=?";
            String[] selectionArgs = {filePath};

            cursor = context.getContentResolver().query(fileUri, projection, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns._ID);
                long fileId = cursor.getLong(columnIndex);

                Uri fileContentUri = ContentUris.withAppendedId(fileUri, fileId);

                // Success here means the provider reported at least one deleted row; no matching
                // row leaves it false.
                success = context.getContentResolver().delete(fileContentUri, null, null) > 0;
            }
        } catch (Exception e) {
            Log.e("FileUtils", "Error deleting file via ContentResolver: " + filePath, e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return success;
    }


    /**
     * Sets status-bar icon contrast from the current theme and installs an insets listener and
     * background colours on the given view. The provider is cast to InsetBackgroundLinearLayout,
     * so callers must pass that view type or the cast throws.
     */
    public static void setupEdgeToEdge(Window window, ContextProvider contextProvider) {
        // Dark icons are wanted on a light theme, so the flag is the inverse of the dark-theme
        // check.
        boolean lightStatusBars = !isDarkTheme();
        View decorView = window.getDecorView();
        new WindowInsetsControllerCompat(window, decorView).setAppearanceLightStatusBars(lightStatusBars);

        InsetBackgroundLinearLayout view = (InsetBackgroundLinearLayout) contextProvider;
        InsetBandsListener insetsListener = new InsetBandsListener(16, view);
        ViewCompat.setOnApplyWindowInsetsListener(view, insetsListener);

        // Update background colors of the view
        Context context = contextProvider.getContext();
        int lightS = context.getColor(R.color.main_background);
        int lightN = context.getColor(R.color.sys_status_bar_color);
        ((InsetBackgroundLinearLayout) contextProvider).updateColors(lightS, 0, lightN, 0, Color.BLACK);
    }


    /**
     * Copies a file into a document tree picked through the Storage Access Framework and then
     * deletes the original. On success the result carries a filesystem path for the new file;
     * every other outcome returns a failure result with a message.
     */
    public static MoveResult moveFile(Context context, Uri treeUri, String sourcePath) {
        try {
            File sourceFile = new File(sourcePath);
            // getTreeDocumentId throws for a URI that is not a tree URI; that lands in the outer
            // catch and becomes an "Error:" failure.
            Uri treeDocumentUri = DocumentsContract.buildDocumentUriUsingTree(treeUri, DocumentsContract.getTreeDocumentId(treeUri));

            if (!sourceFile.exists()) {
                return MoveResult.failure("Source or destination is invalid");
            }

            // Size and name are read before the source is deleted, since resolveDestinationPath
            // later needs them to find the moved copy.
            long sourceSize = sourceFile.length();
            String fileName = sourceFile.getName();
            Uri destinationUri = null;
            try {
                // Always created as application/pdf; any provider exception is swallowed and
                // leaves the URI null, which the next check turns into a failure.
                destinationUri = DocumentsContract.createDocument(context.getContentResolver(), treeDocumentUri, "application/pdf", fileName);
            } catch (Exception e) {
            }
            DynamicHandler destinationFile = (destinationUri != null) ? new DynamicHandler(context, destinationUri, 28, false) : null;
            if (destinationFile == null) {
                return MoveResult.failure("Failed to create destination file");
            }

            if (copyFile(context, sourceFile, destinationFile)) {
                if (sourceFile.delete()) {

                    // The provider may adjust the requested name, so the destination's own name is
                    // preferred and the source name is only a fallback.
                    String displayName = destinationFile.queryDisplayName();
                    if (displayName == null) {
                        displayName = sourceFile.getName();
                    }

                    String resolvedPath = resolveDestinationPath(context, treeUri, displayName, sourceSize);
                    if (resolvedPath == null || resolvedPath.isEmpty()) {
                        // The source is already deleted at this point, so the file was moved even
                        // though the result is a failure.
                        return MoveResult.failure("Moved file but failed to resolve destination path");
                    }

                    return new MoveResult(resolvedPath, null, true);

                } else {
                    try {
                        // The source delete failed, so the new copy is removed to avoid leaving
                        // two copies; errors in that cleanup are ignored.
                        DocumentsContract.deleteDocument(((Context) destinationFile.primary).getContentResolver(), (Uri) destinationFile.secondary);
                    } catch (Exception e) {
                    }
                    return MoveResult.failure("Failed to delete original file");
                }
            } else {
                try {
                    // The copy failed, so the partly written destination is removed before
                    // reporting the failure.
                    DocumentsContract.deleteDocument(((Context) destinationFile.primary).getContentResolver(), (Uri) destinationFile.secondary);
                } catch (Exception e) {
                }
                return MoveResult.failure("Failed to copy file");
            }
        } catch (Exception e) {
            Log.e("FileUtils", "Error moving file: " + sourcePath, e);
            return MoveResult.failure("Error: " + e.getLocalizedMessage());
        }
    }

    /**
     * Streams the local file into the document URI held as the handler's secondary value. Returns
     * false when the provider gives no output stream or an IOException occurs.
     */
    public static boolean copyFile(Context context, File file, DynamicHandler fileWrapper) {
        FileInputStream fis = null;
        OutputStream os = null;
        try {
            fis = new FileInputStream(file);
            os = context.getContentResolver().openOutputStream((Uri) fileWrapper.secondary);
            if (os == null) return false;

            byte[] buffer = new byte[8192];
            int length;
            // Copies in 8 KB chunks until read returns -1 at end of file; a zero-length file just
            // produces an empty destination.
            while ((length = fis.read(buffer)) != -1) {
                os.write(buffer, 0, length);
            }
            os.flush();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            // Each stream is closed in its own try so a failed close of one does not skip closing
            // the other.
            try {
                if (fis != null) fis.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                if (os != null) os.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Zero or negative millis mean no known date and give "Unknown"; otherwise the date is
     * formatted as day-month-year with dashes in the default locale and time zone.
     */
    public static String formatDate(long dateMillis) {
        if (dateMillis <= 0) {
            return "Unknown";
        }

        Date date = new Date(dateMillis);
        // A fresh formatter per call, because SimpleDateFormat is not thread-safe and so is not
        // shared.
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
        return sdf.format(date);
    }

    /**
     * First builds a path from the tree's document id and accepts it only if a file really exists
     * there; otherwise asks MediaStore for a file with the same display name and byte size.
     * Returns null when both fail.
     */
    public static String resolveDestinationPath(Context context, Uri treeUri,
                                                String displayName, long size) {
        String builtPath = null;
        try {
            String treeDocId = DocumentsContract.getTreeDocumentId(treeUri);
            if (treeDocId != null && treeDocId.contains(":")) {
                // The id has the form volume:relative/path; the limit of 2 keeps any further
                // colons inside the relative part.
                String[] split = treeDocId.split(":", 2);
                if (split.length != 0) {
                    String storageVolume = split[0];
                    String relativePath = split.length > 1 ? split[1] : "";

                    StringBuilder pathBuilder = new StringBuilder();
                    // Example: tree id "primary:Documents/PDFs" with name "a.pdf" builds
                    // "/storage/emulated/0/Documents/PDFs/a.pdf"; a volume id "SDCARD" with
                    // "Books" builds "/storage/SDCARD/Books/a.pdf".
                    if ("primary".equalsIgnoreCase(storageVolume)) {
                        pathBuilder.append("/storage/emulated/0");
                    } else {
                        pathBuilder.append("/storage/");
                        pathBuilder.append(storageVolume);
                    }

                    if (!relativePath.isEmpty()) {
                        pathBuilder.append("/").append(relativePath);
                    }

                    if (displayName != null && !displayName.isEmpty()) {
                        pathBuilder.append("/").append(displayName);
                    }

                    builtPath = pathBuilder.toString();
                }
            }
        } catch (Exception e) {
            Log.e("FileUtils", "Failed to build destination path from uri: " + treeUri, e);
        }

        if (builtPath != null && new File(builtPath).exists()) {
            return builtPath;
        }

        Cursor cursor = null;
        try {
            Uri fileUri = MediaStore.Files.getContentUri("external");
            String selection = MediaStore.Files.FileColumns.DISPLAY_NAME + "=? AND " + MediaStore.Files.FileColumns.SIZE + "=?";
            String[] selectionArgs = {displayName, String.valueOf(size)};
            // Several files can share name and size, so the most recently modified one is taken
            // first.
            String sortOrder = MediaStore.Files.FileColumns.DATE_MODIFIED + " DESC";
            String[] projection = {MediaStore.Files.FileColumns.DATA};
            cursor = context.getContentResolver().query(fileUri, projection, selection, selectionArgs, sortOrder);

            if (cursor != null && cursor.moveToFirst()) {
                int dataIndex = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA);
                String resolved = cursor.getString(dataIndex);
                // The stored path is returned only if a file exists there; otherwise the method
                // falls through to null.
                if (resolved != null && !resolved.isEmpty() && new File(resolved).exists()) {
                    return resolved;
                }
            }
        } catch (Exception e) {
            Log.e("FileUtils", "Failed to resolve moved file path for: " + displayName, e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * A stored theme of 0 follows the system night mode; any other value means dark only when it
     * equals 2, so for example 1 gives light.
     */
    public static boolean isDarkTheme() {
        App globalApp = App.instance;
        if (globalApp.preferences == null) {
            // Preferences on the application object are created on first use and then reused by
            // later calls.
            globalApp.preferences = PreferenceManager.getDefaultSharedPreferences(globalApp);
        }
        if (globalApp.preferences.getInt("app.theme.pref.key", 0) == 0) {
            // Use system night mode setting
            Configuration config = App.instance.getResources().getConfiguration();
            return (config.uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
        } else {
            App sharedApp = App.instance;
            if (sharedApp.preferences == null) {
                sharedApp.preferences = PreferenceManager.getDefaultSharedPreferences(sharedApp);
            }
            // Use app theme setting
            return sharedApp.preferences.getInt("app.theme.pref.key", 0) == 2;
        }
    }

    /**
     * True for 0 through size - 1; size 3 accepts 0, 1 and 2, and size 0 accepts nothing.
     */
    public static boolean isValidIndex(int size, int index) {
        return index >= 0 && index < size;
    }

    /**
     * Reads a list serialized into the cache directory. A missing or unreadable file is logged and
     * yields Collections.emptyList(), which is immutable, so callers must not add to the result.
     */
    public static List loadSearchResults(Context context){
        File savedResultsFile = new File(context.getCacheDir(), "search_results.ser");
        List results = Collections.emptyList();
        try (ObjectInputStream ois = new ObjectInputStream(new FileInputStream(savedResultsFile))){
            results = (List) ois.readObject();
        } catch (IOException | ClassNotFoundException e){
            Log.e("SearchResultsCacheManager", "readSearchResultsFromFile: ", e);
        }
        return results;
    }

    public static void setTextViewText(AlertDialog host, int viewId, String text) {
        // Does nothing when the dialog has no view with that id.
        TextView textView = (TextView) host.findViewById(viewId);
        if (textView != null) {
            textView.setText(text);
        }
    }

    public static void openPlayStore(Context context) {
        // Try to open store with market://
        Intent appStoreIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
        // NEW_TASK lets this start from a non-activity context such as the application.
        appStoreIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(appStoreIntent);
            return;
        } catch (ActivityNotFoundException exception) {
            Toast.makeText(context, R.string.unable_to_find_play_store, Toast.LENGTH_LONG).show();
        }
        return;
    }

    /** Offers the app's store link through the system share sheet. */
    public static void shareApp(Context context) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        // The store listing link is built from this app's package name.
        shareIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + context.getPackageName());
        context.startActivity(Intent.createChooser(shareIntent, null));
    }
}
