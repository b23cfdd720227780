/*
 * Closable cursor that binds parameters, steps through rows and reads column values by index.
 */
package app.sqlite.api;

public interface SqliteCursor extends AutoCloseable {

    default boolean getBoolean() {
        // Column 0 is read as a long; any nonzero value is true.
        return getLong(0) != 0;
    }

    void bindDouble(int column, double value);

    /**
     * Unlike the other bind methods, the value comes before the column index.
     */
    void bindLong(long value, int column);

    void bindNull(int column);

    void bindText(int column, String value);

    int getColumnCount();

    String getColumnName(int column);

    double getDouble(int column);

    long getLong(int column);

    String getText(int column);

    boolean isNull(int column);

    void reset();

    boolean step();
}
