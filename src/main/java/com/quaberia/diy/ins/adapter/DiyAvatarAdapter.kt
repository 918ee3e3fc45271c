/*
 * Feeds a RecyclerView from a mixed item list: avatar rows, one trailing LoadingViewItem footer
 * whose hasShow flag drives its loading view, and a spacer for anything else. submitList replaces
 * the contents, and appendItems adds a page; both end with a hidden footer. showItemLoading and
 * hideItemLoading flip that flag in place. Selection lives in each avatar's mutable isSelect flag:
 * setSelect rewrites the flags and getSelectItem reads them back. Taps on avatar rows go to
 * onItemClick.
 */
package com.quaberia.diy.ins.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.quaberia.diy.ins.adapter.viewholder.DiyInsLoadMoreViewHolder
import com.quaberia.diy.ins.data.DiyInsAvatarItem
import com.bralerix.app.common.SpaceViewHolder
import com.bralerix.app.data.model.common.Item
import com.bralerix.app.data.model.common.LoadingViewItem
import com.synovik.inputmethod.databinding.ItemDiyAvatarBinding
import com.synovik.inputmethod.databinding.LoadingInsMoreBinding
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R

/**
 * 这个Adapter需要能够接在最后面加入以及加载更多的一个view
 */
class DiyAvatarAdapter(private val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Receives the tapped avatar; when null, taps do nothing.
     */
    var onItemClick: ((item: DiyInsAvatarItem) -> Unit)? = null
    private val items = mutableListOf<Item>()

    private val inflater = LayoutInflater.from(context)

    inner class SelectViewHolder(private val binding: ItemDiyAvatarBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(item: DiyInsAvatarItem) {
            Glide.with(binding.ivAvatar)
                .load(item.url)
                .placeholder(R.color.placeholder_color)
                .into(binding.ivAvatar)
            // The background's selected state and the check mark both follow item.isSelect.
            binding.viewBg.isSelected = item.isSelect
            binding.ivSelect.isVisible = item.isSelect // 如果是选中状态，放上去一个√
        }
    }

    /**
     * Layout ids double as view types so onCreateViewHolder can switch on the same values. An
     * out-of-range position falls to the spacer.
     */
    override fun getItemViewType(position: Int): Int {
        return when (val item = items.getOrNull(position)) {
            is LoadingViewItem -> R.layout.loading_ins_more
            is DiyInsAvatarItem -> R.layout.item_diy_avatar
            else -> R.layout.space_item
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            R.layout.loading_ins_more -> createLoadingViewHolder(inflater, parent)

            R.layout.item_diy_avatar -> createSelectViewHolder(inflater, parent)

            else -> SpaceViewHolder.inflate(inflater, parent)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Spacer rows and any holder/item mismatch are left unbound.
        items.getOrNull(position).also { item ->
            if (holder is SelectViewHolder && item is DiyInsAvatarItem) {
                holder.bind(item)
                // The listener is reset on each bind so a recycled holder reports its current
                // item.
                holder.itemView.setOnClickListener {
                    onItemClick?.invoke(item)
                }
            } else if (holder is DiyInsLoadMoreViewHolder && item is LoadingViewItem) {
                holder.bind(item)
            }
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * 设置选中位置
     * @param selectItem 选中的item
     */
    fun setSelect(selectItem: DiyInsAvatarItem) {
        // On an empty list nothing changes and nothing is notified.
        if (items.isNotEmpty()) {
            val changedPosition = mutableListOf<Int>()
            val selectPosition = mutableListOf<Int>()
            // Example: with [A selected, B, C], selecting C clears A and marks C, notifying 0 and
            // 2. If the key matches the already-selected item, its index lands in both lists, so
            // it stays selected and is notified twice. Every item sharing the key gets selected.
            items.forEachIndexed { index, item ->
                if (item is DiyInsAvatarItem) {
                    if (item.isSelect) {
                        changedPosition.add(index)
                        item.isSelect = false
                    }
                    if (selectItem.key == item.key) {
                        selectPosition.add(index)
                        item.isSelect = true
                    }
                }
            }
            changedPosition.filter { it >= 0 }.forEach {
                notifyItemChanged(it)
            }
            selectPosition.filter { it >= 0 }.forEach {
                notifyItemChanged(it)
            }
        }
    }

    /**
     * If several items are flagged, the one nearest the top wins.
     */
    fun getSelectItem(): DiyInsAvatarItem? {
        // firstOrNull returns null when no avatar item is selected, including on an
        // empty list.
        return items.firstOrNull { it is DiyInsAvatarItem && it.isSelect } as? DiyInsAvatarItem
    }

    private fun createSelectViewHolder(inflater: LayoutInflater, parent: ViewGroup): SelectViewHolder {
        return SelectViewHolder(
            ItemDiyAvatarBinding.inflate(inflater, parent, false)
        )
    }

    private fun createLoadingViewHolder(inflater: LayoutInflater, parent: ViewGroup): DiyInsLoadMoreViewHolder {
        return DiyInsLoadMoreViewHolder(LoadingInsMoreBinding.inflate(inflater, parent, false))
    }

    /**
     * An empty list is ignored, so the current contents stay; this method cannot clear the
     * adapter.
     */
    fun submitList(list: List<Item>) {
        if (list.isEmpty()) {
            return
        }
        items.clear()
        items.addAll(list)
        // The footer starts hidden; showItemLoading reveals it.
        items.add(LoadingViewItem(false))
        notifyDataSetChanged()
    }

    fun appendItems(list: List<Item>) {
        // An empty page adds nothing and only hides the footer spinner.
        if (list.isEmpty()) {
            hideItemLoading()
            return
        }
        // If the footer was last, items.size after removal is its old index. Example: 10 avatars
        // plus footer gives a removal at 10; appending 5 then inserts 6 rows at 10 to 15.
        if (items.removeAll { it is LoadingViewItem }) {
            // 有加载更多的view
            notifyItemRangeRemoved(items.size, 1)
        }
        val positionStart = items.size
        items.addAll(list)
        items.add(LoadingViewItem(false))
        // the appended items plus the trailing loading item
        notifyItemRangeInserted(positionStart, list.size + 1)
    }

    private fun hideItemLoading() {
        // Acts only when the last item is a footer; otherwise it returns without changes.
        val item = items.lastOrNull() as? LoadingViewItem ?: return
        // Returns early when the footer is already hidden, so the row is not rebound for nothing.
        if (!item.hasShow) {
            return
        }
        item.hasShow = false
        notifyItemChanged(items.lastIndex)
    }

    /**
     * Mirror of hideItemLoading: it needs a footer in last place and rebinds only when hasShow
     * actually changes.
     */
    fun showItemLoading() {
        val item = items.lastOrNull() as? LoadingViewItem ?: return
        if (item.hasShow) {
            return
        }
        item.hasShow = true
        notifyItemChanged(items.lastIndex)
    }

}
