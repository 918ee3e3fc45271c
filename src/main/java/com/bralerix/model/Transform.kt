/*
 * Converts page data into Item, LayoutItem and LayoutList. A list of sections becomes one
 * LayoutItem per section, and each section's page items become Items.
 */
package com.bralerix.model

import com.bralerix.app.data.model.common.PageItem
import com.bralerix.app.data.model.common.PageSectionItem
import com.bralerix.model.app.Item
import com.bralerix.model.app.LayoutItem
import com.bralerix.model.app.LayoutList

fun PageItem.toItem(): Item {
    val nm = Item()
    nm.name = title
    nm.key = key
    // A non-empty animated thumbnail wins; otherwise thumbUrl is used, even when it is null.
    nm.image = if (thumbUrlGif.isNullOrEmpty()) thumbUrl else thumbUrlGif
    nm.lock = lock
    nm.type = type
    return nm
}

fun PageSectionItem.toLayoutItem(): LayoutItem? {
    if (key.isNullOrEmpty() || items.isNullOrEmpty()) return null
    val layoutItem = LayoutItem()
    layoutItem.title = title
    layoutItem.key = key
    layoutItem.items = items.map { it.toItem() }
    layoutItem.type = type
    return layoutItem
}

fun List<PageSectionItem>.toLayoutList(): LayoutList {
    val layoutList = LayoutList()
    // Sections rejected by toLayoutItem stay in the list as null entries.
    layoutList.layoutList = map { it.toLayoutItem() }
    return layoutList
}
