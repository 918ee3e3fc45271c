package com.bralerix.handwriting.model.editor

import com.bralerix.app.data.model.common.Item

/**
 * A character part not filled yet: [type] is the part type, [subTitle] its progress text.
 */
data class EditorAddItem(
    val type: Int,
    val title: String,
    val subTitle: String
) : Item
