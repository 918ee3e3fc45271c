/*
 * Shows a list of keyboard items as image cards, one KeyboardGroupViewHolder per entry. setList
 * swaps the whole backing list and rebinds everything. Each holder shares the listener given here
 * and receives the adapter-wide layout and viewType values when bound, so those values should be
 * set before the list is shown or followed by a rebind.
 */
package com.bralerix.mix.list.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bralerix.app.data.model.keyboard.KeyboardListItem
import com.bralerix.mix.list.MixClickListener
import com.synovik.inputmethod.databinding.ItemKeyboardGroupChildBinding

class KeyboardGroupAdapter(
    val context: Context,
    val listener: MixClickListener?
) : RecyclerView.Adapter<KeyboardGroupViewHolder>() {

    private val inflater = LayoutInflater.from(context)
    private val items: MutableList<KeyboardListItem> = ArrayList()

    /**
     * Passed to every holder on bind and forwarded to the listener on click. They do not change
     * how rows are created.
     */
    var layout: Int = 0
    var viewType: Int = 0

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Clears and refills the list, so passing an empty list empties the view. Every row is
     * rebound, even unchanged ones.
     */
    fun setList(list: List<KeyboardListItem>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: KeyboardGroupViewHolder, position: Int) {
        // If the position is out of range, the bind is skipped and the view keeps whatever it
        // showed before.
        items.getOrNull(position)?.let {
            holder.bind(it, layout, viewType)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): KeyboardGroupViewHolder {
        return KeyboardGroupViewHolder(
            ItemKeyboardGroupChildBinding.inflate(inflater, parent, false),
            listener
        )
    }
}
