/*
 * Pairs a DiyIconZalleRioItem with a mutable selection flag. Equality and hashing cover both
 * fields, so flipping isSelect makes the item unequal to its earlier state.
 */
package app.diy.icon

import com.bralerix.zallerio.model.DiyIconZalleRioItem

class DiyIconDetailZalleRioItem(val item: DiyIconZalleRioItem, var isSelect: Boolean) {

    /**
     * While this item sits in a hash set or map key, don't change isSelect, because the hash
     * depends on it.
     */
    override fun hashCode(): Int {
        var result = item.hashCode()
        result = 31 * result + isSelect.hashCode()
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DiyIconDetailZalleRioItem) return false
        if (item != other.item) return false
        if (isSelect != other.isSelect) return false
        return true
    }

    override fun toString(): String {
        return "DiyIconDetailZalleRioItem(item=$item, isSelect=$isSelect)"
    }

}
