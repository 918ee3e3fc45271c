/*
 * Does no work of its own and only makes Jetpack Startup run FacebookInitializer first.
 */
package com.bralerix.app.manager

import android.content.Context
import androidx.startup.Initializer

class AppInitializer : Initializer<Int> {
    override fun create(context: Context): Int {
        return 1
    }

    override fun dependencies(): MutableList<Class<out Initializer<*>>> = mutableListOf(FacebookInitializer::class.java)
}
