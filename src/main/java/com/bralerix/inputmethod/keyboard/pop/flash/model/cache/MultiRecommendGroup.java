/*
 * Holds a tag and a list of popup stickers. It is filled from JSON by the generated mapper and
 * passed between Android components as a Parcelable.
 */
package com.bralerix.inputmethod.keyboard.pop.flash.model.cache;

import android.os.Parcel;
import android.os.Parcelable;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.util.List;

@JsonObject
public class MultiRecommendGroup implements Parcelable {
    public static final Creator<MultiRecommendGroup> CREATOR = new Creator<MultiRecommendGroup>() {
        public MultiRecommendGroup createFromParcel(Parcel source) {
            return new MultiRecommendGroup(source);
        }

        public MultiRecommendGroup[] newArray(int size) {
            return new MultiRecommendGroup[size];
        }
    };

    @JsonField(name = "popupList")
    public List<MultiRecommendPopupSticker> popupList;

    @JsonField
    public String tag;

    public MultiRecommendGroup() {}

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.popupList);
        dest.writeString(this.tag);
    }

    /**
     * Reads the fields in the same order writeToParcel writes them. If a null list was written,
     * createTypedArrayList returns null.
     */
    public MultiRecommendGroup(Parcel in) {
        this.popupList = in.createTypedArrayList(MultiRecommendPopupSticker.CREATOR);
        this.tag = in.readString();
    }
}
