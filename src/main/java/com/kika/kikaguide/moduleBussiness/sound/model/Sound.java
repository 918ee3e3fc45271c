package com.kika.kikaguide.moduleBussiness.sound.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import java.util.List;

/**
 * A key-press sound: built in (type 1), the default, a custom one (type 4) or one from the sound
 * store (type 5, downloaded from download_url). Field names follow the store's JSON.
 * isSelect and isDownloading are list state, not stored.
 */
@Keep
public class Sound implements Parcelable {
    public String key;
    public String name;
    public String pkgName;
    public String icon;
    public String preview;
    public String download_url;
    public int type;
    public int vip_status;
    /**
     * Set on the store's answer (SoundApi.fetchSounds): the sounds it lists.
     */
    public List<Sound> sound_list;
    /** The name the DIY lists show (the pack name, or a catalog item's title). */
    public transient String title;
    public transient boolean isSelect;
    public transient boolean isDownloading;
    /** Download progress in percent while isDownloading. */
    public transient int progress;

    public Sound() {
    }

    protected Sound(Parcel in) {
        key = in.readString();
        name = in.readString();
        pkgName = in.readString();
        icon = in.readString();
        preview = in.readString();
        download_url = in.readString();
        type = in.readInt();
        vip_status = in.readInt();
    }

    /** The built-in entries (type 1: the default click and sound off) cost nothing to use. */
    public boolean hasFreeSound() {
        return type == 1;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(key);
        dest.writeString(name);
        dest.writeString(pkgName);
        dest.writeString(icon);
        dest.writeString(preview);
        dest.writeString(download_url);
        dest.writeInt(type);
        dest.writeInt(vip_status);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Sound> CREATOR = new Creator<Sound>() {
        @Override
        public Sound createFromParcel(Parcel in) {
            return new Sound(in);
        }

        @Override
        public Sound[] newArray(int size) {
            return new Sound[size];
        }
    };
}
