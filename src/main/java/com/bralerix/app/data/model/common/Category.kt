package com.bralerix.app.data.model.common

/**
 * A tab of a catalog page: its name, its key in the catalog and the section layout.
 */
data class Category(
    val name: String,
    val key: String,
    val layout: Int
) {
    companion object {
        fun from(section: PageSectionItem): Category {
            return Category(section.title.orEmpty(), section.key.orEmpty(), section.layout)
        }
    }
}
