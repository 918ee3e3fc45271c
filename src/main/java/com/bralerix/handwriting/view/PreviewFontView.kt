/*
 * Shows one line of sample text, or the font name when there is no text, on a white background.
 * The text is vertically centered and starts 10 px from the left. setFontInfo loads the typeface
 * from a file in the cache directory named after the font key. The text size is set only when the
 * view gets a size.
 */
package com.bralerix.handwriting.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import android.text.TextPaint
import android.util.AttributeSet
import android.util.Log
import android.view.View
import androidx.annotation.ColorInt
import com.bralerix.handwriting.model.path.FontInfo
import com.synovik.inputmethod.R
import app.graphics.ScreenUtils
import java.io.File

class PreviewFontView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    @ColorInt
    private var backgroundColor: Int = Color.WHITE

    @ColorInt
    private var textColor: Int = Color.BLACK
    private var viewWidth: Int = 0
    private var viewHeight: Int = 0
    private var fontInfo: FontInfo? = null
    /**
     * Setting this redraws the view. A null or empty value switches the display to the font name.
     */
    internal var previewText: String? = ""
        set(value) {
            field = value
            invalidate()
        }
    private val textPaint = TextPaint()
    private val textBounds = Rect()

    init {
        val ta = context.obtainStyledAttributes(attrs, R.styleable.PreviewFontView, 0, 0)
        backgroundColor = ta.getColor(0, Color.WHITE)
        textColor = ta.getColor(1, Color.BLACK)
        ta.recycle()
        textPaint.color = textColor
        textPaint.textAlign = Paint.Align.LEFT
    }

    private fun drawFontName(canvas: Canvas) {
        val fontName = fontInfo?.name
        if (fontName.isNullOrEmpty()) {
            return
        }
        textPaint.getTextBounds(fontName, 0, fontName.length, textBounds)
        val offsetX = 10f
        // Centers the glyph box vertically. With a height of 100 and bounds from top -30 to bottom
        // 6, the baseline is 50 + 18 - 6 = 62, so the glyphs span 32 to 68.
        val offsetY = viewHeight / 2f + textBounds.height() / 2f - textBounds.bottom
        canvas.drawText(fontName, offsetX, offsetY, textPaint)
    }

    private fun drawPreviewText(canvas: Canvas, previewText: String) {
        textPaint.getTextBounds(previewText, 0, previewText.length, textBounds)
        val text = previewText
        val offsetX = 10f
        val offsetY = this.viewHeight / 2f + textBounds.height() / 2f - textBounds.bottom
        canvas.drawText(text, offsetX, offsetY, textPaint)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawColor(0xFF_FFFFFF.toInt())
        val text = previewText
        if (!text.isNullOrEmpty()) {
            drawPreviewText(canvas, text)
        } else {
            drawFontName(canvas)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        viewWidth = w
        viewHeight = h
        // Until the first size change, textPaint keeps its default text size.
        textPaint.textSize = ScreenUtils.spToPx(14).toFloat()
    }

    fun setFontInfo(info: FontInfo) {
        this.fontInfo = info
        Log.e("xxxx", "font name " + context.cacheDir + "/" + this.fontInfo?.key + "result.ttf")
        // The file name is the font key followed directly by "result.ttf". If no such file exists,
        // the typeface stays whatever was set before.
        val fontPath = context.cacheDir.toString() + "/" + this.fontInfo?.key + "result.ttf"
        val fontFile = File(fontPath)
        if (fontFile.exists()) {
            val typeface = Typeface.createFromFile(fontFile)
            textPaint.typeface = typeface
        }
        postInvalidate()
    }
}
