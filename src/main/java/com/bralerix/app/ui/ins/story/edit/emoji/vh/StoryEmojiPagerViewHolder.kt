/*
 * Renders one emoji group as a six-column grid inside a pager page. create inflates the page
 * layout. bind installs a fresh grid layout manager and a private nested adapter over the group's
 * emoji strings. Each cell shows one string, and tapping its text view passes that string to the
 * listener handed down from the pager adapter.
 */
package com.bralerix.app.ui.ins.story.edit.emoji.vh

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bralerix.app.ui.ins.story.edit.emoji.adapter.StoryEmojiTabPagerAdapter
import com.synovik.inputmethod.databinding.ItemInsStoryEmojiBinding
import com.synovik.inputmethod.databinding.ViewInsStoryResListBinding
import app.emoji.story.InsStoryEmojiGroup

class StoryEmojiPagerViewHolder(val binding: ViewInsStoryResListBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(topicItem: InsStoryEmojiGroup?, onClickEmojiListener: StoryEmojiTabPagerAdapter.OnClickEmojiListener) {
        // A null group returns before the grid is touched, so a recycled page keeps whatever
        // adapter it was last bound with.
        topicItem ?: return
        val emojiGroup = topicItem.emojiList
        // A new layout manager and adapter are created on every bind. With six columns, 14 emojis
        // fill three rows: 6, 6 and 2.
        binding.rvList.layoutManager = GridLayoutManager(binding.rvList.context, 6)
        binding.rvList.adapter = EmojiAdapter(emojiGroup, onClickEmojiListener)
    }

    private class EmojiAdapter(
        private val items: List<String>,
        private val listener: StoryEmojiTabPagerAdapter.OnClickEmojiListener
    ) : RecyclerView.Adapter<EmojiViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EmojiViewHolder {
            val itemBinding = ItemInsStoryEmojiBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return EmojiViewHolder(itemBinding)
        }

        override fun onBindViewHolder(holder: EmojiViewHolder, position: Int) {
            // An out-of-range position skips both the text and the click listener.
            val emoji = items.getOrNull(position) ?: return
            holder.bind(emoji)
            // The listener is replaced on every bind, so a recycled cell reports the emoji it now
            // shows rather than its earlier one.
            holder.binding.tvContent.setOnClickListener {
                listener.onClickEmoji(emoji)
            }
        }

        override fun getItemCount(): Int {
            return items.size
        }
    }

    private class EmojiViewHolder(itemBinding: ItemInsStoryEmojiBinding) :
        RecyclerView.ViewHolder(itemBinding.root) {

        val binding = itemBinding

        fun bind(emoji: String) {
            binding.tvContent.text = emoji
        }
    }

    companion object {

        fun create(parent: ViewGroup): StoryEmojiPagerViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val binding = ViewInsStoryResListBinding.inflate(inflater, parent, false)
            return StoryEmojiPagerViewHolder(binding)
        }
    }
}
