package androidx.lifecycle;

import extras.Extras;
import intrinsics.ClassRef;

public final class u0_2 implements f1_2 {
    @Override // androidx.lifecycle.f1_2
    public final c1 c(ClassRef modelClass, Extras extras) {
        return new y0_2();
    }
}
