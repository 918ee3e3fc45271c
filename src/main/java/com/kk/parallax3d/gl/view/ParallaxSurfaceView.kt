/*
 * Shows a Parallax by passing its background color and loaded elements to a renderer, and shifts
 * the layers as the device rotates. setParallax starts an asynchronous load: success hands the
 * elements to the renderer and fires onLoadEnd, while failure fires onLoadError. The rotation
 * sensor runs only between onResume and onPause, and pausing also resets the render offset.
 * release drops the current Parallax, stops sensing, cancels loading and frees the renderer.
 */
package com.kk.parallax3d.gl.view

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.animation.DecelerateInterpolator
import com.kk.parallax3d.model.BitmapElement
import com.kk.parallax3d.model.Parallax
import image.loader.GlideImageLoader
import image.loader.ImageLoader
import parallax.render.ParallaxRenderer
import app.sensor.RotationSensor

open class ParallaxSurfaceView(
    context: Context,
    attrs: AttributeSet?
) : GL2SurfaceView(context, attrs) {

    var onLoadStart: (() -> Unit)? = null
    var onLoadEnd: (() -> Unit)? = null
    var onLoadError: (() -> Unit)? = null

    private var parallax: Parallax? = null

    private val renderer = ParallaxRenderer()

    private val sensorHelper = RotationSensor(context)

    private val elementLoader: ImageLoader = GlideImageLoader(context, ::onElementsLoaded, { onLoadError?.invoke() })

    private val interpolator = DecelerateInterpolator()

    /**
     * Eases the magnitude and keeps the sign, so tilting either way behaves the same. For example,
     * -0.5 eases to -0.75.
     */
    private fun easeTilt(ratio: Float): Float {
        val eased = interpolator.getInterpolation(kotlin.math.abs(ratio))
        return if (ratio >= 0f) eased else -eased
    }

    init {
        setRenderer(renderer)
        // Scale the rotation angles to offsets; the axes swap with the screen orientation
        sensorHelper.rotationListener = { _, pitch, roll ->
            if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                renderer.setOffset(easeTilt(roll / 3.141596f), easeTilt(pitch / 1.570798f))
            } else {
                renderer.setOffset(easeTilt(pitch / 3.141596f), easeTilt(roll / 1.570798f))
            }
        }
    }

    open fun release() {
        parallax = null
        sensorHelper.stop()
        sensorHelper.reset()
        elementLoader.cancel()
        renderer.release()
    }

    override fun onPause() {
        sensorHelper.stop()
        sensorHelper.reset()
        renderer.resetOffset()
        super.onPause()
    }

    override fun onResume() {
        sensorHelper.start()
        super.onResume()
    }

    fun setParallax(parallax: Parallax) {
        // An equal Parallax skips reloading. The field is set after the load starts, and release
        // clears it, so the same value loads again after release.
        if (this.parallax == parallax) return
        onLoadStart?.invoke()
        sensorHelper.reset()
        renderer.setBackgroundColor(parallax.bgColor)
        elementLoader.load(parallax.elements)
        this.parallax = parallax
    }

    private fun onElementsLoaded(elements: List<BitmapElement>) {
        renderer.setElements(elements)
        onLoadEnd?.invoke()
    }
}
