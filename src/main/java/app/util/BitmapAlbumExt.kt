/*
 * The PNG is written one of two ways. From Android 10 it goes through a MediaStore entry under a
 * relative path. Before that it becomes a file in the public Pictures folder, which is then
 * registered with MediaStore. Any exception on either path is printed and turns into a null
 * result.
 */
package app.util

import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import java.io.File
import java.io.FileOutputStream

/**
 * Saves the bitmap as a PNG named [name] into the gallery, in the folder [dir] under Pictures.
 * Returns the saved image's uri, or null when it could not be written.
 */
fun Bitmap.saveBitmapToAlbum(context: Context, name: String, dir: String): Uri? {
    return try {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val values = ContentValues().apply {
                put(MediaStore.Images.Media.DISPLAY_NAME, name)
                put(MediaStore.Images.Media.MIME_TYPE, "image/png")
                put(MediaStore.Images.Media.RELATIVE_PATH, "${Environment.DIRECTORY_PICTURES}/$dir")
                // IS_PENDING 1 keeps the entry hidden from other apps while its bytes are written;
                // it is set back to 0 once compress has returned.
                put(MediaStore.Images.Media.IS_PENDING, 1)
            }
            val resolver = context.contentResolver
            val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values) ?: return null
            resolver.openOutputStream(uri)?.use { compress(Bitmap.CompressFormat.PNG, 100, it) }
            values.clear()
            values.put(MediaStore.Images.Media.IS_PENDING, 0)
            resolver.update(uri, values, null, null)
            uri
        } else {
            @Suppress("DEPRECATION")
            val folder = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), dir)
            folder.mkdirs()
            val file = File(folder, name)
            // The quality 100 has no effect for PNG, which is lossless; an existing file of the
            // same name in the folder is overwritten.
            FileOutputStream(file).use { compress(Bitmap.CompressFormat.PNG, 100, it) }
            val values = ContentValues().apply {
                @Suppress("DEPRECATION")
                put(MediaStore.Images.Media.DATA, file.absolutePath)
                put(MediaStore.Images.Media.MIME_TYPE, "image/png")
            }
            // The value of insert, which may be null, is the function's result on this path.
            context.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
        }
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}
