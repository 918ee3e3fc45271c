/*
 * Receives taps on a highlight card and on a child entry inside it.
 */
package com.bralerix.app.ui.ins.list

import com.bralerix.app.data.model.common.Item
import com.bralerix.app.data.model.highlight.HighlightItem

interface ItemListener {
    fun onItemClick(item: HighlightItem)
    fun onChildItemClick(item: HighlightItem, childItem: Item)
}
