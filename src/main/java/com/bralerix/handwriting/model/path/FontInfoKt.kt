/*
 * Helpers over font data: looking up one character's draw paths, treating a null font as empty,
 * and counting a font's characters against four character sets from FontManager. Those sets are
 * lower-case letters, upper-case letters, and the sets returned by getCharacters(2) and
 * getCharacters(3).
 */
package com.bralerix.handwriting.model.path

import android.util.Log

import app.brinovik.FontManager

import com.bralerix.handwriting.model.CompleteCharacterCount

import debug.DebugConfig

/**
 * Returns null for an empty list or when no key matches. Otherwise it returns the paths of the
 * first matching CharInfo, which is an empty list if that CharInfo is itself empty.
 */
fun List<CharInfo>.getDrawPaths(charKey: String) =
    if (isEmpty()) {
        null
    } else {
        firstOrNull { it.key == charKey }?.toDrawPaths()
    }


/**
 * A null font counts as empty.
 */
val FontInfo?.hasEmpty: Boolean
    get() = this?.isEmpty() ?: true

fun getCharacterCompleteCount(info: FontInfo?): CompleteCharacterCount {
    var lowerCount = 0
    var upperCount = 0
    var numberCount = 0
    var specialCount = 0
    if (info != null && !info.isEmpty()) {
        val number = FontManager.getCharacters(2)
        val special = FontManager.getCharacters(3)
        // Each key is checked against all four sets on its own, so a key in two sets raises both
        // counts. Duplicate keys are counted again each time they appear: keys "a" and "a" give
        // lowerCount 2.
        info.fonts.forEach {
            val key = it.key
            if (FontManager.getLowerCaseLetters().contains(key)) {
                lowerCount++
            }
            if (FontManager.getUpperCaseLetters().contains(key)) {
                upperCount++
            }
            if (number.contains(key)) {
                numberCount++
            }
            if (special.contains(key)) {
                specialCount++
            }
        }
        if (DebugConfig.isDebugEnable) {
            Log.i(
                "HW/FontInfo",
                "getCharacterCompleteCount: lowerCount = $lowerCount , upperCount = $upperCount" +
                        " , numberCount = $numberCount , specialCount = $specialCount"
            )
        }
    }
    // A null or empty font gives zero for all four counts.
    return CompleteCharacterCount(lowerCount, upperCount, numberCount, specialCount)
}
