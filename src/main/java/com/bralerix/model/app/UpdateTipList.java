/*
 * Holds a nullable list of UpdateTip that is mapped to JSON under the key "updateList" and can be
 * passed between Android components as a Parcelable.
 */
package com.bralerix.model.app;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.util.List;

@JsonObject
public class UpdateTipList implements Parcelable {

    @Nullable
    @JsonField
    public List<UpdateTip> updateList;

    public UpdateTipList() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "UpdateTipList{" +
                "updateList=" + updateList +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null list is written as a marker that createTypedArrayList turns back into null, so
        // the list stays null after the round trip.
        dest.writeTypedList(this.updateList);
    }

    protected UpdateTipList(Parcel in) {
        // Must read exactly what writeToParcel wrote. Any added field has to be written and read
        // in the same order in both places.
        this.updateList = in.createTypedArrayList(UpdateTip.CREATOR);
    }

    public static final Parcelable.Creator<UpdateTipList> CREATOR = new Parcelable.Creator<UpdateTipList>() {
        @Override
        public UpdateTipList createFromParcel(Parcel source) {
            return new UpdateTipList(source);
        }

        @Override
        public UpdateTipList[] newArray(int size) {
            return new UpdateTipList[size];
        }
    };
}
