/*
 * Builds accessibility nodes for a Chip from integer ids: id 0 is always listed, and id 1 only
 * when the chip passes the checks in l. Id 1 is described as the close icon and gets a click
 * action, while any other id gets an empty description and the bounds in Chip.W. p stores the
 * pressed flag for id 1 on the chip, then pushes a matching state array into chip.E.
 */
package chip.ui;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.Button;

import com.google.android.material.chip.Chip;
import com.pp.pdfviewer.R;

import java.util.ArrayList;

import accessibility.ActionCompat;
import accessibility.NodeInfoCompat;
import chip.ui.d_2;

public final class ChipAccessibilityHelper extends z0.b_2 {
    public final Chip chip;

    /**
     * The first chip is the one read and changed; the second goes only to the superclass
     * constructor.
     */
    public ChipAccessibilityHelper(Chip chip, Chip chip2) {
        super(chip2);
        this.chip = chip;
    }

    @Override // z0.b_2
    public final void l(ArrayList arrayList) {
        // Id 0 is added first and unconditionally, so the list is never empty.
        arrayList.add(0);
        Rect rect = Chip.W;
        Chip chip = this.chip;
        if (chip.c()) {
            d_2 chipDrawable = chip.E;
            // Id 1 needs chip.c() true, a non-null chip.E with u0 set, and a non-null chip.H.
            if (chipDrawable != null && chipDrawable.u0 && chip.H != null) {
                arrayList.add(1);
            }
        }
    }

    @Override // z0.b_2
    public final void o(int i, NodeInfoCompat nodeInfoCompat) {
        String string;
        AccessibilityNodeInfo accessibilityNodeInfo = nodeInfoCompat.platformNode;
        if (i != 1) {
            accessibilityNodeInfo.setContentDescription("");
            accessibilityNodeInfo.setBoundsInParent(Chip.W);
            return;
        }
        Chip chip = this.chip;
        CharSequence closeIconContentDescription = chip.getCloseIconContentDescription();
        if (closeIconContentDescription != null) {
            accessibilityNodeInfo.setContentDescription(closeIconContentDescription);
        } else {
            CharSequence text = chip.getText();
            Context context = chip.getContext();
            int i10 = R.string.mtrl_chip_close_icon_content_description;
            Object[] objArr = new Object[1];
            // Null or empty chip text becomes "" before formatting, and the result is trimmed so
            // no stray space is left.
            if (TextUtils.isEmpty(text)) {
                text = "";
            }
            objArr[0] = text;
            string = context.getString(i10, objArr);
            accessibilityNodeInfo.setContentDescription(string.trim());
        }
        accessibilityNodeInfo.setBoundsInParent(Chip.a(chip));
        nodeInfoCompat.addAction(ActionCompat.CLICK);
        accessibilityNodeInfo.setEnabled(chip.isEnabled());
        nodeInfoCompat.setClassName(Button.class.getName());
    }

    @Override // z0.b_2
    public final void p(int i, boolean z) {
        Chip chip = this.chip;
        if (i == 1) {
            // Only id 1 changes the flag, but the state array below is recomputed for every id
            // from the current chip.M.
            chip.M = z;
        }
        d_2 chipDrawable = chip.E;
        int[] iArr = chip.M ? new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled} : d_2.p1;
        boolean state = chipDrawable.v0 != null ? chipDrawable.R(iArr) : false;
        // The chip is refreshed only when R reports true; with v0 null, R is never called.
        if (state) {
            chip.refreshDrawableState();
        }
    }
}
