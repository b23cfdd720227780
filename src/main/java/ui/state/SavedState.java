/*
 * Saves one expanded flag after the superclass state, written as int 1 or 0, and reads it back in
 * the same order.
 */
package ui.state;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.customview.view.AbsSavedState;

import parcel.StateCreator;

public final class SavedState extends AbsSavedState {

  public static final Parcelable.Creator<SavedState> CREATOR = new StateCreator(9);
  public boolean expanded;

  public SavedState(Parcelable superState) {
    super(superState);
  }

  public SavedState(Parcel parcel, ClassLoader loader) {
    super(parcel, loader);
    // Any stored value other than 1 reads as false.
    this.expanded = parcel.readInt() == 1;
  }

  @Override
  public final void writeToParcel(Parcel out, int flags) {
    super.writeToParcel(out, flags);
    out.writeInt(this.expanded ? 1 : 0);
  }
}
