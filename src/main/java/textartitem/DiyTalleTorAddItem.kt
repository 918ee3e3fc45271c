package textartitem

import com.bralerix.inputmethod.keyboard.ui.model.FunItemModel.DataItem

/**
 * The "create a DIY text art" tile at the head of the DIY text-art tab; it types nothing.
 */
class DiyTalleTorAddItem : DataItem {
    override fun getInt(): Int {
        return -1
    }

    override fun getString(): String {
        return ""
    }
}
