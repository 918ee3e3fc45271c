/*
 * A list entry pairing a BritenixItemProfile with an edit flag. Both equals and hashCode use item
 * and isEdit, so toggling isEdit on the same object changes both its equality with other entries
 * and its hash.
 */
package com.bralerix.app.main.mine.talletor

import com.bralerix.app.data.model.common.Item
import com.bralerix.app.data.model.britenix.BritenixItemProfile

class MineTalleTorDownloadSingleItem(val item: BritenixItemProfile, var isEdit: Boolean) : Item{

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MineTalleTorDownloadSingleItem) return false

        if (item != other.item) return false
        if (isEdit != other.isEdit) return false

        return true
    }

    override fun hashCode(): Int {
        var result = item.hashCode()
        result = 31 * result + isEdit.hashCode()
        return result
    }

    override fun toString(): String {
        return "MineTalleTorDownloadSingleItem(item=$item, isEdit=$isEdit)"
    }


}
