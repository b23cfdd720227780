package com.pp.pdfviewer.fragments;

import android.widget.Toast;

import com.pp.pdfviewer.fragments.MainThreadNotifier;

/**
 * Kind 8, posted to the main thread by MainThreadNotifier: shows the message of a failed file
 * action as a toast.
 */
public final class ErrorToastRunnable implements Runnable {
    public final int kind;
    public final MainThreadNotifier notifier;
    public final String message;

    public ErrorToastRunnable(int kind, MainThreadNotifier notifier, String message) {
        this.kind = kind;
        this.notifier = notifier;
        this.message = message;
    }

    @Override
    public void run() {
        Toast.makeText(notifier.sheet.context, message, Toast.LENGTH_SHORT).show();
    }
}
