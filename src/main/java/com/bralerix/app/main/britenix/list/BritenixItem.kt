package com.bralerix.app.main.britenix.list

import britenix.CategoryType
import com.bralerix.app.data.model.common.Item

/**
 * Sealed, so all subclasses sit in this module and a when over BritenixItem can be exhaustive.
 */
sealed class BritenixItem constructor(val viewType: Int) : Item {

    companion object {
        /**
         * Each value selects a row layout, so these must stay distinct.
         */
        const val VIEW_TYPE_AD = 1
        const val VIEW_TYPE_LOADING = 2
        const val VIEW_TYPE_RES_BRITENIX = 3
        const val VIEW_TYPE_RES_TEXT_ART = 4
        const val VIEW_TYPE_RES_QUOTE = 5

        // Unknown category types fall back to the britenix view type.
        fun viewTypeOf(type: Int): Int {
            return if (type == CategoryType.BRITENIX.value) {
                VIEW_TYPE_RES_BRITENIX
            } else if (type == CategoryType.TEXT_ART.value) {
                VIEW_TYPE_RES_TEXT_ART
            } else if (type == CategoryType.QUOTE.value) {
                VIEW_TYPE_RES_QUOTE
            } else {
                VIEW_TYPE_RES_BRITENIX
            }
        }
    }
}
