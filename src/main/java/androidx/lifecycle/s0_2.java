package androidx.lifecycle;

public final class s0_2 {
    public SavedStateHandle a;

    public final Object a(String key) {
        return this.a.get(key);
    }
}
