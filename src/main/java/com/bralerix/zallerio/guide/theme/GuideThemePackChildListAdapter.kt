/*
 * Lists theme pack entries with the app's shared ThemePackItemViewHolder. submitList replaces the
 * backing copy and redraws all rows, and taps go to GuideClickListener.onThemePackClick.
 */
package com.bralerix.zallerio.guide.theme

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bralerix.app.data.model.common.Item
import com.bralerix.app.data.model.theme.pack.ThemePackItem
import com.bralerix.app.main.theme.ThemePackItemViewHolder
import com.bralerix.zallerio.guide.GuideClickListener

class GuideThemePackChildListAdapter(private val itemClickListener: GuideClickListener) :
    RecyclerView.Adapter<ThemePackItemViewHolder>() {

    private val items = ArrayList<Item>()

    override fun getItemCount() = items.size

    /**
     * Copies the entries and notifies a full change. An empty list clears the rows.
     */
    fun submitList(list: List<Item>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ThemePackItemViewHolder, position: Int) {
        val item = items[position]
        if (item is ThemePackItem) {
            holder.bind(item)
            // The click is attached on itemView here rather than inside the holder, and reset on
            // each bind so a recycled row reports its current item.
            holder.itemView.setOnClickListener {
                itemClickListener.onThemePackClick(item)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ThemePackItemViewHolder.create(parent)
}
