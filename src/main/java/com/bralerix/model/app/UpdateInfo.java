/*
 * Carries a version code, name, description and download URL, readable from JSON through
 * LoganSquare and passable as a Parcelable. The explicit @JsonField names map snake_case keys onto
 * the camelCase fields. The Parcel layout is the int followed by three strings.
 */
package com.bralerix.model.app;

import android.os.Parcel;
import android.os.Parcelable;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

@JsonObject(
        fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS
)
public class UpdateInfo implements Parcelable {
    @JsonField(name = "version_code")
    public int versionCode;
    @JsonField(name = "version_name")
    public String versionName;
    @JsonField(name = "version_desc")
    public String versionDesc;
    @JsonField(name = "download_url")
    public String downloadUrl;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "UpdateInfo{" +
                "versionCode='" + versionCode + '\'' +
                ", versionName='" + versionName + '\'' +
                ", versionDesc='" + versionDesc + '\'' +
                ", downloadUrl='" + downloadUrl + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is the int, then versionName, versionDesc and downloadUrl. The Parcel
        // constructor reads in the same order, and changing one side without the other misassigns
        // the strings.
        dest.writeInt(this.versionCode);
        dest.writeString(this.versionName);
        dest.writeString(this.versionDesc);
        dest.writeString(this.downloadUrl);
    }

    public UpdateInfo() {
    }

    /**
     * Mirrors writeToParcel, and readString returns null wherever a null was written.
     */
    protected UpdateInfo(Parcel in) {
        this.versionCode = in.readInt();
        this.versionName = in.readString();
        this.versionDesc = in.readString();
        this.downloadUrl = in.readString();
    }

    /**
     * Lets Android rebuild UpdateInfo instances and arrays from a Parcel.
     */
    public static final Creator<UpdateInfo> CREATOR = new Creator<UpdateInfo>() {
        @Override
        public UpdateInfo createFromParcel(Parcel source) {
            return new UpdateInfo(source);
        }

        @Override
        public UpdateInfo[] newArray(int size) {
            return new UpdateInfo[size];
        }
    };
}
