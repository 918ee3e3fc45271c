/*
 * Groups an optional title, a list of sections and an integer offset.
 */
package com.bralerix.app.ui.wallpaper.module

import androidx.annotation.Keep

@Keep
data class WallpaperData(
    val title: String?,
    val sections: List<WallpaperSection>,
    val offset: Int
)
