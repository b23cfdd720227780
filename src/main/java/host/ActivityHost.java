package host;

/**
 * Shared holder of a screen whose role is chosen by kind; activity is the screen it serves.
 * Holds the screen that owns a list's clicks; kind tells which screen activity is. Kind 12: the
 * PDF content-search results screen, whose result rows are opened through it.
 */
public final class ActivityHost {
    public final int kind;
    public final Object activity;

    public ActivityHost(int kind, Object activity) {
        this.kind = kind;
        this.activity = activity;
    }
}
