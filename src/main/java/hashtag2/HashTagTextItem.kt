package hashtag2

import com.bralerix.inputmethod.hashtag.model.HashTagItem
import com.bralerix.inputmethod.keyboard.ui.model.FunItemModel.DataItem

/**
 * A recently typed hashtag in the keyboard's recent tab; typing it types the tag's title.
 */
class HashTagTextItem(val item: HashTagItem) : DataItem {
    override fun getInt(): Int {
        return -1
    }

    override fun getString(): String {
        return item.title
    }
}
