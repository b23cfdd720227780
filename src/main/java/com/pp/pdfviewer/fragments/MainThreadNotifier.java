package com.pp.pdfviewer.fragments;

import android.os.Handler;
import android.os.Looper;


import androidx.appcompat.app.AlertDialog;

import java.io.File;

/**
 * Holds what a file action needs and hands a result string back to the main thread.
 */
public final class MainThreadNotifier {

    public final PDFListItemMenuBottomSheet sheet;
    public final AlertDialog callback;
    public final File file;
    public final String fileName;

    public MainThreadNotifier(PDFListItemMenuBottomSheet sheet, AlertDialog callback, File file, String fileName) {
        this.sheet = sheet;
        this.callback = callback;
        this.file = file;
        this.fileName = fileName;
    }

    /**
     * This can be called from any thread. Each call makes a new main-looper Handler and queues the
     * work rather than running it inline.
     */
    public final void postToMainThread(String str) {
        new Handler(Looper.getMainLooper()).post(new ErrorToastRunnable(8, this, str));
    }
}
