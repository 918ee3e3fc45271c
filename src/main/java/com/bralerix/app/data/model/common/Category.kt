package com.bralerix.app.data.model.common

/**
 * A tab of a catalog page: its name, its key in the catalog and the section layout.
 */
data class Category(
    val name: String,
    val key: String,
    val layout: Int
) {
    /** Resource type of the tab's items (e.g. supertheme); null for plain theme packs. */
    var resType: String? = null

    companion object {
        fun from(section: PageSectionItem): Category {
            return Category(section.title.orEmpty(), section.key.orEmpty(), section.layout)
        }
    }
}
