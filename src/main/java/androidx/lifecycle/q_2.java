package androidx.lifecycle;

import android.app.Activity;
import android.os.Bundle;

import intrinsics.Intrinsics;

public final class q_2 extends g_2 {
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        // Reads r0_2.y; the value itself is not used.
        int state = r0_2.y;
        o0_2.b(activity);
    }
}
