/*
 * A blur slider for the preview. Seek bar progress from 0 to 100 maps to a blur of 1 plus progress
 * over 4, so from 1 to 26. While dragging, the listener hears only jumps of more than 2 from the
 * last reported blur. Releasing the thumb reports once more with final set to true.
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
import kotlin.math.abs

class DiyBgBlurLayout(
    context: Context,
    attrs: AttributeSet?
) : LinearLayout(context, attrs), SeekBar.OnSeekBarChangeListener {

    private val view = LayoutInflater.from(context).inflate(R.layout.item_diy_control_view, this)
    private val binding = ItemDiyControlViewBinding.bind(view)

    private var lastBlur = 0f

    init {
        orientation = HORIZONTAL
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        binding.ivAction.setImageResource(R.drawable.ic_diy_preview_vague)
        val seekBar = binding.seekBar
        seekBar.max = 100
        seekBar.setOnSeekBarChangeListener(this)
    }

    var diyListener: DiyListener? = null

    private val blur: Float
        get() = 1f + binding.seekBar.progress.toFloat() / 4f

    /**
     * Inverse of blur with truncation: 3.5 gives progress 10, and 3.6 also gives 10, which reads
     * back as 3.5.
     */
    fun setBlur(value: Float) {
        if (blur != value) {
            binding.seekBar.progress = ((value - 1f) * 4f).toInt()
        }
    }

    private fun notifyBlurChanged(force: Boolean) {
        val blur = blur
        lastBlur = blur
        changedListener?.onBlurChanged(blur, force)
    }

    private var changedListener: BlurChangeListener? = null

    /**
     * Stores the listener, sets the progress, then sends the current blur as non-final, so the
     * caller gets the value as the seek bar rounded it.
     */
    fun setBlurWithListener(blur: Float, changedListener: BlurChangeListener) {
        this.changedListener = changedListener
        setBlur(blur)
        notifyBlurChanged(false)
    }

    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        // More than 2 means more than 8 progress steps from lastBlur. onStartTrackingTouch resets
        // lastBlur at the start of each drag.
        if (abs(lastBlur - blur) > 2f) {
            notifyBlurChanged(false)
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
        lastBlur = blur
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        notifyBlurChanged(true)
    }

    interface BlurChangeListener {
        fun onBlurChanged(blur: Float, final: Boolean)
    }

    companion object

}
