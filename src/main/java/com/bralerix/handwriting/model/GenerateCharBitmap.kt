/*
 * Bitmap result for one character key with a hasStandard flag; EMPTY has a blank key and no
 * bitmap.
 */
package com.bralerix.handwriting.model

import android.graphics.Bitmap

data class GenerateCharBitmap(
    val charKey: String,
    val bitmap: Bitmap?,
    val hasStandard: Boolean,
) {
    companion object {
        val EMPTY = GenerateCharBitmap(
            charKey = "",
            bitmap = null,
            hasStandard = false
        )
    }
}
