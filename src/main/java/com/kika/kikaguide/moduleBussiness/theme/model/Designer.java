/*
 * Moves a theme's designer through a Parcel. writeToParcel writes key, name and icon, and the
 * Parcel constructor reads them back in that same order. Theme puts a Designer inside its own
 * parcel after a presence flag and reads it back through CREATOR.
 */
package com.kika.kikaguide.moduleBussiness.theme.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

/**
 * The designer of store themes: key, name and avatar (icon).
 */
@Keep
public class Designer implements Parcelable {
    public String key;
    public String name;
    public String icon;

    public Designer() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. If the two orders differ,
     * every later value is shifted, including the Theme fields that come after a nested Designer.
     */
    protected Designer(Parcel in) {
        key = in.readString();
        name = in.readString();
        icon = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(key);
        dest.writeString(name);
        dest.writeString(icon);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Designer> CREATOR = new Creator<Designer>() {
        @Override
        public Designer createFromParcel(Parcel in) {
            return new Designer(in);
        }

        @Override
        public Designer[] newArray(int size) {
            return new Designer[size];
        }
    };
}
