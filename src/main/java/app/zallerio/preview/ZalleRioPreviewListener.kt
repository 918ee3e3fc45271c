/*
 * Callbacks for preview status changes and for a letter at a position.
 */
package app.zallerio.preview

import status.CoolFontStatus

interface ZalleRioPreviewListener {
    fun onPreviewStatus(status: CoolFontStatus)

    fun onPreviewLetter(item: ZalleRioPreviewLetter?, position: Int)
}
