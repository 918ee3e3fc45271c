/*
 * Displays HighlightUnlockItem rows with a Glide image, a label and a button area. The button area
 * becomes a spinner while the item waits and a completion icon once it is done. The adapter keeps
 * its own list, changes each item's isLoading and isCompleted flags in place, and notifies only
 * the positions it changes. showAdLoading moves the loading mark to the rows with a given url, and
 * setUnlockItemState ends loading everywhere and sets completion for that url. Button taps are
 * passed to onUnlockClick.
 */
package com.bralerix.app.ui.ins.unlock

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bralerix.widget.hide
import com.bralerix.widget.show
import com.synovik.inputmethod.databinding.ItemHighlightUnlockBinding
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R

class HighlightUnlockListAdapter(context: Context) :
    RecyclerView.Adapter<HighlightUnlockListAdapter.UnlockViewHolder>() {

    private val inflater: LayoutInflater = LayoutInflater.from(context)
    private val items: MutableList<HighlightUnlockItem> = mutableListOf()
    var onUnlockClick: ((HighlightUnlockItem) -> Unit)? = null

    fun setData(list: List<HighlightUnlockItem>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * Rows that share the url get the same completedState, since matching is by url rather than by
     * position.
     */
    fun setUnlockItemState(url: String, completedState: Boolean) {
        // Every item leaves the loading state, only the matching ones are refreshed
        items.forEach { it.isLoading = false }
        getUrlPosition(url)?.forEach {
            items[it].isCompleted = completedState
            notifyItemChanged(it)
        }
    }

    /**
     * Clears the rows that were loading before marking the new url, so afterwards only rows with
     * that url show the spinner.
     */
    fun showAdLoading(url: String) {
        val oldViewPositions = getLoadingPositions()
        oldViewPositions.forEach {
            items[it].isLoading = false
            notifyItemChanged(it)
        }
        getUrlPosition(url)?.forEach {
            items[it].isLoading = true
            notifyItemChanged(it)
        }
    }

    private fun getUrlPosition(url: String): List<Int>? {
        return items.mapIndexedNotNull { index, item ->
            index.takeIf { item.url == url }
        }
    }

    /**
     * Indexes of the rows whose isLoading is true.
     */
    private fun getLoadingPositions(): List<Int> {
        return this.items.mapIndexedNotNull { index, item ->
            index.takeIf { item.isLoading }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UnlockViewHolder {
        return createViewHolder(parent)
    }

    private fun createViewHolder(parent: ViewGroup): UnlockViewHolder {
        val binding = ItemHighlightUnlockBinding.inflate(inflater, parent, false)
        return UnlockViewHolder(binding)
    }

    override fun onBindViewHolder(holder: UnlockViewHolder, position: Int) {
        val unlockItem = items[position]
        holder.bind(unlockItem)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    inner class UnlockViewHolder(private val binding: ItemHighlightUnlockBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(item: HighlightUnlockItem) {
            Glide.with(binding.circleImage)
                .load(item.url)
                .placeholder(R.color.placeholder_color)
                .into(binding.circleImage)
            binding.tvResText.text = item.text

            // Read on every bind to show or hide the whole unlock area of the row.
            if (item.isUnlockGroupHidden) {
                binding.flUnlockGroup.hide()
            } else {
                binding.flUnlockGroup.show()
            }

            // Completion takes priority over loading: a completed item hides both the button and
            // the spinner whatever isLoading says; otherwise exactly one of the two is visible.
            if (item.isCompleted) {
                binding.btnTelsaVan.hide()
                binding.llLoading.hide()
                binding.ivComplete.show()
            } else {
                binding.ivComplete.hide()
                binding.btnTelsaVan.setVisibility(if (item.isLoading) View.GONE else View.VISIBLE)
                binding.llLoading.setVisibility(if (item.isLoading) View.VISIBLE else View.GONE)
            }
            // Set again on each bind, so a recycled holder passes its current item.
            binding.btnTelsaVan.setOnClickListener {
                onUnlockClick?.invoke(item)
            }
        }
    }

}
