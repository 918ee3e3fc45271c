/*
 * Shows a pager of font-style pages. Each entry of one page list becomes either a texture page or
 * a font page, and every page gets the same action listener, so taps inside a page reach the code
 * that built this adapter. setPagerItems replaces the list. setStartInput and setFinishInput then
 * write an input state into the font pages it holds and redraw one of them. Pages are bound by
 * type, so the holder made for a view type must match the page class at that position.
 */
package com.bralerix.app.ui.ins.story.edit.font.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.story.font.InsStoryFontPage
import app.story.font.InsStoryTexturePage
import app.story.font.StoryFontInputState
import app.story.font.StoryFontItem
import app.story.font.StoryPageItem
import com.bralerix.app.ui.ins.story.edit.font.data.StoryTextureListItem
import com.bralerix.app.ui.ins.story.edit.font.vh.StoryFontPagerViewHolder
import com.bralerix.app.ui.ins.story.edit.font.vh.StoryTexturePagerViewHolder

class StoryFontTabPagerAdapter(
    private val onFontItemActionListener: OnFontItemActionListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * These callbacks fire from inside the pages. The adapter only passes this object to each
     * holder's bind and never calls it itself.
     */
    interface OnFontItemActionListener {

        fun onFontSelected(position: Int, item: StoryFontItem)

        fun onTextureSelected(position: Int, item: StoryTextureListItem)

        fun onFontAlphaChange(alpha: Int)

        fun onFontAlphaPicked(alpha: Int)

        fun onInputEditClick()

        fun onInputFinishClick()
    }

    companion object {
        const val VIEW_TYPE_FONT = 1
        const val VIEW_TYPE_TEXTURE = 2
    }

    private val fontTabResourceList = mutableListOf<StoryPageItem>()
    override fun getItemCount(): Int {
        return fontTabResourceList.size
    }

    override fun getItemViewType(position: Int): Int {
        // Only a texture page maps to VIEW_TYPE_TEXTURE. Any other page, or a position past the
        // end where getOrNull gives null, falls back to VIEW_TYPE_FONT.
        return when (fontTabResourceList.getOrNull(position)) {
            is InsStoryTexturePage -> VIEW_TYPE_TEXTURE
            else -> VIEW_TYPE_FONT
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val fontPageItem = fontTabResourceList.getOrNull(position)
        // A holder is bound only when its class matches the page class at this position; otherwise
        // it is left as it was.
        if (holder is StoryFontPagerViewHolder) {
            (fontPageItem as? InsStoryFontPage)?.let {
                holder.bind(it, onFontItemActionListener)
            }
        } else if (holder is StoryTexturePagerViewHolder) {
            (fontPageItem as? InsStoryTexturePage)?.let {
                holder.bind(it, onFontItemActionListener)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == VIEW_TYPE_TEXTURE) {
            StoryTexturePagerViewHolder.create(parent)
        } else {
            StoryFontPagerViewHolder.create(parent)
        }
    }

    fun setFinishInput(inputState: StoryFontInputState) {
        // The safe cast skips non-font pages, and every font page receives the same state object.
        for (page in fontTabResourceList) {
            (page as? InsStoryFontPage)?.inputState = inputState
        }
        notifyFontStylePageChanged()
    }

    /**
     * The list is replaced as a whole, and the whole data set is reported changed.
     */
    fun setPagerItems(items: List<StoryPageItem>) {
        fontTabResourceList.clear()
        fontTabResourceList.addAll(items)
        notifyDataSetChanged()
    }

    fun setStartInput(inputState: StoryFontInputState) {
        for (page in fontTabResourceList) {
            (page as? InsStoryFontPage)?.inputState = inputState
        }
        notifyFontStylePageChanged()
    }

    private fun notifyFontStylePageChanged() {
        // Only the first font page is redrawn. For pages [texture, font], index 1 is notified;
        // with no font page, indexOfFirst gives -1 and nothing is notified.
        fontTabResourceList.indexOfFirst { it is InsStoryFontPage }.takeIf {
            it >= 0
        }?.let {
            notifyItemChanged(it)
        }
    }
}
