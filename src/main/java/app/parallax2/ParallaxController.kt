/*
 * Drives a parallax view from device orientation, while subclasses supply the four image and
 * bitmap callbacks. When images change, ParallaxCallbacks calls those callbacks through small
 * wrapper lambdas. The shared readyCallback reads three angles and picks two based on the
 * rotation. For one second after resume it passes them through the Smoother, then sends them to
 * orientationListener. resume and pause set a flag and start or stop the provider, and a new image
 * restarts the provider only while resumed.
 */
package app.parallax2

import android.graphics.Bitmap
import android.view.Surface
import com.kika.parallax.image.feature.parallax.model.ParallaxImage
import app.parallax.ParallaxCallbacks
import sensor.OrientationProvider
import sensor.Smoother

abstract class ParallaxController(private val orientationProvider: OrientationProvider) {
    /**
     * Time of the last resume, and the one-second smoothing window starts from it.
     */
    private var lastUpdateTime = System.currentTimeMillis()
    private var resumed = false
    private val smoother = Smoother(0.1f, 2)
    private val callbacks = OrientationCallbacks().apply {
        readyCallback = {
            val angles = floatArrayOf(0.0f, 0.0f, 0.0f)
            orientationProvider.read(angles)
            // Axis order depends on the current orientation
            val toSend = if (this.orientation == Surface.ROTATION_90) {
                floatArrayOf(angles[2], angles[1])
            } else {
                floatArrayOf(angles[1], angles[2])
            }
            // Smoothing only applies within a second after resume while the provider is active
            orientationListener?.invoke(
                if (System.currentTimeMillis() > lastUpdateTime + 1000
                    || !orientationProvider.isActive
                ) {
                    toSend
                } else {
                    smoother.smooth(toSend)
                }
            )
        }
    }
    protected val orientationCallbacks: OrientationCallbacks
        get() = callbacks

    private val imageLoader = ParallaxCallbacks(
        { image ->
            orientationProvider.stop()
            // The provider is stopped and the smoother cleared before the new image arrives, so
            // old smoothing state does not carry over to it.
            smoother.reset()
            imageCallback(image)
            // The provider is restarted only while resumed, so setting an image on a paused
            // controller does not start the sensor.
            if (resumed) orientationProvider.start()
        },
        { layer, bitmap -> bitmapCallback(layer, bitmap) },
        { layer, bitmap -> thumbnailCallback(layer, bitmap) },
        { readyCallback() }
    )

    protected abstract val imageCallback: (ParallaxImage) -> Unit

    protected abstract val bitmapCallback: (Int, Bitmap) -> Unit

    protected abstract val thumbnailCallback: (Int, Bitmap) -> Unit

    protected abstract val readyCallback: () -> Unit

    open fun resume() {
        lastUpdateTime = System.currentTimeMillis()
        resumed = true
        orientationProvider.start()
    }

    open fun pause() {
        resumed = false
        // The provider is paused, then stopped, and the smoother is reset so the next resume
        // starts fresh.
        orientationProvider.pause()
        orientationProvider.stop()
        smoother.reset()
    }

    open fun destroy() {
        // destroy reuses pause for the sensor teardown, then clears the image loader.
        pause()
        imageLoader.clear()
    }

    fun setImage(image: ParallaxImage) {
        imageLoader.dispatch(image)
    }
}
