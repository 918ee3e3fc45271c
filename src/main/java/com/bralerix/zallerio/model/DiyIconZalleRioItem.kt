/*
 * Wraps an optional resource with a selection flag that sits outside the constructor, so equality
 * and copy ignore it.
 */
package com.bralerix.zallerio.model

data class DiyIconZalleRioItem(
    val resource: ZalleRioResouce?
) {
    var isSelect: Boolean = false
}
