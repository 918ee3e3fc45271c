/*
 * Shows festival items in a RecyclerView: setList copies the given items in and redraws every row,
 * and each row is a FestivalViewHolder bound to the item at its position. The listener is handed
 * to holders only when they are created, so set it before rows exist.
 */
package halloween.ui.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import halloween.data.module.FestivalViewItem
import halloween.ui.viewholder.FestivalViewHolder

class FestivalAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var listener: FestivalViewHolder.FestivalClickListener? = null
    private val list = mutableListOf<FestivalViewItem>()

    override fun getItemCount(): Int {
        return list.size
    }

    /**
     * Linear scan that returns the first index whose key matches, or -1 when none does.
     */
    fun getPosition(key: String): Int {
        list.forEachIndexed { index, festivalViewItem ->
            if(festivalViewItem.key == key) {
                return index
            }
        }
        return -1
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        list.getOrNull(position)?.apply {
            (holder as? FestivalViewHolder)?.bindHolder(this)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return FestivalViewHolder.create(parent, listener)
    }

    fun setList(data: List<FestivalViewItem>) {
        this.list.clear()
        this.list.addAll(data)
        notifyDataSetChanged()
    }
}
