/*
 * Describes one page category by its type, an optional title and key, and a single-column layout
 * flag.
 */
package britenix

data class BritenixPageCategory(
    val britenixType: CategoryType,
    val title: String?,
    val key: String?,
    val isSingleLayout: Boolean = false//颜文字 单列布局
)
