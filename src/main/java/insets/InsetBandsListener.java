package insets;

import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import com.pp.pdfviewer.utils.InsetBackgroundLinearLayout;

/**
 * Kind 16: the window-insets listener of an InsetBackgroundLinearLayout. The system-bar insets
 * become the sizes of the coloured edge bands and the padding that keeps the children clear of
 * the bars.
 */
public final class InsetBandsListener implements OnApplyWindowInsetsListener {
    public final int kind;
    public final View view;

    public InsetBandsListener(int kind, View view) {
        this.kind = kind;
        this.view = view;
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
        InsetBackgroundLinearLayout layout = (InsetBackgroundLinearLayout) this.view;
        Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
        layout.leftInset = bars.left;
        layout.topInset = bars.top;
        layout.rightInset = bars.right;
        layout.bottomInset = bars.bottom;
        layout.setPadding(bars.left, bars.top, bars.right, bars.bottom);
        layout.invalidate();
        return WindowInsetsCompat.CONSUMED;
    }
}
