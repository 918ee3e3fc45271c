/*
 * Unlocks wallpaper content in the local data source, then reports item type 2 to the view model
 * as unlocked.
 */
package com.bralerix.app.detail.theme2

import com.bralerix.app.data.model.wallpaper.WallContent
import com.bralerix.app.data.source.LocalDataSource

internal class UnlockWallpaperAction(private val content: WallContent, private val model: ThemePackDetailViewModel2) {
    suspend operator fun invoke() {
        LocalDataSource.unlockWallContent(content)
        model.updateItemUnlockSuccess(2)
    }
}
