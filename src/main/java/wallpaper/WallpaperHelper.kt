/*
 * Sets the device wallpaper from an image file after cropping it to the screen's aspect ratio.
 * setWallpaper calls cropToScreen, which measures the image with EXIF rotation taken into account.
 * If the ratios are within about ten percent, it keeps the original file. Otherwise it decodes the
 * image, center-crops it and writes the result to app-private storage through saveWallpaperFile.
 * The chosen file is then streamed to WallpaperManager for the home screen, the lock screen or
 * both.
 */
package wallpaper

import android.app.WallpaperManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Size
import androidx.annotation.WorkerThread
import androidx.exifinterface.media.ExifInterface
import app.utils.getImageExtension
import app.graphics.ScreenUtils
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import kotlin.math.abs

private fun readExifOrientation(path: String): Int {
    return try {
        val exif = ExifInterface(path)
        // If the EXIF data cannot be read, the orientation falls back to normal instead of failing
        // the size lookup.
        exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
    } catch (e: IOException) {
        e.printStackTrace()
        ExifInterface.ORIENTATION_NORMAL
    }
}

// Image size as displayed, with width and height swapped for rotated images
private fun getImageSize(path: String): Size {
    val options = BitmapFactory.Options()
    // A bounds-only decode reads width and height without allocating pixels.
    options.inJustDecodeBounds = true
    BitmapFactory.decodeFile(path, options)
    var width = options.outWidth
    var height = options.outHeight
    val orientation = readExifOrientation(path)
    if (orientation == ExifInterface.ORIENTATION_ROTATE_90 || orientation == ExifInterface.ORIENTATION_ROTATE_270) {
        val temp = width
        width = height
        height = temp
    }
    return Size(width, height)
}

private fun saveWallpaperFile(context: Context, file: File, bitmap: Bitmap): File {
    val ext = file.getImageExtension()
    val filename = when {
        "def_wallpaper".endsWith(ext) -> "def_wallpaper"
        else -> "def_wallpaper.$ext"
    }
    // PNG keeps its format and every other extension is written as JPEG, both at quality 100.
    val format = when {
        ext.equals("png", true) -> Bitmap.CompressFormat.PNG
        else -> Bitmap.CompressFormat.JPEG
    }
    val filesDir = context.filesDir
    // Every save uses the same name in filesDir, so a later crop replaces the earlier one.
    val cropFile = File(filesDir, filename)
    FileOutputStream(cropFile).use { bitmap.compress(format, 100, it) }
    return cropFile
}

@WorkerThread
fun setWallpaper(context: Context, file: File, type: Int?): Boolean {
    // Any exception from cropping, opening the file or setting the stream becomes a false result.
    val success = try {
        val wallpaperFile = cropToScreen(context, file)
        val manager = WallpaperManager.getInstance(context.applicationContext)
        val fileInput = FileInputStream(wallpaperFile)
        fileInput.use { when (type) {
            null -> manager.setStream(fileInput)
            WallpaperManager.FLAG_LOCK -> manager.setStream(fileInput, null, true, WallpaperManager.FLAG_LOCK)
            WallpaperManager.FLAG_SYSTEM -> manager.setStream(fileInput, null, true, WallpaperManager.FLAG_SYSTEM)
            else -> {
                // Any other type sets both targets. The first stream is used up by then, so the
                // file is opened again for the lock screen.
                manager.setStream(fileInput, null, true, WallpaperManager.FLAG_SYSTEM)
                FileInputStream(wallpaperFile).use { lockInput -> manager.setStream(lockInput, null, true, WallpaperManager.FLAG_LOCK) }
            }
        } }
        true
    } catch (e: Exception) {
        false
    }
    return success
}

// Crops the image around its center to the screen's aspect ratio, unless it is already close to it
private fun cropToScreen(context: Context, file: File): File {
    try {
        val path = file.absolutePath
        val size = getImageSize(path)
        val imageRatio = size.width.toFloat() / size.height
        val screenRatio = ScreenUtils.getAspectRatio(context)
        // For example, an image ratio of 0.5 and a screen ratio of 0.48 give |1 - 0.96| = 0.04 <
        // 0.1, so the file is returned uncropped.
        if (abs(1 - screenRatio / imageRatio) < 0.1) {
            return file
        }
        val x: Int
        val y: Int
        val width: Int
        val height: Int
        // For example, a 3000x2000 image (ratio 1.5) on a screen ratio of 0.5 gives width = 2000 *
        // 0.5 = 1000 and x = (3000 - 1000) / 2 = 1000, keeping the middle 1000x2000 region.
        if (imageRatio > screenRatio) {
            // crop left and right
            x = (size.width - (size.height * screenRatio).toInt()) / 2
            y = 0
            width = (size.height * screenRatio).toInt()
            height = size.height
        } else {
            // crop top and bottom
            x = 0
            // For example, a 1000x3000 image (ratio about 0.33) on a screen ratio of 0.5 keeps the
            // full width, with height 2000 and y = 500.
            y = (size.height - (size.width / screenRatio).toInt()) / 2
            width = size.width
            height = (size.width / screenRatio).toInt()
        }
        val bitmap = BitmapFactory.decodeFile(path)
        val crop = Bitmap.createBitmap(bitmap, x, y, width, height)
        return saveWallpaperFile(context, file, crop)
    } catch (e: Exception) {
        e.printStackTrace();
        // On any failure the uncropped file is returned, so setWallpaper still goes ahead with the
        // original image.
        return file
    }
}
