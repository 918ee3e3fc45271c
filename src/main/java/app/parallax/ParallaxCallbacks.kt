/*
 * Passes one ParallaxImage to four callbacks in a fixed order: the whole image, every layer's
 * bitmap, the masks of layers that have one, then onLoad.
 */
package app.parallax

import android.graphics.Bitmap
import com.kika.parallax.image.feature.parallax.model.ParallaxImage

class ParallaxCallbacks(
    private val onImage: (ParallaxImage) -> Unit,
    private val onLayerBitmap: (Int, Bitmap) -> Unit,
    private val onLayerMask: (Int, Bitmap) -> Unit,
    private val onLoad: () -> Unit
) {
    fun dispatch(image: ParallaxImage) {
        onImage(image)
        for (layer in image.layers) {
            onLayerBitmap(layer.index, layer.bitmap)
        }
        // A second pass, so every bitmap is delivered before any mask.
        for (layer in image.layers) {
            val mask = layer.mask
            if (mask != null) {
                onLayerMask(layer.index, mask.bitmap)
            }
        }
        onLoad()
    }

    fun clear() {
    }
}
