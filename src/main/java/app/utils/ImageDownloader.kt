/*
 * Loads a bitmap through Glide on the IO dispatcher, from a Uri or a URL string, bypassing Glide's
 * memory cache; any load failure comes back as null.
 */
package app.utils

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import com.bumptech.glide.Glide
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun downloadBitmapFromUri(uri: Uri, context: Context): Bitmap? {
    return withContext(Dispatchers.IO) {
        try {
            // submit().get() blocks until Glide finishes, which is why the call runs inside
            // withContext(Dispatchers.IO) rather than on the caller's thread.
            Glide.with(context)
                .asBitmap()
                .load(uri)
                .skipMemoryCache(true)
                .submit()
                .get()
        } catch (e: Exception) {
            null
        }
    }
}

suspend fun downloadBitmapFromUrl(url: String, context: Context): Bitmap? {
    return withContext(Dispatchers.IO) {
        try {
            Glide.with(context)
                .asBitmap()
                .load(url)
                .skipMemoryCache(true)
                .submit()
                .get()
        } catch (e: Exception) {
            null
        }
    }
}
