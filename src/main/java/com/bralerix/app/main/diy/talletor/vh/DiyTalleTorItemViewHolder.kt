/*
 * Binds one text art feed item to a RecyclerView row, showing its content and switching its icons
 * according to the item's edit flag. Clicks are passed to the optional FontItemListener, and with
 * a null listener they do nothing.
 */
package com.bralerix.app.main.diy.talletor.vh

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.quaberia.diy.talletor.model.create.TalleTorFeedItem
import com.bralerix.app.main.font.handwriting.FontItemListener
import com.bralerix.widget.ViewVisibility
import com.synovik.inputmethod.databinding.ItemDiyHomeTalleTorBinding

class DiyTalleTorItemViewHolder(
    private val binding: ItemDiyHomeTalleTorBinding,
    private val stateListener: FontItemListener?
) : RecyclerView.ViewHolder(binding.root) {
    fun bind(item: TalleTorFeedItem?) {
        if (item == null) {
            return
        }
        val textKey = item.key
        binding.tvPreview.text = item.content
        // In edit mode only the delete icon shows; otherwise edit and copy show and delete is
        // hidden.
        if (item.isEdit) {
            ViewVisibility.show(binding.ivDelete)
            ViewVisibility.hide(binding.ivEdit)
            ViewVisibility.hide(binding.ivCopy)
        } else {
            ViewVisibility.hide(binding.ivDelete)
            ViewVisibility.show(binding.ivEdit)
            ViewVisibility.show(binding.ivCopy)
        }
        // The key is captured at bind time, and the listeners are set again on every rebind, so a
        // recycled row reports the key of the item it currently shows.
        binding.ivEdit.setOnClickListener{stateListener?.onFontDeleted(textKey)}
        binding.ivDelete.setOnClickListener { stateListener?.onFontSelected(textKey) }
        binding.ivCopy.setOnClickListener { stateListener?.onFontDelete(item) }
    }
    companion object {
        /**
         * Inflates the row without attaching it to the parent, because RecyclerView attaches the
         * holder's view itself.
         */
        fun create(inflater: LayoutInflater, parent: ViewGroup, listener: FontItemListener?): DiyTalleTorItemViewHolder {
            return DiyTalleTorItemViewHolder(
                ItemDiyHomeTalleTorBinding.inflate(
                    inflater,
                    parent,
                    false
                ), listener
            )
        }
    }

}
