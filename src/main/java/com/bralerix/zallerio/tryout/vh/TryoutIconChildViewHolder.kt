/*
 * Fills one icon cell: Glide loads the icon's url into the image view, showing a placeholder color
 * while it loads and if it fails, and the caption comes from wrapperTitle. Cells are built through
 * create, which inflates the layout without attaching it to the parent.
 */
package com.bralerix.zallerio.tryout.vh

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bralerix.app.data.model.icon.Icon
import com.synovik.inputmethod.databinding.ItemTryoutIconChildBinding
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R

class TryoutIconChildViewHolder(
    private val binding: ItemTryoutIconChildBinding
): RecyclerView.ViewHolder(binding.root) {

    fun bind(item: Icon) {
        val url = item.url
        // Glide.with(view) ties the request to the view, and loading again into the same view
        // replaces the earlier request when a recycled cell is bound again.
        Glide.with(binding.ivContent).load(url)
            .placeholder(R.color.bg_common_res_placeholder_color)
            .error(R.color.bg_common_res_placeholder_color)
            .into(binding.ivContent)
        binding.tvTitle.text = item.wrapperTitle
    }

    companion object {
        fun create(inflater: LayoutInflater, parent: ViewGroup): TryoutIconChildViewHolder {
            val binding = ItemTryoutIconChildBinding.inflate(inflater, parent, false)
            return TryoutIconChildViewHolder(binding)
        }
    }
}
