/*
 * Wraps a mutable list of theme pack items as one Item. Its toString labels it IconGroup.
 */
package app.home.item

import com.bralerix.app.data.model.common.Item
import com.bralerix.app.data.model.theme.pack.ThemePackItem

/**
 * Icon group model
 */
data class IconGroup2(
    val dataList: MutableList<ThemePackItem>
) : Item {
    override fun toString(): String = "IconGroup(dataList=$dataList)"
}
