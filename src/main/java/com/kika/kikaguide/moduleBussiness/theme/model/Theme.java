package com.kika.kikaguide.moduleBussiness.theme.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

/**
 * A keyboard theme of the theme store. Field names follow the store's JSON: the theme apk or zip
 * is fetched from download_url and installs as pkg_name; previewCompress is the smaller preview,
 * icon the list thumbnail. isLocalData marks a theme read from the local cache.
 */
@Keep
public class Theme implements Parcelable {
    public String key;
    public String name;
    public String pkg_name;
    public String download_url;
    public String android_raw_zip_url;
    public String preview;
    public String previewCompress;
    public String icon;
    public String carousel_icon;
    public String pushIcon;
    public String description;
    public boolean vip;
    public Designer author;
    public String url;
    /** Size in bytes of the theme's ad-free package. */
    public long noadZipSize;
    public String extra_image_googleplay1;
    public String extra_image_googleplay2;
    public String extra_image_googleplay3;
    public String extra_image_googleplay4;
    public transient boolean isLocalData;
    /** Whether the user liked the theme; set on the client, not sent by the server. */
    private transient boolean isLiked;

    public Theme() {
    }

    protected Theme(Parcel in) {
        key = in.readString();
        name = in.readString();
        pkg_name = in.readString();
        download_url = in.readString();
        android_raw_zip_url = in.readString();
        preview = in.readString();
        previewCompress = in.readString();
        icon = in.readString();
        carousel_icon = in.readString();
        pushIcon = in.readString();
        description = in.readString();
        vip = in.readInt() != 0;
        author = in.readInt() == 0 ? null : Designer.CREATOR.createFromParcel(in);
        url = in.readString();
        noadZipSize = in.readLong();
        extra_image_googleplay1 = in.readString();
        extra_image_googleplay2 = in.readString();
        extra_image_googleplay3 = in.readString();
        extra_image_googleplay4 = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(key);
        dest.writeString(name);
        dest.writeString(pkg_name);
        dest.writeString(download_url);
        dest.writeString(android_raw_zip_url);
        dest.writeString(preview);
        dest.writeString(previewCompress);
        dest.writeString(icon);
        dest.writeString(carousel_icon);
        dest.writeString(pushIcon);
        dest.writeString(description);
        dest.writeInt(vip ? 1 : 0);
        if (author == null) {
            dest.writeInt(0);
        } else {
            dest.writeInt(1);
            author.writeToParcel(dest, flags);
        }
        dest.writeString(url);
        dest.writeLong(noadZipSize);
        dest.writeString(extra_image_googleplay1);
        dest.writeString(extra_image_googleplay2);
        dest.writeString(extra_image_googleplay3);
        dest.writeString(extra_image_googleplay4);
    }

    public boolean isVIP() {
        return vip;
    }

    public boolean isLiked() {
        return isLiked;
    }

    public void setIsLiked(boolean liked) {
        isLiked = liked;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Theme> CREATOR = new Creator<Theme>() {
        @Override
        public Theme createFromParcel(Parcel in) {
            return new Theme(in);
        }

        @Override
        public Theme[] newArray(int size) {
            return new Theme[size];
        }
    };
}
