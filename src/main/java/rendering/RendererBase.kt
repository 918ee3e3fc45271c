package rendering

import android.graphics.Bitmap
import android.graphics.PointF
import com.kika.parallax.image.feature.parallax.model.Layer

/**
 * State shared by the parallax renderers: the layers, their bitmaps by layer index, the current
 * tilt (gyro, one value per axis) and the projection's scale and extent.
 */
abstract class RendererBase {
    /** Layer bitmaps by layer index; guard with synchronized(bitmaps). */
    protected val bitmaps = HashMap<Int, Bitmap>()

    protected var layers: List<Layer> = emptyList()
        private set

    /** Tilt on the x and y axes. */
    protected val gyro = FloatArray(2)

    protected val scale = PointF(1f, 1f)

    protected val extent = PointF()

    /** Takes the image's layers and their bitmaps. */
    protected fun loadLayers(layers: List<Layer>) {
        this.layers = layers
        synchronized(bitmaps) {
            for (layer in layers) {
                bitmaps[layer.index] = layer.bitmap
            }
        }
    }

    /** Replaces the bitmap of one layer (a full-size image after its thumbnail). */
    fun setLayerBitmap(index: Int, bitmap: Bitmap) {
        synchronized(bitmaps) {
            bitmaps.put(index, bitmap)?.takeIf { it !== bitmap }?.recycle()
        }
    }

    /** Takes the tilt from the orientation callbacks: x and y. */
    fun applyRotation(rotation: FloatArray) {
        gyro[0] = rotation.getOrElse(0) { 0f }
        gyro[1] = rotation.getOrElse(1) { 0f }
    }

    open fun onResume() {
    }

    abstract fun onPause()

    abstract fun resetRotation()

    abstract fun releaseResources()

    abstract fun release()
}
