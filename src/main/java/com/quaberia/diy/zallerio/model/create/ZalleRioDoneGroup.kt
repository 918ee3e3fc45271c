/*
 * Bundles a list of done items with a first position, which is -1 when not given.
 */
package com.quaberia.diy.zallerio.model.create

data class ZalleRioDoneGroup(
    val items: List<ZalleRioDoneItem>,
    val firstPosition: Int = -1
)
