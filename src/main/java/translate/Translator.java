package translate;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

/**
 * Hands a text to a translator: the Google Translate app through the text-processing action, the
 * same app through a plain share, or the Translate web page in a browser.
 */
public final class Translator {
    public final Activity activity;
    public final boolean readOnly;

    public Translator(Activity activity, boolean readOnly) {
        this.activity = activity;
        this.readOnly = readOnly;
    }

    /** Returns false when no app takes the text-processing action. */
    public final boolean tryTranslate(String text) {
        Intent intent = new Intent(Intent.ACTION_PROCESS_TEXT);
        intent.setType("text/plain");
        intent.setPackage("com.google.android.apps.translate");
        intent.putExtra(Intent.EXTRA_PROCESS_TEXT, text);
        intent.putExtra(Intent.EXTRA_PROCESS_TEXT_READONLY, readOnly);
        return start(intent);
    }

    /** Returns false when the Translate app does not take a shared text. */
    public final boolean tryTranslateAlternate(String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.setPackage("com.google.android.apps.translate");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        return start(intent);
    }

    /** Opens the Translate web page with the text, the source language detected automatically. */
    public final void translateFallback(String text) {
        Uri uri = Uri.parse("https://translate.google.com/?sl=auto&text=" + Uri.encode(text) + "&op=translate");
        activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }

    private boolean start(Intent intent) {
        try {
            activity.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }
}
