/*
 * Shows a flat list of items as icon previews. submitList replaces the backing list and redraws
 * everything, and onCreateViewHolder inflates one cell per row. onBindViewHolder passes only
 * ThemePackItem entries to IconViewHolder.bind, which loads the image with Glide and forwards taps
 * to the shared GuideClickListener as onIconClick.
 */
package com.bralerix.zallerio.guide.icon

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bralerix.app.data.model.common.Item
import com.bralerix.app.data.model.theme.pack.ThemePackItem
import com.bralerix.zallerio.guide.GuideClickListener
import com.synovik.inputmethod.databinding.ItemZalleRioGuideIconChildBinding
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R

class GuideIconChildListAdapter(
    private val itemClickListener: GuideClickListener
) :
    RecyclerView.Adapter<GuideIconChildListAdapter.IconViewHolder>() {

    private val items = ArrayList<Item>()

    override fun getItemCount() = items.size

    /**
     * Copies the entries into items instead of keeping the caller's list, so later changes to that
     * list only appear after another call. An empty list clears the grid.
     */
    fun submitList(list: List<Item>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: IconViewHolder, position: Int) {
        val item = items[position]
        // Entries of any other Item type still take up a cell but are not bound here.
        if (item is ThemePackItem) {
            holder.bind(item)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IconViewHolder {
        return IconViewHolder(
            binding = ItemZalleRioGuideIconChildBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
        )
    }

    inner class IconViewHolder(
        private val binding: ItemZalleRioGuideIconChildBinding
    ) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(item: ThemePackItem) {
            // A null content or imageUrl gives Glide a null model, and the placeholder drawable is
            // used for both loading and failure.
            Glide.with(binding.ivPreview)
                .load(item.content?.imageUrl)
                .error(R.drawable.img_icon_placeholder)
                .placeholder(R.drawable.img_icon_placeholder)
                .into(binding.ivPreview)
            // The listener is set again on every bind, so a recycled cell reports the item now at
            // its position.
            binding.ivPreview.setOnClickListener {
                itemClickListener.onIconClick(item)
            }
        }
    }
}
