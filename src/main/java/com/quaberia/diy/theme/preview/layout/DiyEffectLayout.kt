/*
 * Inflates the shared control view like the other preview controls, but passes its icon and seek
 * bar to gone() and adds no behaviour of its own. The listener callbacks are empty, and this class
 * never registers itself on the seek bar.
 */
package com.quaberia.diy.theme.preview.layout

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.SeekBar
import com.quaberia.diy.theme.preview.DiyListener
import com.bralerix.widget.gone
import com.synovik.inputmethod.databinding.ItemDiyControlViewBinding
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R

class DiyEffectLayout(context: Context, attrs: AttributeSet?) :
    LinearLayout(context, attrs), SeekBar.OnSeekBarChangeListener {

    private val view = LayoutInflater.from(context).inflate(R.layout.item_diy_control_view, this)
    private val binding = ItemDiyControlViewBinding.bind(view)

    init {
        orientation = HORIZONTAL
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        binding.ivAction.gone()
        binding.seekBar.gone()
    }

    var diyListener: DiyListener? = null

    /**
     * Empty: nothing here registers this object on the seek bar, so these callbacks are not
     * reached from this class.
     */
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
    }

    companion object

}
