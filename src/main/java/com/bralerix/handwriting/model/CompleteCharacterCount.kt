/*
 * Counts of completed characters in four groups, turned either into tracking extras or into one
 * joined type string.
 */
package com.bralerix.handwriting.model

import com.bralerix.app.track.TrackSpec

import app.brinovik.ZalleRioPartTypes as FontPartTypes

data class CompleteCharacterCount(
    val lowerCase: Int,
    val upperCase: Int,
    val number: Int,
    val special: Int,
) {
    val hasCompleteLowerCaseLetters: Boolean get() = lowerCase > 0
    val hasCompleteUpperCaseLetters: Boolean get() = upperCase > 0
    val hasCompleteNumbers: Boolean get() = number > 0
    val hasCompleteSpecials: Boolean get() = special > 0

    /**
     * Writes each count as a decimal string under its own extra name; zero counts are written too.
     */
    fun addToTrack(track: TrackSpec) {
        track.putExtra("lowercase_letter", lowerCase.toString())
        track.putExtra("uppercase_letter", upperCase.toString())
        track.putExtra("number", number.toString())
        track.putExtra("special_characters", special.toString())
    }

    /**
     * Appends typeOf(0) to typeOf(3) for each group with a positive count, each followed by '_',
     * then trims outer underscores; e.g. counts (3, 0, 5, 0) give typeOf(0) + "_" + typeOf(2), and
     * all zeros give an empty string.
     */
    fun appendCompleteType(): String {
        return buildString {
            if (hasCompleteLowerCaseLetters) {
                append(FontPartTypes.typeOf(0))
                append("_")
            }
            if (hasCompleteUpperCaseLetters) {
                append(FontPartTypes.typeOf(1))
                append("_")
            }
            if (hasCompleteNumbers) {
                append(FontPartTypes.typeOf(2))
                append("_")
            }
            if (hasCompleteSpecials) {
                append(FontPartTypes.typeOf(3))
            }
        }.trim('_')
    }
}
