/*
 * Shows options as rows and keeps the selection in each option's hasSelect flag. Clicks are only
 * forwarded through onItemClickListener, and the caller then picks a select method: selectItem
 * redraws the old and new selected rows, while selectOrResetItem redraws all of them.
 */
package com.quaberia.diy.talletor.element.list

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import callback2.Callback
import com.quaberia.diy.talletor.model.option.TalleTorOption

@SuppressLint("NotifyDataSetChanged")
class TalleTorElementListAdapter constructor(context: Context) :
    RecyclerView.Adapter<TalleTorElementViewHolder>() {

    private val items: MutableList<TalleTorOption> = mutableListOf()

    private val inflater: LayoutInflater = LayoutInflater.from(context)

    var onItemClickListener: Callback<TalleTorOption>? = null

    override fun getItemCount(): Int = items.size

    fun selectItem(item: TalleTorOption) {
        var newSelPosition = 0
        var lastSelPosition = 0
        var shouldNotify = true
        items.forEachIndexed { index, t ->
            if (t.hasSelect && item.text == t.text) {
                shouldNotify = false
                // This return skips only the current element, much like continue, so later options
                // are still updated, but no refresh follows.
                return@forEachIndexed
            }
            if (t.hasSelect) lastSelPosition = index
            // Matching is by text, so every option with that text is marked and newSelPosition
            // ends on the last one. With no match, both positions stay 0.
            if (t.text == item.text) {
                newSelPosition = index
                t.hasSelect = true
            } else {
                t.hasSelect = false
            }
        }
        if (shouldNotify) {
            // With A, B, C and B selected, selecting C gives lastSelPosition 1 and newSelPosition
            // 2, so rows 1 and 2 are redrawn.
            notifyItemChanged(lastSelPosition)
            notifyItemChanged(newSelPosition)
        }
    }

    /**
     * Marks the option in 'items' that matches [item] as selected and clears the others;
     * the list is refreshed unless the option was already selected.
     * @param item the option to select.
     */
    fun selectOrResetItem(item: TalleTorOption) {
        var shouldNotify = true
        items.forEachIndexed { _, t ->
            if (t.hasSelect && item.text == t.text) {
                shouldNotify = false
                return@forEachIndexed
            }
            t.hasSelect = t.text == item.text
        }
        if (shouldNotify) notifyDataSetChanged()
    }

    fun setOptions(list: List<TalleTorOption>) {
        items.clear()
        // The list holds the caller's option objects, so hasSelect changes made here also show
        // through them.
        items.addAll(list)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: TalleTorElementViewHolder, position: Int) {
        val item = items[position]
        holder.bind(item)
        // The listener is set again on every bind, so a recycled view reports the option that is
        // now at its position.
        holder.itemView.setOnClickListener { onItemClickListener?.onResult(item) }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): TalleTorElementViewHolder = TalleTorElementViewHolder.create(inflater, parent)
}
