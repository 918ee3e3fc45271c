package app.home.item

import com.bralerix.app.data.model.common.Item
import com.bralerix.app.data.model.theme.pack.ThemePackItem

/**
 * Group model containing a list of ThemePackItem
 */
data class WidgetGroup(
    val dataList: List<ThemePackItem>
) : Item
