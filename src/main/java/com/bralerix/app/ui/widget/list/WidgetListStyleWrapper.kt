/*
 * Gives each theme pack item a view type from its running position in repeating blocks of
 * WidgetListViewModel.STYLE_COUNT, then wraps it as a single view item or packs it into a group
 * item. The position counter survives between wrapItems calls, so a later page continues the
 * pattern where the previous one stopped, until reset starts again at zero.
 */
package com.bralerix.app.ui.widget.list

import android.util.Log
import com.bralerix.app.data.model.common.Item
import com.bralerix.app.data.model.theme.pack.ThemePackItem
import com.bralerix.app.ui.widget.list.model.WidgetGroupViewItem
import com.bralerix.app.ui.widget.list.model.WidgetViewItem
import debug.DebugConfig

class WidgetListStyleWrapper {

    companion object {
        // Maps the position inside a block of STYLE_COUNT items to its view type
        fun getViewType(remain: Int): Int {
            return when (remain) {
                1, 2 -> 2
                4, 5 -> 3
                else -> 1
            }
        }
    }

    private var showPosition = 0

    fun reset() {
        showPosition = 0
    }

    fun wrapItems(list: List<ThemePackItem>): List<Item> {
        val items = arrayListOf<Item>()
        if (list.isNullOrEmpty()) {
            return items
        }
        list.forEachIndexed { index, item ->
            val remain = showPosition % WidgetListViewModel.STYLE_COUNT
            val viewType = getViewType(remain)
            if (DebugConfig.IS_DEBUG) {
                Log.i(
                    "WidgetListStyleWrapper",
                    "wrapperItems: index: $index, showPosition: $showPosition, remain: $remain , viewType: $viewType , item: $item"
                )
            }
            when (viewType) {
                3 -> addBigGroupItem(items, viewType, item)
                else -> {
                    items.add(WidgetViewItem(viewType, item))
                    showPosition++
                }
            }
        }
        return items
    }

    private fun addBigGroupItem(
        items: MutableList<Item>,
        viewType: Int,
        item: ThemePackItem
    ) {
        // Looks only in this call's output, so a group left with an empty slot by an earlier call
        // is not reused here.
        val groupItem = items.lastOrNull { it is WidgetGroupViewItem } as? WidgetGroupViewItem
        if (groupItem == null) {
            items.add(WidgetGroupViewItem(viewType, item))
            showPosition++
            return
        }
        if (groupItem.item1 == null) {
            groupItem.item1 = item
            showPosition++
            return
        }

        if (groupItem.item2 == null) {
            groupItem.item2 = item
            showPosition++
            return
        }
        if (groupItem.hasItemsVerify) {
            items.add(WidgetGroupViewItem(viewType, item))
            showPosition++
            return
        }
    }

}
