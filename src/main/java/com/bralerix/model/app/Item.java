package com.bralerix.model.app;

import android.os.Parcel;
import android.os.Parcelable;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bralerix.app.data.model.common.Lock;
import com.bluelinelabs.logansquare.annotation.JsonObject;

/**
 * One theme (or category) shown in a row of the Kika store home page.
 */
@JsonObject
public class Item implements Parcelable {
    @JsonField(name = "key")
    public String key;
    @JsonField(name = "name")
    public String name;
    @JsonField(name = "description")
    public String description;
    @JsonField(name = "pkgName")
    public String pkgName;
    @JsonField(name = "image")
    public String image;
    @JsonField(name = "imageCompress")
    public String imageCompress;
    @JsonField(name = "downloadUrl")
    public String downloadUrl;
    @JsonField(name = "url")
    public String url;
    /** Content type of the item on a recommend page (4: theme pack, ...); set when mapped from a page item. */
    public int type;
    /** How the item is unlocked; set when mapped from a page item. */
    public Lock lock;

    public Item() {
    }

    protected Item(Parcel in) {
        key = in.readString();
        name = in.readString();
        description = in.readString();
        pkgName = in.readString();
        image = in.readString();
        imageCompress = in.readString();
        downloadUrl = in.readString();
        url = in.readString();
        type = in.readInt();
        lock = in.readParcelable(Lock.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(key);
        dest.writeString(name);
        dest.writeString(description);
        dest.writeString(pkgName);
        dest.writeString(image);
        dest.writeString(imageCompress);
        dest.writeString(downloadUrl);
        dest.writeString(url);
        dest.writeInt(type);
        dest.writeParcelable(lock, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Item> CREATOR = new Creator<Item>() {
        @Override
        public Item createFromParcel(Parcel in) {
            return new Item(in);
        }

        @Override
        public Item[] newArray(int size) {
            return new Item[size];
        }
    };
}
