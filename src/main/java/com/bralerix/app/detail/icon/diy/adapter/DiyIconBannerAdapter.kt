/*
 * Drives a banner pager of DIY icon items, and each page is drawn by IconBannerViewHolder through
 * bindData. Each item's isSelect flag holds the selection. setSelect sets that flag on the item at
 * the given index, and updateAppInfo and updateZalleRio then edit the first selected item and
 * refresh only that page. getLockItem and getNextLockPos search the base class list mList for
 * icons whose unlocked flag is false.
 */
package com.bralerix.app.detail.icon.diy.adapter

import android.view.View
import android.view.ViewGroup

import com.bralerix.app.data.model.icon.AppInfo
import com.bralerix.app.detail.icon.diy.data.DiyIconItem
import com.bralerix.zallerio.model.ZalleRioResouce
import com.zhpan.bannerview.BaseBannerAdapter
import com.zhpan.bannerview.BaseViewHolder

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R

class DiyIconBannerAdapter : BaseBannerAdapter<DiyIconItem>() {

    override fun createViewHolder(parent: ViewGroup, itemView: View, viewType: Int): BaseViewHolder<DiyIconItem> {
        return IconBannerViewHolder(itemView)
    }

    fun getItem(position: Int): DiyIconItem? {
        return mList.getOrNull(position)
    }

    override fun getLayoutId(viewType: Int): Int {
        return R.layout.item_banner_diy_icon
    }

    /**
     * Prefers the selected item while it is still locked, otherwise returns the first locked item
     * in list order; returns null when every icon is unlocked or the list is empty.
     */
    fun getLockItem(): DiyIconItem? {
        return mList.firstOrNull { item -> item.isSelect && !item.icon.unlocked }
            ?: mList.firstOrNull { item -> !item.icon.unlocked }
    }

    /**
     * Scans forward from the selected page, then starts again from index 0. Example: with locked
     * icons at 0 and 3, selecting 2 gives 3; selecting 3 when only 0 is locked makes the forward
     * scan fail, so it returns 0; it returns -1 when nothing is locked.
     */
    fun getNextLockPos(): Int {
        val index = mList.indexOfFirst { item -> item.isSelect }
        if (index >= 0) {
            for (i in index until mList.size) {
                val icon = mList[i].icon
                if (!icon.unlocked) {
                    return i
                }
            }
        }
        mList.forEachIndexed { index2, item ->
            val icon = item.icon
            if (!icon.unlocked) {
                return index2
            }
        }
        return -1
    }

    fun getSelectItem(): DiyIconItem? {
        return mList.firstOrNull { item ->
            item.isSelect
        }
    }

    /**
     * An out-of-range position leaves every item unselected.
     */
    fun setSelect(position: Int) {
        mList.forEachIndexed { index, diyIconItem ->
            diyIconItem.isSelect = position == index
        }
    }

    /**
     * Does nothing when no item is selected; target becomes the package name taken from the app's
     * activity info.
     */
    fun updateAppInfo(appInfo: AppInfo) {
        val index = mList.indexOfFirst { item -> item.isSelect }
        if (index > -1) {
            val item = mList[index]
            val icon = item.icon
            icon.appInfo = appInfo
            icon.target = appInfo.activityInfo.applicationInfo.packageName
            notifyItemChanged(index)
        }
    }

    fun updateZalleRio(resouce: ZalleRioResouce?) {
        val index = mList.indexOfFirst { item -> item.isSelect }
        if (index > -1) {
            val item = mList[index]
            item.zalleRio = resouce
            notifyItemChanged(index)
        }
    }

    /**
     * Null items and other holder types are left unbound.
     */
    override fun bindData(holder: BaseViewHolder<DiyIconItem>, item: DiyIconItem?, position: Int, pageSize: Int) {
        if (item != null && holder is IconBannerViewHolder) {
            holder.bind(item)
        }
    }
}
