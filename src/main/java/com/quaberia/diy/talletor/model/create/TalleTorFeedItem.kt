/*
 * A key and content pair that implements Item.
 */
package com.quaberia.diy.talletor.model.create

import com.bralerix.app.data.model.common.Item

data class TalleTorFeedItem(
    val key: String,
    val content: String
) : Item {
    /**
     * Declared in the body, so equals, hashCode and copy ignore it.
     */
    var isEdit = false
}
