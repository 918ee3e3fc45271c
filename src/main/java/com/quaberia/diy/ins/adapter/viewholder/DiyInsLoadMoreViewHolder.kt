/*
 * Holds the loading row at the end of a list. The optional minHeight, given in dp, is converted to
 * pixels once when the holder is built, and bind shows or hides the loading view according to the
 * item's hasShow flag.
 */
package com.quaberia.diy.ins.adapter.viewholder

import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.image.DeviceInfo
import com.bralerix.app.data.model.common.LoadingViewItem
import com.synovik.inputmethod.databinding.LoadingInsMoreBinding

class DiyInsLoadMoreViewHolder(private val binding: LoadingInsMoreBinding, private val minHeight:Int = 0) : RecyclerView.ViewHolder(binding.root) {

    init {
        // The default of zero keeps the layout's own minimum height.
        if (minHeight > 0) {
            binding.root.minimumHeight = DeviceInfo.instance.dpToPxInt(minHeight)
        }
    }
    fun bind(item: LoadingViewItem) {
        binding.loadingView.isVisible = item.hasShow
    }
}
