/*
 * Describes one emoji entry that can be read from JSON through LoganSquare and passed between
 * Android components as a Parcelable. The JSON mapping uses the field names directly, except for
 * download_url, pkg_name and detail_icon. writeToParcel and the Parcel constructor share one fixed
 * layout. Identity for equals and hashCode rests on pkgName alone.
 */
package com.bralerix.model.app;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

@JsonObject(
    fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS
)
public class Emoji implements Parcelable {
    public int id;
    public String key;
    public String name;
    public String description;
    public int priority;
    public String icon;
    public String url;
    @JsonField(name = "download_url")
    public String downloadUrl;
    @JsonField(name = "pkg_name")
    public String pkgName;
    public int type;
    @JsonField(name = "detail_icon")
    public String detailIcon;
    public String preview;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        // This check also rejects null, since instanceof is false for null.
        if (!(o instanceof Emoji)) {
            return false;
        }
        Emoji other = (Emoji) o;
        // Two emojis are equal only when this one has a non-empty pkgName that matches the
        // other's. When pkgName is null or empty, the method returns false for every argument.
        return !TextUtils.isEmpty(pkgName) && pkgName.equals(other.pkgName);
    }

    @Override
    public int hashCode() {
        // Uses only pkgName, matching equals, and a null pkgName hashes to 0.
        return pkgName == null ? 0 : pkgName.hashCode();
    }

    @Override
    public String toString() {
        return "Emoji{" +
                "id=" + id +
                ", key='" + key + '\'' +
                ", name='" + name + '\'' +
                ", description='" + description + '\'' +
                ", priority=" + priority +
                ", icon='" + icon + '\'' +
                ", url='" + url + '\'' +
                ", downloadUrl='" + downloadUrl + '\'' +
                ", pkgName='" + pkgName + '\'' +
                ", type=" + type +
                ", detailIcon='" + detailIcon + '\'' +
                ", preview='" + preview + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in the Parcel constructor field for field,
        // because Parcel values are positional and carry no names.
        dest.writeInt(this.id);
        dest.writeString(this.key);
        dest.writeString(this.name);
        dest.writeString(this.description);
        dest.writeInt(this.priority);
        dest.writeString(this.icon);
        dest.writeString(this.url);
        dest.writeString(this.downloadUrl);
        dest.writeString(this.pkgName);
        dest.writeInt(this.type);
        dest.writeString(this.detailIcon);
        dest.writeString(this.preview);
    }

    public Emoji() {
    }

    /**
     * Reads back in exactly writeToParcel's order. Reordering either side shifts values into the
     * wrong fields.
     */
    protected Emoji(Parcel in) {
        this.id = in.readInt();
        this.key = in.readString();
        this.name = in.readString();
        this.description = in.readString();
        this.priority = in.readInt();
        this.icon = in.readString();
        this.url = in.readString();
        this.downloadUrl = in.readString();
        this.pkgName = in.readString();
        this.type = in.readInt();
        this.detailIcon = in.readString();
        this.preview = in.readString();
    }

    /**
     * Android uses CREATOR to rebuild Emoji instances and arrays from a Parcel, including the
     * entries of EmojiList's typed list.
     */
    public static final Creator<Emoji> CREATOR = new Creator<Emoji>() {
        @Override
        public Emoji createFromParcel(Parcel source) {
            return new Emoji(source);
        }

        @Override
        public Emoji[] newArray(int size) {
            return new Emoji[size];
        }
    };
}
