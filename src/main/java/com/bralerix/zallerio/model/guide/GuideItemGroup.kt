/*
 * Groups a title and a list of Items under an integer view type, meant to be one of the four
 * constants below.
 */
package com.bralerix.zallerio.model.guide

import com.bralerix.app.data.model.common.Item

data class GuideItemGroup(
    val viewType: Int,
    val title: String,
    val items: List<Item>
) {
    companion object {
        const val VIEW_TYPE_ICON = 1
        const val VIEW_TYPE_WIDGET = 2
        const val VIEW_TYPE_KEYBOARD = 3
        const val VIEW_TYPE_THEME_PACK = 4
    }
}
