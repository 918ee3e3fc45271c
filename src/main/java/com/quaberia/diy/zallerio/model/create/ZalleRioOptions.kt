/*
 * A selectable option. hasSelect sits outside the constructor, so equals and copy ignore it.
 */
package com.quaberia.diy.zallerio.model.create

data class ZalleRioOptions(
    val originText: String,
    val text: String,
    val isLowCase: Boolean,
    val isUpperCase: Boolean
) {

    var hasSelect: Boolean = false
}
