/*
 * Both paths copy the file's bytes unchanged. The MIME type is guessed from fileName's extension
 * alone, not from the bytes. From Android 10 the copy goes through a MediaStore entry. Before that
 * it goes into a public file that the media scanner is asked to index.
 */
package app.util

import android.content.ContentValues
import android.content.Context
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import java.io.File
import java.net.URLConnection

/**
 * Copies downloaded images into the shared gallery, under Pictures/<folder>.
 */
object ImageSaver {

    /**
     * Copies [file] into the gallery as [fileName] and returns the saved image's uri, or null when
     * the gallery refused it.
     */
    fun saveToGallery(file: File, context: Context, fileName: String, folder: String): Uri? {
        val mimeType = URLConnection.guessContentTypeFromName(fileName) ?: "image/*"
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val resolver = context.contentResolver
            val values = ContentValues().apply {
                put(MediaStore.Images.Media.DISPLAY_NAME, fileName)
                put(MediaStore.Images.Media.MIME_TYPE, mimeType)
                put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + File.separator + folder)
            }
            val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values) ?: return null
            val output = resolver.openOutputStream(uri)
            if (output == null) {
                // The entry just inserted is deleted, so no empty gallery item stays behind.
                resolver.delete(uri, null, null)
                return null
            }
            output.use { out -> file.inputStream().use { it.copyTo(out) } }
            return uri
        }
        @Suppress("DEPRECATION")
        val dir = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), folder)
        if (!dir.exists() && !dir.mkdirs()) return null
        // Replaces an image of the same name; a failing copy throws here instead of returning
        // null.
        val target = file.copyTo(File(dir, fileName), overwrite = true)
        MediaScannerConnection.scanFile(context, arrayOf(target.path), arrayOf(mimeType), null)
        return Uri.fromFile(target)
    }
}
