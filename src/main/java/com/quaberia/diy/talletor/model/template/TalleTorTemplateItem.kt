package com.quaberia.diy.talletor.model.template

/**
 * A text-art template: [spanCount] columns, [content] the rows joined by newlines and [list] the
 * cells row by row (short rows padded with blank squares).
 */
data class TalleTorTemplateItem(
    val key: String,
    val title: String,
    val spanCount: Int,
    val content: String,
    val list: List<String>
) {
    var hasSelect: Boolean = false
}
