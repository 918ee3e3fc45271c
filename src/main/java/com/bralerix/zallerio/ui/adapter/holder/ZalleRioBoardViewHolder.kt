/*
 * Shows one ZalleRioResouce as a board tile with its title, a DIY tag, a status icon and a
 * selected state. Whether the resource is in use comes from the ZalleRioManager singleton at bind
 * time, so a tile changes only when it is rebound.
 */
package com.bralerix.zallerio.ui.adapter.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bralerix.zallerio.ZalleRioManager
import com.bralerix.zallerio.model.ZalleRioResouce
import com.synovik.inputmethod.databinding.ZalleRioBoardListItemBinding

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R

class ZalleRioBoardViewHolder(
    private val binding: ZalleRioBoardListItemBinding
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(resource: ZalleRioResouce) {
        binding.titleTV.setText(resource.mPreview)
        val isDiy = resource.isDiyResource
        val isUsing: Boolean = ZalleRioManager.getInstance().isUsing(resource)
        // Precedence: in use shows the applied icon, else added shows no icon (id 0), else the
        // lock icon. For example, a resource that is both added and in use gets the applied icon.
        val selectedDesHadAdd: Int = if (isUsing) R.drawable.ic_zallerio_applied
                                     else if (resource.isAdded)0 else R.drawable.ic_zallerio_lock
        binding.ivDiyTag.visibility = if (isDiy) View.VISIBLE else View.GONE
        // An id of 0 clears the image view.
        binding.statusIV.setImageResource(selectedDesHadAdd)
        // The selected state follows isUsing, so selector-based backgrounds highlight the tile in
        // use.
        binding.root.isSelected = isUsing
    }

    companion object {
        fun create(parent: ViewGroup): ZalleRioBoardViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val binding = ZalleRioBoardListItemBinding.inflate(inflater, parent, false)
            return ZalleRioBoardViewHolder(binding)
        }
    }
}
