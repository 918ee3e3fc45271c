/*
 * Wraps a list of Wallpaper entries as one value that @Keep shields from code shrinking.
 */
package com.bralerix.app.ui.wallpaper.module

import androidx.annotation.Keep

@Keep
data class History(
    val wallpapers: List<Wallpaper>
)
