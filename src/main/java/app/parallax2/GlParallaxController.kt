/*
 * Connects ParallaxController to a GLSurfaceView by sending image, layer-bitmap, thumbnail and
 * ready events to a ParallaxRenderer. The renderer shares the base class's OrientationCallbacks,
 * which carry the orientation angles. Each lifecycle override runs the base version first, then
 * updates the renderer and the surface view.
 */
package app.parallax2

import android.content.Context
import android.graphics.Bitmap
import android.opengl.GLSurfaceView
import com.kika.parallax.image.feature.parallax.model.ParallaxImage
import parallax.gl.ParallaxRenderer
import sensor.OrientationProvider

class GlParallaxController(
    private val surfaceView: GLSurfaceView,
    orientationProvider: OrientationProvider,
    context: Context
) : ParallaxController(orientationProvider) {
    /**
     * The renderer receives the base class's shared OrientationCallbacks, whose readyCallback
     * reads the angles and passes them to orientationListener.
     */
    private val renderer = ParallaxRenderer(context, orientationCallbacks)

    override val imageCallback: (ParallaxImage) -> Unit = { image ->
        renderer.loadImage(image)
    }

    override val bitmapCallback: (Int, Bitmap) -> Unit = { layer, bitmap ->
        renderer.setLayerBitmap(layer, bitmap)
    }

    override val thumbnailCallback: (Int, Bitmap) -> Unit = { layer, bitmap ->
        renderer.addLayerBitmap(layer, bitmap)
    }

    override val readyCallback: () -> Unit = {
        renderer.markTexturesDirty()
    }

    init {
        // GLSurfaceView accepts setRenderer only once, so it is set here in init, before any
        // resume or pause reaches the view.
        surfaceView.setRenderer(renderer)
    }

    override fun resume() {
        super.resume()
        renderer.onResume()
        surfaceView.onResume()
    }

    override fun pause() {
        super.pause()
        // The renderer's rotation is reset before the surface view pauses.
        renderer.resetRotation()
        surfaceView.onPause()
    }

    override fun destroy() {
        super.destroy()
        renderer.release()
    }
}
