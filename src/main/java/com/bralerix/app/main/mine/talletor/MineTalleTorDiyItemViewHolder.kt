/*
 * Renders one custom item in the list. bind puts the item's content into the preview text and
 * switches the action icons by the item's isEdit flag. A tap on the preview or on the root reports
 * onItemViewClick, the delete icon reports onItemDeleteClick and the copy icon reports
 * onItemCopyClick. Each of these passes the same item to the optional listener.
 */
package com.bralerix.app.main.mine.talletor

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quaberia.diy.talletor.model.create.TalleTorFeedItem
import com.bralerix.widget.gone
import com.bralerix.widget.visible
import com.synovik.inputmethod.databinding.ItemMineTalleTorCustomItemBinding

class MineTalleTorDiyItemViewHolder(
    private val viewBinding: ItemMineTalleTorCustomItemBinding
) : RecyclerView.ViewHolder(viewBinding.root) {

    companion object {
        fun create(parent: ViewGroup): MineTalleTorDiyItemViewHolder {
            return MineTalleTorDiyItemViewHolder(
                ItemMineTalleTorCustomItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        }
    }

    fun bind(item: TalleTorFeedItem, listener: MineTalleTorListAdapter.OnItemClickListener?) {
        viewBinding.tvPreview.setText("")
        viewBinding.tvPreview.setText(item.content, TextView.BufferType.NORMAL)

        // Both branches set all three icons, so a recycled holder never keeps the icon state of
        // the item it showed before. In edit mode only delete shows; otherwise edit and copy show
        // and delete is hidden.
        if (item.isEdit) {
            viewBinding.ivDelete.visible()
            viewBinding.ivEdit.gone()
            viewBinding.ivCopy.gone()
        } else {
            viewBinding.ivDelete.gone()
            viewBinding.ivEdit.visible()
            viewBinding.ivCopy.visible()
        }

        viewBinding.tvPreview.setOnClickListener {
            listener?.onItemViewClick(item)
        }

        viewBinding.root.setOnClickListener {
            listener?.onItemViewClick(item)
        }

        viewBinding.ivDelete.setOnClickListener {
            listener?.onItemDeleteClick(item)
        }

        viewBinding.ivCopy.setOnClickListener {
            listener?.onItemCopyClick(item)
        }
    }
}
