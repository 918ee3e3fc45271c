/*
 * Turns a possibly null section's items into one of three lists: resource items, resources or
 * selectable icon items. Each function maps every entry through its own converter, keeps entries
 * in their original order and drops any entry that converts to null. A null section or a null
 * items list gives an empty list, never null.
 */
@file:JvmName("ZalleRioSectionKt")

package com.bralerix.zallerio.model

fun ZalleRioSection?.toZalleRioResourceItemList(): List<ZalleRioResourceItem> {
    val items = this?.items
    return if (items != null) {
        ArrayList<ZalleRioResourceItem>().apply {
            for (item in items) {
                val zalleRioResourceItem = item.toZalleRioResourceItem()
                // For example, three items where one converts to null give a list of two.
                if (zalleRioResourceItem != null) {
                    add(zalleRioResourceItem)
                }
            }
        }
    } else {
        emptyList<ZalleRioResourceItem>()
    }
}

fun ZalleRioSection?.toZalleRioResourceList(): List<ZalleRioResouce> {
    val items = this?.items
    return if (items != null) {
        ArrayList<ZalleRioResouce>().apply {
            for (item in items) {
                val zalleRioResouce = item.toZalleRioResource()
                if (zalleRioResouce != null) {
                    add(zalleRioResouce)
                }
            }
        }
    } else {
        emptyList<ZalleRioResouce>()
    }
}

fun ZalleRioSection?.toDiyIconZalleRioItemList(): List<DiyIconZalleRioItem> {
    val items = this?.items
    return if (items != null) {
        ArrayList<DiyIconZalleRioItem>().apply {
            for (item in items) {
                val zalleRioItem = item.toDiyIconZalleRioItem()
                if (zalleRioItem != null) {
                    add(zalleRioItem)
                }
            }
        }
    } else {
        emptyList<DiyIconZalleRioItem>()
    }
}
