/*
 * Adapter for a category strip with a single selection. It keeps its own copy of the items, tracks
 * one selected position and binds each category row with a flag saying whether it is selected. The
 * listener is handed to each holder when it is created, so it reaches only holders created after
 * setOnItemListener.
 */
package com.bralerix.app.main.britenix.list

import android.annotation.SuppressLint
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bralerix.app.main.britenix.list.viewholder.BritenixCategoryViewHolder

class BritenixCategoryAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val mList = ArrayList<BritenixItem>()
    private var mSelectPos = 0
    private var mListener: OnItemListener? = null

    fun getItem(position: Int): BritenixItem? {
        return mList.getOrNull(position)
    }

    fun setOnItemListener(listener: OnItemListener?) {
        mListener = listener
    }

    /**
     * Returns the first index whose item is a category view item with exactly this title, or -1 if
     * there is none. Other item types are skipped but still count toward the index.
     */
    fun getPositionByCategory(category: String): Int {
        mList.forEachIndexed { index, listItem ->
            if (listItem is BritenixCategoryViewItem && listItem.title == category) {
                return index
            }
        }
        return -1
    }

    fun setSelectCategory(position: Int) {
        mSelectPos = position
        // A full refresh rebinds both the old and the new selected rows. No range check is done,
        // so an out-of-range position highlights nothing.
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setList(list: List<BritenixItem>) {
        mList.clear()
        mList.addAll(list)
        refreshSelectCategory()
        notifyDataSetChanged()
    }

    private fun refreshSelectCategory() {
        // For example, a selection of 5 with a new three-item list resets to 0. With an empty
        // list, 0 is kept but matches no row.
        if (mSelectPos >= mList.size){
            mSelectPos = 0
        }
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return BritenixCategoryViewHolder.create(parent, mListener)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = mList.getOrNull(position)
        // Rows whose item is not a category view item are left unbound.
        if (item != null && holder is BritenixCategoryViewHolder && item is BritenixCategoryViewItem) {
            holder.bindHolder(item, position, position == mSelectPos)
        }
    }

    interface OnItemListener {
        fun onItemClick(item: BritenixCategoryViewItem, position: Int)
    }
}
