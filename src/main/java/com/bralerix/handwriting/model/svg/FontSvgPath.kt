package com.bralerix.handwriting.model.svg

import androidx.annotation.Keep

/**
 * The outlines of the characters of one handwriting font; stored as JSON under [fontKey].
 */
@Keep
data class FontSvgPath(
    val fontKey: String,
    val paths: List<CharacterSvg>?
)
