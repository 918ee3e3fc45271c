/*
 * Shows a list of selectable hashtags, each row with its title and a checkbox, and passes taps on
 * the row or the checkbox to an OnCheckClickListener. The adapter keeps its own copy of the items.
 * setHashTagList replaces that copy in full, while selectHashTag and unselectHashTag find one row
 * by its item key and redraw only that row. Selection state lives on each InsHashTagSelectItem, so
 * a redraw shows whatever isSelected holds when the row is bound.
 */
package com.bralerix.app.ui.ins.hashtag.edit.select

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bralerix.app.ui.ins.hashtag.edit.InsHashTagSelectItem
import com.bralerix.inputmethod.hashtag.model.HashTagItem
import com.synovik.inputmethod.databinding.ItemInsHashtagSelectBinding

class InsHashTagSelectAdapter(private val listener: OnCheckClickListener) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * This is the adapter's own copy and is filled only through setHashTagList, so later edits to
     * the caller's list do not show up here.
     */
    private val hashTagList = mutableListOf<InsHashTagSelectItem>()

    private class HashTagSelectViewHolder(private val binding: ItemInsHashtagSelectBinding) :
        RecyclerView.ViewHolder(binding.root) {

        // Listeners are set again on every bind because a holder is reused for other positions.
        // When bgRes is null, the row's background is left as it was.
        fun bind(item: InsHashTagSelectItem, bgRes: Int?, listener: OnCheckClickListener) {
            binding.tvTag.text = item.item.title
            binding.cbxSelect.isChecked = item.isSelected
            // The row and the checkbox report the same item, so a tap on either one makes a single
            // onCheckClick call.
            binding.root.setOnClickListener { onRootClick(listener, item, it) }
            binding.cbxSelect.setOnClickListener { onCheckBoxClick(listener, item, it) }
            bgRes?.let {
                binding.root.setBackgroundResource(it)
            }
        }

        private fun onRootClick(
            listener: OnCheckClickListener,
            item: InsHashTagSelectItem,
            view: View
        ) {
            listener.onCheckClick(item)
        }

        private fun onCheckBoxClick(
            listener: OnCheckClickListener,
            item: InsHashTagSelectItem,
            view: View
        ) {
            listener.onCheckClick(item)
        }

        companion object ViewHolderFactory {
            /**
             * The view is inflated against the parent without attaching it, so it gets
             * RecyclerView layout params while the RecyclerView attaches the view itself.
             */
            fun create(parent: ViewGroup): HashTagSelectViewHolder {
                val layoutInflater = LayoutInflater.from(parent.context)
                val binding =
                    ItemInsHashtagSelectBinding.inflate(layoutInflater, parent, false)
                return HashTagSelectViewHolder(binding)
            }
        }
    }

    interface OnCheckClickListener {
        fun onCheckClick(item: InsHashTagSelectItem)
    }

    fun setHashTagList(list: List<InsHashTagSelectItem>) {
        hashTagList.clear()
        hashTagList.addAll(list)
        // The whole list is replaced, so every row is invalidated and there is no per-item diff.
        notifyDataSetChanged()
    }

    /**
     * This method does not change isSelected. The caller must toggle the item first, as
     * InsHashTagSelectFragment.onCheckClick does. Matching is by key, so an equal-keyed instance
     * also works, and an unknown key is ignored.
     */
    fun selectHashTag(item: InsHashTagSelectItem) {
        val index = hashTagList.indexOfFirst { it.item.key == item.item.key }
        if (index >= 0) {
            notifyItemChanged(index)
        }
    }

    /**
     * This clears the flag on the adapter's own entry with that key before redrawing the row. It
     * does nothing if no entry matches.
     */
    fun unselectHashTag(item: HashTagItem) {
        val index = hashTagList.indexOfFirst { it.item.key == item.key }
        if (index >= 0) {
            hashTagList[index].isSelected = false
            notifyItemChanged(index)
        }
    }

    /**
     * This value is read at bind time, so rows that are already bound keep their old background
     * until they are bound again.
     */
    var itemBgRes: Int? = null

    override fun getItemCount(): Int = hashTagList.size

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return HashTagSelectViewHolder.create(parent)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The bounds-checked lookup and the safe cast skip a position with no item and any other
        // holder type without error.
        hashTagList.getOrNull(position)?.let {
            (holder as? HashTagSelectViewHolder)?.apply {
                bind(it, itemBgRes, listener)
            }
        }
    }
}
