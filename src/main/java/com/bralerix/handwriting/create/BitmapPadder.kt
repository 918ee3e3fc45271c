/*
 * Produces a copy of a bitmap framed by a white border of the fixed padding on every side. The
 * source is drawn onto a larger canvas that has been filled with white.
 */
package com.bralerix.handwriting.create

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint

class BitmapPadder {
    companion object {
        private const val padding = 5f
    }

    private val paint = Paint()

    /**
     * 给元素图片添加一个白边
     */
    fun addBorder(srcBitmap: Bitmap): Bitmap {
        val oriImageWidth: Float = srcBitmap.width.toFloat()
        val oriImageHeight: Float = srcBitmap.height.toFloat()
        val newWidth = oriImageWidth + padding * 2
        val newHeight = oriImageHeight + padding * 2
        // The output is larger by twice the padding in each direction, so a 100x80 source gives a
        // 110x90 bitmap.
        val newBitmap = Bitmap.createBitmap(newWidth.toInt(), newHeight.toInt(), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(newBitmap)
        canvas.drawColor(Color.WHITE)
        canvas.drawBitmap(srcBitmap, padding, padding, paint)
        return newBitmap
    }
}
