/*
 * Shows one page of a font-texture picker: a six-column grid of round texture thumbnails above an
 * alpha slider. Each bind builds a new inner adapter for the given page, so every texture row
 * reads its data from that page and reports to the listener passed in. When an unselected texture
 * is tapped, the page is asked to select that index, every row is redrawn so the highlight moves,
 * and then the listener is told which texture was chosen. Slider moves are forwarded to the same
 * listener, and the slider starts at the page's alpha when that alpha is set.
 */
package com.bralerix.app.ui.ins.story.edit.font.vh

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.story.font.InsStoryTexturePage
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bralerix.app.ui.ins.story.edit.font.adapter.StoryFontTabPagerAdapter
import com.bralerix.app.ui.ins.story.edit.font.data.StoryTextureListItem
import com.synovik.inputmethod.databinding.ItemInsStoryFontTextureBinding
import com.synovik.inputmethod.databinding.ViewInsStoryFontTextureBinding
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import com.bumptech.glide.load.resource.bitmap.CircleCrop

class StoryTexturePagerViewHolder(
    val binding: ViewInsStoryFontTextureBinding
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(
        texturePageItem: InsStoryTexturePage,
        onFontItemActionListener: StoryFontTabPagerAdapter.OnFontItemActionListener
    ) {
        // A new adapter per bind means a recycled holder never keeps the previous page's textures
        // or listener.
        val texturePageAdapter = TexturePageAdapter(texturePageItem, onFontItemActionListener)
        with(binding) {
            // With six columns, 13 textures would fill rows of 6, 6 and 1.
            rvTextureList.layoutManager = GridLayoutManager(root.context, 6)
            rvTextureList.adapter = texturePageAdapter
            rvTextureList.setHasFixedSize(true)

            alphaSlideView.setOnAlphaChangedListener { alpha ->
                onFontItemActionListener.onFontAlphaChange(alpha)
            }
            // When alpha is null the slider keeps whatever value it already holds, which for a
            // recycled holder can be the earlier page's value.
            texturePageItem.alpha?.let { alpha ->
                alphaSlideView.setAlphaValue(alpha.toInt())
            }
        }
    }

    private class TexturePageAdapter(
        private val texturePageItem: InsStoryTexturePage,
        private val onFontItemActionListener: StoryFontTabPagerAdapter.OnFontItemActionListener
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun getItemCount(): Int {
            return texturePageItem.textureList.size
        }

        override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): RecyclerView.ViewHolder {
            return TextureItemViewHolder(ItemInsStoryFontTextureBinding.inflate(
                LayoutInflater.from(viewGroup.context), viewGroup, false
            ))
        }

        override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, i: Int) {
            // getOrNull means an index outside the list leaves the holder unbound rather than
            // throwing.
            val textureItem = texturePageItem.textureList.getOrNull(i)
            if (textureItem != null) {
                (viewHolder as? TextureItemViewHolder)?.let { holder ->
                    holder.bind2(textureItem)
                    // The lambda captures this bind's item and position, and rebinding replaces
                    // it, so after a refresh a tap refers to the current data.
                    holder.binding.root.setOnClickListener {
                        onTextureClicked(textureItem, this, i, it)
                    }
                }
            }
        }

        private fun onTextureClicked(item:StoryTextureListItem,adapter:TexturePageAdapter, i:Int,view:View) {
            // Tapping the texture that is already selected does nothing: no refresh and no
            // callback.
            if (!item.selecte) {
                adapter.texturePageItem.selectTextureAt(i)
                // Refreshing every row moves the highlight without needing the old selected index.
                // This adapter does not override the payload form of onBindViewHolder, so each row
                // is fully rebound and re-reads its selecte flag.
                notifyItemRangeChanged(0, adapter.itemCount, 0)
                // The listener runs after the grid is refreshed, so it fires once per real change
                // of selection.
                adapter.onFontItemActionListener.onTextureSelected(i, item)
            }
        }
    }


    private class TextureItemViewHolder(
        val binding: ItemInsStoryFontTextureBinding,
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind2(item: StoryTextureListItem) {
            with(binding) {
                // The container's selected state drives its highlight, and each rebind sets it
                // again.
                layoutTextureContainer.setSelected(item.selecte)

                // With a null url any earlier request is cleared and no new one is made; otherwise
                // the placeholder shows until the image arrives.
                item.url?.let {
                    Glide.with(ivTexture).load(it).placeholder(R.drawable.ic_story_font_list_placeholder)
                        .apply(RequestOptions.bitmapTransform(CircleCrop())).into(ivTexture)
                } ?: Glide.with(ivTexture).clear(ivTexture)
            }
        }
    }

    companion object {
        /**
         * The view is inflated without attaching it, because the RecyclerView adds it to the
         * parent itself.
         */
        fun create(parent: ViewGroup): StoryTexturePagerViewHolder {
            return StoryTexturePagerViewHolder(
                ViewInsStoryFontTextureBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
            )
        }
    }

}
