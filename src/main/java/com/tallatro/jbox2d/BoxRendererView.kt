/*
 * Draws a physics simulation of box elements. Once elements are set, start builds a tilt-driven
 * PhysicsSimulation and hands the elements to an OnlineElementsProvider. It adds the resulting
 * drawables and background when they arrive. The onLoad callbacks report the start, completion or
 * failure of that loading, and release tears down both the renderer and the loader.
 */
package com.tallatro.jbox2d

import android.content.Context
import android.graphics.drawable.Drawable
import android.hardware.SensorManager
import android.util.AttributeSet
import app.element.ElementListener
import app.element.ElementLoader
import app.element.OnlineElementsProvider
import app.element.PhysicsSimulation
import app.element.TiltSensor

internal open class BoxRendererView(context: Context, attrs: AttributeSet?) :
    RendererView(context, attrs) {

    var onLoadStart: (() -> Unit)? = null

    var onLoadEnd: (() -> Unit)? = null

    var onLoadError: (() -> Unit)? = null

    /**
     * Read only when initRenderer creates the provider, so a change takes effect only after the
     * next release and start.
     */
    var viewScale = 1f

    private var boxElements: BoxElements? = null

    private var elementLoader: ElementLoader? = null


    fun setBoxElements(boxElements: BoxElements) {
        // Only stores the data; a renderer that is already built keeps its old elements.
        this.boxElements = boxElements
    }

    override fun release() {
        super.release()
        boxElements = null
        elementLoader?.load()
        elementLoader = null
    }

    /** Drops the box elements and stops loading them, leaving the renderer as it is. */
    fun releaseBoxes() {
        boxElements = null
        elementLoader?.load()
        elementLoader = null
    }

    override fun initRenderer() {
        // Without elements no renderer is created, and RendererView.start then returns without
        // running.
        val localBoxElements = boxElements ?: return

        val sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        val tiltSensor = TiltSensor(sensorManager)
        renderer = PhysicsSimulation(tiltSensor).apply {
            // Uses the view's current size; later size changes arrive through onSizeChanged.
            resize(width = width, height = height)
        }

        elementLoader = OnlineElementsProvider(viewScale).apply {
            addElementListener(object : ElementListener {
                override fun onElementsReady(
                    bgDrawable: Drawable?,
                    drawableElements: List<DrawableElement?>?
                ) {
                    (renderer as? PhysicsSimulation)?.apply {
                        setBackground(bgDrawable)
                        // A null list and null entries are dropped before adding.
                        addElements(drawableElements.orEmpty().filterNotNull())
                    }
                    onLoadEnd?.invoke()
                }

                override fun onError(throwable: Throwable?) {
                    onLoadError?.invoke()
                    // This also clears boxElements, so a later start creates nothing until
                    // setBoxElements is called again.
                    release()
                }
            })
            start(context, localBoxElements)
        }
    }

    override fun start() {
        if (running) {
            return
        }
        // Report a fresh load when no renderer exists yet, otherwise the content is already loaded
        if (renderer == null) {
            onLoadStart?.invoke()
        } else {
            onLoadEnd?.invoke()
        }
        super.start()
    }
}
