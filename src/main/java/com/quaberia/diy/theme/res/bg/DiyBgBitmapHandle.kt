/*
 * Turns a Uri into a Bitmap and, when asked, also finds its average color, on the default
 * dispatcher. decodeBitmap picks one of three sources: an app asset when the first path segment is
 * android_asset, a plain file path that exists, or else a content-resolver file descriptor, which
 * it decodes again at lower resolution after an out-of-memory error. parseBitmap pairs the bitmap
 * with its average color or with white.
 */
package com.quaberia.diy.theme.res.bg

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import androidx.annotation.ColorInt
import androidx.annotation.WorkerThread
import com.bralerix.utils.ProgressUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.io.FileDescriptor
import kotlin.math.ceil

class DiyBgBitmapHandle {

    data class ParseResult(
        val bitmap: Bitmap?,
        @ColorInt val color: Int
    )

    /**
     * 解析Uri -> Bitmap
     */
    suspend fun parseBitmap(
        context: Context, uri: Uri, needColor: Boolean
    ): ParseResult = withContext(Dispatchers.Default) {
        var bitmap: Bitmap? = null
        /**
         * An exception from any decode path leaves bitmap null, so the color becomes white.
         */
        try {
            bitmap = decodeBitmap(context, uri)
        } catch (t: Exception) {
            t.printStackTrace()
        }
        val color = bitmap?.takeIf {
            needColor
        }?.let {
            calculateAverageColor(it)
        } ?: Color.WHITE  // bitmap计算失败，或不需要color

        return@withContext ParseResult(bitmap, color)
    }

    /**
     * 获取Bitmap颜色
     */
    @ColorInt
    private fun calculateAverageColor(bitmap: Bitmap): Int {
        // Averages red, green and blue over every pixel and ignores alpha, using Long sums. The
        // pixels (255,0,0) and (0,0,255) give (127,0,127), because integer division truncates.
        val pixelCount = bitmap.width * bitmap.height
        val pixels = IntArray(pixelCount)
        try {
            bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
            // 计算总和
            var sumR: Long = 0
            var sumG: Long = 0
            var sumB: Long = 0
            for (i in 0 until pixelCount) {
                //从int值中切出对应的RGB值
                val pixel = pixels[i]
                val r = (pixel shr 16) and 0xFF
                val g = (pixel shr 8) and 0xFF
                val b = pixel and 0xFF
                sumR += r.toLong()
                sumG += g.toLong()
                sumB += b.toLong()
            }

            //得出平均值
            val avgR = (sumR / pixelCount).toInt()
            val avgG = (sumG / pixelCount).toInt()
            val avgB = (sumB / pixelCount).toInt()

            // 返回十六进制颜色值
            return Color.rgb(avgR, avgG, avgB)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Reached only after a caught exception, including division by zero for an empty bitmap.
        // As a ColorInt, -1 is opaque white.
        return -1
    }

    /**
     * 解析Uri
     */
    @WorkerThread
    private fun decodeBitmap(context: Context, uri: Uri): Bitmap? {
        // 处理内置图片，采用文件流的方式
        if (uri.pathSegments[0] == "android_asset") {
            var path = uri.path ?: return null
            // What remains is the path relative to the assets folder.
            path = path.replace("/android_asset/", "")
            if (path == null) return null
            return context.assets.open(path).use {
                BitmapFactory.decodeStream(it)
            }
        }

        // 处理单纯文件路径，采用FilePath
        if (File(uri.toString()).exists()) {
            val options = BitmapFactory.Options()
            options.inPreferredConfig = Bitmap.Config.ARGB_8888
            return BitmapFactory.decodeFile(uri.toString(), options)
        }

        val parcelFileDescriptor = context.contentResolver.openFileDescriptor(uri, "r") ?: return null
        val fileDescriptor: FileDescriptor = parcelFileDescriptor.fileDescriptor

        val options = BitmapFactory.Options()
        try {
            return BitmapFactory.decodeFileDescriptor(fileDescriptor)
        } catch (t: OutOfMemoryError) {
            ProgressUtils.onOutOfMemory()
            options.inPreferredConfig = Bitmap.Config.ARGB_8888
            options.inJustDecodeBounds = true
            BitmapFactory.decodeFileDescriptor(fileDescriptor, null, options)
            // The first pass reads only the bounds. The sample size is the width divided by 528,
            // rounded up, with a minimum of 2: a width of 4000 gives 8, and a width of 800 gives
            // 2.
            var sampleSize = ceil((options.outWidth.toFloat() / 528).toDouble()).toFloat()
            if (sampleSize < 2) sampleSize = 2f
            options.inJustDecodeBounds = false
            options.inSampleSize = sampleSize.toInt()
            return BitmapFactory.decodeFileDescriptor(fileDescriptor, null, options)
        } finally {
            // Runs on every exit from the try, including after the retry.
            parcelFileDescriptor.close()
        }
    }

}
