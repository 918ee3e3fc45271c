/*
 * Shows a mixed list of DiyZalleRioContentItem rows and ContentAdItem ad rows in a RecyclerView,
 * choosing one of two view types for each position. setFontList replaces the whole backing list,
 * openFontListEdit and closeFontListEdit set the isEditing flag on every content item and rebind
 * all rows, and deleteFont removes a single row by key. Set stateListener before rows are created,
 * because each DiyZalleRioItemViewHolder receives it only when it is created.
 */
package com.bralerix.app.main.diy.zallerio

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bralerix.app.data.model.common.Item
import com.bralerix.app.main.diy.zallerio.vh.DiyZalleRioItemViewHolder
import com.bralerix.app.main.font.handwriting.FontItemListener
import com.bralerix.app.main.font.vh.HomeDravoZoViewHolder
import com.bralerix.handwriting.model.ContentAdItem
import com.synovik.inputmethod.databinding.ItemHomeDravoZoBinding

class DiyZalleRioListAdapter(
    context: Context,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    companion object {
        private const val VIEW_TYPE_FONT_ITEM = 0
        /**
         * Ad rows use type 1. onCreateViewHolder sends every other type to the content holder.
         */
        private const val VIEW_TYPE_AD_ITEM = VIEW_TYPE_FONT_ITEM + 1
    }

    private val layoutInflater = LayoutInflater.from(context)
    private val fontList = arrayListOf<Item>()
    var stateListener: FontItemListener? = null

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): RecyclerView.ViewHolder {
        if (viewType == VIEW_TYPE_AD_ITEM) {
            val binding = ItemHomeDravoZoBinding.inflate(layoutInflater, parent, false)
            return HomeDravoZoViewHolder.create(binding)
        }
        return DiyZalleRioItemViewHolder.create(
            inflater = layoutInflater,
            parent = parent,
            stateListener = stateListener,
        )
    }

    override fun getItemCount(): Int {
        return fontList.size
    }

    override fun getItemViewType(position: Int): Int {
        val item = fontList[position]
        if (item is DiyZalleRioContentItem) {
            return VIEW_TYPE_FONT_ITEM
        } else if (item is ContentAdItem) {
            return VIEW_TYPE_AD_ITEM
        }
        // Any other Item subclass gets the default type 0, so it is shown in a content holder and
        // bound with null from the safe cast.
        return super.getItemViewType(position)
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
    ) {
        val item = fontList[position]
        if (holder is DiyZalleRioItemViewHolder) {
            holder.bind(item as? DiyZalleRioContentItem)
        } else if (holder is HomeDravoZoViewHolder) {
            holder.bind(item as? ContentAdItem)
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setFontList(items: List<Item>) {
        fontList.clear()
        // addAll puts the same item objects into fontList, so the edit methods below change
        // isEditing on the objects the caller passed in.
        if (items.isNotEmpty()) {
            fontList.addAll(items)
        }
        notifyDataSetChanged()
    }

    fun openFontListEdit() {
        fontList.forEach {
            if (it is DiyZalleRioContentItem) {
                it.isEditing = true
            }
        }
        // Every row is rebound so each holder picks up the new isEditing value; on an empty list
        // the range has size zero.
        notifyItemRangeChanged(0, fontList.size)
    }

    fun closeFontListEdit() {
        fontList.forEach {
            if (it is DiyZalleRioContentItem) {
                it.isEditing = false
            }
        }
        notifyItemRangeChanged(0, fontList.size)
    }

    fun deleteFont(coolKey: String) {
        // indexOfFirst yields -1 when no content item has the key, and if keys repeat only the
        // first match is removed.
        val index =
            fontList.indexOfFirst {
                if (it is DiyZalleRioContentItem) {
                    it.key == coolKey
                } else {
                    false
                }
            }
        // The range check makes a key that is not found do nothing, instead of throwing
        // IndexOutOfBoundsException.
        if (index in 0..fontList.lastIndex) {
            fontList.removeAt(index)
            notifyItemRemoved(index)
        }
    }
}
