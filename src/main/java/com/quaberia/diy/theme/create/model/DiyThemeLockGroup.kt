/*
 * Groups five Lock values, one per theme part, each starting as Lock(0), and gives the group
 * equality over all five.
 */
package com.quaberia.diy.theme.create.model

import com.bralerix.app.data.model.common.Lock

class DiyThemeLockGroup {
    var bgLock: Lock = Lock(0)
    var buttonLock: Lock = Lock(0)
    var fontLock: Lock = Lock(0)
    var effectLock: Lock = Lock(0)
    var soundLock: Lock = Lock(0)

    /**
     * Two groups are equal only when every pair of matching fields is equal under Lock's own
     * equals, checked in field order.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DiyThemeLockGroup) return false

        if (bgLock != other.bgLock) return false
        if (buttonLock != other.buttonLock) return false
        if (fontLock != other.fontLock) return false
        if (effectLock != other.effectLock) return false
        if (soundLock != other.soundLock) return false

        return true
    }

    /**
     * Combines the same five fields as equals, in the same order, with the multiply-by-31 scheme,
     * so equal groups hash alike; changing a field after the group is stored in a hash set or map
     * changes its hash.
     */
    override fun hashCode(): Int {
        var result = bgLock.hashCode()
        result = 31 * result + buttonLock.hashCode()
        result = 31 * result + fontLock.hashCode()
        result = 31 * result + effectLock.hashCode()
        result = 31 * result + soundLock.hashCode()
        return result
    }

    override fun toString(): String {
        return "DiyThemeLockGroup(bgLock=$bgLock, buttonLock=$buttonLock, fontLock=$fontLock, effectLock=$effectLock, soundLock=$soundLock)"
    }
}
