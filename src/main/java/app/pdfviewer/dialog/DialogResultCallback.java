/*
 * Callbacks through which a dialog reports an item cancelled, changed or chosen.
 */
package app.pdfviewer.dialog;

public interface DialogResultCallback {
    void onItemCancelled(String item);

    void onItemChanged(int index, String oldItem, String newItem);

    void onItemChosen(int index, String item);
}
