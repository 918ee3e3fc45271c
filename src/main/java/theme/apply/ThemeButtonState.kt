/*
 * Six button states; their declared order fixes ordinal values.
 */
package theme.apply

enum class ThemeButtonState {
    APPLIED,
    APPLY,
    DOWNLOAD,
    DOWNLOADING,
    PURCHASE,
    GP,
}
