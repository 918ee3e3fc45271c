/*
 * State of one row in the unlock list. It holds a type and an image URL, plus mutable flags for
 * loading, unlocked and random progress, a local image, a font and a sound. The adapter rewrites
 * these fields in place.
 */
package com.quaberia.diy.theme.complete.model

import android.net.Uri
import androidx.annotation.DrawableRes
import com.kika.kikaguide.moduleBussiness.sound.model.Sound
import com.bralerix.font.FontInfo

data class DiyUnlockItem(val type: Int, var imgUrl: String) {
    var hasLoading: Boolean = false
    var hasUnlocked: Boolean = false
    var hasRandom: Boolean = false
    var hasRandomSuccess: Boolean = false
    var localImageUri: Uri? = null
    /**
     * The default is 0, which is not a valid drawable resource id.
     */
    @DrawableRes
    var localImageRes: Int = 0
    var enabledUnlock: Boolean = true
    var fontInfo: FontInfo? = null
    //声音
    var sound: Sound? = null

    /**
     * Equality uses only type and imgUrl, and all the flags are ignored. Two items with different
     * unlock or loading state still compare equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DiyUnlockItem) return false

        if (type != other.type) return false
        if (imgUrl != other.imgUrl) return false

        return true
    }

    /**
     * The hash uses the same two fields as equals. Because imgUrl is a var, changing it alters the
     * hash of an item already stored in a hash-based collection.
     */
    override fun hashCode(): Int {
        var result = type
        result = 31 * result + imgUrl.hashCode()
        return result
    }

    override fun toString(): String {
        return "DiyUnlockItem(type=$type, imgUrl=$imgUrl)"
    }


}
