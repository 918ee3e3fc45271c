/*
 * Renders a chat item that shows a title and a swipeable banner of four fixed rule images. create
 * inflates the item layout without attaching it to the parent, and bind fills it from a
 * DiyFontGuideMessage. The nested adapter and holder turn each drawable id in the list into one
 * image page.
 */
package com.bralerix.themetry.ui.vh

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bralerix.app.view.banner.adapter.BannerAdapter
import com.bralerix.themetry.ui.chat.DiyFontGuideMessage
import com.synovik.inputmethod.databinding.TryoutChatDiyFontBannerItemBinding
import com.synovik.inputmethod.databinding.TryoutChatDiyFontItemBinding

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R

class ChatDiyFontViewHolder(private val binding: TryoutChatDiyFontItemBinding) :
    RecyclerView.ViewHolder(binding.root) {
    companion object {
        fun create(from: ViewGroup): ChatDiyFontViewHolder {
            return ChatDiyFontViewHolder(
                TryoutChatDiyFontItemBinding.inflate(LayoutInflater.from(from.context), from, false)
            )
        }
    }

    /**
     * Drawable ids given to the banner as its data; the order of this list is the page order.
     */
    private val guidImgList = listOf(
        R.drawable.diyfont_rules_1, R.drawable.diyfont_rules_2,
        R.drawable.diyfont_rules_3, R.drawable.diyfont_rules_4
    )

    fun bind(message: DiyFontGuideMessage?) {
        binding.tvChatTitle.setText(message?.title)
        // A new banner adapter is built on every bind and attached to the banner before it
        // receives the list, so each bind starts from its own adapter.
        GuidBannerAdapter().apply {
            binding.guidBanner.setAdapter(this)
            setList(guidImgList)
        }
        // Jumps to index 1 with no animation after the list is set, so every bind opens the banner
        // on the same page.
        binding.guidBanner.setCurrentItem(1, false)
    }

    private class GuidBannerHolder(val binding: TryoutChatDiyFontBannerItemBinding) :
        RecyclerView.ViewHolder(binding.root)

    private class GuidBannerAdapter : BannerAdapter<Int, GuidBannerHolder>() {
        override fun onBindHolder(
            holder: GuidBannerHolder,
            data: Int,
            position: Int,
            pageSize: Int
        ) {
            // Each page's data is a drawable id, which is applied directly as the image resource.
            holder.binding.imgGuidItem.setImageResource(data)
        }

        override fun onCreateHolder(parent: ViewGroup, viewType: Int): GuidBannerHolder {
            return GuidBannerHolder(
                TryoutChatDiyFontBannerItemBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
            )
        }
    }
}
