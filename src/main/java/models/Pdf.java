/*
 * Serializable snapshot of a PDF file's absolute path, name, size, modification time and last
 * opened page, read when the object is built and not refreshed afterwards. getFile rebuilds a File
 * from the stored path, and equality and hash use all five fields.
 */
package models;

import java.io.File;
import java.io.Serializable;
import java.util.Objects;

import app.compat.FileUtils;

public final class Pdf implements Serializable {

    public String absolutePath;
    public long lastModified;
    public long length;
    public String name;
    public final int lastOpenedPage;

    public Pdf(File pdf, int lastOpenedPage) {
        // name comes from FileUtils.getBaseName applied to the file's own name.
        this.name         = FileUtils.getBaseName(pdf.getName());
        this.absolutePath = pdf.getAbsolutePath();
        // Size and modification time are read from disk now; for a file that does not exist,
        // File.length() and File.lastModified() return 0.
        this.length       = pdf.length();
        this.lastModified = pdf.lastModified();
        this.lastOpenedPage = lastOpenedPage;
    }

    /**
     * absolutePath and lastModified come from file, but name is taken from the absolutePath
     * argument, and length is size rather than the file's length.
     */
    public Pdf(File file, String absolutePath, long size, int lastOpenedPage) {
        this.absolutePath = file.getAbsolutePath();
        this.name         = FileUtils.getBaseName(absolutePath);
        this.length       = size;
        this.lastModified = file.lastModified();
        this.lastOpenedPage = lastOpenedPage;
    }

    /**
     * Returns a new File for the stored path each time; the file on disk may have changed since
     * this snapshot was taken.
     */
    public File getFile() {
        return new File(absolutePath);
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof Pdf))
            return false;
        Pdf other = (Pdf)obj;
        // Two Pdf objects for the same file differ if their lastOpenedPage differs; hashCode uses
        // the same five fields, so the two stay consistent.
        return lastOpenedPage == other.lastOpenedPage &&
                Objects.equals(absolutePath, other.absolutePath) &&
                Long.valueOf(lastModified).equals(other.lastModified) &&
                Long.valueOf(length).equals(other.length) &&
                Objects.equals(name, other.name);
    }

    @Override
    public int hashCode() {
        return Objects.hash(absolutePath, lastModified, length, name, lastOpenedPage);
    }

    @Override
    public String toString() {
        return "Pdf{" +
                "absolutePath='" + absolutePath + '\'' +
                ", lastModified=" + lastModified +
                ", length=" + length +
                ", name='" + name + '\'' +
                ", lastOpenedPage=" + lastOpenedPage +
                '}';
    }
}
