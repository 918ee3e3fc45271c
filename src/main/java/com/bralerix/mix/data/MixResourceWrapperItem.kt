/*
 * Wraps one untyped item with its view type, layout and span count. The section fields are
 * declared in the body, so equals and copy ignore them.
 */
package com.bralerix.mix.data

import androidx.annotation.Keep

@Keep
data class MixResourceWrapperItem(
    val viewType: Int,
    val layout: Int,
    val spanCount: Int,
    val item: Any
) {
    var sectionTitle: String? = null
    var sectionKey: String = ""
}
