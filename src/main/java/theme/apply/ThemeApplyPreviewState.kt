/*
 * Immutable holder of an optional pack name and an optional source.
 */
package theme.apply

data class ThemeApplyPreviewState(
    val packName: String?,
    val source: String?,
)
