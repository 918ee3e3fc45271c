/*
 * Describes one item of a type-tagged list and converts between integer type ids and ResType
 * names. Ids 2–5 stand for wallpaper, keyboard, icon and widget. Id 1 is lockscreen and is also
 * the fallback for any unrecognised name.
 */
package priverix

import app.tracking.ResType
import com.kk.widget.model.Widget
import com.bralerix.app.data.model.common.Item

data class PriveRixItem(
    val type: Int,
    val text: String,
    var isUnlocked: Boolean,
) {
    /**
     * These mutable fields sit outside the constructor, so equals, hashCode, copy and toString
     * ignore them.
     */
    var items: List<Item>? = null
    var index: Int = 0
    var widget: Widget? = null
    var rows: Int = 0
    var columns: Int = 0
    var isLoading: Boolean = false
    var isVisible = false
    var desc: String = ""
    var iconUnlockedSize: Int = 0

    companion object {
        fun toTypeId(resType: String): Int {
            return when (resType) {
                ResType.WALLPAPER.typeName -> 2
                ResType.KEYBOARD.typeName -> 3
                ResType.ICON.typeName -> 4
                ResType.WIDGET.typeName -> 5
                else -> 1
            }
        }

        /**
         * Unlike toTypeName, any id outside 1–5 yields null instead of lockscreen.
         */
        fun fromTypeId(id: Int): ResType? {
            return when (id) {
                1 -> ResType.LOCKSCREEN
                2 -> ResType.WALLPAPER
                3 -> ResType.KEYBOARD
                4 -> ResType.ICON
                5 -> ResType.WIDGET
                else -> null
            }
        }

        fun toTypeName(id: Int): String {
            return when (id) {
                2 -> ResType.WALLPAPER.typeName
                3 -> ResType.KEYBOARD.typeName
                4 -> ResType.ICON.typeName
                5 -> ResType.WIDGET.typeName
                else -> ResType.LOCKSCREEN.typeName
            }
        }
    }
}
