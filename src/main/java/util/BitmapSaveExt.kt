/*
 * Saves a bitmap as a full-quality PNG in the shared Pictures folder. From Android 10 it goes
 * through MediaStore; below that it writes a file directly, and either way it returns null on
 * failure.
 */
package util

import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import java.io.File
import java.io.FileOutputStream

/**
 * Saves the bitmap as a PNG in the gallery, under Pictures/[dirName]. Returns the saved image's
 * uri (a file path below Android 10), or null when nothing could be written.
 */
fun Bitmap.saveImage(context: Context, fileName: String, dirName: String): String? {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        val values = ContentValues().apply {
            put(MediaStore.Images.Media.DISPLAY_NAME, fileName)
            put(MediaStore.Images.Media.MIME_TYPE, "image/png")
            put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + File.separator + dirName)
        }
        val resolver = context.contentResolver
        // A null insert, or a null stream below, ends in null rather than an exception.
        val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values) ?: return null
        val written = resolver.openOutputStream(uri)?.use { compress(Bitmap.CompressFormat.PNG, 100, it) } ?: false
        if (!written) {
            // Removes the entry created above so no empty image is left in the gallery.
            resolver.delete(uri, null, null)
            return null
        }
        return uri.toString()
    }
    @Suppress("DEPRECATION")
    val dir = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), dirName)
    // Returns null when the folder neither exists nor can be created.
    if (!dir.exists() && !dir.mkdirs()) return null
    val file = File(dir, fileName)
    // FileOutputStream truncates, so an existing file with the same name is overwritten.
    val written = FileOutputStream(file).use { compress(Bitmap.CompressFormat.PNG, 100, it) }
    return if (written) file.absolutePath else null
}
