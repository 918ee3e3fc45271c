/*
 * Drives a list of entries, matched by indicator text, that mixes normal rows with placeholder
 * rows. setList replaces the data. selectedForPosition and startSelectNextPosition move the
 * selected flag and refresh the affected rows, and setItemText fills in an entry's text. Taps on
 * normal rows reach onItemClick, and stepping forward also reports the new entry through
 * onMoveNextCallBack.
 */
package com.quaberia.diy.zallerio.create.done

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.quaberia.diy.zallerio.model.create.ZalleRioDoneItem

@SuppressLint("NotifyDataSetChanged")
class ZalleRioDoneListAdapter(context: Context) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val inflater = LayoutInflater.from(context)
    private val items: ArrayList<ZalleRioDoneItem> = arrayListOf()
    var onItemClick: ((ZalleRioDoneItem, position: Int) -> Unit)? = null
    var onMoveNextCallBack: ((ZalleRioDoneItem) -> Unit)? = null


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            // View type 1 gets the placeholder holder, which has no bind step. Any other type gets
            // a normal row.
            1 -> ZalleRioDoneItemFakeViewHolder.create(inflater, parent)
            else -> ZalleRioDoneItemViewHolder.create(inflater, parent)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        (holder as? ZalleRioDoneItemViewHolder)?.bind(item)
        holder.itemView.setOnClickListener {
            if (item.viewType == ZalleRioDoneItem.VIEW_TYPE_NORMAL) {
                onItemClick?.invoke(item, position)
            }
        }
    }

    fun selectedForPosition(item: ZalleRioDoneItem) {
        // Placeholder entries never take the selection.
        if (item.viewType == ZalleRioDoneItem.VIEW_TYPE_FAKE) return
        var oldPosition = 0
        var newPosition = 0
        var forceSelect = true

        // This follows the same walk as the choose list, but keyed by indicator text. Only the
        // last previously selected index and the last match are kept. Both start at 0, so if
        // either is not found, row 0 is refreshed in its place.
        items.forEachIndexed { index, indexItem ->
            if (indexItem.hasSelect) {
                if (item.indicatorText == indexItem.indicatorText) {
                    //点击重复的元素，不刷新列表
                    forceSelect = false
                    return@forEachIndexed
                }
                oldPosition = index
            }
            if (indexItem.indicatorText == item.indicatorText) {
                indexItem.hasSelect = true
                newPosition = index
            } else {
                indexItem.hasSelect = false
            }
        }

        if (forceSelect) {
            notifyItemChanged(oldPosition)
            notifyItemChanged(newPosition)
        }
    }

    fun setItemText(indicatorText: String, text: String) {
        var find = false
        var initPosition = 0
        items.forEachIndexed { index, indexItem ->
            if (indicatorText == indexItem.indicatorText) {
                indexItem.text = text
                find = true
                initPosition = index
            }
        }
        if (find) {
            notifyItemChanged(initPosition)
        }
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int {
        return items[position].viewType
    }

    fun setList(list: List<ZalleRioDoneItem>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * Moves the selection one step forward and passes the new index to block. It passes -1 when
     * nothing is selected, when the selected entry is last, or when the next entry is a
     * placeholder. Example: with 5 entries and index 2 selected, index 3 becomes selected,
     * onMoveNextCallBack gets entry 3, and then block gets 3.
     */
    fun startSelectNextPosition(block: (newPosition: Int) -> Unit) {
        val oldSelectPosition = getSelectPosition()
        if (oldSelectPosition < 0) {
            //没有选ing的item，不处理
            block.invoke(-1)
            return
        }
        // 最后一个无需跳转
        if (oldSelectPosition == items.size - 1) {
            block.invoke(-1)
            return
        }
        val newSelectPosition = oldSelectPosition + 1
        if (newSelectPosition < items.size) {
            val item = items[newSelectPosition]
            if (item.viewType == ZalleRioDoneItem.VIEW_TYPE_FAKE) {
                block.invoke(-1)
                return
            }
            val old = items[oldSelectPosition]
            old.hasSelect = false
            item.hasSelect = true
            notifyItemChanged(oldSelectPosition)
            notifyItemChanged(newSelectPosition)
            onMoveNextCallBack?.invoke(item)
            block.invoke(newSelectPosition)
            return
        }
        block.invoke(-1)
    }

    /**
     * Returns the first selected index, or -1 when no entry is selected.
     */
    private fun getSelectPosition(): Int {
        items.forEachIndexed { index, item ->
            if (item.hasSelect) return index
        }
        return -1
    }
}
