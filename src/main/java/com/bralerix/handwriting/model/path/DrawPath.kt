/*
 * Wraps a built android Path so a color and a width can be set on it.
 */
package com.bralerix.handwriting.model.path

import android.graphics.Path

data class DrawPath(
    val path: Path,
) {
    var color = -1
    var width = -1F
    val isVerifyColor: Boolean get() = false
    val isVerifyWidth: Boolean get() = false

    companion object {
        val EMPTY = DrawPath(Path())
    }
}
