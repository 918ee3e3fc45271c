package com.quaberia.diy.theme.res.bg.model

import com.bralerix.app.data.model.common.Item
import com.bralerix.app.data.model.common.Lock
import com.quaberia.diy.theme.res.model.DiyItemContent

/**
 * A background of the DIY catalog. The selection, loading and local file fields are UI state kept
 * out of equals.
 */
data class DiyBackgroundItem(
    val key: String,
    val resourceCode: Int,
    val resourceURL: String,
    val resourceMD5: String,
    val diyContent: DiyItemContent,
    val groupIndex: Int,
    val lock: Lock,
    val title: String = "",
    val groupTitle: String = "",
    val thumbUrl: String = ""
) : Item {
    var hasSelect: Boolean = false
    var hasLoading: Boolean = false
    var imageLocalUri: String = ""
}
