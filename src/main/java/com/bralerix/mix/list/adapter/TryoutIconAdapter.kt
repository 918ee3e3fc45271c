/*
 * Shows theme pack items as image cards in a plain RecyclerView, each bound by a
 * TryoutIconCarouselViewHolder that shares this adapter's listener. setList replaces the items and
 * rebinds every row. The layout and viewType fields are read at bind time and forwarded with each
 * click.
 */
package com.bralerix.mix.list.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bralerix.app.data.model.theme.pack.ThemePackItem
import com.bralerix.mix.list.MixClickListener
import com.synovik.inputmethod.databinding.ItemTryoutIconCarouselBinding

class TryoutIconAdapter(
    val context: Context,
    val listener: MixClickListener?
) : RecyclerView.Adapter<TryoutIconCarouselViewHolder>() {

    private val items: MutableList<ThemePackItem> = ArrayList()
    private val inflater = LayoutInflater.from(context)

    /**
     * Shared by all rows and read at bind time. After a change, a rebind is needed before clicks
     * report the new values.
     */
    var layout: Int = 0
    var viewType: Int = 0

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Clears and refills the list, so passing an empty list leaves no cards. notifyDataSetChanged
     * rebinds all rows.
     */
    fun setList(list: List<ThemePackItem>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: TryoutIconCarouselViewHolder, position: Int) {
        // If the position is out of range, nothing is bound and the holder keeps its previous
        // image and click target.
        items.getOrNull(position)?.let {
            holder.bind(it, layout, viewType)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TryoutIconCarouselViewHolder {
        return TryoutIconCarouselViewHolder(
            ItemTryoutIconCarouselBinding.inflate(inflater, parent, false),
            listener
        )
    }
}
