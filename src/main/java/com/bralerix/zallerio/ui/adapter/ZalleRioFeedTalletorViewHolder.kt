/*
 * Binds one BritenixContent line into a row, formatting its text against the resource when one is
 * given, and reports taps with the unformatted content.
 */
package com.bralerix.zallerio.ui.adapter

import androidx.recyclerview.widget.RecyclerView
import callback3.StringCallback
import com.bralerix.app.data.model.britenix.BritenixContent
import com.bralerix.zallerio.ZalleRioManager
import com.bralerix.zallerio.model.ZalleRioResouce
import com.synovik.inputmethod.databinding.ItemZalleRioContentFeedTalletorBinding

class ZalleRioFeedTalletorViewHolder(
    val binding: ItemZalleRioContentFeedTalletorBinding, val listener: StringCallback?
) :
    RecyclerView.ViewHolder(binding.root) {
    fun bind(resouce: ZalleRioResouce?, item: BritenixContent) {
        var content = item.content
        resouce?.let {
            content = ZalleRioManager.getInstance().formatHint(item.content ?: "", it)
        }
        // Shows the raw content when content is null, and an empty string when both are null.
        binding.tvContent.text = content ?: (item.content ?: "")
        binding.root.setOnClickListener {
            listener?.onResult(item.content ?: "")
        }
    }
}
