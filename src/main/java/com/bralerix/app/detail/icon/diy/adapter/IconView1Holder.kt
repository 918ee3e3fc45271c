package com.bralerix.app.detail.icon.diy.adapter

import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bralerix.app.detail.icon.diy.data.DiyIconItem
import com.bralerix.modularization.ZalleRio
import com.synovik.inputmethod.databinding.ItemIconInstallSuccessStyle1Binding
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R

/**
 * Install success item in style 1, used when the list has four or more items.
 */
class IconView1Holder(private val binding: ItemIconInstallSuccessStyle1Binding) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(item: DiyIconItem) {
        Glide.with(binding.root.context).load(item.icon.url)
            .placeholder(R.color.theme_pack_detail_tab_bg_color).into(binding.srcIV)
        // A missing appInfo yields an empty name. When zalleRio is set, the title is that name
        // rendered in the font.
        val appName = item.icon.appInfo?.appName ?: ""
        binding.tvTitle.text = if (item.zalleRio != null) {
            ZalleRio.getInstance().getZalleRioString(appName, item.zalleRio)
        } else {
            appName
        }

    }
}
