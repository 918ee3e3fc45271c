package video

import android.content.Context
import android.net.Uri

/**
 * The video the live video wallpaper plays: its file, how it is scaled (1 fills the screen) and
 * its volume (0 is muted). VideoWallpaperService reads it when its engine starts.
 */
object VideoWallpaperSettings {

    private const val PREFS = "video_wallpaper"

    fun save(context: Context, scaleMode: Int, uri: Uri, volume: Int) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
            .putInt("scale_mode", scaleMode)
            .putString("uri", uri.toString())
            .putInt("volume", volume)
            .apply()
    }

    fun getUri(context: Context): Uri? =
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString("uri", null)?.let(Uri::parse)

    fun getScaleMode(context: Context): Int =
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getInt("scale_mode", 1)

    fun getVolume(context: Context): Int =
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getInt("volume", 0)
}
