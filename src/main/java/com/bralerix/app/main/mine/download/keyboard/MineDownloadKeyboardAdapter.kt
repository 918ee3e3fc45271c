/*
 * Feeds an expandable RecyclerView of keyboard groups, each stored as a pair of group id and item
 * list, with list order as display order. updateKeyboardList is the only way groups are added,
 * refilled or removed, and each call redraws everything and expands all groups. The RecyclerView
 * must be given the manager's wrapped adapter through attachRecyclerView, and release frees both
 * once the view is done. The view/edit status and the online title are shared fields read by
 * holders on every bind. Taps on the find-more header are emitted as consumable LiveData events.
 */
package com.bralerix.app.main.mine.download.keyboard

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import app.utils.ConsumableValue
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemAdapter
import com.h6ah4i.android.widget.advrecyclerview.utils.WrapperAdapterUtils
import com.bralerix.app.common.FindMoreViewHolder
import com.bralerix.app.common.SpaceViewHolder
import com.bralerix.app.main.mine.download.keyboard.vh.KeyboardGroupViewHolder
import com.bralerix.app.main.mine.download.keyboard.vh.KeyboardItemViewHolder
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R

/**
 * The bundle is handed to the expandable item manager as its saved state.
 */
class MineDownloadKeyboardAdapter(mineDownloadKeyboardFragment: MineDownloadKeyboardFragment, bundle: Bundle?) : AbstractExpandableItemAdapter<ViewHolder, ViewHolder>() {

    companion object {
        private const val TAG = "MineDownloadKeyboardAda"
        const val GROUP_CUSTOM = 1L
        const val GROUP_DOWNLOADED = 2L
        const val GROUP_PRE_INSTALLED = 3L
        const val GROUP_ONLINE = 4L
        const val GROUP_FIND_MORE = 5L

        const val OPTION_STATUS_VIEW = 1
        const val OPTION_STATUS_EDIT = 2

        /**
         * Only the custom and downloaded ids count as local.
         */
        fun isLocalGroup(groupId: Long): Boolean {
            return groupId == GROUP_DOWNLOADED || groupId == GROUP_CUSTOM
        }

        /**
         * Any id other than custom, downloaded and pre-installed, including online and find-more,
         * falls to the default title.
         */
        fun getGroupTitle(groupId: Long): String {
            return when (groupId) {
                GROUP_CUSTOM -> "Custom"
                GROUP_DOWNLOADED -> "Downloaded"
                GROUP_PRE_INSTALLED -> "Pre-installed"
                else -> "Top Keyboards\uD83D\uDD25"
            }
        }
    }

    var itemClickListener: KeyboardItemClickListener? = null
    private val inflater = LayoutInflater.from(mineDownloadKeyboardFragment.context)
    /**
     * Ids stay unique because updateKeyboardList looks a group up before adding it.
     */
    private val keyboardGroups = ArrayList<Pair<Long, MutableList<Any>>>()
    private val recyclerViewExpandableItemManager: RecyclerViewExpandableItemManager
    private val wrapperAdapter: RecyclerView.Adapter<*>
    private var keyboardOptionStatus = OPTION_STATUS_VIEW
    private val _findMoreClickEvent = MutableLiveData<ConsumableValue<Unit>>()
    val findMoreClickEvent: LiveData<ConsumableValue<Unit>>
        get() = _findMoreClickEvent
    /**
     * Starts from a string resource and changes only through setOnlineGroupTitle.
     */
    private var onlineGroupTitle = mineDownloadKeyboardFragment.getString(R.string.top_keyboards)

    init {
        // Set before wrapping, so the wrapper sees ids from getGroupId and getChildId.
        setHasStableIds(true)
        recyclerViewExpandableItemManager = RecyclerViewExpandableItemManager(bundle)
        wrapperAdapter = recyclerViewExpandableItemManager.createWrappedAdapter(this)
    }

    fun attachRecyclerView(recyclerView: RecyclerView) {
        recyclerView.adapter = wrapperAdapter
        recyclerViewExpandableItemManager.attachRecyclerView(recyclerView)
    }

    override fun getChildCount(groupPosition: Int) = keyboardGroups[groupPosition].second.size

    override fun getChildId(groupPosition: Int, childPosition: Int): Long {
        // Child ids are derived from the group id so they stay unique across groups
        val groupId = getGroupId(groupPosition)
        // For example, group 2 child 3 gives 2051 and group 3 child 0 gives 3072. Ranges stay
        // apart while a group holds fewer than 1024 children.
        return groupId * 1024 + childPosition
    }


    /**
     * View types are layout ids, and onCreateChildViewHolder switches on the same values.
     * Find-more children get a spacer.
     */
    override fun getChildItemViewType(groupPosition: Int, childPosition: Int): Int {
        val groupId = keyboardGroups[groupPosition].first
        return if (groupId == GROUP_FIND_MORE) {
            R.layout.space_item
        } else {
            R.layout.item_download_keyboard_list
        }
    }

    /**
     * Converts a flat adapter position into the manager's packed group and child position.
     */
    fun getExpandablePosition(flatPosition: Int) = recyclerViewExpandableItemManager.getExpandablePosition(flatPosition)

