package com.bralerix.app.data.model.icon

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.bralerix.app.data.model.common.Item

/**
 * One icon of an icon pack: its title, its image and the package of the app it is drawn for (target).
 */
@Keep
data class Icon(
    val key: String?,
    val title: String?,
    val url: String?,
    var target: String?
) : Item, Parcelable {
    /**
     * Set from the unlocked list when the icons are shown; left out of equals, so an unlocked
     * icon still matches its stored copy.
     */
    var unlocked: Boolean = false

    /**
     * The installed app whose package is target, or the one the user picked; not stored with the
     * unlocked icons.
     */
    @Transient
    var appInfo: AppInfo? = null

    /**
     * The title shown under the icon: the formatted title once one is set, otherwise the title.
     */
    @Transient
    var wrapperTitle: String = ""
        get() = field.ifEmpty { title.orEmpty() }

    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(key)
        parcel.writeString(title)
        parcel.writeString(url)
        parcel.writeString(target)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Icon> = object : Parcelable.Creator<Icon> {
            override fun createFromParcel(parcel: Parcel): Icon {
                return Icon(parcel)
            }

            override fun newArray(size: Int): Array<Icon?> {
                return arrayOfNulls(size)
            }
        }
    }
}
