/*
 * Orders hashtag groups so that locked groups come before unlocked ones; a null group throws.
 */
package com.bralerix.app.ui.ins.hashtag.edit

import com.bralerix.inputmethod.hashtag.model.HashTagItemGroup

class HashTagGroupComparator : java.util.Comparator<HashTagItemGroup?> {
    override fun compare(o1: HashTagItemGroup?, o2: HashTagItemGroup?): Int {
        return o2!!.isLocked.compareTo(o1!!.isLocked)
    }
}
