/*
 * Renders one sticker group as a four-column grid of sticker images. bind builds a fresh inner
 * adapter over the group's sticker configs. Each cell loads its image with Glide and records
 * whether that load succeeded on the element itself. Clicking a cell reports both the element and
 * its owning group to the listener that the pager adapter handed down.
 */
package com.bralerix.app.ui.ins.story.edit.sticker.vh

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.bralerix.app.data.model.sticker.ResStickerElement
import com.bralerix.app.data.model.sticker.ResStickerItem
import com.bralerix.app.ui.ins.story.edit.sticker.adapter.StoryStickerTabPagerAdapter
import com.synovik.inputmethod.databinding.ItemInsStoryStickerBinding
import com.synovik.inputmethod.databinding.ViewInsStoryResListBinding

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R

class StoryStickerPagerViewHolder(
    val binding: ViewInsStoryResListBinding
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(
        item: ResStickerItem?,
        onClickEmojiListener: StoryStickerTabPagerAdapter.OnClickEmojiListener
    ) {
        // If the group, its content or its config list is null, nothing here runs and the grid
        // keeps whatever layout manager and adapter it already had.
        item?.stickerContent?.stickerConfigs?.let {
            // A new layout manager and adapter are created on every bind, so rebinding a recycled
            // page fully swaps in the new group's elements.
            binding.rvList.layoutManager = GridLayoutManager(binding.rvList.context, 4)
            binding.rvList.adapter = StickerElementAdapter(item, it, onClickEmojiListener)
        }
    }

    companion object {
        fun create(parent: ViewGroup): StoryStickerPagerViewHolder {
            val binding = ViewInsStoryResListBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
            return StoryStickerPagerViewHolder(binding)
        }
    }

    /**
     * Keeps the group alongside its elements only so that a click can report which group the
     * element came from.
     */
    private class StickerElementAdapter(
        private val group: ResStickerItem,
        private val elements: List<ResStickerElement>,
        private val clickListener: StoryStickerTabPagerAdapter.OnClickEmojiListener
    ) : RecyclerView.Adapter<StickerElementViewHolder>() {

        override fun getItemCount(): Int = elements.size

        override fun onBindViewHolder(
            holder: StickerElementViewHolder,
            position: Int
        ) {
            // A position past the end of the list leaves the cell unbound instead of throwing.
            val element = elements.getOrNull(position) ?: return
            holder.bind(element)
            // The click handler is set again on each bind, so a recycled cell reports the element
            // it currently shows, not an earlier one.
            holder.binding.tvContent.setOnClickListener {
                clickListener.onClickSticker(element, group)
            }
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): StickerElementViewHolder {
            val binding = ItemInsStoryStickerBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
            return StickerElementViewHolder(binding)
        }
    }

    private class StickerElementViewHolder(
        val binding: ItemInsStoryStickerBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * A null element or null url skips the load entirely. Otherwise the placeholder shows
         * until Glide finishes.
         */
        fun bind(element: ResStickerElement?) {
            element?.url?.let { url ->
                Glide.with(binding.tvContent)
                    .load(url)
                    .placeholder(R.drawable.ic_story_sticker_list_placeholder)
                    .listener(StickerImageListener(element))
                    .into(binding.tvContent)
            }
        }

        // 记录贴纸图片是否加载成功
        private class StickerImageListener(
            private val element: ResStickerElement
        ) : RequestListener<Drawable> {

            /**
             * Returning false lets Glide go on with its normal failure handling on the target. The
             * only extra effect is clearing the downloaded flag.
             */
            override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target: Target<Drawable>,
                isFirstResource: Boolean
            ): Boolean {
                element.downloaded = false
                return false
            }

            override fun onResourceReady(
                resource: Drawable,
                model: Any,
                target: Target<Drawable>,
                dataSource: DataSource,
                isFirstResource: Boolean
            ): Boolean {
                // Returning false lets Glide still put the drawable into the view. The listener
                // only records success and does not consume the result.
                element.downloaded = true
                return false
            }
        }
    }
}
