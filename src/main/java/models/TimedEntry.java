package models;

@SuppressWarnings("unused")
public final class TimedEntry {

    public final String path;

    public final long id;

    public String label;

    /**
     * The moment when the entry was created in milliseconds.
     */
    public long created;

    public long lastOpened;

    @SuppressWarnings("unused")
    public TimedEntry(final long id, final String path, final String label) {
        this.path = path;
        this.id = id;
        this.label = label;
        // Wall-clock time in milliseconds taken at construction; lastOpened stays 0 until it is
        // assigned.
        created = System.currentTimeMillis();
    }
}
