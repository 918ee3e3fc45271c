/*
 * Holds an image url and label, plus mutable loading and completion flags.
 */
package com.bralerix.app.ui.ins.unlock

data class HighlightUnlockItem(
    val url: String,
    val text: String,
) {
    var isLoading: Boolean = false
    var isCompleted: Boolean = false
    val isUnlockGroupHidden: Boolean = false
}
