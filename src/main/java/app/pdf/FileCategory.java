/*
 * Three kinds of file listing: all files, starred files and recent files.
 */
package app.pdf;

public enum FileCategory {
    ALL_FILES,
    STARRED,
    RECENT
}
