package com.bralerix.app.data.model.common

/**
 * A heading row of a list; an empty title leaves the row blank.
 */
data class TitleItem(val title: String) : Item
