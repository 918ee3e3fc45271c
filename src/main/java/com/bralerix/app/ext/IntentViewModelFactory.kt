/*
 * Creates any ViewModel through its declared single-Intent constructor, made accessible even if
 * private, passing the held Intent; other ViewModel classes throw NoSuchMethodException.
 */
package com.bralerix.app.ext

import android.content.Intent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import java.lang.reflect.Constructor

class IntentViewModelFactory(private val intent: Intent) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val constructor: Constructor<T> = modelClass.getDeclaredConstructor(Intent::class.java)
        constructor.isAccessible = true
        return constructor.newInstance(intent)
    }
}
