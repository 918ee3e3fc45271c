/*
 * Holds a font entry with its lock plus mutable loading and selection flags that the view holder
 * reads on each bind.
 */
package com.quaberia.diy.theme.res.font.model

import com.bralerix.app.data.model.common.Lock
import com.bralerix.font.FontInfo

data class DiyFontInfoItem(val info: FontInfo, val lock: Lock) {
    /**
     * Set by callers and read only in bind, so the list item must be rebound for a change to show.
     */
    var isLoading: Boolean = false
    var isSelect: Boolean = false
}
