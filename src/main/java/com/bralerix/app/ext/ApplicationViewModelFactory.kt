/*
 * Creates any ViewModel through its declared single-Application constructor; isAccessible also
 * allows a private one, and a class without that constructor throws NoSuchMethodException.
 */
package com.bralerix.app.ext

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import java.lang.reflect.Constructor

class ApplicationViewModelFactory(private val application: Application) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val constructor: Constructor<T> = modelClass.getDeclaredConstructor(Application::class.java)
        constructor.isAccessible = true
        return constructor.newInstance(application)
    }
}
