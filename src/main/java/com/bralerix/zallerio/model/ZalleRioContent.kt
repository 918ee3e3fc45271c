/*
 * Holds the upper- and lower-case string arrays of one item, with equality and hashing based on
 * array contents.
 */
package com.bralerix.zallerio.model

import androidx.annotation.Keep

@Keep
data class ZalleRioContent(
    val upperCase: Array<String>?,
    val lowerCase: Array<String>?
) {
    /**
     * Two null arrays are equal; a null and a non-null array are not.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ZalleRioContent) return false

        if (upperCase != null) {
            if (other.upperCase == null) return false
            if (!upperCase.contentEquals(other.upperCase)) return false
        } else if (other.upperCase != null) return false
        if (lowerCase != null) {
            if (other.lowerCase == null) return false
            if (!lowerCase.contentEquals(other.lowerCase)) return false
        } else if (other.lowerCase != null) return false

        return true
    }

    /**
     * A null array contributes 0, consistent with equals.
     */
    override fun hashCode(): Int {
        var result = upperCase?.contentHashCode() ?: 0
        result = 31 * result + (lowerCase?.contentHashCode() ?: 0)
        return result
    }
}
