/*
 * Binds a ZalleRioResourceItem to a list row. It sets the row's bottom margin from the caller's
 * flag and subscription status, then the preview text, a download-state icon and a left tag icon.
 * The margin is changed on the row's existing layout params.
 */
package com.bralerix.zallerio.ui.adapter.holder

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bralerix.app.ui.subscribe.Subscribe2
import app.image.DeviceInfo
import ui.tag.TagIconResolver
import com.bralerix.zallerio.model.ZalleRioResouce
import com.bralerix.zallerio.model.ZalleRioResourceItem
import com.synovik.inputmethod.databinding.ZalleRioListItemBinding

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R

class ZalleRioViewHolder(
    private val binding: ZalleRioListItemBinding
) : RecyclerView.ViewHolder(binding.root) {

    companion object {
        fun create(
            inflater: LayoutInflater,
            parent: ViewGroup
        ): ZalleRioViewHolder {
            val binding = ZalleRioListItemBinding.inflate(inflater, parent, false)
            return ZalleRioViewHolder(binding)
        }
    }

    private fun setIconTag(item: ZalleRioResourceItem, binding: ZalleRioListItemBinding) {
        TagIconResolver.applyLeftTag(binding.ivIconTag, item.iconTagList)
    }

    fun bind(item: ZalleRioResourceItem, showBottomSpace: Boolean) {
        // The cast throws if rootView's params are not MarginLayoutParams.
        val params = binding.rootView.layoutParams as ViewGroup.MarginLayoutParams
        // A 48 dp margin applies only when the caller requests bottom space and Subscribe2 reports
        // no subscription; otherwise the margin is 5 dp. Both branches assign, so recycled rows
        // never keep a stale margin.
        if (showBottomSpace && !Subscribe2.isSubscribed()) {
            params.bottomMargin = DeviceInfo.dpToPxInt(48)
        } else {
            params.bottomMargin = DeviceInfo.dpToPxInt(5)
        }
        // Setting the params again requests a layout, so the new margin takes effect.
        binding.rootView.setLayoutParams(params)
        val resource: ZalleRioResouce = item.resource
        binding.tvPreview.setText(resource.mPreview)
        val isAdded: Boolean = resource.isAdded

        var iconRes = 0
        // Added resources show the downloaded icon; all others show the download icon.
        if (isAdded) {
            iconRes = R.drawable.ic_font_downloaded
        } else {
            iconRes = R.drawable.ic_font_download
        }
        binding.ivStatus.setImageResource(iconRes)
        // The left tag comes from item.iconTagList, resolved by TagIconResolver.
        setIconTag(item, binding)
    }
}
