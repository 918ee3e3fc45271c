package app.graphics

import android.graphics.drawable.Drawable
import android.graphics.drawable.DrawableWrapper

/**
 * Draws [drawable] but reports the given size as its intrinsic size, so a downloaded image can be
 * shown at a size scaled to the screen density.
 */
class ScaledDrawable(drawable: Drawable, private val width: Int, private val height: Int) :
    DrawableWrapper(drawable) {

    override fun getIntrinsicWidth(): Int = width

    override fun getIntrinsicHeight(): Int = height
}
