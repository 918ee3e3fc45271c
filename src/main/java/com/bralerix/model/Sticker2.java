/*
 * Models a sticker and its containers as LoganSquare JSON objects that also travel through
 * Parcels. Sticker2 holds a key, name, type, four Image variants and tags; StickerGroup holds a
 * series of stickers with lock and payment flags; Stickers is one page of groups; UploadStickers
 * and UploadStickersConfig carry no fields. Stickers and groups are identified by key alone, so
 * lists and sets treat two objects with the same key as one whatever their other fields. Each
 * Parcelable writes and reads its fields in one fixed order, which its constructor must mirror.
 */
package com.bralerix.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One sticker of the Kika sticker API, with the sticker groups ("series") it comes in and the pages
 * the store lists them in.
 */
@JsonObject
public class Sticker2 implements Parcelable {
    /**
     * Rebuilds a sticker through the protected constructor, which reads fields in writeToParcel's
     * order.
     */
    public static final Creator<Sticker2> CREATOR = new Creator<Sticker2>() {
        @Override
        public Sticker2 createFromParcel(Parcel source) {
            return new Sticker2(source);
        }

        @Override
        public Sticker2[] newArray(int size) {
            return new Sticker2[size];
        }
    };

    @JsonField(name = "key")
    public String key;
    @JsonField(name = "name")
    public String name;
    @JsonField(name = "type")
    public int type;
    @JsonField(name = "image")
    public Image image;
    @JsonField(name = "preview")
    public Image preview;
    @JsonField(name = "im_webp")
    public Image im_webp;
    @JsonField(name = "mp4")
    public Image mp4;
    @JsonField(name = "tags")
    public List<String> tags;

    /**
     * Needed by the JSON mapper, which creates an empty instance and then fills the public fields.
     */
    public Sticker2() {
    }

