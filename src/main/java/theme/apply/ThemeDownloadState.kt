/*
 * Four states; APPLY precedes APPLIED here, unlike in ThemeButtonState.
 */
package theme.apply

enum class ThemeDownloadState {
    APPLY,
    APPLIED,
    DOWNLOAD,
    DOWNLOADING,
}
