/*
 * Minimal database connection that reports whether it is open and prepares SQL into statements.
 */
package app.sqlite.api;

public interface SqliteConnection {
    boolean isOpen();

    SqliteStatement prepare(String sql);
}
