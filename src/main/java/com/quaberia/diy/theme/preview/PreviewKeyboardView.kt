/*
 * Draws a static preview of a QWERTY keyboard, loading a `KeyboardLayout` from an XML resource
 * once at construction, sized to the screen width and a preview height. On each draw, it walks the
 * layout's keys and moves the canvas to each key's origin. There it paints the optional shared
 * background bitmap, the label, the hint text and any icon in key-local coordinates. Key size
 * comes from `key.left` (width) and `key.top` (height), and placement from `key.centerX` and
 * `key.bottom`. One `textPaint` is shared by every text step, so each step sets its own size,
 * colour and typeface before drawing.
 */
package com.quaberia.diy.theme.preview

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.quaberia.diy.theme.preview.KeyboardLayout.Key
import com.bralerix.utils.EmojiCodeUtils
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import app.graphics.ScreenUtils
import kotlin.math.max
import kotlin.math.roundToInt

/**
 * A non-interactive view whose measured height always equals the loaded layout's total height,
 * whatever the parent offers.
 */
@SuppressLint("ResourceType")
class PreviewKeyboardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null, defStyle: Int = 0
) : View(context, attrs, defStyle) {

    companion object {
        private const val ALPHA_HALF_OPAQUE = 128
    }

    /**
     * Stretched behind every key when set; assigning it triggers no redraw by itself, so callers
     * need to invalidate the view.
     */
    var bgKeyBitmap: Bitmap? = null
    private val bitmapPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val textPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)

    // model
    private val keyboard: KeyboardLayout = KeyboardLayout()

    private val viewBounds = Rect()
    private val bgPadding = Rect()
    private val bitmapSrcRect = Rect()
    private val bitmapDstRect = Rect()
    private val textBounds = Rect()

    private val iconScale = 1.0f
    private var hintLetterPadding: Float = 0f
    private var hintLetterVerticalPadding: Float = 0f

    private var letterRatio: Float = 0f
    private var labelRatio: Float = 0f
    private var hintLetterRatio: Float = 0f

    /**
     * Text sizes are fractions of each key's height (`key.top`), read once from resources here.
     */
    init {
        textPaint.color = Color.WHITE
        textPaint.textAlign = Paint.Align.CENTER
        hintLetterPadding = resources.getDimensionPixelSize(R.dimen.key_hint_letter_padding).toFloat()
        hintLetterVerticalPadding =
            resources.getDimensionPixelSize(R.dimen.key_hint_letter_vertical_padding).toFloat()
        letterRatio = resources.getFraction(R.fraction.key_letter_ratio, 1, 1)
        labelRatio = resources.getFraction(R.fraction.key_label_ratio, 1, 1)
        hintLetterRatio = resources.getFraction(R.fraction.key_hint_letter_ratio, 1, 1)

        // Layout width is the full screen width, not the view's measured width, so keys are
        // positioned for a full-width host.
        keyboard.load(
            context,
            R.xml.diy_qwerty,
            ScreenUtils.getScreenWidth(),
            resources.getDimensionPixelSize(R.dimen.diy_preview_keyboard_height)
        )
    }


    /**
     * Moves the origin, draws the drawable at (0,0,w,h), then moves back so later drawing on the
     * same canvas is unaffected.
     */
    private fun drawDrawable(canvas: Canvas, drawable: Drawable, x: Int, y: Int, w: Int, h: Int) {
        canvas.translate(x.toFloat(), y.toFloat())
        drawable.setBounds(0, 0, w, h)
        drawable.draw(canvas)
        canvas.translate(-x.toFloat(), -y.toFloat())
    }

    private fun drawHintText(canvas: Canvas, key: Key) {
        val hint = key.hint
        if (hint.isEmpty()) return

        textPaint.textSize = key.top * hintLetterRatio
        textPaint.color = Color.WHITE
        textPaint.typeface = Typeface.DEFAULT_BOLD

        // Using at least the width of "8" keeps a narrow hint centred at the same spot as a digit
        // hint.
        val normalWidth = getTextWidth("8", textPaint)
        val hintWidth = getTextWidth(hint, textPaint)
        val textWidth = max(normalWidth, hintWidth)





        // Centres the hint one padding in from the key's right edge; the x coordinate is the
        // centre because `textPaint` aligns to CENTER.
        val x: Float = key.left - hintLetterPadding - textWidth / 2.0f
        // Baseline at the ascent puts the glyph top at the key's top; subtracting the vertical
        // padding lifts it by that amount.
        val y = -textPaint.ascent() - hintLetterVerticalPadding
        canvas.drawText(hint, 0, hint.length, x, y, textPaint)

        textPaint.xfermode = null
    }

    private fun drawIcon(canvas: Canvas, key: Key, drawable: Drawable?) {
        if (drawable == null) return
        // the space key never shows an icon
        if (key.keyCode == 32) {
            return
        }
        val drawableWidth = drawable.intrinsicWidth
        val drawableHeight = drawable.intrinsicHeight
        if (drawableWidth <= 0 || drawableHeight <= 0)
            return

        // Icon fitting keeps the aspect ratio. Example: a 48x24 icon on a 40x30 key gives ratio 2.
        // The width clamps to 40 and the height to 20, and the icon is drawn at x=0, y=5.
        val keyWidth = key.left
        val keyHeight = key.top
        val drawableRatio: Float = 1f * drawableWidth / drawableHeight
        var scaledDrawableWidth = drawableWidth * iconScale
        var scaledDrawableHeight = drawableHeight * iconScale

        if (keyWidth < scaledDrawableWidth) {
            scaledDrawableWidth = keyWidth.toFloat()
            scaledDrawableHeight = scaledDrawableWidth / drawableRatio
        }
        // Checked after the width clamp, so a tall icon ends up limited by whichever side is
        // tighter.
        if (keyHeight < scaledDrawableHeight) {
            scaledDrawableHeight = keyHeight.toFloat()
            scaledDrawableWidth = scaledDrawableHeight * drawableRatio
        }
        val actualBounds = drawable.bounds

        val roundedScaledDrawableWidth = Math.round(scaledDrawableWidth)
        val roundedScaledDrawableHeight = Math.round(scaledDrawableHeight)
        // Rebounds only when the float size differs from the current bounds; `drawDrawable` sets
        // the same bounds again anyway.
        if (scaledDrawableWidth != actualBounds.right.toFloat() || scaledDrawableHeight != actualBounds.bottom.toFloat()) {
            drawable.setBounds(0, 0, roundedScaledDrawableWidth, roundedScaledDrawableHeight)
        }
        val drawableX = ((keyWidth - roundedScaledDrawableWidth) / 2f).roundToInt()
        val drawableY = ((keyHeight - roundedScaledDrawableHeight) / 2f).roundToInt()
        drawDrawable(
            canvas,
            drawable,
            drawableX,
            drawableY,
            roundedScaledDrawableWidth,
            roundedScaledDrawableHeight
        )

    }

    /**
     * Keys may be null in the list; those are skipped.
     */
    private fun drawKey(canvas: Canvas, key: Key?) {

        if (key == null) return

        val tx = key.centerX + paddingStart
        val ty = key.bottom + paddingTop


        // All background, text and icon coordinates below are relative to this key origin, and the
        // reverse translate restores the canvas for the next key.
        canvas.translate(tx.toFloat(), ty.toFloat())
        drawKeyBackground(canvas, key)
        drawKeyContent(canvas, key)
        canvas.translate(-tx.toFloat(), -ty.toFloat())
    }

    private fun drawKeyBackground(canvas: Canvas, key: Key) {
        val bitmap = bgKeyBitmap ?: return
        // The destination is the key size grown by the padding on both sides, and the whole bitmap
        // is stretched into it.
        val dx = key.left + bgPadding.left + bgPadding.right
        val dy = key.top + bgPadding.top + bgPadding.bottom

        bitmapSrcRect[0, 0, bitmap.width] = bitmap.height
        bitmapDstRect[0, 0, dx] =  dy
        // Shifting up and left by the top and left padding lets the enlarged bitmap spill evenly
        // outside the key.
        val scaleTx = -bgPadding.left.toFloat()
        val scaleTy = -bgPadding.top.toFloat()

        canvas.translate(scaleTx, scaleTy)
        canvas.drawBitmap(bitmap, bitmapSrcRect, bitmapDstRect, bitmapPaint)
        canvas.translate(-scaleTx, -scaleTy)
    }

    /**
     * Order matters for overlap: label first, then hint, then icon on top.
     */
    private fun drawKeyContent(canvas: Canvas, key: Key) {
        drawLabel(canvas, key)
        drawHintText(canvas, key)
        val iconDrawable = getIconDrawable(key)
        drawIcon(canvas, key, iconDrawable)
    }

    private fun drawKeys(canvas: Canvas) {
        keyboard.keys.forEach {
            drawKey(canvas, it)
        }
    }

    private fun drawLabel(canvas: Canvas, key: Key) {
        val label = key.label
        if (label.isEmpty()) return
        val emojiCount = EmojiCodeUtils.countEmoji(label)
        // A label that is exactly one emoji uses the single-letter ratio; multi-character text or
        // several emoji use the label ratio.
        val ratio: Float = if (emojiCount == 1) {
            letterRatio
        } else {
            labelRatio
        }
        val isSpaceKey = key.keyCode == 32
        textPaint.textSize = key.top * ratio
        // Setting the colour resets alpha to opaque, so non-space keys are not left at the half
        // alpha the space key sets on the shared paint.
        if (isSpaceKey) {
            textPaint.color = Color.WHITE
            textPaint.alpha = ALPHA_HALF_OPAQUE
        } else {
            textPaint.color = Color.WHITE
        }
        when {
            isSpaceKey -> textPaint.typeface = Typeface.DEFAULT
            else -> textPaint.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
        }

        val labelX: Float = key.left / 2f
        // Baseline so that the height of "M" is vertically centred. Example: key height 60 and "M"
        // height 20 give a baseline at 40, so the text spans 20 to 40.
        val labelY = (key.top + getTextHeight("M", textPaint)) / 2f
        canvas.drawText(label, 0, label.length, labelX, labelY, textPaint)
        textPaint.xfermode = null
    }

    /**
     * Maps `subLabel` names to purple drawable resources; any other value gives no icon.
     */
    private fun getIconDrawable(key: Key): Drawable? {
        var res = 0
        when (key.subLabel) {
            "sym_keyboard_shift" -> {
                res = R.drawable.sym_keyboard_shift_locked_purple
            }
            "sym_keyboard_delete" -> {
                res = R.drawable.sym_keyboard_delete_purple
            }
            "sym_keyboard_return" -> {
                res = R.drawable.sym_keyboard_return_purple
            }
            "sym_keyboard_smiley" -> {
                res = R.drawable.sym_keyboard_smiley_purple
            }
        }
        // A fresh drawable is fetched on every draw of the key.
        return if (res != 0) ContextCompat.getDrawable(context, res) else null
    }


    /**
     * Both text helpers reuse the single `textBounds` rect, so the result must be read before the
     * next call.
     */
    private fun getTextHeight(text: String, paint: Paint): Float {
        if (text.isEmpty()) return 0f
        paint.getTextBounds(text, 0, text.length, textBounds)
        return textBounds.height().toFloat()
    }

    private fun getTextWidth(text: String, paint: Paint): Float {
        if (text.isEmpty()) return 0f
        paint.getTextBounds(text, 0, text.length, textBounds)
        return textBounds.width().toFloat()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawKeys(canvas)
    }

    /**
     * The width is the spec size under every mode, including UNSPECIFIED, and the height ignores
     * the spec entirely.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)

        setMeasuredDimension(widthSize, keyboard.totalHeight)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        viewBounds[0, 0, w] = h
    }
}
