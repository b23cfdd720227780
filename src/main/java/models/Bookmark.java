/*
 * Bookmark for one page of the file at path, with an editable title and two timestamps; createdAt
 * is set from the wall clock at construction.
 */
package models;

@SuppressWarnings("unused")
public final class Bookmark {

    public final String path;

    public final long pageNumber;

    public String title;

    /**
     * The moment when the entry was created in milliseconds.
     */
    public long createdAt;

    public long lastOpened;

    @SuppressWarnings("unused")
    public Bookmark(final long pageNumber, final String path, final String title) {
        this.path = path;
        this.pageNumber = pageNumber;
        this.title = title;
        // lastOpened is not set here and stays 0 until assigned.
        createdAt = System.currentTimeMillis();
    }
}
