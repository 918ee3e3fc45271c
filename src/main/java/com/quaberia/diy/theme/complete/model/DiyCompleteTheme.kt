/*
 * Mutable holder that gathers the parts of a completed DIY theme: theme data, tracking spec,
 * bitmaps, button thumbnail, unlocked types and lock group. Both create methods return null when
 * nothing is stored. Otherwise they pass the stored bitmap to Bitmap.createBitmap over its full
 * width and height, which may return the same object rather than a copy.
 */
package com.quaberia.diy.theme.complete.model

import android.graphics.Bitmap
import com.quaberia.diy.theme.create.model.DiyThemeLockGroup
import com.bralerix.app.track.TrackSpec
import com.bralerix.model.CustomTheme2

class DiyCompleteTheme {
    var theme: CustomTheme2? = null
    var track: TrackSpec? = null
    var imageBitmap: Bitmap? = null
    var adjustImageBitmap: Bitmap? = null
    var defaultImageBitmap: Bitmap? = null
    var buttonThumbUrl = ""

    var unlockedTypes = ""
    var lockGroup: DiyThemeLockGroup = DiyThemeLockGroup()

    fun createAdjustImageBitmap(): Bitmap? {
        val bitmap = adjustImageBitmap ?: return null
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height)
    }

    fun createImageBitmap(): Bitmap? {
        val bitmap = imageBitmap ?: return null
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height)
    }

    /**
     * Bitmaps appear here through their object toString, not their pixel contents.
     */
    override fun toString(): String {
        return "DiyCompleteTheme(theme=$theme, track=$track, imageBitmap=$imageBitmap, adjustImageBitmap=$adjustImageBitmap, defaultImageBitmap=$defaultImageBitmap, buttonThumbUrl='$buttonThumbUrl', unlockedTypes='$unlockedTypes', lockGroup=$lockGroup)"
    }


}
