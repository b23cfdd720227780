/*
 * Rebuilds a QuoteModel from a Parcel by reading the fields in the order QuoteModel.writeToParcel
 * writes them, and makes typed QuoteModel arrays on request.
 */
package models;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

@SuppressWarnings("unused")
public final class QuoteModelCreator implements Parcelable.Creator {

    public Object createFromParcel(Parcel parcel) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        int id = parcel.readInt();
        String text = parcel.readString();
        // A null string is replaced by an empty one so the non-null checks in QuoteModel's
        // constructor pass.
        if (text == null) {
            text = "";
        }
        int page = parcel.readInt();
        long selectionId = parcel.readLong();
        long timestamp = parcel.readLong();
        String filePath = parcel.readString();
        if (filePath == null) {
            filePath = "";
        }
        // Java evaluates arguments left to right, so the first readFloat becomes rawX and the
        // second rawY, matching the write order.
        return new QuoteModel(id, text, page, selectionId, timestamp, filePath, parcel.readFloat(), parcel.readFloat());
    }

    public Object[] newArray(int size) {
        return new QuoteModel[size];
    }
}
