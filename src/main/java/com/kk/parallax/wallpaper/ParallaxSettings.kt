/*
 * Stores one Parallax as JSON in private shared preferences and passes each saved value to a
 * single static listener. saveParallax writes asynchronously and then notifies the listener
 * directly with the object, without rereading storage.
 */
package com.kk.parallax.wallpaper

import android.content.Context
import com.google.gson.GsonBuilder
import com.kk.parallax3d.model.Parallax

class ParallaxSettings {

    companion object {

        private val gson by lazy { createGson() }

        /**
         * Only one listener is held, so assigning it replaces any earlier one.
         */
        var listener: ParallaxListener? = null

        private fun createGson() = GsonBuilder().create()

        fun loadParallax(context: Context): Parallax? {
            val json = context.getSharedPreferences("parallax_wallpaper_setting", Context.MODE_PRIVATE)
                .getString("parallax_image", null) ?: return null
            // A malformed stored value yields null instead of throwing.
            return try {
                gson.fromJson(json, Parallax::class.java)
            } catch (e: Exception) {
                null
            }
        }

        fun saveParallax(context: Context, parallax: Parallax) {
            context.getSharedPreferences("parallax_wallpaper_setting", Context.MODE_PRIVATE)
                .edit()
                .putString("parallax_image", gson.toJson(parallax))
                .apply()
            listener?.onParallaxChanged(parallax)
        }
    }

    interface ParallaxListener {
        fun onParallaxChanged(parallax: Parallax)
    }
}
