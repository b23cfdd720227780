package quotes;

/**
 * A row of the quotes list: a ChapterHeader or a QuoteContent.
 */
public abstract class ListEntry {
}
