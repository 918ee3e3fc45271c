/*
 * Binds one resource card: the title, a download or delete icon chosen by the unlocked flag, and a
 * nested three-column grid of the item's text entries. A child adapter kept for the holder's
 * lifetime fills the grid. Taps on the card, the download icon or a grid cell request a download,
 * and the delete icon requests deletion. Each action goes to the optional listener with the item
 * and its bound position.
 */
package com.bralerix.app.main.britenix.list.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bralerix.app.main.britenix.list.BritenixChildAdapter
import com.bralerix.app.main.britenix.list.BritenixListV2Adapter
import com.bralerix.app.main.britenix.list.BritenixViewItem
import com.bralerix.widget.ViewVisibility
import com.synovik.inputmethod.databinding.ItemBritenixResourceBinding

class BritenixResourceViewHolder(
    val binding: ItemBritenixResourceBinding,
    private val listener: BritenixListV2Adapter.OnItemListener?
) : RecyclerView.ViewHolder(binding.root) {

    private val listAdapter = BritenixChildAdapter()

    companion object {
        fun create(
            parent: ViewGroup,
            listener: BritenixListV2Adapter.OnItemListener?
        ): BritenixResourceViewHolder {
            return BritenixResourceViewHolder(
                ItemBritenixResourceBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                ),
                listener
            )
        }
    }

    fun bindHolder(item: BritenixViewItem, position: Int) {
        binding.tvName.text = item.title

        if (item.unlocked) {
            ViewVisibility.hide(binding.imgDownload)
            ViewVisibility.show(binding.imgDelete)
        } else {
            ViewVisibility.show(binding.imgDownload)
            ViewVisibility.hide(binding.imgDelete)
        }

        with(binding.recyclerView) {
            // The layout manager and adapter are set again on every bind, but the same child
            // adapter instance is reused each time.
            layoutManager = GridLayoutManager(context, 3)
            setHasFixedSize(true)
            adapter = listAdapter
        }

        // A null content list gives an empty grid, and a null entry shows as an empty string; for
        // example, two entries with one null give two cells, one of them blank.
        val items = item.content?.map {
            it.content ?: ""
        } ?: arrayListOf()

        // Action 1 is sent by the download paths, action 2 by the delete button.
        listAdapter.onItemClick = {
            listener?.onItemAction(BritenixListV2Adapter.ITEM_ACTION_DOWNLOAD, item, position)
        }

        listAdapter.setData(items)

        val downClickListener = View.OnClickListener {
            // Only locked items react here. Once an item is unlocked, taps on the card and the
            // download icon do nothing, while grid-cell taps still send the download action.
            if (!item.unlocked) {
                listener?.onItemAction(BritenixListV2Adapter.ITEM_ACTION_DOWNLOAD, item, position)
            }
        }

        binding.root.setOnClickListener(downClickListener)
        binding.imgDownload.setOnClickListener(downClickListener)

        binding.imgDelete.setOnClickListener {
            listener?.onItemAction(BritenixListV2Adapter.ITEM_ACTION_DELETE, item, position)
        }
    }
}
