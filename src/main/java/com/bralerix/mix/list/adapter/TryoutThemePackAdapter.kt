/*
 * Shows theme pack items in a RecyclerView, one TryoutThemePackViewHolder per item, and passes row
 * taps to the shared MixClickListener. The caller swaps in a whole list with setList and sets
 * layout and viewType. Each bind hands those two values to its row, and the row reports them with
 * its click.
 */
package com.bralerix.mix.list.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bralerix.app.data.model.theme.pack.ThemePackItem
import com.bralerix.mix.list.MixClickListener
import com.synovik.inputmethod.databinding.ItemTryoutThemePackBinding

class TryoutThemePackAdapter(
    val context: Context,
    val listener: MixClickListener?
) : RecyclerView.Adapter<TryoutThemePackViewHolder>()  {

    private val inflater = LayoutInflater.from(context)

    private val items = mutableListOf<ThemePackItem>()

    /**
     * Each bind copies this value into the row's click closure. Changing it only affects rows
     * bound after the change.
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

    override fun onBindViewHolder(holder: TryoutThemePackViewHolder, position: Int) {
        // getOrNull makes an out-of-range position leave the holder unbound instead of throwing.
        val item = items.getOrNull(position) ?: return
        holder.bind(item, layout, viewType)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TryoutThemePackViewHolder {
        return TryoutThemePackViewHolder(
            ItemTryoutThemePackBinding.inflate(inflater, parent, false),
            inflater,
            listener
        )
    }
}
