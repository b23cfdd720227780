/*
 * Immutable record of a quoted text selection: id, text, page, selection id, timestamp, file path
 * and raw x/y coordinates, with value equality and Parcelable support. writeToParcel writes the
 * eight fields in a fixed order, and QuoteModelCreator reads them back in that same order, so a
 * change to one must be made in the other.
 */
package models;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

@SuppressWarnings("unused")
public final class QuoteModel implements Parcelable {

    /**
     * Parcelable requires this public static field; it is assigned once in the static block at the
     * end of the class.
     */
    public static final QuoteModelCreator CREATOR;

    public final int id;

    public final String text;
    public final int page;

    public final long selectionId;

    public final long timestamp;
    public final String filePath;

    public QuoteModel(int id, String text, int page, long selectionId, long timestamp, String filePath, float rawX, float rawY) {
        // Both strings are checked for null, so equals and hashCode can use them without null
        // guards.
        Intrinsics.checkNotNullParameter(text, "text");
        Intrinsics.checkNotNullParameter(filePath, "filePath");

        this.id = id;
        this.text = text;
        this.page = page;
        this.selectionId = selectionId;
        this.timestamp = timestamp;
        this.filePath = filePath;
        this.rawX = rawX;
        this.rawY = rawY;
    }

    public final float rawX;
    public final float rawY;

    /**
     * Returning 0 means the parcel holds no special objects such as file descriptors.
     */
    public int describeContents() {
        return 0;
    }

    public boolean equals(Object o) {
        if (this == o) return true;

        if (!(o instanceof QuoteModel)) {
            return false;
        } else {
            QuoteModel other = (QuoteModel)o;
            if (this.id != other.id)
                return false;

            if (!Intrinsics.areEqual(this.text, other.text))
                return false;

            if (this.page != other.page)
                return false;

            if (this.selectionId != other.selectionId)
                return false;

            if (this.timestamp != other.timestamp)
                return false;

            if (!Intrinsics.areEqual(this.filePath, other.filePath))
                return false;

            // Float.compare treats NaN as equal to NaN and 0.0f as different from -0.0f, which
            // keeps equals consistent with Float.hashCode.
            if (Float.compare(this.rawX, other.rawX) != 0)
                return false;

            return Float.compare(this.rawY, other.rawY) == 0;
        }
    }

    public int hashCode() {
        // Each field is folded in with multiplier 31 in declaration order, over the same eight
        // fields that equals compares.
        return ((((((((Integer.hashCode(this.id) * 31 + this.text.hashCode()) * 31 + Integer.hashCode(this.page)) * 31 + Long.hashCode(this.selectionId)) * 31 + Long.hashCode(this.timestamp)) * 31 + this.filePath.hashCode()) * 31 + Float.hashCode(this.rawX)) * 31) + Float.hashCode(this.rawY));
    }

    public String toString() {
        return "QuoteModel(id=" + this.id + ", text=" + this.text + ", page=" + this.page + ", selectionId=" + this.selectionId + ", timestamp=" + this.timestamp + ", filePath=" + this.filePath + ", rawX=" + this.rawX + ", rawY=" + this.rawY + ")";
    }

    /**
     * The flags are ignored; the order is int, String, int, long, long, String, float, float.
     */
    public void writeToParcel(Parcel dest, int parcelableWriteFlags) {
        Intrinsics.checkNotNullParameter(dest, "parcel");
        dest.writeInt(this.id);
        dest.writeString(this.text);
        dest.writeInt(this.page);
        dest.writeLong(this.selectionId);
        dest.writeLong(this.timestamp);
        dest.writeString(this.filePath);
        dest.writeFloat(this.rawX);
        dest.writeFloat(this.rawY);
    }

    static {
        CREATOR = new QuoteModelCreator();
    }
}
