/*
 * Holds a tip's title, content, type, position, language and banner. Under NONPRIVATE_FIELDS,
 * LoganSquare maps each public field by its own name. The Parcelable support writes and reads the
 * same six fields in one fixed order.
 */
package com.bralerix.model.app;

import android.os.Parcel;
import android.os.Parcelable;

import com.bluelinelabs.logansquare.annotation.JsonObject;

@JsonObject(
        fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS
)
public class UpdateTip implements Parcelable {
    public String title;
    public String content;
    public int type;
    public int position;
    public String language;
    public String banner;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "UpdateTip{" +
                "title='" + title + '\'' +
                ", content='" + content + '\'' +
                ", type='" + type + '\'' +
                ", position='" + position + '\'' +
                ", language='" + language + '\'' +
                ", banner='" + banner + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The sequence is two strings, two ints, two strings. The Parcel constructor must follow
        // it exactly because Parcel entries are positional.
        dest.writeString(this.title);
        dest.writeString(this.content);
        dest.writeInt(this.type);
        dest.writeInt(this.position);
        dest.writeString(this.language);
        dest.writeString(this.banner);
    }

    public UpdateTip() {
    }

    /**
     * Reads back title, content, type, position, language and banner in writeToParcel's order. A
     * null string written earlier returns as null.
     */
    protected UpdateTip(Parcel in) {
        this.title = in.readString();
        this.content = in.readString();
        this.type = in.readInt();
        this.position = in.readInt();
        this.language = in.readString();
        this.banner = in.readString();
    }

    /**
     * Rebuilds UpdateTip instances and arrays for Android when unparcelling.
     */
    public static final Creator<UpdateTip> CREATOR = new Creator<UpdateTip>() {
        @Override
        public UpdateTip createFromParcel(Parcel source) {
            return new UpdateTip(source);
        }

        @Override
        public UpdateTip[] newArray(int size) {
            return new UpdateTip[size];
        }
    };
}
