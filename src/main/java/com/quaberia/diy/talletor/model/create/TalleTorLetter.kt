/*
 * Parcelable text block holding a type, editable content and its default text. Its position field
 * lives in the body, so it is left out of equals, hashCode, copy and the Parcel.
 */
package com.quaberia.diy.talletor.model.create

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils

/**
 * 文字块信息
 */
data class TalleTorLetter(
    val type: Int,
    var content: String,
    val defaultText: String
) : Parcelable {

    var position = 0

    /**
     * TextUtils.equals compares the text by value, so content "ab" against default "ab" gives
     * true.
     */
    val hasDefault: Boolean
        get() = TextUtils.equals(content, defaultText)

    /**
     * Written out by hand because the generated data-class toString would leave out position and
     * hasDefault.
     */
    override fun toString(): String {
        return "TalleTorLetter(type=$type, content='$content', defaultText='$defaultText', position=$position, hasDefault=$hasDefault)"
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes type, content and defaultText in the order createFromParcel reads them. Position is
     * not written, so a restored letter starts at 0.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(type)
        dest.writeString(content)
        dest.writeString(defaultText)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TalleTorLetter> = object : Parcelable.Creator<TalleTorLetter> {
            override fun createFromParcel(source: Parcel): TalleTorLetter {
                return TalleTorLetter(source.readInt(), source.readString()!!, source.readString()!!)
            }

            override fun newArray(size: Int): Array<TalleTorLetter?> {
                return arrayOfNulls(size)
            }
        }
    }
}
