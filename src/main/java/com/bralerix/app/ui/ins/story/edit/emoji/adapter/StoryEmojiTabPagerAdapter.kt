/*
 * Shows one page per emoji group in a pager. setEmojiGroup replaces the whole list and rebinds
 * every page. Each page holder receives its group together with the single click listener given to
 * the constructor, so every page reports taps on an emoji string to that same listener.
 */
package com.bralerix.app.ui.ins.story.edit.emoji.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bralerix.app.ui.ins.story.edit.emoji.vh.StoryEmojiPagerViewHolder
import app.emoji.story.InsStoryEmojiGroup

class StoryEmojiTabPagerAdapter(private val onClickEmojiListener: OnClickEmojiListener) :
    RecyclerView.Adapter<StoryEmojiPagerViewHolder>() {

    private val emojiGroupList = mutableListOf<InsStoryEmojiGroup>()

    fun setEmojiGroup(list: List<InsStoryEmojiGroup>) {
        emojiGroupList.clear()
        emojiGroupList.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * Returns null when position is outside the current list, for example position 3 when three
     * groups are loaded, instead of throwing.
     */
    fun getEmojiGroup(position: Int): InsStoryEmojiGroup? {
        return emojiGroupList.getOrNull(position)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): StoryEmojiPagerViewHolder {
        return StoryEmojiPagerViewHolder.create(parent)
    }

    override fun onBindViewHolder(holder: StoryEmojiPagerViewHolder, position: Int) {
        holder.bind(emojiGroupList.getOrNull(position), onClickEmojiListener)
    }

    override fun getItemCount(): Int {
        return emojiGroupList.size
    }

    interface OnClickEmojiListener {

        fun onClickEmoji(emoji: String)
    }
}