    /**
     * The order must match writeToParcel exactly, as reading a value in the wrong slot misreads
     * every later field. Each image is read with Image's class loader so its CREATOR can be found,
     * and a null image written by writeParcelable comes back null.
     */
    protected Sticker2(Parcel in) {
        this.key = in.readString();
        this.name = in.readString();
        this.type = in.readInt();
        this.image = in.readParcelable(Image.class.getClassLoader());
        this.preview = in.readParcelable(Image.class.getClassLoader());
        this.im_webp = in.readParcelable(Image.class.getClassLoader());
        this.mp4 = in.readParcelable(Image.class.getClassLoader());
        this.tags = in.createStringArrayList();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.key);
        dest.writeString(this.name);
        dest.writeInt(this.type);
        dest.writeParcelable(this.image, flags);
        dest.writeParcelable(this.preview, flags);
        dest.writeParcelable(this.im_webp, flags);
        dest.writeParcelable(this.mp4, flags);
        dest.writeStringList(this.tags);
    }

    /**
     * Stickers are the same when their keys are.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Sticker2)) return false;
        // TextUtils.equals treats two null keys as equal, so any two keyless stickers are equal.
        return TextUtils.equals(key, ((Sticker2) o).key);
    }

    @Override
    public int hashCode() {
        // Consistent with equals: equal keys give equal hashes, and a null key hashes to 0.
        return key == null ? 0 : key.hashCode();
    }

    @JsonObject
    public static class Image implements Parcelable {
        public static final Creator<Image> CREATOR = new Creator<Image>() {
            @Override
            public Image createFromParcel(Parcel source) {
                return new Image(source);
            }

            @Override
            public Image[] newArray(int size) {
                return new Image[size];
            }
        };

        @JsonField(name = "url")
        public String url;
        @JsonField(name = "preview")
        public String preview;
        @JsonField(name = "width")
        public int width;
        @JsonField(name = "height")
        public int height;

        public Image() {
        }

        /**
         * Reads url, preview, width and height in the order writeToParcel writes them.
         */
        protected Image(Parcel in) {
            this.url = in.readString();
            this.preview = in.readString();
            this.width = in.readInt();
            this.height = in.readInt();
        }

        /**
         * The preview URL, or the image's own URL when it has none.
         */
        public String getValidPreview() {
            // Example: preview "" and url "u" gives "u"; with both empty it returns url as it is.
            return TextUtils.isEmpty(preview) ? url : preview;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.url);
            dest.writeString(this.preview);
            dest.writeInt(this.width);
            dest.writeInt(this.height);
        }
    }

    @JsonObject
    public static class StickerGroup implements Parcelable {
        /**
         * isGifType compares type with this value; no other type value is named here.
         */
        public static final int TYPE_GIF = 1;

        public static final Creator<StickerGroup> CREATOR = new Creator<StickerGroup>() {
            @Override
            public StickerGroup createFromParcel(Parcel source) {
                return new StickerGroup(source);
            }

            @Override
            public StickerGroup[] newArray(int size) {
                return new StickerGroup[size];
            }
        };

        @JsonField(name = "key")
        public String key;
        @JsonField(name = "name")
        public String name;
        @JsonField(name = "icon")
        public String icon;
        @JsonField(name = "description")
        public String description;
        @JsonField(name = "type")
        public int type;
        @JsonField(name = "mojitok")
        public boolean mojitok;
        @JsonField(name = "locked")
        public boolean locked;
        @JsonField(name = "paid")
        public boolean paid;
        /**
         * Null when the JSON value was not an array; writeTypedList and createTypedArrayList keep
         * that null across a Parcel.
         */
        @JsonField(name = "stickers")
        public List<Sticker2> stickers;
        /**
         * Set for groups that come in a sticker app (APK): the app's package, whose drawables
         * file_0, file_1, ... are the stickers.
         */
        @JsonField(name = "package_name")
        public String packageName;

        public StickerGroup() {
        }

        /**
         * Booleans travel as single bytes, 1 for true, and read back as nonzero; the sticker list
         * uses Sticker2.CREATOR, so both this order and each sticker's own order must stay in step
         * with the writers.
         */
        protected StickerGroup(Parcel in) {
            this.key = in.readString();
            this.name = in.readString();
            this.icon = in.readString();
            this.description = in.readString();
            this.type = in.readInt();
            this.mojitok = in.readByte() != 0;
            this.locked = in.readByte() != 0;
            this.paid = in.readByte() != 0;
            this.stickers = in.createTypedArrayList(Sticker2.CREATOR);
            this.packageName = in.readString();
        }

        public boolean isGifType() {
            return type == TYPE_GIF;
        }

        /**
         * A Mojitok group that has to be bought before it can be added.
         */
        public boolean isMojitokPaid() {
            return mojitok && !paid;
        }

        public boolean needLock() {
            // A locked group needs a lock only until it is paid: locked true with paid true gives
            // false.
            return locked && !paid;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.key);
            dest.writeString(this.name);
            dest.writeString(this.icon);
            dest.writeString(this.description);
            dest.writeInt(this.type);
            dest.writeByte(this.mojitok ? (byte) 1 : (byte) 0);
            dest.writeByte(this.locked ? (byte) 1 : (byte) 0);
            dest.writeByte(this.paid ? (byte) 1 : (byte) 0);
            dest.writeTypedList(this.stickers);
            dest.writeString(this.packageName);
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof StickerGroup)) return false;
            // Same rule as Sticker2: groups compare by key only, and two keyless groups are equal.
            return TextUtils.equals(key, ((StickerGroup) o).key);
        }

        @Override
        public int hashCode() {
            return key == null ? 0 : key.hashCode();
        }

        @NonNull
        @Override
        public String toString() {
            // Shows the sticker count, 0 for a null list, instead of every sticker.
            return "StickerGroup{key='" + key + "', name='" + name + "', stickers="
                    + (stickers == null ? 0 : stickers.size()) + "}";
        }
    }

    /**
     * A page of sticker groups; pageNum is -1 on the last page.
     */
    @JsonObject
    public static class Stickers {
        @JsonField(name = "pageNum")
        public int pageNum;
        @JsonField(name = "stickers")
        public List<StickerGroup> stickers = new ArrayList<>();

        public StickerGroup getTargetStickerGroup(int index) {
            // The null and bounds checks make any bad index, e.g. 3 on a list of three or -1,
            // return null instead of throwing.
            if (stickers == null || index < 0 || index >= stickers.size()) {
                return null;
            }
            return stickers.get(index);
        }
    }

    /**
     * Has no fields, so it maps only to and from an empty JSON object.
     */
    @JsonObject
    public static class UploadStickers {
    }

    /**
     * Likewise fieldless; its mapper reads any object into a bare instance and writes {}.
     */
    @JsonObject
    public static class UploadStickersConfig {
    }
}
