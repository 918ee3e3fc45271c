/*
 * Feeds grouped items to a RecyclerView through an expandable item manager. attachRecyclerView
 * installs the wrapper that the manager builds from this adapter, which flattens groups and
 * children into rows, and does not set this adapter on the view directly. Each group pairs an id
 * with its item list, and updateTalleTorList replaces all of them and then expands every group.
 * Group rows use a header holder stretched across every grid column. Each child row picks the
 * entry, custom-item or online-item holder from its position, and taps in the child holders go to
 * the shared onItemClickListener.
 */
package com.bralerix.app.main.mine.talletor

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemAdapter
import com.h6ah4i.android.widget.advrecyclerview.utils.WrapperAdapterUtils
import com.quaberia.diy.talletor.model.create.TalleTorFeedItem
import com.bralerix.app.data.model.common.Item
import com.bralerix.app.main.mine.download.keyboard.vh.KeyboardGroupViewHolder
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R

@SuppressLint("NotifyDataSetChanged")
class MineTalleTorListAdapter(savedInstanceState: Bundle?) :
    AbstractExpandableItemAdapter<ViewHolder, ViewHolder>() {

    companion object {
        /**
         * These are the child view types returned by getChildItemViewType, while group rows report
         * a layout resource id as their type.
         */
        const val VIEW_TYPE_CUSTOM_ENTRY = 1
        const val VIEW_TYPE_CUSTOM_ITEM = 2
        const val VIEW_TYPE_ONLINE_ITEM = 3

        const val GROUP_CUSTOM = 1L
        const val GROUP_DOWNLOADED = 2L

        /**
         * GROUP_CUSTOM maps to "Custom", and every other id, known or not, maps to "Downloaded".
         */
        fun getGroupName(groupId: Long): String {
            return when (groupId) {
                GROUP_CUSTOM -> "Custom"
                GROUP_DOWNLOADED -> "Downloaded"
                else -> "Downloaded"
            }
        }
    }

    /**
     * This is the working copy of the groups in display order. Each list is copied on update, so
     * later changes to the caller's lists do not change the rows until the next update.
     */
    private val talleTorGroups = mutableListOf<Pair<Long, MutableList<Item>>>()
    private val recyclerViewExpandableItemManager: RecyclerViewExpandableItemManager
    private val wrapperAdapter: RecyclerView.Adapter<*>
    var onItemClickListener: OnItemClickListener? = null

    init {
        // Stable ids are turned on before the wrapper is made. The manager receives the
        // savedInstanceState that the fragment passes in.
        setHasStableIds(true)
        recyclerViewExpandableItemManager = RecyclerViewExpandableItemManager(savedInstanceState)
        wrapperAdapter = recyclerViewExpandableItemManager.createWrappedAdapter(this)
    }

    fun attachRecyclerView(recyclerView: RecyclerView) {
        // Puts the wrapper on the view instead of this adapter, then attaches the manager so it
        // can handle taps on group rows.
        recyclerView.adapter = wrapperAdapter
        recyclerViewExpandableItemManager.attachRecyclerView(recyclerView)
    }

    override fun getGroupCount(): Int {
        return talleTorGroups.size
    }

    override fun getChildCount(groupPosition: Int): Int {
        return talleTorGroups[groupPosition].second.size
    }

    override fun getGroupId(groupPosition: Int): Long {
        return talleTorGroups[groupPosition].first
    }

    // Child ids are derived from the group id so they stay unique across groups
    override fun getChildId(groupPosition: Int, childPosition: Int): Long {
        // For example, group id 2 with child 3 gives 2 * 1024 + 3 = 2051, while the children of
        // group id 1 start at 1024.
        return getGroupId(groupPosition) * 1024 + childPosition
    }

    override fun getGroupItemViewType(groupPosition: Int): Int {
        return R.layout.item_download_keyboard_group
    }

    // The first group starts with the "add custom" entry, followed by the custom items
    override fun getChildItemViewType(groupPosition: Int, childPosition: Int): Int {
        // Position decides the layout, not the group id. Whichever group comes first in
        // updateTalleTorList is laid out as the custom group, with an entry tile at child 0.
        if (groupPosition == 0) {
            return if (childPosition == 0) {
                VIEW_TYPE_CUSTOM_ENTRY
            } else {
                VIEW_TYPE_CUSTOM_ITEM
            }
        }
        return VIEW_TYPE_ONLINE_ITEM
    }

    override fun onCreateGroupViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return KeyboardGroupViewHolder.create(
            LayoutInflater.from(parent.context),
            parent
        )
    }

    override fun onCreateChildViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Any view type other than the two custom types falls back to the online holder.
        return when (viewType) {
            VIEW_TYPE_CUSTOM_ENTRY -> MineTalleTorDiyEntryViewHolder.create(parent)
            VIEW_TYPE_CUSTOM_ITEM -> MineTalleTorDiyItemViewHolder.create(parent)
            else -> MineTalleTorOnlineItemViewHolder.create(parent)
        }
    }

    override fun onBindGroupViewHolder(holder: ViewHolder, groupPosition: Int, viewType: Int) {
        val groupId = getGroupId(groupPosition)
        if (holder is KeyboardGroupViewHolder) {
            holder.bindTalleTor(groupId, groupPosition, recyclerViewExpandableItemManager)
            // Headers span every column of the staggered grid, and layout params of another type
            // are left unchanged.
            holder.itemView.layoutParams.let {
                (it as? StaggeredGridLayoutManager.LayoutParams)?.let { lp ->
                    lp.isFullSpan = true
                }
            }
        }
    }

    override fun onBindChildViewHolder(
        holder: ViewHolder,
        groupPosition: Int,
        childPosition: Int,
        viewType: Int
    ) {
        // getOrNull skips binding when a position no longer matches the data. A custom-item holder
        // given a non-TalleTorFeedItem keeps its previous binding.
        talleTorGroups.getOrNull(groupPosition)?.let { group ->
            group.second.getOrNull(childPosition)?.let { item ->
                when (holder) {
                    is MineTalleTorDiyItemViewHolder -> {
                        if (item is TalleTorFeedItem) {
                            holder.bind(item, onItemClickListener)
                        }
                    }
                    is MineTalleTorOnlineItemViewHolder -> {
                        holder.bind(item, onItemClickListener)
                    }
                    is MineTalleTorDiyEntryViewHolder -> {
                        holder.bind(onItemClickListener)
                    }
                }
            }
        }
    }

    override fun onCheckCanExpandOrCollapseGroup(
        holder: ViewHolder,
        groupPosition: Int,
        x: Int,
        y: Int,
        expand: Boolean
    ): Boolean {
        // Only header rows toggle expansion, so taps on child rows never expand or collapse a
        // group.
        return holder is KeyboardGroupViewHolder
    }

    fun getExpandablePosition(flatPosition: Int): Long {
        // Converts a flat adapter position into the manager's packed group and child position.
        return recyclerViewExpandableItemManager.getExpandablePosition(flatPosition)
    }

    fun release() {
        // The fragment calls this from onDestroyView to release the manager and every layer of the
        // wrapper.
        recyclerViewExpandableItemManager.release()
        WrapperAdapterUtils.releaseAll(wrapperAdapter)
    }

    fun updateTalleTorList(groupList: List<Pair<Long, List<Item>>>) {
        talleTorGroups.clear()
        groupList.forEach {
            val items = mutableListOf<Item>()
            items.addAll(it.second)
            talleTorGroups.add(Pair(it.first, items))
        }
        // The group structure can change entirely, so the whole list is refreshed. expandAll then
        // reopens every group, including any the user had collapsed.
        notifyDataSetChanged()
        recyclerViewExpandableItemManager.expandAll()
    }

    /**
     * The fragment implements this interface. Every holder calls it through a null-safe call, so
     * taps do nothing while no listener is set.
     */
    interface OnItemClickListener {
        fun onItemAddCustomizeClick()
        fun onItemViewClick(item: Item)
        fun onItemDeleteClick(item: Item)
        fun onItemCopyClick(item: Item)
    }
}
