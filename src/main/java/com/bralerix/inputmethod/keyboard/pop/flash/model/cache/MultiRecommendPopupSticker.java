/*
 * Describes one sticker entry of a popup: a resource id, tag, GIF URL, width, height and source
 * text. The JSON mapper sets the public fields directly but reads them back through the getters
 * when serializing. Instances also cross component boundaries as a Parcelable.
 */
package com.bralerix.inputmethod.keyboard.pop.flash.model.cache;

import android.os.Parcel;
import android.os.Parcelable;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

@JsonObject
public class MultiRecommendPopupSticker implements Parcelable {
    public static final Creator<MultiRecommendPopupSticker> CREATOR = new Creator<MultiRecommendPopupSticker>() {
        public MultiRecommendPopupSticker createFromParcel(Parcel source) {
            return new MultiRecommendPopupSticker(source);
        }

        public MultiRecommendPopupSticker[] newArray(int size) {
            return new MultiRecommendPopupSticker[size];
        }
    };
    @JsonField
    public String gifUrl;
    @JsonField
    public int height;
    @JsonField
    public String resId;
    @JsonField
    public String sourceText;
    @JsonField
    public String tag;
    @JsonField
    public int width;

    /**
     * Used by the JSON mapper, which creates an empty instance and then assigns fields one at a
     * time.
     */
    public MultiRecommendPopupSticker() { }

    /**
     * The arguments come in parcel order (resId, tag, gifUrl, width, height, sourceText), not in
     * field declaration order.
     */
    public MultiRecommendPopupSticker(String resId, String tag, String gifUrl, int width, int height, String sourceText) {
        this.resId = resId;
        this.tag = tag;
        this.gifUrl = gifUrl;
        this.width = width;
        this.height = height;
        this.sourceText = sourceText;
    }

    public int describeContents() {
        return 0;
    }

    public String getGifUrl() {
        return this.gifUrl;
    }

    public int getHeight() {
        return this.height;
    }

    public String getResId() {
        return this.resId;
    }

    public String getSourceText() {
        return this.sourceText;
    }

    public String getTag() {
        return this.tag;
    }

    public int getWidth() {
        return this.width;
    }

    /**
     * The values are written in a fixed order that the Parcel constructor reads back one for one.
     * Reordering either side shifts every later value into the wrong field.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.resId);
        dest.writeString(this.tag);
        dest.writeString(this.gifUrl);
        dest.writeInt(this.width);
        dest.writeInt(this.height);
        dest.writeString(this.sourceText);
    }

    public MultiRecommendPopupSticker(Parcel in) {
        this.resId = in.readString();
        this.tag = in.readString();
        this.gifUrl = in.readString();
        this.width = in.readInt();
        this.height = in.readInt();
        this.sourceText = in.readString();
    }
}
