/*
 * Builds a two-by-two checker tile bitmap and wraps it in a BitmapShader that repeats in both
 * directions, so any area painted with the shader is filled with a checkerboard.
 * createDefaultShader chooses the tile size from 10dp.
 */
package com.bralerix.app.ui.ins.story.widget

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Shader
import app.graphics.ScreenUtils

// Draws a 2x2 checkerboard tile of light gray and white squares.
fun createCheckerBitmap(size: Int): Bitmap {
    val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)
    val n = 2
    // Float division keeps odd sizes fully covered: size 15 gives 7.5 px squares with no gap at
    // the right edge.
    val square = size / n.toFloat()
    for (x in 0 until n) {
        for (y in 0 until n) {
            // Cells (0,0) and (1,1) take the first color, and cells (0,1) and (1,0) take white.
            if ((x + y) % 2 == 0) {
                paint.color = -3421237
            } else {
                paint.color = Color.WHITE
            }
            canvas.drawRect(
                x * square,
                y * square,
                (x + 1) * square,
                (y + 1) * square,
                paint
            )
        }
    }
    return bitmap
}

fun createDefaultShader(): Shader {
    // Adding 0.5 before toInt rounds the pixel size to the nearest integer; for example, 27.6
    // becomes 28.
    return createCheckerShader((ScreenUtils.dpToPx(10F) + 0.5F).toInt())
}

fun createCheckerShader(size: Int): Shader {
    val bitmap = createCheckerBitmap(size)
    return BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT)
}
