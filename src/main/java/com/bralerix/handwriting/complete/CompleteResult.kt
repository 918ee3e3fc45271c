/*
 * Holds a font's name and its lowercase, uppercase and special character items, with one shared
 * empty instance for failed results.
 */
package com.bralerix.handwriting.complete

import com.bralerix.handwriting.model.CharacterItem

data class CompleteResult(
    val name: String,
    val lowerList: List<CharacterItem>,
    val uppercaseList: List<CharacterItem>,
    val specialList: List<CharacterItem>
) {
    companion object {
        private val EMPTY: CompleteResult = CompleteResult("", emptyList(), emptyList(), emptyList())

        fun getEmpty(): CompleteResult {
            return EMPTY
        }
    }

    /**
     * True if the name or any list is empty, so the shared empty instance always counts as
     * incomplete.
     */
    fun isIncomplete(): Boolean {
        return name.isEmpty() || lowerList.isEmpty() || uppercaseList.isEmpty() || specialList.isEmpty()
    }

    /**
     * Default value is true.
     * Set to whether the default font name was used.
     * */
    var loaded = true
}
