package app.home.item

import com.bralerix.app.data.model.common.Item
import com.bralerix.app.data.model.theme.pack.ThemePackItem

/**
 * Theme pack group containing theme pack data
 */
data class ThemePackGroup(
    val dataList: MutableList<ThemePackItem>
) : Item
