package com.bralerix.handwriting.model.svg

import androidx.annotation.Keep
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The standard outline of one character (standard_svg), keyed by its key code.
 */
@Keep
@Entity(tableName = "standard_svg")
data class StandardSvgData(
    @PrimaryKey
    val keyCode: Int,
    val key: String,
    val glyphName: String,
    val tag: String,
    val svgPath: String
) {
    fun toCharacterSvg() = CharacterSvg(keyCode, key, glyphName, tag, svgPath)
}
