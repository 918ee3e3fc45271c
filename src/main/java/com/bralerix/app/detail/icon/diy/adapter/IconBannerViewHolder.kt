/*
 * Binds a DiyIconItem to a banner page. It loads the icon URL with Glide into srcIV, showing a
 * placeholder color until the image arrives, and sets an app-name title that is rendered through
 * ZalleRio when the item has one.
 */
package com.bralerix.app.detail.icon.diy.adapter

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.bumptech.glide.Glide
import com.bralerix.app.detail.icon.diy.data.DiyIconItem
import com.bralerix.modularization.ZalleRio
import com.zhpan.bannerview.BaseViewHolder
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R

class IconBannerViewHolder(itemView: View) : BaseViewHolder<DiyIconItem>(itemView) {
    /**
     * Views are looked up once per holder, so bind only assigns content.
     */
    private val srcIv: AppCompatImageView = itemView.findViewById(R.id.srcIV)
    private val tvTitle: AppCompatTextView = itemView.findViewById(R.id.tvTitle)

    fun bind(item: DiyIconItem) {
        Glide.with(itemView.context).load(item.icon.url)
            .placeholder(R.color.theme_pack_detail_tab_bg_color).into(srcIv)
        // A missing appInfo yields an empty name. When zalleRio is set, that name is rendered
        // through ZalleRio.
        val appName = item.icon.appInfo?.appName ?: ""
        tvTitle.text = if (item.zalleRio != null)
            ZalleRio.getInstance().getZalleRioString(appName, item.zalleRio) else appName
    }
}
