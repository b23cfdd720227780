/*
 * Implements the click listener for each row of the start-tab dialog. onClick dispatches on the
 * kind fixed at construction. Kinds 0 to 4 save one StartTab value through the dialog's
 * saveStartTab, which also persists it, updates the settings screen and closes the dialog. Any
 * other kind closes the dialog without saving.
 */
package app.pdfviewer.dialog;

import android.view.View;

import settings.StartTab;

/**
 * Shared click handler for StartTabDialogFragment rows. kind must match the order in onViewCreated: 0
 * files, 1 recent, 2 starred, 3 folders, 4 last opened, 5 cancel.
 */
public final class StartTabClickListener implements View.OnClickListener {
    // 0-4 pick a start tab, anything else cancels
    public final int kind;
    /**
     * This dialog supplies both saveStartTab and dismiss for every handler below.
     */
    public final StartTabDialogFragment tabDialog;

    public StartTabClickListener(StartTabDialogFragment startTabDialogFragment, int kind) {
        this.kind = kind;
        this.tabDialog = startTabDialogFragment;
    }

    /**
     * These handlers do not dismiss the dialog themselves, because saveStartTab already does so
     * after saving.
     */
    private final void onFilesClick(View view) {
        this.tabDialog.saveStartTab(StartTab.FILES);
    }

    private final void onRecentClick(View view) {
        this.tabDialog.saveStartTab(StartTab.RECENT);
    }

    private final void onStarredClick(View view) {
        this.tabDialog.saveStartTab(StartTab.STARRED);
    }

    private final void onFoldersClick(View view) {
        this.tabDialog.saveStartTab(StartTab.FOLDERS);
    }

    private final void onLastOpenedClick(View view) {
        this.tabDialog.saveStartTab(StartTab.LAST_OPENED);
    }

    private final void onCancelClick(View view) {
        this.tabDialog.dismiss();
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                onFilesClick(view);
                return;
            case 1:
                onRecentClick(view);
                return;
            case 2:
                onStarredClick(view);
                return;
            case 3:
                onFoldersClick(view);
                return;
            case 4:
                onLastOpenedClick(view);
                return;
            // Kind 5, used for tvCancel, lands here, as does any other value outside 0 to 4.
            default:
                onCancelClick(view);
                return;
        }
    }
}
