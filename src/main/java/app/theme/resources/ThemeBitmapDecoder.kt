/*
 * Loads theme images from files under filePath. A name is matched against fixed extensions in the
 * xhdpi folder first and then in the xxhdpi folder. Each folder listing is read at most once and
 * reused, and decoded bitmaps are cached by name. Missing files and decode failures return null
 * and are not cached, so they are tried again on later calls.
 */
package app.theme.resources

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.ArrayMap
import java.io.File

class ThemeBitmapDecoder(private val filePath: String) {

    /**
     * The listed flags record that a listing was attempted, so a missing folder, for which list
     * returns null, is not listed again.
     */
    private var xxhdpiListed = false
    private var xxhdpiFiles: Array<String>? = null
    private var xhdpiListed = false
    private var xhdpiFiles: Array<String>? = null
    private val bitmapCache = ArrayMap<String, Bitmap?>(6)

    fun getBitmap(name: String): Bitmap? {
        var bitmap = bitmapCache[name]
        if (bitmap != null) {
            return bitmap
        }
        bitmap = loadBitmap(name)
        bitmap?.apply {
            bitmapCache[name] = this
        }
        return bitmap
    }

    private fun loadBitmap(key: String): Bitmap? {
        return try {
            val path = findResourceFile(key) ?: return null
            // decodeFile returns null for a file it cannot decode, and that null is passed
            // straight through.
            BitmapFactory.decodeFile(path)
        } catch (ex: Exception) {
            null
        }
    }

    /**
     * Finds the image file for the key, looking in xhdpi first and then in xxhdpi.
     */
    private fun findResourceFile(key: String): String? {
        // Matches exact file names only; for example, key "bg" matches "bg.png" or "bg.9.png" but
        // not "bg_large.png".
        val predicate: (String) -> Boolean = {
            it == ("$key.jpeg") ||
                    it == ("$key.jpg") ||
                    it == ("$key.png") ||
                    it == ("$key.9.png") ||
                    it == ("$key.webp")
        }
        loadXhdpiList()
        // find returns the first match in listing order, and File.list gives no fixed order. If
        // both bg.png and bg.9.png exist, which one is picked depends on that order.
        xhdpiFiles?.find(predicate)?.let {
            if (!it.isBlank()) {
                return "$filePath/res/drawable-xhdpi-v4/$it"
            }
        }
        loadXxhdpiList()
        xxhdpiFiles?.find(predicate)?.let {
            if (!it.isBlank()) {
                return "$filePath/res/drawable-xxhdpi-v4/$it"
            }
        }
        return null
    }

    private fun loadXhdpiList() {
        if (!xhdpiListed) {
            xhdpiFiles = File("$filePath/res/drawable-xhdpi-v4").list()
            xhdpiListed = true
        }
    }

    private fun loadXxhdpiList() {
        if (!xxhdpiListed) {
            xxhdpiFiles = File("$filePath/res/drawable-xxhdpi-v4").list()
            xxhdpiListed = true
        }
    }

}
