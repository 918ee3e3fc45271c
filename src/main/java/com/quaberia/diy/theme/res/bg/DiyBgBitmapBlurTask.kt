/*
 * Makes a brightened and blurred copy of a background bitmap on the default dispatcher.
 * getBlurBitmap first shifts brightness with a color-matrix redraw, but only when the offset is
 * nonzero, then passes the result to FastBlur when the radius exceeds 1. On failure each stage
 * returns a bitmap it already has instead of throwing, and any out-of-memory error is reported to
 * ProgressUtils.
 */
package com.quaberia.diy.theme.res.bg

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Matrix
import android.graphics.Paint
import androidx.annotation.FloatRange
import xp.FastBlur
import com.bralerix.utils.ProgressUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DiyBgBitmapBlurTask {

    companion object {}

    /**
     * 获取模糊Bitmap
     */
    suspend fun getBlurBitmap(
        context: Context,
        srcBitmap: Bitmap,
        radius: Float,
        // 亮度偏移量：0 亮度不变，(0, 255] 变亮，[-255, 0) 变暗
        brightness: Int
    ): Bitmap? = withContext(Dispatchers.Default) {
        // The result is null only when the source is already recycled, and then the whole call
        // returns null.
        val brightnessBitmap = if (brightness != 0) {
            applyBrightness(srcBitmap, brightness.toFloat())
        } else srcBitmap
        brightnessBitmap?.run {
            // A radius of 1 or below means no blur, so the brightness result is returned as is.
            if (radius > 1.0f) {
                blurBitmap(context, brightnessBitmap, radius)
            } else brightnessBitmap
        }
    }

    /**
     * 应用亮度
     */
    private fun applyBrightness(
        src: Bitmap?,
        @FloatRange(from = -255.0, to = 255.0) value: Float
    ): Bitmap? {
        if (src == null || src.isRecycled) return null
        return try {
            applyColorMatrix(src, value)
        } catch (t: Throwable) {
            if (t is OutOfMemoryError) {
                ProgressUtils.onOutOfMemory()
            }
            src
        }
    }

    /**
     * 模糊化背景
     */
    private fun blurBitmap(
        context: Context,
        src: Bitmap,
        @FloatRange(from = 1.0, to = 25.0) radius: Float
    ): Bitmap? {
        if (src.isRecycled) return null
        // A requested 40 blurs at 25, and the fraction is dropped when the radius is passed on, so
        // 7.8 blurs at 7.
        val realRadius = radius.coerceAtMost(25.0f)
        try {
            val conf = src.config ?: Bitmap.Config.ARGB_8888
            // The blur runs on a mutable copy, so src is never passed to FastBlur.
            val bmp = src.copy(conf, true)
            return FastBlur.blur(bmp, realRadius.toInt(), true)
        } catch (t: Throwable) {
            if (t is OutOfMemoryError) {
                ProgressUtils.onOutOfMemory()
            }
        }

        // 新开辟空间进行模糊失败，改为缩小原始Bitmap
        val factor = (2 / realRadius).coerceAtMost(1.0f)
        try {
            return scaleBitmap(src, factor, factor)
        } catch (t: Throwable) {
            if (t is OutOfMemoryError) {
                ProgressUtils.onOutOfMemory()
            }
            return src
        }

    }

    /**
     * 应用ColorMatrix
     */
    private fun applyColorMatrix(src: Bitmap, value: Float): Bitmap {
        // This is the identity matrix plus the same offset on red, green and blue, with alpha
        // unchanged. Results are clamped to 0–255, so an offset of 50 turns a red of 220 into 255.
        val matrix = floatArrayOf(
            1f, 0f, 0f, 0f, value,
            0f, 1f, 0f, 0f, value,
            0f, 0f, 1f, 0f, value,
            0f, 0f, 0f, 1f, 0f
        )
        val cm = ColorMatrix(matrix)
        val ret = Bitmap.createBitmap(
            src.width, src.height,
            src.config ?: Bitmap.Config.ARGB_8888
        ) ?: return src
        val canvas = Canvas(ret)
        val paint = Paint()
        paint.colorFilter = ColorMatrixColorFilter(cm)
        canvas.drawBitmap(src, 0f, 0f, paint)
        return ret
    }

    /**
     * 缩放Bitmap
     */
    private fun scaleBitmap(src: Bitmap, scaleWidth: Float, scaleHeight: Float): Bitmap {
        val width = src.width
        val height = src.height
        val matrix = Matrix()
        matrix.postScale(scaleWidth, scaleHeight)
        return Bitmap.createBitmap(src, 0, 0, width, height, matrix, true)
    }

}
