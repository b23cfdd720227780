package app.pdf;

/**
 * Marks the activity that opens a folder tapped in the folder list; BookmarksAdapter requires its
 * context to implement it and keeps it as the listener.
 */
public interface OnFolderClickListener {
}
