package downloader

import android.content.Context
import app.graphics.StringDigestUtils
import com.kk.parallax3d.model.Parallax
import com.tallatro.jbox2d.BoxElements
import httpclient.AnyControlClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Request
import java.io.File
import java.io.IOException

/**
 * Downloads of wallpaper files into the app's files ("wallpaper_files", one file per URL, named by
 * its digest). A file already there is not fetched again. Each returns null when a file can't be
 * had.
 */
suspend fun String.downloadFile(context: Context): File? = withContext(Dispatchers.IO) {
    val dir = File(context.filesDir, "wallpaper_files")
    val name = StringDigestUtils.digest(this@downloadFile) + extensionOf(this@downloadFile)
    val file = File(dir, name)
    if (file.length() > 0L) return@withContext file
    try {
        val request = Request.Builder().url(this@downloadFile).build()
        AnyControlClient.getClient().newCall(request).execute().use { response ->
            val body = response.body
            if (!response.isSuccessful || body == null) return@withContext null
            dir.mkdirs()
            val part = File(dir, "$name.tmp")
            part.outputStream().use { out -> body.byteStream().copyTo(out) }
            if (!part.renameTo(file)) return@withContext null
        }
        file
    } catch (e: IOException) {
        null
    } catch (e: IllegalArgumentException) {
        null
    }
}

/**
 * The gravity wallpaper with its background and every element downloaded; the URLs in the copy
 * point at the local files.
 */
suspend fun BoxElements.downloadBoxElements(context: Context): BoxElements? {
    val bg = bgUrl.downloadFile(context) ?: return null
    val local = elements.map { element ->
        val file = element.url.downloadFile(context) ?: return null
        element.copy(url = file.absolutePath)
    }
    return copy(bgUrl = bg.absolutePath, elements = local)
}

/**
 * The parallax wallpaper with every layer downloaded; the URLs in the copy point at the local files.
 */
suspend fun Parallax.downloadParallax(context: Context): Parallax? {
    val local = elements.map { element ->
        val file = element.url.downloadFile(context) ?: return null
        element.copy(url = file.absolutePath)
    }
    return copy(elements = local)
}

private fun extensionOf(url: String): String {
    val last = url.substringBefore('?').substringAfterLast('/')
    val dot = last.lastIndexOf('.')
    return if (dot > 0 && last.length - dot <= 5) last.substring(dot) else ""
}
