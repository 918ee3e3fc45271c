/*
 * Pairs a resource with a mutable status and its content; talletorList starts empty and is
 * assigned after construction.
 */
package com.bralerix.zallerio.model

import com.bralerix.app.data.model.common.Item
import com.bralerix.app.data.model.britenix.BritenixContent
import status.CoolFontStatus

data class ZalleRioFeedItem(
    val resource: ZalleRioResouce,
    var status: CoolFontStatus,
    val content: List<Item>,
) {
    var talletorList: List<BritenixContent> = ArrayList()
}
