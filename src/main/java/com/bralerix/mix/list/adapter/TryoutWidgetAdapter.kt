/*
 * Lists widget items in a RecyclerView through TryoutWidgetViewHolder, with the same flow as the
 * theme pack adapter. setList replaces the full list and redraws every row. layout and viewType
 * are stored on the adapter and passed into each bind, and the row hands them back to the listener
 * on tap.
 */
package com.bralerix.mix.list.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bralerix.app.data.model.theme.pack.ThemePackItem
import com.bralerix.mix.list.MixClickListener
import com.synovik.inputmethod.databinding.ItemTryoutWidgetBinding

class TryoutWidgetAdapter(
    val context: Context,
    val listener: MixClickListener?
) : RecyclerView.Adapter<TryoutWidgetViewHolder>()  {

    private val inflater = LayoutInflater.from(context)

    private val items = mutableListOf<ThemePackItem>()

    /**
     * The value is captured at bind time. Rows already on screen keep the old value until they are
     * bound again.
     */
    var layout = 0
    var viewType = 0

    override fun getItemCount(): Int {
        return items.size
    }

    fun setList(list: List<ThemePackItem>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: TryoutWidgetViewHolder, position: Int) {
        val item = items.getOrNull(position) ?: return
        holder.bind(item, layout, viewType)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TryoutWidgetViewHolder {
        return TryoutWidgetViewHolder(
            ItemTryoutWidgetBinding.inflate(inflater, parent, false),
            inflater,
            listener
        )
    }
}
