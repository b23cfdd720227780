/*
 * Holds a bottom sheet, a dialog, a file and its name in public final fields, so a runnable posted
 * to the main thread can read them along with a message.
 */
package com.pp.pdfviewer.fragments;

import android.os.Handler;
import android.os.Looper;


import androidx.appcompat.app.AlertDialog;

import java.io.File;

public final class MainThreadNotifier {

    public final PDFListItemMenuBottomSheet sheet;
    public final AlertDialog dialog;
    public final File file;
    public final String fileName;

    public MainThreadNotifier(PDFListItemMenuBottomSheet sheet, AlertDialog dialog, File file, String fileName) {
        this.sheet = sheet;
        this.dialog = dialog;
        this.file = file;
        this.fileName = fileName;
    }

    public final void postToMainThread(String message) {
        // A new Handler is bound to the main looper on each call, so this is safe to call from a
        // background thread. The runnable runs later, not before this returns.
        new Handler(Looper.getMainLooper()).post(new ErrorToastRunnable(8, this, message));
    }
}
