/*
 * Defines a widget record: its key, type and layout codes, image, background and progress
 * resources, and sound paths. Gson can fill it from JSON, and Android can pass it between
 * components as a Parcelable. Identity rests on key alone, because equals and hashCode ignore
 * every other field. writeToParcel and CREATOR.createFromParcel must stay in lockstep: fields are
 * written in constructor order and read back by position into the constructor. The body properties
 * unlocked and gifDuration are outside both the parcel and the constructor, so they return to
 * their defaults after parceling or copy().
 */
package com.kk.widget.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class Widget(
    var key: String?,
    @WidgetType var type: Int,
    @WidgetLayout var widgetLayout: Int,
    var bgL: String?,
    var bgM: String?,
    var bgS: String?,
    var imgL: String? = null,
    var imgM: String? = null,
    var imgS: String? = null,
    var title: String? = null,
    var textColor: String? = null,
    var font: String? = null,
    var dailyQuote: String? = null,
    var icBattery: String? = null,
    var bg: ArrayList<String>? = null,
    var backgroundL: ArrayList<String>? = null,
    var backgroundM: ArrayList<String>? = null,
    var backgroundS: ArrayList<String>? = null,
    var progressL: ArrayList<String>? = null,
    var progressM: ArrayList<String>? = null,
    var progressS: ArrayList<String>? = null, // 进度
    @field:SerializedName("is_rotate")
    var isRotate: String? = null,
    var status: ArrayList<String>? = null,
    var ring: ArrayList<String>? = null,
    var widgetId: Int = 0,
    var imagesM: ArrayList<String>? = null,
    var imagesL: ArrayList<String>? = null,
    var imagesS: ArrayList<String>? = null,
    var zipUrl: String? = null,
    var sound: String? = null,
    var previewsS: String? = null,
    var previewsM: String? = null,
    var previewsL: String? = null,

    var localSoundPath: String? = null
) : Parcelable {

    /**
     * Declared in the class body, so it is not written to the parcel and not carried by copy() or
     * componentN; a widget rebuilt by createFromParcel starts with false.
     */
    var unlocked = false
    /**
     * Like unlocked, it sits outside the parcel and the constructor, so it is 0 after
     * createFromParcel or copy().
     */
    var gifDuration = 0L

    /**
     * 是否需要闹钟权限
     */
    val needAlarmPermission: Boolean
        get() = type != 24 && type != 16

    /**
     * 是否需要定位权限
     */
    val needLocationPermission: Boolean
        get() = type == 6

    /**
     * Two widgets are equal when their keys match, even if type, layout or images differ, and two
     * widgets with null keys are equal. Sets and map keys of Widget therefore collapse entries
     * that share a key.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Widget) return false
        if (key != other.key) return false
        return true
    }

    /**
     * Matches equals, which compares only key: a null key hashes to 0, so equal widgets always
     * share a hash.
     */
    override fun hashCode(): Int {
        return key?.hashCode() ?: 0
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Lists only the constructor fields, so unlocked and gifDuration never appear.
     */
    override fun toString(): String {
        return "Widget(key=$key, type=$type, widgetLayout=$widgetLayout, bgL=$bgL, bgM=$bgM, bgS=$bgS, imgL=$imgL, imgM=$imgM, imgS=$imgS, title=$title, textColor=$textColor, font=$font, dailyQuote=$dailyQuote, icBattery=$icBattery, bg=$bg, backgroundL=$backgroundL, backgroundM=$backgroundM, backgroundS=$backgroundS, progressL=$progressL, progressM=$progressM, progressS=$progressS, isRotate=$isRotate, status=$status, ring=$ring, widgetId=$widgetId, imagesM=$imagesM, imagesL=$imagesL, imagesS=$imagesS, zipUrl=$zipUrl, sound=$sound, previewsS=$previewsS, previewsM=$previewsM, previewsL=$previewsL, localSoundPath=$localSoundPath)"
    }

    /**
     * Each write needs a read of the same kind at the same position in createFromParcel.
     * writeStringList also records a null list, so createStringArrayList gives back null rather
     * than an empty list.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(key)
        parcel.writeInt(type)
        parcel.writeInt(widgetLayout)
        parcel.writeString(bgL)
        parcel.writeString(bgM)
        parcel.writeString(bgS)
        parcel.writeString(imgL)
        parcel.writeString(imgM)
        parcel.writeString(imgS)
        parcel.writeString(title)
        parcel.writeString(textColor)
        parcel.writeString(font)
        parcel.writeString(dailyQuote)
        parcel.writeString(icBattery)
        parcel.writeStringList(bg)
        parcel.writeStringList(backgroundL)
        parcel.writeStringList(backgroundM)
        parcel.writeStringList(backgroundS)
        parcel.writeStringList(progressL)
        parcel.writeStringList(progressM)
        parcel.writeStringList(progressS)
        parcel.writeString(isRotate)
        parcel.writeStringList(status)
        parcel.writeStringList(ring)
        parcel.writeInt(widgetId)
        parcel.writeStringList(imagesM)
        parcel.writeStringList(imagesL)
        parcel.writeStringList(imagesS)
        parcel.writeString(zipUrl)
        parcel.writeString(sound)
        parcel.writeString(previewsS)
        parcel.writeString(previewsM)
        parcel.writeString(previewsL)
        parcel.writeString(localSoundPath)
    }

    companion object CREATOR : Parcelable.Creator<Widget> {
        override fun createFromParcel(parcel: Parcel): Widget {
            // Reads follow the constructor's parameter order exactly. For example, the readInt
            // after the two lists for status and ring lands in widgetId. A new field needs its
            // write and read added at the same slot, or every later value shifts.
            return Widget(
                parcel.readString(),parcel.readInt(),parcel.readInt(),parcel.readString(),parcel.readString(),  parcel.readString(),
                 parcel.readString(),parcel.readString(),parcel.readString(),parcel.readString(),parcel.readString(),  parcel.readString(),
                 parcel.readString(),parcel.readString(),parcel.createStringArrayList(),
                  parcel.createStringArrayList(),parcel.createStringArrayList(),parcel.createStringArrayList(),parcel.createStringArrayList(), parcel.createStringArrayList(),
                  parcel.createStringArrayList(),parcel.readString(),parcel.createStringArrayList(),parcel.createStringArrayList(), parcel.readInt(),
                 parcel.createStringArrayList(),parcel.createStringArrayList(),  parcel.createStringArrayList(),
                  parcel.readString(),parcel.readString(),  parcel.readString(),parcel.readString(),parcel.readString(),parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<Widget?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Null, empty or "1" count as the default rotation. Any other value, such as "0", returns
     * false.
     */
    fun isRotateDefault(): Boolean {
        return "1" == isRotate || isRotate.isNullOrEmpty()
    }
}
