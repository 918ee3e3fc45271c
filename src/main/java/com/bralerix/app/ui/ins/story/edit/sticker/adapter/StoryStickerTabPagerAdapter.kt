/*
 * Holds the sticker groups shown as pages in a pager, and binds each page holder to one group and
 * to the click listener given at construction. setStickerGroup replaces the whole list and redraws
 * every page. getStickerGroup returns null for a position outside the list rather than throwing.
 */
package com.bralerix.app.ui.ins.story.edit.sticker.adapter

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bralerix.app.data.model.sticker.ResStickerElement
import com.bralerix.app.data.model.sticker.ResStickerItem
import com.bralerix.app.ui.ins.story.edit.sticker.vh.StoryStickerPagerViewHolder

class StoryStickerTabPagerAdapter(
    private val onClickEmojiListener: OnClickEmojiListener
) : RecyclerView.Adapter<StoryStickerPagerViewHolder>() {

    interface OnClickEmojiListener {
        fun onClickSticker(itemSticker: ResStickerElement, currentSticker: ResStickerItem)
    }

    private val stickerGroupList = arrayListOf<ResStickerItem>()

    override fun getItemCount() = stickerGroupList.size


    fun getStickerGroup(position: Int) = stickerGroupList.getOrNull(position)


    fun setStickerGroup(list: List<ResStickerItem>) {
        stickerGroupList.clear()
        stickerGroupList.addAll(list)
        notifyDataSetChanged()
    }


    override fun onBindViewHolder(holder: StoryStickerPagerViewHolder, position: Int) {
        // The listener passed here is the same one for every page, so a sticker click from any
        // page reaches the one object that built this adapter.
        holder.bind(stickerGroupList.getOrNull(position), onClickEmojiListener)
    }


    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): StoryStickerPagerViewHolder = StoryStickerPagerViewHolder.create(parent)
}
