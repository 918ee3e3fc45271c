/*
 * Loads a background image and one image per element from their URLs with Glide on the IO
 * dispatcher, then passes them to the element listener. start launches one coroutine on the main
 * dispatcher. That coroutine begins all decodes at once, awaits the background and then each
 * element, and builds the DrawableElements. Each Glide request is recorded in a list shared under
 * a lock, so load can cancel requests that are still pending. load also cancels the running
 * coroutines. Failures in those coroutines reach the listener's onError through ErrorHandler.
 */
package app.element

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.util.ArrayMap
import app.graphics.ScaledDrawable
import app.utils.LogUtil
import com.bumptech.glide.Glide
import com.bumptech.glide.request.FutureTarget
import com.bumptech.glide.request.target.Target
import com.tallatro.jbox2d.BoxElements
import com.tallatro.jbox2d.DrawableElement
import com.tallatro.jbox2d.Element
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

class OnlineElementsProvider(private val scale: Float = 1f): ElementLoader() {

    /**
     * Written from IO threads and cleared from load, so every access goes through lock.
     */
    private val requests = mutableListOf<FutureTarget<Drawable>>()

    private val exceptionHandler = ErrorHandler(CoroutineExceptionHandler, this)

    /**
     * Parent of every coroutine that start launches. load cancels only its children, so the scope
     * stays usable for later start calls.
     */
    private val job = Job()

    private val scope = CoroutineScope(Dispatchers.Main + job + exceptionHandler)

    private val lock: Any = Any()

    init {
        LogUtil.debug("LogUtil", "viewScale = $scale")
    }

    override fun load() {
        if (job.isActive) {
            // Stops coroutines that are still awaiting or building results, so the listener is not
            // called with stale images.
            job.cancelChildren()
        }
        synchronized(lock) {
            try {
                for (i in 0 until requests.size){
                    val req = requests.getOrNull(i)
                    // Requests that have already finished or been cancelled are skipped.
                    // cancel(true) may interrupt a thread blocked in get().
                    if (req != null && !req.isCancelled && !req.isDone){
                        req.cancel(true)
                    }
                }
                // After clearing, the list holds only requests made by later start calls.
                requests.clear()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun start(context: Context, boxElements: BoxElements) {
        scope.launch {
            // The background is loaded at its original size and is never density-scaled.
            val result = async { decodeImage(context, boxElements.bgUrl, Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL, false) }
            val jobs = ArrayMap<Element, Deferred<Drawable>>()
            for (e in boxElements.elements){
                jobs.put(e, async { decodeImage(context, e.url, Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL, true) })
            }
            val bgd = result.await()
            // Deferreds are awaited in map order. A failed decode throws here, so no elements are
            // delivered and ErrorHandler reports the error instead.
            val elements = jobs.entries.map {
                val e = it.key
                val d = it.value
                // A shape value of 1 is passed as true. Any other value is passed as false.
                DrawableElement(d.await(), e.density, e.shape == 1)
            }
            getElementListener()?.onElementsReady(bgd, elements)
        }
    }

    private suspend fun decodeImage(context: Context, url: String, width: Int, height: Int, scaled: Boolean): Drawable{
        return withContext(Dispatchers.IO) {
            val d = Glide.with(context).load(url)
                    .skipMemoryCache(true)
                    .submit(width, height).also {
                        // The request is registered before the blocking get(), so load can cancel
                        // it while this thread waits.
                        synchronized(lock) { requests.add(it) }
                    }
                    .get()

            if (scaled) {
                // Scale relative to a density of 2, adjusted by the view scale
                val densityScale = Resources.getSystem().displayMetrics.density / 2 * scale
                // Example: density 3 and scale 1 give 3/2*1 = 1.5, so a 100x80 image is wrapped at
                // 150x120. Density 2 and scale 1 give 1.0, so the original drawable is returned.
                return@withContext if (densityScale != 1.0f) {
                    // toInt truncates, so fractional pixels are dropped.
                    val newX: Int = (d.intrinsicWidth * densityScale).toInt()
                    val newY: Int = (d.intrinsicHeight * densityScale).toInt()
                    ScaledDrawable(d, newX, newY)
                } else {
                    d
                }
            }
            // Reached only when scaled is false.
            d
        }
    }

    class ErrorHandler constructor(handler: CoroutineExceptionHandler.Key, private val provider: OnlineElementsProvider) : AbstractCoroutineContextElement(handler), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            // When no listener is set, the exception is dropped.
            provider.getElementListener()?.onError(exception)
        }
    }
}
