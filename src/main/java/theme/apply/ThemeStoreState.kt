/*
 * Three states, a subset of ThemeButtonState names in the same order.
 */
package theme.apply

enum class ThemeStoreState {
    APPLIED,
    APPLY,
    GP,
}
