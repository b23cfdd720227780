// Stand-in for the PDF view library's unit helper.
package com.github.barteksc.pdfviewer.util;

import android.content.Context;
import android.util.TypedValue;

public final class DpUtils {

    public static int dpToPx(Context context, int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}
