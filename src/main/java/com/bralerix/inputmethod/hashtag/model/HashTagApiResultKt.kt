/*
 * Flattens sections into one list of item groups in section order; null or empty input and
 * sections without items add nothing.
 */
package com.bralerix.inputmethod.hashtag.model

fun List<HashTagApiSection>?.getAllItems(): List<HashTagItemGroup> {
    return this.takeUnless { it.isNullOrEmpty() }
        ?.filter { it.items.isNullOrEmpty().not() }
        ?.map { it.items.takeUnless { list -> list.isNullOrEmpty() } ?: listOf() }
        ?.map { l -> l.toList() }
        ?.flatten()
        ?.toList() ?: listOf()
}
