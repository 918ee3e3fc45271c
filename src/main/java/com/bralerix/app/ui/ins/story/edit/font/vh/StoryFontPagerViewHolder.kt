/*
 * Shows one font page as a four-column grid of font samples, plus a preview line drawn in the
 * chosen font. bind builds a fresh inner adapter over the page's font list each time. A tap on a
 * row comes back through the private listener interface, which updates the preview and forwards
 * the choice to the outer OnFontItemActionListener. Rows without a typeface show a placeholder,
 * and for type 3 fonts a Glide file download fills in the typeface and then redraws that row.
 */
package com.bralerix.app.ui.ins.story.edit.font.vh

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.story.font.InsStoryFontPage
import app.story.font.StoryFontItem
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.bralerix.app.ui.ins.story.edit.font.adapter.StoryFontTabPagerAdapter.OnFontItemActionListener
import com.synovik.inputmethod.databinding.ItemInsStoryFontTypefaceBinding
import com.synovik.inputmethod.databinding.ViewInsStoryFontTypefaceBinding
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import java.io.File

class StoryFontPagerViewHolder(val binding: ViewInsStoryFontTypefaceBinding) :
    RecyclerView.ViewHolder(binding.root) {

    companion object {

        fun create(parent: ViewGroup): StoryFontPagerViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val binding = ViewInsStoryFontTypefaceBinding.inflate(inflater, parent, false)
            return StoryFontPagerViewHolder(binding)
        }
    }

    fun bind(
        fontPageItem: InsStoryFontPage,
        itemActionListener: OnFontItemActionListener
    ) {
        // A new adapter is made on every bind, so selection lives in fontPageItem, not in the
        // adapter. The listener applies the typeface to the preview before reporting the position
        // and item outward.
        val adapter = FontStyleAdapter(
            fontPageItem,
            object : OnStyleSelectedListener {
                override fun onItemSelected(item: StoryFontItem, selectedPos: Int) {
                    setInputTypeface(item)
                    itemActionListener.onFontSelected(selectedPos, item)
                }
            }
        )
        binding.rvFontList.layoutManager = GridLayoutManager(binding.root.context, 4)
        binding.rvFontList.adapter = adapter
        binding.rvFontList.setHasFixedSize(true)
        binding.layoutInputHint.visibility = if (isInputHintVisible(fontPageItem)) {
            View.VISIBLE
        } else {
            View.INVISIBLE
        }
        binding.tvInputHint.setOnClickListener {
            itemActionListener.onInputEditClick()
        }
        binding.ivDone.setOnClickListener {
            itemActionListener.onInputFinishClick()
        }
        // The preview starts in the page's selected font; if findSelectedFont gives null,
        // setInputTypeface falls back to Typeface.DEFAULT.
        setInputTypeface(fontPageItem.findSelectedFont())
        // A missing input state and empty text both lead to the string resource hint instead of
        // typed text.
        val text = fontPageItem.inputState?.text ?: ""
        if (text.isNotEmpty()) {
            binding.tvInputHint.text = text
        } else {
            binding.tvInputHint.text = binding.tvInputHint.resources.getString(
                R.string.ins_story_edit_text_hint
            )
        }
    }

    // The hint stays visible unless the input state is 2 or 3
    private fun isInputHintVisible(fontPageItem: InsStoryFontPage): Boolean {
        // With a null input state, both safe calls yield null, which differs from 2 and from 3, so
        // a page with no input state shows the hint.
        return fontPageItem.inputState?.inputState != 2 &&
            fontPageItem.inputState?.inputState != 3
    }

    private fun setInputTypeface(item: StoryFontItem?) {
        binding.tvInputHint.typeface = item?.typeface ?: Typeface.DEFAULT
    }

    private interface OnStyleSelectedListener {

        fun onItemSelected(item: StoryFontItem, selectedPos: Int)
    }

    private class FontStyleAdapter(
        private val fontPageItem: InsStoryFontPage,
        private val onFontStyleItemSelectedListener: OnStyleSelectedListener
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun getItemCount(): Int {
            return fontPageItem.fontList.size
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            fontPageItem.fontList.getOrNull(position)?.let {
                if (holder is FontItemViewHolder) {
                    holder.bindFontItem(it)
                    // The listener captures the item and position of this bind. Taps do nothing
                    // while the row has no typeface or is already selected, so placeholder rows
                    // and repeat taps are ignored.
                    holder.binding.root.setOnClickListener { _ ->
                        if (it.typeface != null && !it.selecte) {
                            fontPageItem.selectFontAt(position)
                            // Every row is redrawn so that both the old and the new selection
                            // update. This adapter does not read the payload 0, so each row goes
                            // through the full onBindViewHolder again.
                            notifyItemRangeChanged(0, itemCount, 0)
                            onFontStyleItemSelectedListener.onItemSelected(it, position)
                        }
                    }
                }
            }
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): RecyclerView.ViewHolder {
            val layoutInflater = LayoutInflater.from(parent.context)
            return FontItemViewHolder(
                ItemInsStoryFontTypefaceBinding.inflate(
                    layoutInflater,
                    parent,
                    false
                )
            )
        }
    }

    private class FontItemViewHolder(val binding: ItemInsStoryFontTypefaceBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bindFontItem(item: StoryFontItem) {
            binding.tvFont.isSelected = item.selecte
            // The tag is reset first because holders are reused, and it is shown again only for a
            // loaded font of type 2.
            binding.ivDiyTag.visibility = View.GONE
            if (item.typeface != null) {
                binding.tvFont.visibility = View.VISIBLE
                binding.tvFont.typeface = item.typeface
                binding.ivFontPlaceHolder.visibility = View.GONE
                binding.ivDiyTag.visibility = if (item.fontType == 2) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            } else {
                // With no typeface, the sample text is hidden and the placeholder image is shown,
                // matching the click guard in FontStyleAdapter.
                binding.tvFont.visibility = View.GONE
                binding.ivFontPlaceHolder.visibility = View.VISIBLE
                // Fonts of type 3 are fetched from their url and rebound once the file is ready
                if (item.fontType == 3) {
                    item.url?.let {
                        // preload() only fetches the file and never draws into a view, so the
                        // result arrives through TypefaceLoadListener. A type 3 item with no url
                        // keeps its placeholder.
                        Glide.with(binding.tvFont).asFile().load(it)
                            .placeholder(R.drawable.ic_story_font_list_placeholder)
                            .listener(TypefaceLoadListener(item, this)).preload()
                    }
                }
            }
        }

        /**
         * Turns a downloaded font file into the item's typeface. Because the shared StoryFontItem
         * is changed in place, any later bind of that row shows the real font.
         */
        private class TypefaceLoadListener(
            private val item: StoryFontItem,
            private val holder: FontItemViewHolder
        ) : RequestListener<File> {

            private val adapter = holder.bindingAdapter
            private val position = holder.bindingAdapterPosition

            override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target: Target<File>,
                isFirstResource: Boolean
            ): Boolean {
                // Returning true marks the failure as handled. The typeface stays null, so the row
                // keeps its placeholder and stays unselectable until a later bind issues the load
                // again.
                return true
            }

            override fun onResourceReady(
                resource: File,
                model: Any,
                target: Target<File>,
                dataSource: DataSource,
                isFirstResource: Boolean
            ): Boolean {
                item.typeface = Typeface.createFromFile(resource)
                // By now the holder may have been recycled or rebound. The adapter and position
                // captured when the load started are used, so the row of this font is refreshed.
                if (position != RecyclerView.NO_POSITION) {
                    adapter?.notifyItemChanged(position)
                }
                // Returning true tells Glide the result is handled, so the file is not passed on
                // to the target.
                return true
            }
        }
    }
}
