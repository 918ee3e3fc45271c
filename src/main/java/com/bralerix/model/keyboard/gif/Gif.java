/*
 * Holds one GIF entry as filled by the JSON mappers: the mp4, gif and tiny_gif Resource renditions
 * plus title, ids, source, tags and an index. Non-private fields become the JSON fields, and
 * @JsonField renames tinyGif and sourceId to tiny_gif and source_id. The private giphyMedia stays
 * out of JSON. The class is also a Parcelable whose writeToParcel and Parcel constructor must keep
 * the same field order, and getString picks the URL for the item. GifList wraps a list of entries
 * for the resourceList JSON key.
 */
package com.bralerix.model.keyboard.gif;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;
import com.giphy.sdk.core.models.Media;
import com.bralerix.inputmethod.keyboard.ui.model.FunItemModel;

import java.util.ArrayList;
import java.util.List;

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS)
public class Gif implements Parcelable, FunItemModel.DataItem {
    public Resource mp4;
    public Resource gif;
    @JsonField(name = "tiny_gif")
    public Resource tinyGif;
    public String title;
    public int id;
    public String preview;
    public String source;
    @JsonField(name = "source_id")
    public String sourceId;
    /**
     * May be null after parsing when the JSON tags value is not an array.
     */
    @Nullable
    public List<String> tags;
    public String tenorId;
    public int index;

    // giphy media
    private Media giphyMedia;

    public Gif() {
    }

    public Media getGiphyMedia() {
        return giphyMedia;
    }

    public void setGiphyMedia(Media media) {
        giphyMedia = media;
    }

    /**
     * Picks the first non-empty of tinyGif.url, gif.url and preview, where TextUtils.isEmpty
     * treats null and "" alike. For example, a tinyGif with url "" and a gif with url "a.gif"
     * gives "a.gif". preview is returned unchecked, so the result can be null or "" when nothing
     * usable is set.
     */
    @Override
    public String getString() {
        String gifUrl = null;
        if (tinyGif != null) {
            gifUrl = tinyGif.url;
        }
        if (TextUtils.isEmpty(gifUrl) && gif != null) {
            gifUrl = gif.url;
        }
        if (TextUtils.isEmpty(gifUrl)) {
            gifUrl = preview;
        }
        return gifUrl;
    }

    /**
     * Returns -1 for every Gif.
     */
    @Override
    public int getInt() {
        return -1;
    }

    @JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS)
    public static class Resource implements Parcelable {
        public String url;
        public float width;
        public float height;
        public float duration;
        public int fileSize;

        public Resource() {
        }

        public int describeContents() {
            return 0;
        }

        @Override
        public String toString() {
            return "Resource{" +
                    "url='" + url + '\'' +
                    ", width=" + width +
                    ", height=" + height +
                    ", duration=" + duration +
                    ", fileSize=" + fileSize +
                    '}';
        }

        /**
         * The write order here must match the Parcel constructor below, which reads url, width,
         * height, duration and fileSize in the same sequence.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.url);
            dest.writeFloat(this.width);
            dest.writeFloat(this.height);
            dest.writeFloat(this.duration);
            dest.writeInt(this.fileSize);
        }

        /**
         * Used when the Gif Parcel constructor reads each nested Resource with readParcelable.
         */
        public static final Creator<Resource> CREATOR = new Creator<Resource>() {
            public Resource createFromParcel(Parcel source) {
                return new Resource(source);
            }

            public Resource[] newArray(int size) {
                return new Resource[size];
            }
        };

        protected Resource(Parcel in) {
            this.url = in.readString();
            this.width = in.readFloat();
            this.height = in.readFloat();
            this.duration = in.readFloat();
            this.fileSize = in.readInt();
        }

    }

    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "Gif{" +
                "mp4=" + mp4 +
                ", gif=" + gif +
                ", tinyGif=" + tinyGif +
                ", title='" + title + '\'' +
                ", id=" + id +
                ", preview='" + preview + '\'' +
                ", source='" + source + '\'' +
                ", sourceId='" + sourceId + '\'' +
                ", tags=" + tags + '\'' +
                ", index=" + index +
                '}';
    }

    /**
     * writeParcelable records each Resource together with its class, so a null rendition can also
     * be written. The Gif(Parcel) constructor must read in exactly this order, ending with
     * sourceId. tenorId and giphyMedia are not written, so a Gif read back from a Parcel has them
     * null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.mp4, flags);
        dest.writeParcelable(this.gif, flags);
        dest.writeParcelable(this.tinyGif, flags);
        dest.writeString(this.title);
        dest.writeInt(this.id);
        dest.writeString(this.preview);
        dest.writeString(this.source);
        dest.writeStringList(this.tags);
        dest.writeInt(this.index);
        dest.writeString(this.sourceId);
    }

    public static final Creator<Gif> CREATOR = new Creator<Gif>() {
        public Gif createFromParcel(Parcel source) {
            return new Gif(source);
        }

        public Gif[] newArray(int size) {
            return new Gif[size];
        }
    };

    protected Gif(Parcel in) {
        // Resource's class loader is passed so that the nested Parcelables can be resolved.
        this.mp4 = in.readParcelable(Resource.class.getClassLoader());
        this.gif = in.readParcelable(Resource.class.getClassLoader());
        this.tinyGif = in.readParcelable(Resource.class.getClassLoader());
        this.title = in.readString();
        this.id = in.readInt();
        this.preview = in.readString();
        this.source = in.readString();
        // A null tags list written by writeStringList reads back as null, not as an empty list.
        this.tags = in.createStringArrayList();
        this.index = in.readInt();
        this.sourceId = in.readString();
    }

    /**
     * Holds a list of entries under the JSON key resourceList. The list starts empty and stays
     * empty when that key is absent, but becomes null when the key holds a non-array value.
     */
    @JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS)
    public static class GifList {
        @Nullable
        @JsonField(name = "resourceList")
        public List<Gif> resources = new ArrayList<>();

        @Override
        public String toString() {
            return "GifList{" +
                    "resources=" + resources +
                    '}';
        }
    }
}
