/*
 * Feeds grouped items to an expandable RecyclerView through the RecyclerViewExpandableItemManager
 * of the advrecyclerview library. Groups live in zalleRioGroups as pairs of a group id and a
 * mutable item list. updateZalleRioList creates, refills or drops a group, keeps the custom group
 * ahead of the downloaded one, and then redraws and expands everything. The RecyclerView receives
 * the wrapped adapter from attachRecyclerView rather than this class, and release frees both the
 * manager and the wrapper. optionStatus is handed to every child bind, so switching it redraws all
 * rows in the new mode.
 */
package com.bralerix.app.main.mine.zallerio

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemAdapter
import com.h6ah4i.android.widget.advrecyclerview.utils.WrapperAdapterUtils
import com.bralerix.app.main.mine.download.keyboard.vh.KeyboardGroupViewHolder
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R

@SuppressLint("NotifyDataSetChanged")
class MineZalleRioListAdapter(context: Context, bundle: Bundle?) : AbstractExpandableItemAdapter<RecyclerView.ViewHolder, RecyclerView.ViewHolder>() {

    private val inflater = LayoutInflater.from(context)
    /**
     * The order of this list is the on-screen group order, and updateZalleRioList is the only
     * place that changes it.
     */
    private val zalleRioGroups: MutableList<Pair<Long, MutableList<MineZalleRioItem>>> =
        mutableListOf()
    private var optionStatus = OPTION_STATUS_VIEW
    init {
        setHasStableIds(true)
    }

    private val recyclerViewExpandableItemManager = RecyclerViewExpandableItemManager(bundle)
    /**
     * The wrapper is built from this adapter once, and attachRecyclerView installs it on the view.
     */
    private val wrapperAdapter = recyclerViewExpandableItemManager.createWrappedAdapter(this)
    var onItemClickListener: MineZalleRioItemListener? = null

    fun attachRecyclerView(rvKeyboardList: RecyclerView) {
        rvKeyboardList.adapter = wrapperAdapter
        recyclerViewExpandableItemManager.attachRecyclerView(rvKeyboardList)
    }

    override fun getGroupCount(): Int {
        return zalleRioGroups.size
    }

    override fun getChildCount(groupPosition: Int): Int {
        return zalleRioGroups[groupPosition].second.size
    }

    override fun getGroupId(groupPosition: Int): Long {
        return zalleRioGroups[groupPosition].first
    }

    // Child ids are derived from the group id so they stay unique across groups
    override fun getChildId(groupPosition: Int, childPosition: Int): Long {
        // For example, group 1 child 3 gives 1027 and group 2 child 0 gives 2048; the ids stay
        // distinct only while each group has fewer than 1024 children.
        return getGroupId(groupPosition) * 1024 + childPosition
    }

    /**
     * Layout ids double as view types, giving one group type and one child type.
     */
    override fun getGroupItemViewType(groupPosition: Int): Int {
        return R.layout.item_download_keyboard_group
    }

    override fun getChildItemViewType(groupPosition: Int, childPosition: Int): Int {
        return R.layout.item_download_font_list
    }

    override fun onCreateGroupViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return KeyboardGroupViewHolder.create(inflater, parent)
    }

    override fun onCreateChildViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return MineZalleRioViewHolder.create(inflater, parent, onItemClickListener)
    }

    override fun onBindGroupViewHolder(holder: RecyclerView.ViewHolder, groupPosition: Int, viewType: Int) {
        val groupId = getGroupId(groupPosition)
        // Holders of any other type are left unbound.
        val groupViewHolder = holder as? KeyboardGroupViewHolder
        groupViewHolder?.bindZalleRio(groupId, groupPosition, recyclerViewExpandableItemManager)
    }

    override fun onBindChildViewHolder(holder: RecyclerView.ViewHolder, groupPosition: Int, childPosition: Int, viewType: Int) {
        val groupId = getGroupId(groupPosition)
        // The lookup is by id, but it returns the same list as zalleRioGroups[groupPosition].
        val coolFonts = zalleRioGroups.find { it.first == groupId }?.second
        val zalleRioViewHolder = holder as? MineZalleRioViewHolder
        zalleRioViewHolder?.bind(childPosition, coolFonts, optionStatus)
    }

    override fun onCheckCanExpandOrCollapseGroup(
        holder: RecyclerView.ViewHolder,
        groupPosition: Int,
        x: Int,
        y: Int,
        expand: Boolean,
    ): Boolean {
        // Only the group header holder lets a touch expand or collapse a group.
        return holder is KeyboardGroupViewHolder
    }

    /**
     * Turns a flat adapter position into the manager's packed group and child position.
     */
    fun getExpandablePosition(flatPosition: Int): Long {
        return recyclerViewExpandableItemManager.getExpandablePosition(flatPosition)
    }

    fun release() {
        recyclerViewExpandableItemManager.release()
        WrapperAdapterUtils.releaseAll(wrapperAdapter)
    }

    fun updateZalleRioList(groupId: Long, newZalleRioList: List<MineZalleRioItem>) {
        // Example: with no groups, a downloaded update inserts at index 0. A later custom update
        // also inserts at 0, which pushes downloaded to index 1. Any other id is appended at the
        // end.
        var coolFonts = zalleRioGroups.find {
            it.first == groupId
        }
        if (coolFonts == null) {
            coolFonts = Pair(groupId, mutableListOf<MineZalleRioItem>())
            // The custom group goes first, the downloaded group right after it
            if (groupId == GROUP_CUSTOM) zalleRioGroups.add(0, coolFonts)
            else if (groupId == GROUP_DOWNLOADED) {
                val customGroupIndex = zalleRioGroups.indexOfFirst { it.first == GROUP_CUSTOM }
                if (customGroupIndex != -1)  zalleRioGroups.add(customGroupIndex + 1, coolFonts)
                else zalleRioGroups.add(0, coolFonts)
            } else zalleRioGroups.add(coolFonts)
        }

        if (newZalleRioList.isEmpty()) {
            // An empty list drops the group even if it was just created, so it never shows as an
            // empty header.
            zalleRioGroups.remove(coolFonts)
        } else {
            coolFonts.second.clear()
            coolFonts.second.addAll(newZalleRioList)
        }
        notifyDataSetChanged()
        // Groups are expanded again after every full redraw, so all items stay visible.
        recyclerViewExpandableItemManager.expandAll()
    }

    fun toEditStatus() {
        optionStatus = OPTION_STATUS_EDIT
        notifyDataSetChanged()
    }

    fun toViewStatus() {
        optionStatus = OPTION_STATUS_VIEW
        notifyDataSetChanged()
    }

    companion object {
        private const val TAG = "MineZalleRioListAdapter"
        const val GROUP_CUSTOM = 1L
        const val GROUP_DOWNLOADED = 2L

        const val OPTION_STATUS_VIEW = 0x0001
        const val OPTION_STATUS_EDIT = 0x0002
        /**
         * Any id other than GROUP_CUSTOM maps to Downloaded.
         */
        fun getGroupName(groupId: Long): String {
            return if (groupId == GROUP_CUSTOM) "Custom"
            else "Downloaded"
        }
    }
}
