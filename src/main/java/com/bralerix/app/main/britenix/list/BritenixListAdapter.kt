/*
 * Renders a mixed feed of BritenixItem rows, where each item's viewType picks the holder that
 * onCreateViewHolder creates, and BritenixItemDiffCallback diffs list changes. Feed rows hand
 * their binding to BaseBritenixViewHolder along with the registered OnItemListener. Ad rows with
 * no loaded ad ask the listener to remove them.
 */
package com.bralerix.app.main.britenix.list

import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

class BritenixListAdapter :
    ListAdapter<BritenixItem, RecyclerView.ViewHolder>(BritenixItemDiffCallback()) {

    interface OnItemListener {
        fun onRemove(position: Int)
        fun onItemAction(action: Int, item: BritenixViewItem)
    }

    companion object {
        const val ITEM_ACTION_DOWNLOAD = 1
        const val ITEM_ACTION_DELETE = 2
    }

    /**
     * Stays null until setOnItemListener is called, so rows bound before that receive a null
     * listener.
     */
    private var onItemListener: OnItemListener? = null

    override fun getItemViewType(position: Int): Int {
        return getItem(position).viewType
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        when (holder) {
            is BaseBritenixViewHolder -> holder.bind(item as? BritenixViewItem, onItemListener)
            is AdViewHolder -> {
                // A non-ad item in an ad slot becomes null here, and the check below treats that
                // the same as a missing ad.
                val extraAdItem = item as? BritenixAdViewItem
                holder.bind(extraAdItem)
                if (extraAdItem?.ad == null) {
                    // Removal is requested from inside the bind call, and the row stays in place
                    // until the listener changes the submitted list.
                    onItemListener?.onRemove(position)
                }
            }

            else -> {}
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // These codes must match the viewType values the items carry. Unknown types fall back to
        // the single-line britenix holder.
        return when (viewType) {

            3 ->
                BritenixItemViewHolder.create(parent)

            4 ->
                TalleTorItemViewHolder.create(parent)

            5 ->
                QuoteItemViewHolder.create(parent)

            2 -> LoadingViewHolder.create(parent)

            1 -> AdViewHolder.create(parent)

            else -> BritenixItemViewHolder.create(parent)
        }
    }

    fun setOnItemListener(listener: OnItemListener) {
        onItemListener = listener
    }
}
