/*
 * Shows the subscription list of header, plan and success rows and tracks which plan is selected.
 * submitList replaces the whole list. A tap on a plan row rewrites the isSelect flag of every
 * ProductConfig by sku and redraws the list. SubscribeActivity reads the choice back through
 * getSelectProduct when continue is tapped.
 */
package com.bralerix.app.ui.subscribe

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bralerix.app.data.model.common.Item
import com.bralerix.app.data.model.subscribe.ProductConfig
import com.bralerix.app.data.model.subscribe.SubscribeHeader
import com.bralerix.app.data.model.subscribe.SubscribeSuccessFul

class SubscribeAdapter(val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {

        private const val VIEW_TYPE_HEADER = 1

        private const val VIEW_TYPE_PRODUCT = 2

        private const val VIEW_TYPE_SUCCESSFUL = 3
    }

    private val layoutInflater = LayoutInflater.from(context)

    /**
     * Holds the adapter's own copy of the submitted items; the ProductConfig objects inside are
     * shared, and their isSelect is changed in place.
     */
    private val items = ArrayList<Item>()

    override fun getItemViewType(position: Int): Int {
        // Plan rows and any unrecognised type (super returns 0) both reach the else branch in
        // onCreateViewHolder and get a SubscribeViewHolder.
        return when (val item = items[position]) {
            is SubscribeHeader -> VIEW_TYPE_HEADER
            is ProductConfig -> VIEW_TYPE_PRODUCT
            is SubscribeSuccessFul -> VIEW_TYPE_SUCCESSFUL
            else -> {
                super.getItemViewType(position)
            }
        }
    }

    fun getSelectProduct(): ProductConfig? {
        // Returns the first selected plan, or null when none is selected or the list is empty.
        return items.find { it is ProductConfig && it.isSelect } as ProductConfig?
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun onSelectedChanged(selectConfig: ProductConfig?) {
        var start = 0
        for (item in items) {
            if (item is ProductConfig) {
                // A plan stays selected only if its sku equals the tapped one, so the last tap
                // wins; plans sharing a sku are all selected, and getSelectProduct returns the
                // first of them.
                item.isSelect = item.sku == selectConfig?.sku
            }
            start++
        }
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Header and success rows have no data to bind and no click handling.
        if (holder !is SubscribeViewHolder) {
            return
        }
        // Any non-plan item that reaches a SubscribeViewHolder is bound with null.
        val item = items[position] as? ProductConfig
        holder.bind(item)
        holder.itemView.setOnClickListener {
            onSelectedChanged(item)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when(viewType) {
            VIEW_TYPE_HEADER -> SubscribeHeaderViewHolder.create(layoutInflater, parent)
            VIEW_TYPE_SUCCESSFUL -> SubscribeSuccessViewHolder.create(layoutInflater, parent)
            else -> {
                SubscribeViewHolder.create(layoutInflater, parent)
            }
        }
    }

    override fun getItemCount(): Int = items.size

    @SuppressLint("NotifyDataSetChanged")
    fun submitList(list: List<Item>) {
        // The list is copied, so later changes to the caller's list do not reach the adapter until
        // the next submitList.
        items.apply {
            clear()
            addAll(list)
        }
        notifyDataSetChanged()
    }
}
