/*
 * Decodes bitmaps from the app's assets and detects an image type by a file's first bytes:
 * getImageExtension reads three bytes, renders them as upper-case hex through bytesToHex, and
 * looks that string up in signatureToExtension, returning an empty string for unknown signatures
 * or read errors.
 */
package app.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.util.Locale

/**
 * Null when the asset can't be opened or decoding throws; decodeStream also yields null for
 * undecodable data.
 */
fun loadBitmapFromAssets(context: Context, filePath: String): Bitmap? {
    try {
        val assets = context.assets
        assets.open(filePath).use { inputStream ->
            return BitmapFactory.decodeStream(inputStream)
        }
    } catch (e: Exception) {
        e.printStackTrace()
        return null
    }
}

// First three bytes of a file, as upper-case hex, mapped to the image extension they mark
private val signatureToExtension = mapOf(
    "FFD8FF" to "jpg",
    "89504E" to "png",
    "474946" to "gif",
    "524946" to "webp",
    "000001" to "ico",
    "424D36" to "bmp",
    "00000A" to "tga",
    "49492A" to "tif"
)
private fun bytesToHex(bytes: ByteArray?): String {
    if (bytes == null || bytes.isEmpty()) return ""
    val sb = StringBuilder()
    for (byte in bytes) {
        // Each byte becomes two lower-case hex digits, negatives as their unsigned value, so bytes
        // 0x0A and -1 give "0aff".
        sb.append(String.format("%02x", byte))
    }
    return sb.toString()
}

fun File.getImageExtension(): String {
    try {
        FileInputStream(this.path).use { `is` ->
            val bytes = ByteArray(3)
            // The returned count is not checked, so a file shorter than three bytes leaves the
            // unread slots at zero.
            `is`.read(bytes, 0, bytes.size)
            val hex = bytesToHex(bytes).uppercase(Locale.ENGLISH)
            return signatureToExtension[hex] ?: ""
        }
    } catch (e: IOException) {
        e.printStackTrace()
    }
    return ""
}
