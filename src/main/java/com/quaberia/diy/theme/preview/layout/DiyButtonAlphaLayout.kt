/*
 * An alpha slider for the preview whose seek bar progress, from 0 to 255, is passed on unchanged.
 * Unlike the blur slider, every progress change is reported, and touch start and stop add nothing.
 */
package com.quaberia.diy.theme.preview.layout

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.SeekBar
import com.quaberia.diy.theme.preview.DiyListener
import com.synovik.inputmethod.databinding.ItemDiyControlViewBinding
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R

class DiyButtonAlphaLayout(
    context: Context,
    attrs: AttributeSet?
) : LinearLayout(context, attrs), SeekBar.OnSeekBarChangeListener {

    private val view = LayoutInflater.from(context).inflate(R.layout.item_diy_control_view, this)
    private val binding = ItemDiyControlViewBinding.bind(view)

    private var lastAlpha = 0

    init {
        orientation = HORIZONTAL
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        binding.ivAction.setImageResource(R.drawable.ic_diy_preview_transparency)
        val seekBar = binding.seekBar
        seekBar.max = 255
        seekBar.setOnSeekBarChangeListener(this)
        // No change listener is stored yet at this point, so the starting value of 48 reaches no
        // callback.
        seekBar.progress = 48
    }

    var diyListener: DiyListener? = null

    private val alphaValue: Int
        get() = binding.seekBar.progress

    /**
     * Skips the write when the seek bar already holds the value. Values outside 0 to 255 are left
     * for the seek bar to clamp.
     */
    fun setAlphaValue(value: Int) {
        if (alphaValue != value) {
            binding.seekBar.progress = value
        }
    }

    private fun notifyAlphaChanged() {
        val alpha = alphaValue
        lastAlpha = alpha
        changedListener?.onAlphaChanged(alpha)
    }

    interface AlphaChangeListener {
        fun onAlphaChanged(alpha: Int)
    }

    private var changedListener: AlphaChangeListener? = null

    /**
     * Attaches the listener, sets the value, then reports the seek bar's current value once, even
     * if it did not change.
     */
    fun setAlphaWithListener(alpha: Int, listener: AlphaChangeListener) {
        this.changedListener = listener
        setAlphaValue(alpha)
        notifyAlphaChanged()
    }

    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        notifyAlphaChanged()
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
    }

    companion object

}
