/*
 * Downloads the remote images of a Parallax or BoxElements scene through Glide and returns a copy
 * that points at the local files. Each URL goes through downloadFile, which runs on the IO
 * dispatcher and returns null on any failure. The scene functions start all of their downloads at
 * once, then await them in list order. The top-level wrappers expose the same calls in
 * non-extension form under separate JVM names.
 */
package wallpaper

import android.content.Context
import android.net.Uri
import com.bumptech.glide.Glide
import com.kk.parallax3d.model.Element
import com.kk.parallax3d.model.Parallax
import com.tallatro.jbox2d.BoxElements
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

/**
 * 下载Parallax中的所有文件
 */
suspend fun Parallax.downloadParallax(context: Context): Parallax {
    return withContext(Dispatchers.IO) {
        // Every download is started before any is awaited, so the total time follows the slowest
        // file rather than the sum of all of them.
        val elementsDeferred = elements.map { element ->
            async { element.url.downloadFile(context) }
        }
        
        // Zip pairs each result with its source element. A failed download drops that element, so
        // three elements with one failure give a list of two.
        val newElements = elements.zip(elementsDeferred).map { (element, deferred) ->
            val file = deferred.await()
            file?.let { Element(it.toString(), element.tx, element.ty) }
        }.filterNotNull()
        
        Parallax(bgColor, newElements)
    }
}

/**
 * 下载BoxElements中的所有文件
 */
suspend fun BoxElements.downloadBoxElements(context: Context): BoxElements {
    return withContext(Dispatchers.IO) {
        val bgDeferred = async { bgUrl.downloadFile(context) }
        val elementsDeferred = elements.map { element ->
            async { element.url.downloadFile(context) }
        }
        
        // A failed background download becomes an empty string rather than null.
        val newBgUrl = bgDeferred.await()?.toString() ?: ""
        val newElements = elements.zip(elementsDeferred).map { (element, deferred) ->
            val file = deferred.await()
            file?.let { com.tallatro.jbox2d.Element(Uri.fromFile(it).toString(), element.density, element.shape) }
        }.filterNotNull()
        
        BoxElements(bgColor, newBgUrl, newElements)
    }
}

/**
 * 下载文件并返回缓存后的文件路径
 * @receiver 需要下载的URL
 * @return 缓存后的文件，如果下载失败则返回null
 */
suspend fun String.downloadFile(context: Context): File? {
    return withContext(Dispatchers.IO) {
        try {
            // The call to get blocks this IO thread until Glide has finished writing the file.
            Glide.with(context)
                .asFile()
                .skipMemoryCache(true)
                .load(this@downloadFile)
                .submit()
                .get()
        } catch (e: Throwable) {
            // Every Throwable is caught here, so callers see any failure only as a null result.
            e.printStackTrace()
            null
        }
    }
}

/** The same download in the call form downloadFile(url, context) that most callers use. */
@JvmName("downloadUrl")
suspend fun downloadFile(url: String, context: Context): File? = url.downloadFile(context)

/** The same downloads in the call form downloadX(value, context) that some callers use. */
@JvmName("downloadBoxElementsOf")
suspend fun downloadBoxElements(boxElements: BoxElements, context: Context): BoxElements =
    boxElements.downloadBoxElements(context)

/**
 * Without JvmName these wrappers would compile to the same JVM signature as the matching extension
 * functions, which also take the receiver and the context, and the two would clash.
 */
@JvmName("downloadParallaxOf")
suspend fun downloadParallax(parallax: Parallax, context: Context): Parallax =
    parallax.downloadParallax(context)
