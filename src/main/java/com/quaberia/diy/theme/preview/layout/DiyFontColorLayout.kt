/*
 * A font color slider. Seek bar progress from 0 to 10000 is scaled to a position between 0 and 1,
 * which ColorRamp turns into a color, and positionOf turns a color back into progress.
 * setColorWithListener builds the gradient track showing ColorRamp's colors. Every progress change
 * reports the new color.
 */
package com.quaberia.diy.theme.preview.layout

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.SeekBar
import androidx.annotation.ColorInt
import com.quaberia.diy.theme.preview.DiyListener
import com.quaberia.diy.theme.res.font.ColorRamp
import com.synovik.inputmethod.databinding.ItemDiyControlViewBinding
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R

class DiyFontColorLayout(context: Context, attrs: AttributeSet?) :
    LinearLayout(context, attrs), SeekBar.OnSeekBarChangeListener {

    private val view = LayoutInflater.from(context).inflate(R.layout.item_diy_control_view, this)
    private val binding = ItemDiyControlViewBinding.bind(view)

    private val colorCalculator = ColorRamp()

    private var borderWidth = 0
    private var cornerRadius = 0

    init {
        orientation = HORIZONTAL
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        binding.ivAction.setImageResource(R.drawable.ic_diy_preview_color)
        val seekBar = binding.seekBar
        seekBar.max = 10000
        seekBar.setOnSeekBarChangeListener(this)
        borderWidth = context.resources.getDimensionPixelSize(R.dimen.theme_creator_seek_bar_border_width)
        cornerRadius = context.resources.getDimensionPixelSize(R.dimen.theme_creator_seek_bar_radius)
    }

    var diyListener: DiyListener? = null

    @get:ColorInt
    private val colorValue: Int
        get() {
            // For example, progress 2500 gives position 0.25 for getColor.
            val color = binding.seekBar.progress.toFloat() / 10000
            return colorCalculator.getColor(color)
        }

    fun setColorValue(@ColorInt color: Int) {
        // The product is truncated, so a position of 0.12345 gives progress 1234.
        val progress = (10000 * colorCalculator.positionOf(color)).toInt()
        binding.seekBar.progress = progress
    }

    private fun notifyColorChanged() {
        val color = colorValue
        lastColor = color
        changedListener?.onColorChanged(color)
    }

    private var changedListener: ColorChangeListener? = null
    @ColorInt
    private var lastColor = 0

    fun setColorWithListener(@ColorInt color: Int, listener: ColorChangeListener) {
        this.changedListener = listener
        // The track is a left-to-right rounded rectangle of the ramp colors. Its stroke and corner
        // sizes come from the dimension resources read in init.
        val pgDrawable = GradientDrawable()
        pgDrawable.orientation = GradientDrawable.Orientation.LEFT_RIGHT
        pgDrawable.shape = GradientDrawable.RECTANGLE
        pgDrawable.cornerRadius = (cornerRadius).toFloat()
        // From Android Q, setColors also takes ColorRamp.positions as stops. Earlier versions get
        // only the colors, which GradientDrawable spaces evenly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            pgDrawable.setColors(ColorRamp.colors, ColorRamp.positions)
        } else {
            pgDrawable.colors = ColorRamp.colors
        }
        pgDrawable.setStroke(borderWidth, 0x33999999)
        binding.seekBar.progressDrawable = pgDrawable
        // The value is set before notifying, so the listener gets the color read back from the
        // truncated progress rather than the argument.
        setColorValue(color)
        notifyColorChanged()
    }

    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        notifyColorChanged()
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
        lastColor = colorValue
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
    }

    interface ColorChangeListener {
        fun onColorChanged(@ColorInt color: Int)
    }

    companion object

}
