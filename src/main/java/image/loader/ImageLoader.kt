/*
 * Decodes the images for a batch of elements concurrently, then passes each bitmap with its
 * element's tx/ty offsets to onLoaded, in input order. Subclasses supply decodeImage and cancel. A
 * null bitmap or a missing entry stops the load before onLoaded runs. An exception thrown from
 * decodeImage fails the launched coroutine and reaches ErrorHandler, which calls onCancelled.
 */
package image.loader

import android.graphics.Bitmap
import androidx.collection.ArrayMap
import com.kk.parallax3d.model.BitmapElement
import com.kk.parallax3d.model.Element
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

abstract class ImageLoader(
    private val onLoaded: (List<BitmapElement>) -> Unit,
    private val onCancelled: (() -> Unit)?
) {
    private val scope = ErrorHandler()

    fun load(elements: List<Element>) {
        // Each call starts a new MainScope, so onLoaded runs on the main dispatcher.
        MainScope().launch(scope) {
            val outcome = mutableListOf<BitmapElement>()
            // The map is keyed by URL, so for a repeated URL the later async overwrites the
            // earlier one. Both elements then await that later result.
            val deferreds = ArrayMap<String, Deferred<Bitmap?>>()
            elements.forEach { element ->
                deferreds[element.url] = async {
                    decodeImage(element.url)
                }
            }
            // Any missing image aborts the whole load
            elements.forEach { outputItem ->
                deferreds[outputItem.url]?.let {
                    it.await()?.let { bitmap ->
                        outcome.add(BitmapElement(bitmap, outputItem.tx, outputItem.ty))
                    } ?: throw CancellationException()
                } ?: throw CancellationException()
            }
            // Runs only after every element has a bitmap.
            onLoaded(outcome)
        }
    }

    internal abstract suspend fun decodeImage(url: String): Bitmap?

    abstract fun cancel()

    /**
     * Serves both as the context element passed to launch and, through its key, as the coroutine's
     * exception handler.
     */
    private inner class ErrorHandler : AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            onCancelled?.invoke()
        }
    }
}
