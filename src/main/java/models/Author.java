/*
 * Immutable value holding an author's name and a PDF count, with equality, hash and text form all
 * built from those two fields.
 */
package models;

import kotlin.jvm.internal.Intrinsics;

@SuppressWarnings("unused")
public final class Author {
    public final String name;
    public final int pdfCount;

    public Author(String name, int pdfCount) {
        // Kotlin's Intrinsics throws NullPointerException for a null name, so name is never null
        // and hashCode can call name.hashCode() directly.
        Intrinsics.checkNotNullParameter(name, "name");
        this.name = name;
        this.pdfCount = pdfCount;
    }

    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Author)) {
            return false;
        } else {
            Author other = (Author)o;
            if (!Intrinsics.areEqual(this.name, other.name)) {
                return false;
            } else {
                return this.pdfCount == other.pdfCount;
            }
        }
    }

    public int hashCode() {
        return this.name.hashCode() * 31 + Integer.hashCode(this.pdfCount);
    }

    public String toString() {
        return "AuthorModel(name=" + this.name + ", pdfCount=" + this.pdfCount + ")";
    }
}
