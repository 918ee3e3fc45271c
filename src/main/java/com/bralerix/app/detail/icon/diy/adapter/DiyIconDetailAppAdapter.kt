/*
 * Shows a short row of app choices taken from a longer list. originItems holds every DiyAppItem,
 * and refreshSelect copies at most MAX_COUNT of them into realItems, which alone drives item
 * counts, view types and binding. setList and updateAppInfo both rebuild the rows through
 * refreshSelect, so the selected app moves to the front. setSelectItem only changes flags and
 * redraws without reordering. Clicks on either row type pass the row's item to onItemClick.
 */
package com.bralerix.app.detail.icon.diy.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bralerix.app.data.model.icon.AppInfo
import com.bralerix.widget.hide
import com.bralerix.widget.show
import com.synovik.inputmethod.databinding.ItemDiyIconDetailAppAddBinding
import com.synovik.inputmethod.databinding.ItemDiyIconDetailAppBinding

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R

import app.diy.icon.DiyAppAddItem
import app.diy.icon.DiyAppItem

class DiyIconDetailAppAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The full source list; selection is kept here through each item's isSelect.
     */
    private val originItems = ArrayList<DiyAppItem>()

    /**
     * The rows actually displayed: originItems reordered and cut to MAX_COUNT.
     */
    private val realItems = ArrayList<Any>()

    private val MAX_COUNT = 5

    var onItemClick: ((Any?) -> Unit)? = null

    private fun createDiyIconAppAddViewHolder(group: ViewGroup): DiyIconAppAddViewHolder {
        val dataBinding = ItemDiyIconDetailAppAddBinding.inflate(LayoutInflater.from(group.context), group, false)
        return DiyIconAppAddViewHolder(dataBinding)
    }

    private fun createDiyIconAppViewHolder(group: ViewGroup): DiyIconAppViewHolder {
        val dataBinding = ItemDiyIconDetailAppBinding.inflate(LayoutInflater.from(group.context), group, false)
        return DiyIconAppViewHolder(dataBinding)
    }

    /**
     * Puts the first selected item first, then the rest in their original order, and stops once
     * MAX_COUNT rows exist. Example: seven items with the fourth selected give the fourth, first,
     * second, third and fifth.
     */
    private fun refreshSelect() {
        val selectItem = originItems.firstOrNull { it.isSelect }
        val list = ArrayList<Any>().apply {
            if (selectItem != null) add(selectItem)
            for (item in originItems) {
                if (item != selectItem) add(item)
                if (this.size >= MAX_COUNT) break
            }
        }
        realItems.clear()
        realItems.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return realItems.size
    }

    /**
     * Layout resource IDs double as view types, and onCreateViewHolder compares against them.
     */
    override fun getItemViewType(position: Int): Int {
        val item = realItems.getOrNull(position)
        return if (item is DiyAppAddItem) {
            R.layout.item_diy_icon_detail_app_add
        } else {
            R.layout.item_diy_icon_detail_app
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = realItems.getOrNull( position)
        if (holder is DiyIconAppViewHolder) {
            if (item is DiyAppItem) {
                holder.bind(item)
                holder.itemView.setOnClickListener {
                    onItemClick?.invoke(item)
                }
            }
        }

        if (holder is DiyIconAppAddViewHolder) {
            if (item is DiyAppAddItem) {
                holder.itemView.setOnClickListener {
                    onItemClick?.invoke(item)
                }
            }
        }
    }

    /**
     * Any view type other than the app row layout gets the add row holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == R.layout.item_diy_icon_detail_app) {
            createDiyIconAppViewHolder(parent)
        } else {
            createDiyIconAppAddViewHolder(parent)
        }
    }

    fun setList(list: List<DiyAppItem>) {
        originItems.clear()
        originItems.addAll(list)
        refreshSelect()
    }

    /**
     * Matching uses isSame; when no item matches, every item ends up unselected, and the displayed
     * order stays as it was.
     */
    fun setSelectItem(appInfo: AppInfo) {
        originItems.forEach {
            it.isSelect = it.appInfo.isSame(appInfo)
        }
        realItems.forEach {
            if (it is DiyAppItem) {
                it.isSelect = it.appInfo.isSame(appInfo)
            }
        }
        notifyDataSetChanged()
    }

    /**
     * Null info clears the selection. An app not yet in the list is inserted at index 0 already
     * selected, so refreshSelect always shows it even when the list is full.
     */
    fun updateAppInfo(info: AppInfo?) {
        var selectItem: DiyAppItem? = null
        if (info != null) {
            originItems.forEach {
                if (it.appInfo.isSame(info)) {
                    selectItem = it
                    it.isSelect = true
                } else {
                    it.isSelect = false
                }
            }
            if (selectItem == null) {
                val item = DiyAppItem(info, true)
                originItems.add(0, item)
            }
        } else {
            originItems.forEach {
                it.isSelect = false
            }
        }
        refreshSelect()
    }


    class DiyIconAppViewHolder(private val binding: ItemDiyIconDetailAppBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(item: DiyAppItem) {
            if (item.isSelect) {
                binding.vSelectedBg.show()
                binding.ivSelected.show()
            } else {
                // INVISIBLE keeps the background's space in the layout instead of removing it.
                binding.vSelectedBg.visibility = View.INVISIBLE
                binding.ivSelected.hide()
            }

            // The icon is loaded again from the package manager on every bind.
            val drawable = item.appInfo.activityInfo.loadIcon(itemView.context.applicationContext.packageManager)
            binding.srcIV.setImageDrawable(drawable)
        }
    }


    class DiyIconAppAddViewHolder(private val binding: ItemDiyIconDetailAppAddBinding) :
        RecyclerView.ViewHolder(binding.root) {

    }
}
