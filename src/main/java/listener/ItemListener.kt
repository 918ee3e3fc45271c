package listener

import com.bralerix.inputmethod.hashtag.model.HashTagItemGroup

/**
 * Click on one hashtag group of the Ins hashtag list (its tags, its buttons or the whole card).
 */
fun interface ItemListener {
    fun onItemClick(item: HashTagItemGroup)
}
