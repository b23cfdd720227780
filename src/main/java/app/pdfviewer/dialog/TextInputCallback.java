package app.pdfviewer.dialog;

/**
 * Single-method callback for submitted text.
 */
public interface TextInputCallback {
    void onTextSubmitted(String input);
}
