/*
 * Callback for a loader's result: either an error, or a background drawable and an element list.
 */
package app.element

import android.graphics.drawable.Drawable
import com.tallatro.jbox2d.DrawableElement

interface ElementListener {

    fun onError(error: Throwable?)

    fun onElementsReady(background: Drawable?, drawables: List<DrawableElement?>?)
}
