/*
 * Maps short font keys to bundled font resources and loads them through ResourcesCompat with the
 * application context. getTypeface checks a thread-safe cache first and calls loadFont only on a
 * miss, so each key is loaded once after its first success.
 */
package com.kk.widget.manager

import android.graphics.Typeface
import androidx.core.content.res.ResourcesCompat
import com.kk.widget.R
import base.AppContextHolder
import java.util.concurrent.ConcurrentHashMap

object FontManager {
    /** Callers reach it as FontManager.instance as well. */
    val instance: FontManager get() = this

    // Font Cache
    private val typefaceCache =
        ConcurrentHashMap<String, Typeface>()

    /**
     * Any exception from the lookup is printed and becomes null, so callers only ever see a
     * Typeface or null.
     */
    fun loadFont(fontRes: Int): Typeface? {
        return try {
            ResourcesCompat.getFont(AppContextHolder.appContext, fontRes)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    fun getTypeface(
        fontKey: String?
    ): Typeface? {
        if (fontKey == null) return null
        // Check Cache
        return typefaceCache[fontKey] ?: run {
            // An unknown key maps to -1, which is no font resource, so loadFont's lookup fails and
            // the call returns null.
            val font = when (fontKey) {
                "notable" -> R.font.notable
                "quicksand" -> R.font.quicksand
                "righteous" -> R.font.righteous
                "bebas" -> R.font.bebas
                "comfortaa" -> R.font.comfortaa
                "damion" -> R.font.damion
                "dm" -> R.font.dm
                "hf_intimate" -> R.font.hf_intimate
                "hf_track" -> R.font.hf_track
                else -> -1
            }
            // A font that failed to load is not cached, the map takes no null values
            loadFont(font)?.also { typefaceCache[fontKey] = it }
        }
    }
}
