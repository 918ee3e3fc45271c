/*
 * Shows a row with a sound icon and a 0–100 seek bar that edits the keypress volume held by the
 * settings service. The constructor reads the stored volume once to place the thumb, and after
 * that only user drags write a new fraction back.
 */
package com.quaberia.diy.theme.preview.layout

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.SeekBar
import app.emoji.InputPreferences
import service.ServiceLocator
import service.ServiceType
import com.quaberia.diy.theme.preview.DiyListener
import com.synovik.inputmethod.databinding.ItemDiyControlViewBinding
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import app.graphics.FileSizeFormatter

class DiySoundLayout(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs),
    SeekBar.OnSeekBarChangeListener {

    /**
     * Passing this as the root attaches the inflated layout to this view.
     */
    private val itemView = LayoutInflater.from(context).inflate(R.layout.item_diy_control_view, this)
    private val binding = ItemDiyControlViewBinding.bind(itemView)

    var diyListener: DiyListener? = null

    private var progress = 0

    init {
        orientation = HORIZONTAL
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

        binding.ivAction.setImageResource(R.drawable.ic_diy_preview_sound)

        binding.seekBar.max = 100
        // The listener is set before the starting progress, so the assignment below fires
        // onProgressChanged with fromUser false, and the guard there ignores it.
        binding.seekBar.setOnSeekBarChangeListener(this)

        val setting = ServiceLocator.getService(ServiceType.SERVICE_SETTING) as InputPreferences?
        val volume = setting?.getKeypressVolume() ?: -1f
        // -1 means no volume stored yet, so start at half volume
        val value = if (FileSizeFormatter.isEqual(volume, -1f)) 0.5f else volume
        // The stored fraction is scaled to the bar: 0.37 gives 37, and no stored value gives 50.
        progress = (value * 100).toInt()
        binding.seekBar.progress = progress
    }

    override fun onProgressChanged(seekBar: SeekBar?,  progress: Int, fromUser: Boolean) {
        // Only user drags are saved. For example, progress 73 with max 100 stores 0.73.
        if (fromUser) {
            val percent = progress * 1.0f / binding.seekBar.max
            (ServiceLocator.getService(ServiceType.SERVICE_SETTING) as InputPreferences?)?.setKeypressVolume(percent)
            this.progress = (percent * 100).toInt()
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
    }

    companion object
}
