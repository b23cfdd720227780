package app.pdfviewer.dialog;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.internal.ads.d4_2;

/**
 * Action 0 dismisses and then reports a cancel; any other action reports a choice and then
 * dismisses.
 */
public final class DialogActionClickListener implements View.OnClickListener {
    public final int actionType;
    public final d4_2 owner;

    public DialogActionClickListener(d4_2 owner, int action) {
        actionType = action;
        this.owner = owner;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        switch (actionType) {
            case 0: {
                d4_2 owner2 = owner;
                ((AlertDialog) owner2.E).dismiss();
                String item = (String) owner2.F;
                if (item != null)
                    ((DialogResultCallback) owner2.D).onItemCancelled(item);
                break;
            }
            default: {
                d4_2 owner3 = owner;
                String item = (String) owner3.F;
                // With no item set, nothing is reported and the dialog stays open.
                if (item != null) {
                    ((DialogResultCallback) owner3.D).onItemChosen(owner3.y + 1, item);
                    ((AlertDialog) owner3.E).dismiss();
                }
                break;
            }
        }
    }
}
