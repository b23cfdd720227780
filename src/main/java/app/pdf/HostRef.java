package app.pdf;

/**
 * Marks the fragment that hosts a BookmarksAdapter; the adapter hands it to its click listeners.
 */
public interface HostRef {
}
