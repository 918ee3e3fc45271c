/*
 * Holds four string style values, and the same instance moves through JSON via the annotated
 * fields and through Android Parcels. writeToParcel and the Parcel constructor handle the fields
 * in the same fixed order: text, strokeColor, stroke, textColor. Reordering one side without the
 * other would swap values between fields.
 */
package com.bralerix.inputmethod.keyboard.pop.flash.model.kika;

import android.os.Parcel;
import android.os.Parcelable;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

@JsonObject
public class KikaGifTextStyle implements Parcelable {
    @JsonField
    public String text;
    @JsonField
    public String strokeColor;
    @JsonField
    public String stroke;
    @JsonField
    public String textColor;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.text);
        dest.writeString(this.strokeColor);
        dest.writeString(this.stroke);
        dest.writeString(this.textColor);
    }

    /**
     * The JSON mapper builds an empty instance with this constructor and then sets its fields one
     * at a time.
     */
    public KikaGifTextStyle() {
    }

    protected KikaGifTextStyle(Parcel in) {
        this.text = in.readString();
        this.strokeColor = in.readString();
        this.stroke = in.readString();
        this.textColor = in.readString();
    }

    /**
     * Android looks up this static CREATOR to rebuild instances from a Parcel; newArray supplies
     * typed arrays when arrays of this class are unparcelled.
     */
    public static final Parcelable.Creator<KikaGifTextStyle> CREATOR = new Parcelable.Creator<KikaGifTextStyle>() {
        @Override
        public KikaGifTextStyle createFromParcel(Parcel source) {
            return new KikaGifTextStyle(source);
        }

        @Override
        public KikaGifTextStyle[] newArray(int size) {
            return new KikaGifTextStyle[size];
        }
    };
}