    override fun getGroupCount() = keyboardGroups.size

    override fun getGroupId(groupPosition: Int) = keyboardGroups[groupPosition].first

    override fun getGroupItemViewType(groupPosition: Int): Int {
        val groupId = keyboardGroups[groupPosition].first
        return if (groupId == GROUP_FIND_MORE) {
            R.layout.find_more_item
        } else {
            R.layout.item_download_keyboard_group
        }
    }

    /**
     * The group is found again by id. Spacer holders are left unbound, and a missing group passes
     * a null list.
     */
    override fun onBindChildViewHolder(holder: ViewHolder, groupPosition: Int, childPosition: Int, viewType: Int) {
        val groupId = getGroupId(groupPosition)
        val group = keyboardGroups.find {
            it.first == groupId
        }
        val keyboardDataList = group?.second
        (holder as? KeyboardItemViewHolder)?.bind(groupId, childPosition, keyboardDataList, keyboardOptionStatus)
    }

    override fun onBindGroupViewHolder(holder: ViewHolder, groupPosition: Int, viewType: Int) {
        val groupId = getGroupId(groupPosition)
        when (holder) {
            is KeyboardGroupViewHolder -> holder.bind(groupId, groupPosition, recyclerViewExpandableItemManager, onlineGroupTitle)
            is FindMoreViewHolder -> holder.itemView.setOnClickListener {
                // Each tap posts a fresh ConsumableValue, so an observer can handle it once.
                _findMoreClickEvent.value = ConsumableValue(Unit)
            }
        }
    }

    /**
     * Only keyboard group headers toggle on tap. The find-more header never does.
     */
    override fun onCheckCanExpandOrCollapseGroup(holder: ViewHolder, groupPosition: Int, x: Int, y: Int, expand: Boolean): Boolean {
        return holder is KeyboardGroupViewHolder
    }

    /**
     * Any view type other than the keyboard list layout gets a spacer.
     */
    override fun onCreateChildViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return if (viewType == R.layout.item_download_keyboard_list) {
            KeyboardItemViewHolder.create(inflater, parent, itemClickListener)
        } else {
            SpaceViewHolder.create(parent)
        }
    }

    override fun onCreateGroupViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return if (viewType == R.layout.item_download_keyboard_group) {
            KeyboardGroupViewHolder.create(inflater, parent)
        } else {
            FindMoreViewHolder.create(parent)
        }
    }

    /**
     * Returning false vetoes the collapse for the online group. Other groups use the default.
     */
    override fun onHookGroupCollapse(groupPosition: Int, fromUser: Boolean): Boolean {
        val groupId = getGroupId(groupPosition)
        return if (groupId == GROUP_ONLINE) {
            false
        } else super.onHookGroupCollapse(groupPosition, fromUser)
    }

    /**
     * The online group's expand is vetoed in the same way, whether the request comes from the user
     * or from code.
     */
    override fun onHookGroupExpand(groupPosition: Int, fromUser: Boolean): Boolean {
        val groupId = getGroupId(groupPosition)
        return if (groupId == GROUP_ONLINE) {
            false
        } else super.onHookGroupExpand(groupPosition, fromUser)
    }

    /**
     * Frees the manager and every wrapper layer. The adapter should not be reused afterwards.
     */
    fun release() {
        recyclerViewExpandableItemManager.release()
        WrapperAdapterUtils.releaseAll(wrapperAdapter)
    }

    /**
     * A null or blank title keeps the previous one. There is no notify, so the change shows on the
     * next bind.
     */
    fun setOnlineGroupTitle(title: String?) {
        if (!title.isNullOrBlank()) {
            onlineGroupTitle = title
        }
    }

    fun toEditStatus() {
        // The full refresh rebinds every item holder with the new status.
        keyboardOptionStatus = OPTION_STATUS_EDIT
        notifyDataSetChanged()
    }

    fun toViewStatus() {
        keyboardOptionStatus = OPTION_STATUS_VIEW
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun updateKeyboardList(groupId: Long, list: List<Any>) {
        var group = keyboardGroups.find {
            it.first == groupId
        }
        if (group == null) {
            group = Pair(groupId, mutableListOf())
            if (groupId == GROUP_CUSTOM) {
                keyboardGroups.add(0, group)
            } else if (groupId == GROUP_DOWNLOADED) {
                // The downloaded group goes right after the custom group, or first if there is none
                val customGroup = keyboardGroups.withIndex().find {
                    it.value.first == GROUP_CUSTOM
                }
                val position = customGroup?.index ?: -1
                if (position != -1) {
                    keyboardGroups.add(position + 1, group)
                } else {
                    keyboardGroups.add(0, group)
                }
            } else {
                keyboardGroups.add(group)
            }
        }
        // An empty list removes the group, even one created just above, so empty groups are never
        // shown.
        if (list.isEmpty()) {
            keyboardGroups.remove(group)
        } else {
            // The items are copied into the group's own list, so later changes to the caller's
            // list are not reflected.
            group.second.clear()
            group.second.addAll(list)
        }
        notifyDataSetChanged()
        // This runs after the notify so that newly added groups are expanded as well.
        recyclerViewExpandableItemManager.expandAll()
    }

}
