package a2;

/**
 * Shared holder of a screen whose role is chosen by kind; activity is the screen it serves.
 */
public final class ActivityHost {
    public final int kind;
    public final Object activity;

    public ActivityHost(int kind, Object activity) {
        this.kind = kind;
        this.activity = activity;
    }
}
