/*
 * In-memory font entry built from a key, lock type, FontInfo and optional extra that exposes
 * BaseFontItem properties and two availability flags. refreshStatus derives the flags from
 * subscription state and FontOtherManager, at construction and whenever it is called again; the
 * flags are not parceled, so an unparceled copy recomputes them.
 */
package com.bralerix.handwriting.model.other

import android.graphics.Typeface
import android.os.Parcel
import android.os.Parcelable
import base.AppContextHolder
import com.bralerix.app.ui.subscribe.Subscribe2 as SubscribeState
import com.bralerix.font.FontInfo
import com.bralerix.handwriting.model.BaseFontItem
import com.bralerix.handwriting.other.FontOtherManager

class FontOtherItem(
    val fontKey: String,
    val lockType: Int,
    val fontInfo: FontInfo,
    var extra: FontOtherExtra? = null
) : BaseFontItem, Parcelable {
    var isFree = false
    var isLocked = false

    /**
     * True when either flag is set; for example, lockType 0 makes isFree true and so canApply true
     * whatever isLocked is.
     */
    fun canApply() = isFree || isLocked

    /**
     * This block runs after the false initializers above, so its results are kept; moving it above
     * those declarations would reset both flags to false.
     */
    init {
        refreshStatus()
    }

    override val key: String get() = fontKey
    override val stickerFontBgKey: String? get() = extra?.stickerDesignInfo?.bgKey

    override val stickerFontColorKey: String? get() = extra?.stickerDesignInfo?.colorKey

    /**
     * Resolved through FontInfo with the application context on every access; nothing is cached
     * here.
     */
    override val typeface: Typeface
        get() = fontInfo.getTypeface(AppContextHolder.getInstance().getContext())

    fun refreshStatus() {
        isFree = SubscribeState.isSubscribed() || lockType == 0
        isLocked = FontOtherManager.isFontLocked(this)
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(fontKey)
        parcel.writeInt(lockType)
        parcel.writeParcelable(fontInfo, flags)
        if (extra == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            extra!!.writeToParcel(parcel, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<FontOtherItem> {
            override fun createFromParcel(parcel: Parcel) =
                FontOtherItem(
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readParcelable<FontInfo>(FontOtherItem::class.java.classLoader)!!,
                    if (parcel.readInt() == 0) {
                        null
                    } else {
                        FontOtherExtra.CREATOR.createFromParcel(parcel)
                    }
                )

            override fun newArray(size: Int): Array<FontOtherItem?> = arrayOfNulls(size)
        }
    }
}
