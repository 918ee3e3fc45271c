package app.home.item

import com.bralerix.app.data.model.common.Item
import com.bralerix.app.data.model.keyboard.KeyboardListItem

/**
 * Keyboard group model containing keyboard list items
 */
data class KeyboardGroup(
    val dataList: MutableList<KeyboardListItem>
) : Item
