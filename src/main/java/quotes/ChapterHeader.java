/*
 * A list entry for a chapter header, compared by its title alone.
 */
package quotes;

import kotlin.jvm.internal.Intrinsics;

public final class ChapterHeader extends ListEntry {
    public final String title;

    public ChapterHeader(String title) {
        this.title = title;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ChapterHeader)) {
            return false;
        }
        // areEqual compares as equals but also accepts two null titles.
        return Intrinsics.areEqual(this.title, ((ChapterHeader) obj).title);
    }

    @Override
    public final int hashCode() {
        return this.title.hashCode();
    }

    @Override
    public final String toString() {
        return "ChapterHeader(title=" + this.title + ")";
    }
}
