/*
 * Groups wallpapers under an optional title and key; items is never null.
 */
package com.bralerix.app.ui.wallpaper.module

import androidx.annotation.Keep

@Keep
data class WallpaperSection(
    val title: String?,
    val key: String?,
    val items: List<Wallpaper>,
)
