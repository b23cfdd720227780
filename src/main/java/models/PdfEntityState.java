package models;

/**
 * A row of the PdfEntity table: the saved state of one PDF, keyed by its path. firstFlag is the
 * isInFavorite column, secondFlag isRecent, timestamp lastAccessedAt and lastPage lastOpenedPage.
 */
public final class PdfEntityState {
    public String path;
    public Boolean firstFlag;
    public Boolean secondFlag;
    public long timestamp;
    public int lastPage;

    public PdfEntityState(String path, Boolean firstFlag, Boolean secondFlag, long timestamp, int lastPage) {
        this.path = path;
        this.firstFlag = firstFlag;
        this.secondFlag = secondFlag;
        this.timestamp = timestamp;
        this.lastPage = lastPage;
    }
}
