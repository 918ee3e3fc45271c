/*
 * Wraps the items to show; EMPTY is one shared instance holding no items.
 */
package com.bralerix.handwriting.model

import com.bralerix.app.data.model.common.Item

data class ContentFont(val items: List<Item>) {

    fun isEmpty(): Boolean = items.isEmpty()

    companion object {
        val EMPTY = ContentFont(mutableListOf())
    }
}
