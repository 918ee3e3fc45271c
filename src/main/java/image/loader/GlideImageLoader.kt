/*
 * Supplies ImageLoader's decode step through Glide, reading bitmaps only from Glide's cache at
 * screen-sized dimensions on the IO dispatcher. Each request is tracked in a shared list while it
 * waits, so that cancel() can abort it from another thread. A request removes itself from the list
 * once it finishes or fails.
 */
package image.loader

import android.content.Context
import android.graphics.Bitmap
import app.graphics.ScreenUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.FutureTarget
import com.kk.parallax3d.model.BitmapElement
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GlideImageLoader(
    private val context: Context,
    onLoaded: (List<BitmapElement>) -> Unit,
    onCancelled: (() -> Unit)?,
) : ImageLoader(onLoaded, onCancelled) {

    private val futures = mutableListOf<FutureTarget<Bitmap>>()

    override suspend fun decodeImage(url: String): Bitmap {
        return withContext(Dispatchers.IO) {
            Glide.with(context).asBitmap().load(url).onlyRetrieveFromCache(true)
                .submit(ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight(context)).apply {
                    // Kept so that cancel() can abort pending requests
                    synchronized(futures) { futures.add(this) }
                }.let { future ->
                    try {
                        // Blocks the IO thread until the request ends. A failed or cancelled
                        // request throws here, and the exception reaches the caller.
                        future.get()
                    } finally {
                        synchronized(futures) { futures.remove(future) }
                    }
                }
        }
    }

    override fun cancel() {
        synchronized(futures) {
            // Clearing the list after cancelling means the removal in decodeImage's finally block
            // finds nothing left to remove.
            futures.forEach { it?.cancel(true) }
            futures.clear()
        }
    }
}
