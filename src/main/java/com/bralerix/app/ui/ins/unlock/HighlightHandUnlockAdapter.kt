/*
 * Shows a RecyclerView list of HighlightOptionItem rows, each with a circular Glide image and one
 * action button whose label and colour depend on the item's locked flag. The adapter keeps a
 * private copy of the items and changes their visible and locked flags in place, then calls
 * notifyItemChanged so that bind redraws those rows. Callers replace the data with setData and
 * mark one url as waiting with showAdLoading. They end the wait with setUnlockItemState or
 * hideAdLoading, and taps on the button go out through onUnlockClick.
 */
package com.bralerix.app.ui.ins.unlock

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bralerix.app.ui.ins.details.options.HighlightOptionItem
import com.bralerix.widget.hide
import com.bralerix.widget.show
import com.synovik.inputmethod.databinding.ItemHighlightHandUnlockBinding
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R

class HighlightHandUnlockAdapter(context: Context) :
    RecyclerView.Adapter<HighlightHandUnlockAdapter.UnlockViewHolder>() {

    private val inflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * Filled only by setData; indexes in this list are the adapter positions passed to
     * notifyItemChanged.
     */
    private val items: MutableList<HighlightOptionItem> = mutableListOf()
    /**
     * Receives the bound item when its action button is tapped; while null, taps do nothing.
     */
    var onUnlockClick: ((HighlightOptionItem) -> Unit)? = null

    fun setData(list: List<HighlightOptionItem>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * Matching is by url, so every item that shares unlockItem's url gets the new locked value,
     * e.g. two rows with the same url both change.
     */
    fun setUnlockItemState(unlockItem: HighlightOptionItem, unlocked: Boolean) {
        // Every item leaves the loading state, only the matching ones are refreshed
        items.forEach { it.visible = false }
        getUrlPosition(unlockItem.url)?.forEach {
            items[it].locked = unlocked
            notifyItemChanged(it)
        }
    }

    /**
     * Leaves only one url waiting: rows that are already visible are cleared and redrawn first,
     * then each row with waitItem's url is marked, so a row that matches both steps is notified
     * twice.
     */
    fun showAdLoading(waitItem: HighlightOptionItem) {
        val oldViewPositions = getVisiblePositions()
        oldViewPositions.forEach {
            items[it].visible = false
            notifyItemChanged(it)
        }
        getUrlPosition(waitItem.url)?.forEach {
            items[it].visible = true
            notifyItemChanged(it)
        }
    }

    fun hideAdLoading() {
        getVisiblePositions().forEach {
            items[it].visible = false
            notifyItemChanged(it)
        }
    }

    /**
     * Returns every index whose url equals the given one, or an empty list when none match.
     */
    private fun getUrlPosition(url: String): List<Int>? {
        return items.mapIndexedNotNull { index, item ->
            index.takeIf { item.url == url }
        }
    }

    /**
     * Indexes of the rows currently marked as waiting, used to clear them before another row is
     * marked.
     */
    private fun getVisiblePositions(): List<Int> {
        return this.items.mapIndexedNotNull { index, item ->
            index.takeIf { item.visible }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UnlockViewHolder {
        return createViewHolder(parent)
    }

    private fun createViewHolder(parent: ViewGroup): UnlockViewHolder {
        val binding = ItemHighlightHandUnlockBinding.inflate(inflater, parent, false)
        return UnlockViewHolder(binding)
    }

    override fun onBindViewHolder(holder: UnlockViewHolder, position: Int) {
        val unlockItem = items[position]
        holder.bind(unlockItem)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    inner class UnlockViewHolder(private val binding: ItemHighlightHandUnlockBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(item: HighlightOptionItem) {
            val res = binding.root.resources

            Glide.with(binding.circleImage)
                .load(item.url)
                .placeholder(R.color.placeholder_color)
                .into(binding.circleImage)

            // The spinner replaces the button only while an item is waiting and not locked, so a
            // visible row whose locked flag is true keeps its button.
            if (item.visible && !item.locked) {
                binding.progressLoading.progressText.text = res.getText(R.string.loading)
                binding.progressLoading.root.show()
                binding.tvAction.hide()
            } else {
                binding.progressLoading.root.hide()
                binding.tvAction.show()
            }
            // The selected state follows locked, together with the colour and label set below.
            binding.tvAction.isSelected = item.locked
            if (item.locked) {
                binding.tvAction.setTextColor(
                    ResourcesCompat.getColor(
                        res,
                        R.color.btn_second_common_color,
                        null
                    )
                )
                binding.tvAction.text = res.getText(R.string.highlight_save)
            } else {
                binding.tvAction.setTextColor(
                    ResourcesCompat.getColor(
                        res,
                        R.color.btn_first_common_color,
                        null
                    )
                )
                binding.tvAction.text = res.getText(R.string.highlight_unlock)
            }
            // The listener is set again on every bind, so a recycled holder reports the item it
            // currently shows.
            binding.tvAction.setOnClickListener {
                onUnlockClick?.invoke(item)
            }
        }
    }

}
