/*
 * Base Parcelable for font list items that carries only the empty flag. The flag is written as one
 * byte, 1 for true and 0 for false, and read back as true for any non-zero byte. Subclasses must
 * write and read this byte first so later fields stay in step.
 */
package com.bralerix.font;

import android.os.Parcel;
import android.os.Parcelable;

public class FontBaseItem implements Parcelable {

  protected boolean empty;

  public FontBaseItem(boolean empty) {
    this.empty = empty;
  }

  @Override public int describeContents() {
    return 0;
  }

  @Override public void writeToParcel(Parcel dest, int flags) {
    dest.writeByte(this.empty ? (byte) 1 : (byte) 0);
  }

  protected FontBaseItem(Parcel in) {
    this.empty = true;
    this.empty = in.readByte() != 0;
  }

  public static final Parcelable.Creator<FontBaseItem> CREATOR =
      new Parcelable.Creator<FontBaseItem>() {
        @Override public FontBaseItem createFromParcel(Parcel source) {
          return new FontBaseItem(source);
        }

        @Override public FontBaseItem[] newArray(int size) {
          return new FontBaseItem[size];
        }
      };
}
