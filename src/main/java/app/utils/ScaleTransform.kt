package app.utils

import kotlin.math.max
import kotlin.math.min

/**
 * A uniform scale followed by a translation that places a source of a given size into a target
 * rectangle, as ImageView's scale types do.
 */
class ScaleTransform(val scale: Float, val translateX: Float, val translateY: Float) {
    companion object {
        /** Whole source inside the rectangle, centred, scaled up or down. */
        fun fitCenter(srcWidth: Float, srcHeight: Float, left: Float, top: Float, right: Float, bottom: Float): ScaleTransform =
            centered(min((right - left) / srcWidth, (bottom - top) / srcHeight), srcWidth, srcHeight, left, top, right, bottom)

        /** Rectangle filled by the source, centred, the overflow cut. */
        fun centerCrop(srcWidth: Float, srcHeight: Float, left: Float, top: Float, right: Float, bottom: Float): ScaleTransform =
            centered(max((right - left) / srcWidth, (bottom - top) / srcHeight), srcWidth, srcHeight, left, top, right, bottom)

        /** Like fitCenter, but never scaled up. */
        fun centerInside(srcWidth: Float, srcHeight: Float, left: Float, top: Float, right: Float, bottom: Float): ScaleTransform =
            centered(min(1F, min((right - left) / srcWidth, (bottom - top) / srcHeight)), srcWidth, srcHeight, left, top, right, bottom)

        private fun centered(scale: Float, srcWidth: Float, srcHeight: Float, left: Float, top: Float, right: Float, bottom: Float) =
            ScaleTransform(
                scale,
                left + (right - left - srcWidth * scale) / 2F,
                top + (bottom - top - srcHeight * scale) / 2F
            )
    }
}
