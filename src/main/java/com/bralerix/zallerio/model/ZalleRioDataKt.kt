/*
 * Flattens every section of a data object into one list of resources, resource items or DIY icon
 * items. Each function keeps the section order and returns a new mutable list.
 */
@file:JvmName("ZalleRioDataKt")

package com.bralerix.zallerio.model

fun ZalleRioData?.toZalleRioResourceItemList(): List<ZalleRioResourceItem> {
    // A null object, or null or empty sections, gives an empty list rather than null.
    if (this == null || sections.isNullOrEmpty()) return listOf()
    val resourceList = mutableListOf<ZalleRioResourceItem>()
    sections.forEach {
        resourceList.addAll(it.toZalleRioResourceItemList())
    }
    return resourceList
}

fun ZalleRioData?.toZalleRioResourceList(): List<ZalleRioResouce> {
    if (this == null || sections.isNullOrEmpty()) return listOf()
    val resourceList = mutableListOf<ZalleRioResouce>()
    sections.forEach {
        resourceList.addAll(it.toZalleRioResourceList())
    }
    return resourceList
}

fun ZalleRioData?.toDiyIconZalleRioItemList(): List<DiyIconZalleRioItem> {
    if (this == null || sections.isNullOrEmpty()) return listOf()
    val resourceList = mutableListOf<DiyIconZalleRioItem>()
    sections.forEach {
        resourceList.addAll(it.toDiyIconZalleRioItemList())
    }
    return resourceList
}
