/*
 * Keeps a list of unlock items for a RecyclerView and gives every row the shared click listener.
 * Callers fill the list with setData and then update rows by type with setUnlockItemState,
 * changeRandomItem or showAdLoading. Each of those changes item flags in place and redraws the
 * whole list. The first two leave no row loading. showAdLoading leaves loading only on rows of the
 * given type.
 */
package com.quaberia.diy.theme.complete

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.quaberia.diy.theme.complete.model.DiyUnlockItem
import com.quaberia.diy.theme.complete.vh.DiyUnlockViewHolder

@SuppressLint("NotifyDataSetChanged")
class DiyUnlockListAdapter(
    context: Context,
    private val onItemClickListener: DiyUnlockItemListener
) : RecyclerView.Adapter<DiyUnlockViewHolder>() {

    private val inflater: LayoutInflater = LayoutInflater.from(context)

    /**
     * The list is owned by the adapter, but setData copies only references. The item objects stay
     * shared with the caller, so flag changes made here are visible wherever the same objects are
     * held.
     */
    private val items = ArrayList<DiyUnlockItem>()

    override fun getItemCount(): Int {
        return items.size
    }

    fun setData(list: List<DiyUnlockItem>) {
        this.items.clear()
        this.items.addAll(list)
        notifyDataSetChanged()
    }

    fun setUnlockItemState(type: Int, hasUnlocked: Boolean) {
        items.forEachIndexed { index, item ->
            if (item.type == type) {
                item.hasUnlocked = hasUnlocked
            }
            // This runs for every row, matched or not. Any pending loading indicator ends when an
            // unlock result arrives.
            item.hasLoading = false
        }
        notifyDataSetChanged()
    }

    fun changeRandomItem(result: DiyUnlockItem) {
        items.forEachIndexed { index, item ->
            if (item.type == result.type) {
                item.imgUrl = result.imgUrl
                item.hasLoading = result.hasLoading
                item.hasUnlocked = result.hasUnlocked
                item.hasRandom = result.hasRandom
                item.hasRandomSuccess = result.hasRandomSuccess
                item.localImageUri = result.localImageUri
                item.enabledUnlock = result.enabledUnlock
                item.fontInfo = result.fontInfo
                //声音
                item.sound = result.sound

            }
            // This runs after the copy above, so every row, the matched one included, ends with
            // loading cleared.
            item.hasLoading = false
        }
        notifyDataSetChanged()
    }

    fun showAdLoading(type: Int, hasLoading: Boolean) {
        items.forEachIndexed { index, item ->
            if (item.hasLoading) {
                item.hasLoading = false
            }
            if (item.type == type) {
                item.hasLoading = hasLoading
            }
        }
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: DiyUnlockViewHolder, position: Int) {
        holder.bind(this.items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DiyUnlockViewHolder {
        return DiyUnlockViewHolder.create(inflater, parent, onItemClickListener)
    }

}
