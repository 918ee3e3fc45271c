/*
 * Holds a mixed list of preview items and shows each one as either an action row or a letter row.
 * setPreviews replaces the whole list, and onZalleRioStatusChanged rewrites the status of every
 * action item in place; both redraw every row. The click listener is handed to each holder when
 * the holder is created, so it must be assigned before the list first lays out rows.
 */
package com.bralerix.zallerio.preview

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.zallerio.preview.ZalleRioPreviewAction
import app.zallerio.preview.ZalleRioPreviewLetter
import app.zallerio.preview.ZalleRioPreviewListener
import com.bralerix.app.data.model.common.Item
import status.CoolFontStatus as ZalleRioStatus

@SuppressLint("NotifyDataSetChanged")
class ZalleRioPreviewListAdapter(context: Context) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val items = mutableListOf<Item>()
    private val inflater: LayoutInflater = LayoutInflater.from(context)
    var onItemClickListener: ZalleRioPreviewListener? = null

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        // Anything that is not a ZalleRioPreviewAction, including unknown Item types, is shown as
        // a letter row.
        return when (items[position]) {
            is ZalleRioPreviewAction -> VIEW_TYPE_ACTION
            else -> VIEW_TYPE_LETTER
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // getOrNull plus the safe casts below mean a mismatched item reaches bind as null rather
        // than throwing.
        val item = items.getOrNull(position)
        when (holder) {
            is ZalleRioPreviewViewHolder -> holder.bind(item as? ZalleRioPreviewLetter)
            is ZalleRioActionViewHolder -> holder.bind(item as? ZalleRioPreviewAction)
            else -> {}
        }
    }

    fun onZalleRioStatusChanged(newStatus: ZalleRioStatus) {
        // addAll stored the same action objects the caller passed to setPreviews, so the caller's
        // items see the new status too.
        items.forEach {
            if (it is ZalleRioPreviewAction) {
                it.status = newStatus
            }
        }
        this.notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Any view type other than VIEW_TYPE_ACTION builds a letter holder.
        return when (viewType) {
            VIEW_TYPE_ACTION -> ZalleRioActionViewHolder.create(
                inflater,
                parent,
                onItemClickListener
            )

            else -> ZalleRioPreviewViewHolder.create(inflater, parent, onItemClickListener)
        }
    }

    fun setPreviews(list: List<Item>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    companion object {
        const val VIEW_TYPE_LETTER = 1
        const val VIEW_TYPE_ACTION = 2
    }
}
