/*
 * Holds one character's text, its selection and completion flags, and the mutable list of paths
 * drawn for it.
 */
package com.bralerix.handwriting.model

import com.bralerix.handwriting.model.path.DrawPath

data class CharacterItem(
    val charText: String,
    var hasSelect: Boolean = false,
    var hasComplete: Boolean = false,
    val paths: MutableList<DrawPath>,
) {
    fun isPathEmpty(): Boolean = paths.isEmpty()
    fun isPathNotEmpty(): Boolean = !isPathEmpty()

}
