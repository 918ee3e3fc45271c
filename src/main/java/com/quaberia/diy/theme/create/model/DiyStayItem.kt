/*
 * Holds one slot of a theme under construction, tagged by an integer type, with a remote image URL
 * and an optional local image, sound or font. isNeedAdd reports whether the slot still lacks
 * content for its type.
 */
package com.quaberia.diy.theme.create.model

import android.net.Uri
import androidx.annotation.DrawableRes
import com.kika.kikaguide.moduleBussiness.sound.model.Sound
import com.bralerix.font.FontInfo

data class DiyStayItem(val type: Int, var imgUrl: String) {
    @DrawableRes
    var localImageRes: Int = 0
    var localImageUri: Uri? = null
    var sound: Sound? = null
    var fontInfo: FontInfo? = null

    fun isNeedAdd(): Boolean {
        when (type) {
            1 -> {
                return imgUrl.isEmpty() && localImageRes == 0
            }

            2 -> {
                return fontInfo == null || (fontInfo?.isDefaultFont() == true)
            }

            3 -> {
                return imgUrl.isEmpty()
            }

            4 -> {
                return sound == null || (sound?.type == 1)
            }
        }
        // Any type other than 1 to 4 counts as empty only with no URL and no local Uri.
        return imgUrl.isEmpty() && localImageUri == null
    }
}
