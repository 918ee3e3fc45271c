/*
 * Data class pairing a resource with its key and preview text, plus a mutable editing flag.
 */
package com.bralerix.app.main.diy.zallerio

import com.quaberia.diy.zallerio.model.create.DiyZalleRioResource
import com.bralerix.app.data.model.common.Item

data class DiyZalleRioContentItem(
    val key: String,
    val preview: String,
    val resource: DiyZalleRioResource
) : Item {

    var isEditing: Boolean = false
}
