package com.bralerix.handwriting.model.svg

import androidx.annotation.Keep

/**
 * The outline of one character: its key code (the key's hashCode), the key, the glyph name it
 * replaces in the SVG font template, the closing tag and the path data.
 */
@Keep
data class CharacterSvg(
    val keyCode: Int,
    val key: String,
    val glyphName: String,
    val tag: String,
    val svgPath: String
)
