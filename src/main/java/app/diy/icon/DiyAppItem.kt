/*
 * Pairs an AppInfo with a mutable selection flag. Equality and hashing cover both fields, so a
 * selected and an unselected item for the same app are unequal.
 */
package app.diy.icon

import com.bralerix.app.data.model.icon.AppInfo

class DiyAppItem(val appInfo: AppInfo, var isSelect: Boolean) {
    /**
     * While this item is a key in a hashed collection, don't flip isSelect, because the hash
     * follows it.
     */
    override fun hashCode(): Int {
        var result = appInfo.hashCode()
        result = 31 * result + isSelect.hashCode()
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DiyAppItem) return false
        if (appInfo != other.appInfo) return false
        if (isSelect != other.isSelect) return false
        return true
    }

    override fun toString(): String {
        return "DiyAppItem(appInfo=$appInfo, isSelect=$isSelect)"
    }

}
