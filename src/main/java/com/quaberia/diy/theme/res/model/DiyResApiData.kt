/*
 * Flattens resource sections into single lists, skipping sections whose item lists are null or
 * empty.
 */
package com.quaberia.diy.theme.res.model

import com.quaberia.diy.theme.res.button.model.DiyButtonItem

/**
 * A null or empty receiver returns an empty list. Otherwise items are concatenated in section
 * order. For example, sections holding [a, b], null and [c] give [a, b, c].
 */
fun List<DiyResourceSection>?.getAllItems(): List<DiyResourceItem> {
    return if (this != null && isNotEmpty()) {
        val items = ArrayList<DiyResourceItem>()
        filter {
            it.items.isNullOrEmpty().not()
        }.forEach {
            it.items?.let { itemList ->
                if (itemList.isNotEmpty()) {
                    items.addAll(itemList)
                }
            }
        }
        items
    } else {
        emptyList()
    }
}

/**
 * Each section's items are converted with toDiyButtonList and the results are concatenated in
 * section order. A null or empty conversion result adds nothing.
 */
fun List<DiyResourceSection>?.toDiyButtonLists(): List<DiyButtonItem> {
    return if (this != null && isNotEmpty()) {
        val items = ArrayList<DiyButtonItem>()
        filter {
            it.items.isNullOrEmpty().not()
        }.forEach {
            val objItems = it.items?.toDiyButtonList()
            if (objItems != null && objItems.isNotEmpty()) {
                items.addAll(objItems)
            }
        }
        items
    } else {
        emptyList()
    }
}
