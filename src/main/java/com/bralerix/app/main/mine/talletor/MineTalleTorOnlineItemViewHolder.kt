/*
 * Binds one row of an online list to either a pack entry or a single entry, using a preview text,
 * a progress indicator and a delete icon. bind hides the progress indicator, then dispatches on
 * the entry's type. A pack with no preview shows the progress indicator instead of text, while a
 * single entry always shows its content. Clicks on the text or the row report the entry as a view
 * click, and clicks on the delete icon report it as a delete click, through a listener that may be
 * null.
 */
package com.bralerix.app.main.mine.talletor

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.bralerix.app.data.model.common.Item
import com.synovik.inputmethod.databinding.ItemMineTalleTorOnlineItemBinding

class MineTalleTorOnlineItemViewHolder(private val viewBinding: ItemMineTalleTorOnlineItemBinding) :
    RecyclerView.ViewHolder(viewBinding.root) {

    private fun bindPackItem(pack: MineTalleTorDownloadPackItem, listener: MineTalleTorListAdapter.OnItemClickListener?) {
        // A null preview and an empty preview both take the else branch, so a preview of "" hides
        // the text and shows the indicator.
        if (pack.preview?.isNotEmpty() == true) {
            viewBinding.tvPreview.isVisible = true
            viewBinding.tvPreview.setText(pack.preview)
            viewBinding.previewProgress.isVisible = false
        } else {
            viewBinding.tvPreview.isVisible = false
            // Clearing the text keeps a reused row from still holding an earlier entry's preview.
            viewBinding.tvPreview.setText("")
            viewBinding.previewProgress.isVisible = true
        }
        // The delete icon shows only while the entry is in edit mode.
        viewBinding.ivDelete.isVisible = pack.isEdit

        viewBinding.tvPreview.setOnClickListener {
            listener?.onItemViewClick(pack)
        }
        viewBinding.root.setOnClickListener {
            listener?.onItemViewClick(pack)
        }
        viewBinding.ivDelete.setOnClickListener {
            listener?.onItemDeleteClick(pack)
        }
    }

    private fun bindSingleItem(single: MineTalleTorDownloadSingleItem, listener: MineTalleTorListAdapter.OnItemClickListener?) {
        viewBinding.tvPreview.isVisible = true
        viewBinding.tvPreview.setText(single.item.content)
        viewBinding.ivDelete.isVisible = single.isEdit

        viewBinding.tvPreview.setOnClickListener {
            listener?.onItemViewClick(single)
        }
        viewBinding.root.setOnClickListener {
            listener?.onItemViewClick(single)
        }
        viewBinding.ivDelete.setOnClickListener {
            listener?.onItemDeleteClick(single)
        }
    }

    fun bind(item: Item, listener: MineTalleTorListAdapter.OnItemClickListener?) {
        // Reset first because only the pack branch turns the indicator back on. An entry of any
        // other type leaves the rest of the row as it was.
        viewBinding.previewProgress.isVisible = false
        when(item) {
            is MineTalleTorDownloadPackItem -> {
                bindPackItem(item, listener)
            }
            is MineTalleTorDownloadSingleItem -> {
                bindSingleItem(item, listener)
            }
        }
    }


    companion object {
        fun create(parent: ViewGroup): MineTalleTorOnlineItemViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            // attachToRoot is false because the RecyclerView attaches the row itself.
            val binding = ItemMineTalleTorOnlineItemBinding.inflate(inflater, parent, false)
            return MineTalleTorOnlineItemViewHolder(binding)
        }
    }
}
