package memory;

/** What a loaded reflow page image holds in memory, in bytes. */
public final class PageMemoryInfo {

    public final long size;

    public PageMemoryInfo(long size) {
        this.size = size;
    }
}
