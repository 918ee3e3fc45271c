/*
 * Null-safe extensions turn a data set's sections into flat highlight items or avatar entries,
 * returning an empty list for a null set or null or empty sections.
 */
@file:JvmName("HighlightDataSetKt")

package com.bralerix.app.data.model.highlight

import com.quaberia.diy.ins.data.DiyInsAvatarItem

fun HighlightDataSet?.getAllItems(): List<HighlightItem> {
    this ?: return listOf()
    val sections = sections
    if (sections.isNullOrEmpty()) {
        return listOf()
    }

    val items = mutableListOf<HighlightItem>()
    // Sections with null or empty items add nothing, and order follows sections and then items, so
    // sections [a,b], [] and [c] give [a,b,c].
    sections.filter {
        !it.items.isNullOrEmpty()
    }.forEach {
        val sectionItems = it.items
        if (!sectionItems.isNullOrEmpty()) {
            items.addAll(sectionItems)
        }
    }

    return items
}

fun HighlightDataSet?.getAvatarItems(): List<DiyInsAvatarItem> {
    this ?: return listOf()
    val sections = sections
    if (sections.isNullOrEmpty()) {
        return listOf()
    }
    val avatarItems = mutableListOf<DiyInsAvatarItem>()
    // avatars come from the first section only; items without a thumbnail are skipped
    sections.firstOrNull()?.items?.forEach {
        // A missing key or title becomes an empty string rather than dropping the item.
        avatarItems.add(DiyInsAvatarItem(it.key ?: "", it.title ?: "", it.thumbUrl ?: return@forEach))
    }
    return avatarItems
}
