/*
 * Copies a checkbox's checked state into one pending display flag of a DisplayTypeDialogFragment,
 * chosen by option. Nothing is saved here; DisplayOptionsClickListener reads these flags when OK
 * is pressed.
 */
package app.pdfviewer.dialog;

import android.widget.CompoundButton;

public final class DisplayCheckboxListener implements CompoundButton.OnCheckedChangeListener {
    public final int option;
    public final DisplayTypeDialogFragment owner;

    public DisplayCheckboxListener(DisplayTypeDialogFragment owner, int option) {
        this.option = option;
        this.owner = owner;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Options 0, 1 and 2 map to date, size and progress; 3 and any other value set the
        // preview-thumbnail flag.
        switch (option) {
            case 0: {
                owner.showDate = isChecked;
                break;
            }
            case 1: {
                owner.showSize = isChecked;
                break;
            }
            case 2: {
                owner.showProgress = isChecked;
                break;
            }
            default: {
                owner.showPreviewThumbnail = isChecked;
                break;
            }
        }
    }
}
