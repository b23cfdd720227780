/*
 * Closable prepared statement that reports whether a row exists and opens cursors.
 */
package app.sqlite.api;

public interface SqliteStatement extends AutoCloseable {
    boolean hasRow();

    SqliteCursor openCursor(String columns);
}
