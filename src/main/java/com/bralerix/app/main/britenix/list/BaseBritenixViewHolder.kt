/*
 * Base holder for list rows. It binds the title, preview and the download/delete toggle from a
 * BritenixViewItem, while subclasses supply the concrete views and the icon-tag logic. Click
 * handlers and the icon tag are set up only when a listener is passed.
 */
package com.bralerix.app.main.britenix.list

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

abstract class BaseBritenixViewHolder(val itemView: View) :
    RecyclerView.ViewHolder(itemView) {
    protected abstract val rootView: ViewGroup
    protected abstract val viewTitle: TextView
    protected abstract val viewPreview: TextView
    protected abstract val viewDownload: ImageView
    protected abstract val viewDelete: ImageView
    protected abstract val viewIconTag: ImageView

    abstract fun setIconTag(item: BritenixViewItem?)

    /**
     * A null item changes nothing, so the views keep whatever this holder last showed.
     */
    fun bind(item: BritenixViewItem?, listener: BritenixListAdapter.OnItemListener?) {
        item?.let {
            viewTitle.text = item.title
            viewPreview.text = item.preview
            // Exactly one action is visible: unlocked rows show delete and locked rows show
            // download.
            if (item.unlocked) {
                viewDownload.visibility = View.GONE
                viewDelete.visibility = View.VISIBLE
            } else {
                viewDownload.visibility = View.VISIBLE
                viewDelete.visibility = View.GONE
            }
            listener?.let { delegate ->
                val onClickListener = View.OnClickListener {
                    if (!item.unlocked) {
                        delegate.onItemAction(BritenixListAdapter.ITEM_ACTION_DOWNLOAD, item)
                    }
                }
                rootView.setOnClickListener(onClickListener)
                viewDownload.setOnClickListener(onClickListener)
                viewDelete.setOnClickListener {
                    delegate.onItemAction(BritenixListAdapter.ITEM_ACTION_DELETE, item)
                }
                // Called only inside the listener branch, so binding without a listener leaves the
                // tag icon as it was.
                setIconTag(item)
            }
        }
    }
}
