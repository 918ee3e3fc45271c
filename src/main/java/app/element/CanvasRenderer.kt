/*
 * Methods a drawable canvas component provides for drawing, sizing and its lifecycle.
 */
package app.element

import android.graphics.Canvas

interface CanvasRenderer {

    fun draw(canvas: Canvas)

    fun resize(width: Int, height: Int)

    fun destroy()

    fun start()

    fun stop()
}
