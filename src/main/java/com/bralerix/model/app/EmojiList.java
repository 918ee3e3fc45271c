/*
 * Holds a list of Emoji entries and a json_source string. LoganSquare maps it to JSON, and as a
 * Parcelable its layout is the typed list followed by the string.
 */
package com.bralerix.model.app;

import android.os.Parcel;
import android.os.Parcelable;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.util.List;

@JsonObject
public class EmojiList implements Parcelable {
    @JsonField(name = "emoji_list")
    public List<Emoji> emojiList;
    @JsonField(name = "json_source")
    public String jsonSource;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "EmojiList{" +
                "emojiList=" + emojiList +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedList writes each Emoji through that Emoji's own writeToParcel. The constructor
        // must read the list before the string to stay aligned.
        dest.writeTypedList(this.emojiList);
        dest.writeString(this.jsonSource);
    }

    public EmojiList() {
    }

    protected EmojiList(Parcel in) {
        // createTypedArrayList rebuilds the elements through Emoji.CREATOR, and a list written as
        // null comes back as null.
        this.emojiList = in.createTypedArrayList(Emoji.CREATOR);
        this.jsonSource = in.readString();
    }

    public static final Creator<EmojiList> CREATOR = new Creator<EmojiList>() {
        @Override
        public EmojiList createFromParcel(Parcel source) {
            return new EmojiList(source);
        }

        @Override
        public EmojiList[] newArray(int size) {
            return new EmojiList[size];
        }
    };
}
