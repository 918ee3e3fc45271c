/*
 * A list entry pairing a BritenixProfile with a preview text and an edit flag. Equality and hash
 * cover all three fields, so a changed preview or isEdit makes the entry compare unequal to a copy
 * taken before the change.
 */
package com.bralerix.app.main.mine.talletor

import com.bralerix.app.data.model.common.Item
import com.bralerix.app.data.model.britenix.BritenixProfile

class MineTalleTorDownloadPackItem(
    val item: BritenixProfile,
    var preview: String?,
    var isEdit: Boolean
) : Item{
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MineTalleTorDownloadPackItem) return false

        if (item != other.item) return false
        if (preview != other.preview) return false
        if (isEdit != other.isEdit) return false

        return true
    }

    override fun hashCode(): Int {
        var result = item.hashCode()
        // A null preview contributes 0 to the combined hash.
        result = 31 * result + (preview?.hashCode() ?: 0)
        result = 31 * result + isEdit.hashCode()
        return result
    }

    override fun toString(): String {
        return "MineTalleTorDownloadPackItem(item=$item, preview=$preview, isEdit=$isEdit)"
    }


}
