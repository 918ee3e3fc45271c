/*
 * Shows one story banner image in a RecyclerView row and reports taps through the default
 * EventBus, so the handler subscribes to the event instead of receiving a callback from the
 * adapter.
 */
package com.bralerix.app.ui.ins.story.banner

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.event2.EventMessage
import com.bralerix.app.data.model.ins.story.InsStoryBannerItem
import com.synovik.inputmethod.databinding.ItemInsStoryBannerBinding
import org.greenrobot.eventbus.EventBus

class StoryBannerViewHolder(val binding: ItemInsStoryBannerBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(storyBannerItem: InsStoryBannerItem) {
        binding.ivBanner.setImageResource(storyBannerItem.banner)
        // The listener is set again on each bind, so a recycled holder never keeps a previous
        // item's handler; the posted event carries no item data.
        binding.ivBanner.setOnClickListener {
            EventBus.getDefault()
                .post(EventMessage(EventMessage.EventType.STORY_BANNER_CLICK))
        }
    }

    companion object {
        fun create(parent: ViewGroup): StoryBannerViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val binding = ItemInsStoryBannerBinding.inflate(inflater, parent, false)
            return StoryBannerViewHolder(binding)
        }
    }
}
