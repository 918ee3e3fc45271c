/*
 * Shared helpers for the mix screens. They pick a highlight background by position, log only in
 * debug builds and bind a click handler to list rows, with an object forwarding the first two.
 */
package app.mix.helper

import android.util.Log
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import debug.DebugConfig
import app.utils.setOnSafeClickListener
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R

private val highlightDrawables = listOf(
    R.drawable.bg_highlight_item_1,
    R.drawable.bg_highlight_item_2,
    R.drawable.bg_highlight_item_3,
    R.drawable.bg_highlight_item_4
)

/**
 * Cycles through the four backgrounds, so index 5 gives 5 % 4 = 1, the second drawable, and index
 * 8 wraps back to the first.
 */
fun getHighlightDrawable(index: Int): Int {
    val list = highlightDrawables
    return list[index % list.size]
}

fun logDebug(msg: String) {
    // Messages are dropped entirely unless DebugConfig.DEBUG is true.
    if (DebugConfig.DEBUG) {
        Log.d("mixr", msg)
    }
}

/**
 * Returns the same holder through apply, so the call can be chained.
 */
fun RecyclerView.ViewHolder.bindDebouncedClick(listener: (View) -> Unit) = apply {
    itemView.setOnSafeClickListener(300) { view ->
        listener(view)
    }
}

/**
 * The helpers above in the static form callers use: MixHelper.getHighlightDrawable(index).
 */
object MixHelper {
    fun getHighlightDrawable(index: Int): Int = app.mix.helper.getHighlightDrawable(index)

    fun logDebug(msg: String) = app.mix.helper.logDebug(msg)
}
