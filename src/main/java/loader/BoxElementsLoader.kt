/*
 * Decodes a background image and several element images from URLs with Glide, then passes the
 * background and scaled elements to onLoaded. load starts one concurrent decode per URL under a
 * shared SupervisorJob. Each decode keeps its Glide future in pending while it blocks, so
 * cancelAll can stop both coroutines and requests. Uncaught failures reach ErrorHandler, which
 * calls onDone.
 */
package loader

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import androidx.collection.ArrayMap
import com.bumptech.glide.Glide
import com.bumptech.glide.request.FutureTarget
import com.tallatro.jbox2d.BoxElements
import com.tallatro.jbox2d.model.BitmapElement
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.concurrent.CancellationException
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

class BoxElementsLoader(
    private val context: Context,
    private val onLoaded: (bgBitmap: Bitmap, bitmapElements: List<BitmapElement>) -> Unit,
    private val onDone:(() -> Unit)?,
) {

    private val scope = SupervisorJob()

    //注册协程异常处理器
    private val handler: CoroutineExceptionHandler = ErrorHandler()

    private inner class ErrorHandler : AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {
        // Runs for any exception escaping the launched coroutine, such as a failed decode rethrown
        // by await; onDone is invoked only here.
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            onDone?.invoke()
        }
    }

    /**
     * Futures currently blocked in get, guarded by locking the list because decodes run on several
     * IO threads.
     */
    private val pending: MutableList<FutureTarget<Bitmap>> = ArrayList()

    private suspend fun decodeImage(url: String):Bitmap = withContext(Dispatchers.IO) {
       val bitmap = Glide.with(context)
            .asBitmap()
            .load(url)
            .skipMemoryCache(true)
            .submit()
        synchronized(pending) { pending.add(bitmap) }
        try {
            bitmap.get()
        } finally {
            synchronized(pending) { pending.remove(bitmap) }
        }
    }

    fun cancelAll() {
        if(scope.isActive) {
            scope.cancel()
        }
        synchronized(pending) {
            // cancel(true) interrupts the blocking get, which coroutine cancellation alone would
            // not end.
            for (future in pending) future.cancel(true)
            pending.clear()
        }
    }

    fun load(box: BoxElements) {
        val parentUrl = box.bgUrl
        val elements = box.elements
        // Density 3.0 gives 1.5, so a 100x80 element becomes 150x120; density 2.0 gives 1 and
        // skips scaling.
        val ratio = Resources.getSystem().displayMetrics.density / 2f
        CoroutineScope(Dispatchers.Default + scope + handler).launch {
            val jobs = ArrayMap<String, Deferred<Bitmap>>()
            // Every decode starts before the first await, so all run concurrently.
            jobs[parentUrl] = async {
                decodeImage(parentUrl)
            }
            for(e in elements) {
                jobs[e.url] = async { decodeImage(e.url) }
            }
            val load: MutableList<BitmapElement> = ArrayList()
            //主要异常处理
            val bg = jobs[parentUrl]?.await() ?: throw CancellationException()
            for (e in elements) {
                var bmp = jobs[e.url]?.await() ?: throw CancellationException()
                if(ratio != 1f) {
                    val scaled = Bitmap.createScaledBitmap(bmp, (bmp.width * ratio).toInt(), (bmp.height * ratio).toInt(), true)
                    // createScaledBitmap may return the same instance, so the original is recycled
                    // only when a new copy exists.
                    if(scaled != bmp) {
                        bmp.recycle()
                    }
                    bmp = scaled
                }
                load.add(BitmapElement(bmp, e.density, e.shape == 1))
            }
            // Runs on a Dispatchers.Default thread.
            onLoaded(bg, load)
        }

    }

}
