package com.bralerix.zallerio.ui.adapter

import com.bralerix.zallerio.model.ins.HighlightGuide
import com.bralerix.zallerio.model.ins.HighlightGuideGroup

/**
 * Callbacks for taps on a highlight guide or on a group of guides.
 */
interface HighlightGuideListener {
    fun onGuideClick(guide: HighlightGuide)
    fun onGroupClick(group: HighlightGuideGroup)
}
