package utils

import android.content.Context
import androidx.annotation.RawRes

/**
 * Reads a raw resource (bundled JSON configs) as UTF-8 text.
 */
object RawResourceReader {

    @JvmStatic
    fun read(context: Context, @RawRes resId: Int): String {
        return context.resources.openRawResource(resId).bufferedReader(Charsets.UTF_8).use { it.readText() }
    }
}
