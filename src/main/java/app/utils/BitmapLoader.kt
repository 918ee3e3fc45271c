package app.utils

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.net.Uri

/**
 * Image helpers of the editors: the string form a picked image is kept under, and an emoji drawn
 * into a bitmap.
 */
object BitmapLoader {

    /** The string a background is stored and compared by ("" for none); Uri.parse gives it back. */
    @JvmStatic
    fun uriToPath(uri: Uri?): String = uri?.toString().orEmpty()

    /** The emoji drawn centred on a transparent square bitmap of the given size, or null. */
    @JvmStatic
    fun load(emoji: String, size: Float): Bitmap? {
        if (emoji.isEmpty() || size <= 0f) return null
        val side = size.toInt()
        return try {
            val bitmap = Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888)
            val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                textSize = size * 0.8f
                textAlign = Paint.Align.CENTER
            }
            val baseline = side / 2f - (paint.descent() + paint.ascent()) / 2f
            Canvas(bitmap).drawText(emoji, side / 2f, baseline, paint)
            bitmap
        } catch (e: OutOfMemoryError) {
            null
        }
    }
}
