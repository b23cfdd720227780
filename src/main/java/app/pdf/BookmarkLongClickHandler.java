package app.pdf;

/**
 * Marks the receiver of a long press on a bookmark row, set as the BookmarksAdapter's listener.
 */
public interface BookmarkLongClickHandler {
}
