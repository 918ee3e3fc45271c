/*
 * Draws one string onto a white bitmap of the configured size, using the Chinese font from
 * FontManager, with the glyph's ink bounds centred. setWidth, setHeight and setTextSize must be
 * called before render. Width and height start at 0, which Bitmap.createBitmap rejects. The
 * paint's size changes only through setTextSize and never from the initial value of the textSize
 * field.
 */
package com.bralerix.handwriting.create

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.text.TextPaint
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import base.AppContextHolder
import app.brinovik.FontManager
import com.bralerix.handwriting.model.GenerateCharBitmap
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R

class CharBitmapRenderer {
    private var text: String = ""
    private val textPaint: TextPaint = TextPaint()
    private var textSize = 30f
    private val textBounds = Rect()
    private var width: Int = 0
    private var height: Int = 0
    @ColorInt
    private var textColor: Int =
        ContextCompat.getColor(AppContextHolder.getInstance().getContext(), R.color.draw_character_text_color)

    init {
        textPaint.color = textColor
        textPaint.textAlign = Paint.Align.LEFT
        textPaint.typeface = FontManager.getChineseFont()
    }

    /**
     * 把字符渲染出一张一样大小的图片，且字符大致处于中心位置
     */
    fun render(key: String): GenerateCharBitmap {
        this.text = key
        val bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bmp)
        canvas.drawColor(Color.WHITE)
        textBounds.setEmpty()
        textPaint.getTextBounds(text, 0, text.length, textBounds)
        // The x offset centres the ink bounds rather than the advance box. With width 100,
        // bounds.left 2 and a bounds width of 40, x is 50 - 20 - 2 = 28.
        val textPaddingLeft: Float = width / 2.0f - textBounds.width() / 2.0f - textBounds.left
        // The y value is the baseline, and the bounds are measured from it, so top is negative.
        // With height 100, top -35 and bottom 5, y is 50 + 20 - 5 = 65, which puts the ink from 30
        // to 70.
        val textPaddingBottom: Float = height / 2.0f + textBounds.height() / 2.0f - textBounds.bottom
        canvas.drawText(text, textPaddingLeft, textPaddingBottom, textPaint)
        return GenerateCharBitmap(text, bmp, true)
    }

    fun setTextSize(textSize: Float) {
        this.textSize = textSize
        this.textPaint.textSize = textSize
    }

    fun setHeight(height: Int) {
        this.height = height
    }

    fun setWidth(width: Int) {
        this.width = width
    }
}
