/*
 * Keeps one BoxElements in memory, persists it as JSON in private shared preferences, and tells a
 * single registered listener when it is saved. Callers put new data in with updateCachedElements
 * and then call saveAndNotify. loadElements prefers the cache and falls back to parsing the stored
 * JSON.
 */
package com.tallatro.gwp

import android.content.Context
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.tallatro.jbox2d.BoxElements

object GravityWallpaperStore {

    private val gsonLazy = lazy { createGson() }
    private val gson: Gson
        get() = gsonLazy.value

    /**
     * Holds one listener: setListener replaces any earlier one, and nothing here ever clears it.
     */
    private var listener: ElementsListener? = null

    interface ElementsListener {
        fun onElementsChanged(elements: BoxElements)
    }

    private fun createGson(): Gson {
        return GsonBuilder().create()
    }

    private fun saveElements(context: Context, elements: BoxElements) {
        context.getSharedPreferences("gravity_wallpaper_settings", Context.MODE_PRIVATE)
            .edit()
            .putString(
                "gravity_wallpaper",
                gson.toJson(elements)
            )
            .apply()
    }

    fun saveAndNotify(applicationContext: Context) {
        // Does nothing unless updateCachedElements or a successful load filled the cache first.
        val elements = cachedElements ?: return
        saveElements(applicationContext, elements)
        listener?.onElementsChanged(elements)
    }

    var cachedElements: BoxElements? = null
        private set

    fun loadElements(context: Context): BoxElements? {
        val cache = cachedElements
        if (cache != null) {
            return cache
        }
        val json = context.getSharedPreferences("gravity_wallpaper_settings", Context.MODE_PRIVATE)
            .getString(
                "gravity_wallpaper",
                null
            )
            ?: return null
		// Malformed JSON leaves the cache null, so the next call reads and parses the preferences
		// again.
		cachedElements = try {
			gson.fromJson(
				json,
				BoxElements::class.java
			)
		} catch (e: Exception) {
			null
		}
        return cachedElements
    }

    fun setListener(newListener: ElementsListener) {
        listener = newListener
    }

    fun updateCachedElements(boxElements: BoxElements) {
        cachedElements = boxElements
    }
}
