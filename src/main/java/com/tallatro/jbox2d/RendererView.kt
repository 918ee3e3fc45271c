/*
 * Base view that drives a CanvasRenderer. start creates the renderer lazily through initRenderer,
 * and while it runs, each onDraw schedules the next frame. stop ends that loop, and release
 * destroys the renderer so the next start builds a new one.
 */
package com.tallatro.jbox2d

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.View
import androidx.annotation.CallSuper
import app.element.CanvasRenderer

/**
 * A view that draws with a CanvasRenderer.
 */
internal abstract class RendererView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    var renderer: CanvasRenderer? = null

    var running = false
        private set

    @CallSuper
    open fun release() {
        renderer?.destroy()
        renderer = null
        running = false
    }

    abstract fun initRenderer()

    override fun onDraw(canvas: Canvas) {
        renderer?.draw(canvas)
        if (running) {
            // Repeats on every frame, so drawing continues until stop or release clears running.
            postInvalidateOnAnimation()
        }

    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        renderer?.resize(width = w, height = h)
    }

    @CallSuper
    open fun start() {
        if (renderer == null) {
            initRenderer()
        }
        // If initRenderer made no renderer, nothing runs.
        val localRenderer = renderer ?: return
        if (running) {
            return
        }
        running = true
        localRenderer.start()
        postInvalidate()
    }

    @CallSuper
    open fun stop() {
        renderer?.stop()
        running = false
    }
}
