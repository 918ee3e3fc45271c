/*
 * Creates any ViewModel through its declared single-String constructor, made accessible even if
 * private, passing the held content.
 */
package com.bralerix.app.ext

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import java.lang.reflect.Constructor

class StringViewModelFactory(private val content: String) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val constructor: Constructor<T> = modelClass.getDeclaredConstructor(String::class.java)
        constructor.isAccessible = true
        return constructor.newInstance(content)
    }
}
