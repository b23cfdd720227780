package models;

/**
 * A row of the PdfEntity table: the saved state of one PDF, keyed by its path; each field holds
 * the column of its name.
 */
public final class PdfEntityState {
    public String path;
    public Boolean isInFavorite;
    public Boolean isRecent;
    public long lastAccessedAt;
    public int lastOpenedPage;

    public PdfEntityState(String path, Boolean isInFavorite, Boolean isRecent, long lastAccessedAt, int lastOpenedPage) {
        this.path = path;
        this.isInFavorite = isInFavorite;
        this.isRecent = isRecent;
        this.lastAccessedAt = lastAccessedAt;
        this.lastOpenedPage = lastOpenedPage;
    }
}
