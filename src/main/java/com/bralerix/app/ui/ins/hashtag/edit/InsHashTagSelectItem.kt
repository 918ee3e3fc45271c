/*
 * Wraps a HashTagItem with a mutable selection flag for use as a selectable list entry. Equality
 * and hashing cover both the wrapped item and isSelected, so two wrappers of the same item are
 * equal only when their selection states also match. Calling toggleSelected therefore changes the
 * result of both equals and hashCode.
 */
package com.bralerix.app.ui.ins.hashtag.edit

import com.bralerix.app.data.model.common.Item
import com.bralerix.inputmethod.hashtag.model.HashTagItem

class InsHashTagSelectItem(val item: HashTagItem, var isSelected: Boolean = false) : Item {
    fun toggleSelected() {
        isSelected = !isSelected
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InsHashTagSelectItem) return false

        if (item != other.item) return false
        return isSelected == other.isSelected
    }

    override fun hashCode(): Int {
        var result = item.hashCode()
        result = 31 * result + isSelected.hashCode()
        return result
    }

    override fun toString(): String {
        return "InsHashTagSelectItem(item=$item, isSelect=$isSelected)"
    }
}
