/*
 * Shows a flat list of guide items in a RecyclerView as three kinds of rows: a step title, a
 * description and an image. Each item's layout id serves as its view type, so onCreateViewHolder
 * can pick the holder subclass that inflates the matching binding. onBindViewHolder then passes
 * the item to that holder's bind. textRes is read as a string resource by the title and
 * description holders and as a drawable by the image holder, so an item's layout id and resource
 * kind must agree.
 */
package com.bralerix.app.guide

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.synovik.inputmethod.databinding.ThemePackGuideItemDescBinding
import com.synovik.inputmethod.databinding.ThemePackGuideItemImgBinding
import com.synovik.inputmethod.databinding.ThemePackGuideItemTitleBinding
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R

class GuideAdapter(private val items: List<GuideItem>) :
    RecyclerView.Adapter<GuideAdapter.GuideViewHolder>() {

    // The item's layout id doubles as its view type
    override fun getItemViewType(position: Int): Int {
        return items[position].layoutId
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GuideViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Only the title and image layout ids are matched here; the desc layout id, or any other
        // id, falls through to a DescViewHolder.
        return when (viewType) {
            R.layout.theme_pack_guide_item_title -> {
                // attachToParent is false because RecyclerView adds the row view to itself when it
                // lays it out.
                TitleViewHolder(ThemePackGuideItemTitleBinding.inflate(inflater, parent, false))
            }

            R.layout.theme_pack_guide_item_img -> {
                ImageViewHolder(ThemePackGuideItemImgBinding.inflate(inflater, parent, false))
            }

            else -> {
                DescViewHolder(ThemePackGuideItemDescBinding.inflate(inflater, parent, false))
            }
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: GuideViewHolder, position: Int) {
        holder.bind(items[position])
    }

    /**
     * Shared base so onBindViewHolder can call bind without knowing which kind of row it holds.
     */
    abstract class GuideViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        abstract fun bind(item: GuideItem)
    }

    class TitleViewHolder(private val binding: ThemePackGuideItemTitleBinding) :
        GuideViewHolder(binding.root) {
        override fun bind(item: GuideItem) {
            // The title row's root view is itself the TextView, and item.text is ignored here, so
            // a title item needs a valid string id in textRes.
            binding.root.text = itemView.context.getString(item.textRes)
        }
    }

    class DescViewHolder(private val binding: ThemePackGuideItemDescBinding) :
        GuideViewHolder(binding.root) {
        override fun bind(item: GuideItem) {
            // A non-empty text wins and textRes is never resolved, which lets a caller pass 0 as
            // textRes together with text it has already formatted.
            if (item.text.isEmpty()) {
                binding.root.text =
                    itemView.context.getString(item.textRes)
            } else {
                binding.root.text = item.text
            }
        }
    }

    class ImageViewHolder(private val binding: ThemePackGuideItemImgBinding) :
        GuideViewHolder(binding.root) {
        override fun bind(item: GuideItem) {
            // Here textRes is a drawable id, loaded by Glide into the root view, which is itself
            // the ImageView.
            Glide.with(binding.root).load(item.textRes).into(binding.root)
        }
    }
}
