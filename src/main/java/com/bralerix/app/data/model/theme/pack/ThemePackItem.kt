/*
 * Data model for one theme pack entry, holding optional parts for wallpaper, lock screen,
 * keyboard, icon and widget content, plus author, lock and section info, with hand-written
 * Parcelable support. writeToParcel writes the three strings first. Each nullable object then gets
 * an int flag, 0 for null and 1 for present, followed by that object's own parcel data when
 * present. CREATOR.createFromParcel reads these back in exactly the same order, so any field added
 * or reordered must change both methods together. lock and sectionItem are var, so they can be
 * reassigned after construction.
 */
package com.bralerix.app.data.model.theme.pack

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.bralerix.app.data.model.common.Author
import com.bralerix.app.data.model.common.Content
import com.bralerix.app.data.model.common.Item
import com.bralerix.app.data.model.common.Lock
import com.bralerix.app.data.model.common.SectionItem
import com.bralerix.app.data.model.icon.IconContent
import com.bralerix.app.data.model.wallpaper.WallContent
import com.bralerix.app.data.model.widget.WidgetContent

@Keep
data class ThemePackItem(
    val title: String?,
    val key: String?,
    val thumbUrl: String?,
    val content: Content?,
    val wallContent: WallContent?,
    val lockContent: WallContent?,
    val themeContent: KeyboardContent?,
    val iconContent: IconContent?,
    val widgetContent: WidgetContent?,
    val author: Author?,
    var lock: Lock?,
    var sectionItem: SectionItem? = null
) : Parcelable, Item {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * True only when lockContent exists and its imageUrl is non-blank; a null lockContent, a null
     * imageUrl or an imageUrl of only spaces all give false.
     */
    val isSuperTheme: Boolean
        get() = !lockContent?.imageUrl.isNullOrBlank()

    /**
     * The write order here is the parcel layout that createFromParcel depends on.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(key)
        dest.writeString(thumbUrl)
        // A flag of 1 tells the reader that content data follows; with 0 nothing else is written
        // for this field.
        if (content == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            content.writeToParcel(dest, flags)
        }
        if (wallContent == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            wallContent.writeToParcel(dest, flags)
        }
        if (lockContent == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            lockContent.writeToParcel(dest, flags)
        }
        if (themeContent == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            themeContent.writeToParcel(dest, flags)
        }
        if (iconContent == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            iconContent.writeToParcel(dest, flags)
        }
        if (widgetContent == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            widgetContent.writeToParcel(dest, flags)
        }
        if (author == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            author.writeToParcel(dest, flags)
        }
        // Copying the var into a local lets the null check smart-cast it, which a mutable property
        // does not allow.
        val lock = this.lock
        if (lock == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            lock.writeToParcel(dest, flags)
        }
        val sectionItem = this.sectionItem
        if (sectionItem == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            sectionItem.writeToParcel(dest, flags)
        }
    }

    /**
     * Naming the companion CREATOR gives the class the static CREATOR field that Parcelable
     * readers look up.
     */
    companion object CREATOR : Parcelable.Creator<ThemePackItem> {
        /**
         * Kotlin evaluates arguments left to right, so each readInt flag is consumed just before
         * its object; the two WallContent reads fill wallContent and then lockContent.
         */
        override fun createFromParcel(parcel: Parcel): ThemePackItem {
            return ThemePackItem(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else Content.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else WallContent.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else WallContent.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else KeyboardContent.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else IconContent.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else WidgetContent.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else Author.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else Lock.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else SectionItem.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<ThemePackItem?> {
            return arrayOfNulls(size)
        }
    }
}
