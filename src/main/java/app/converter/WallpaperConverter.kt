package app.converter

import com.bralerix.app.data.model.wallpaper.WallContent
import com.bralerix.app.ui.wallpaper.module.Wallpaper

/**
 * Turns a wallpaper resource of the wallpaper feed into the WallContent that the unlock store and
 * the set-as dialog work with; the key and title stay, the URLs come from the resource content.
 */
object WallpaperConverter {

    fun toWallContent(wallpaper: Wallpaper): WallContent {
        val content = wallpaper.content
        return WallContent(
            key = wallpaper.key,
            title = wallpaper.title,
            imageUrl = content.imageUrl,
            videoUrl = content.videoUrl,
            gravityImage = content.gravityImage,
            parallax = content.parallax
        )
    }
}
