package hashtag2

import com.bralerix.inputmethod.hashtag.model.HashTagItem
import com.bralerix.inputmethod.keyboard.ui.model.FunItemModel.DataItem

/**
 * A hashtag cell of the keyboard's hashtag tab: one tag, or (copyAll) the entry that types every
 * tag of its group. Typing it types the tag's title.
 */
class HashTagDataItem(val item: HashTagItem, val copyAll: Boolean) : DataItem {
    override fun getInt(): Int {
        return -1
    }

    override fun getString(): String {
        return item.title
    }
}
