/*
 * Catches failures from the view model's load coroutines and raises its error flag only while no
 * items are shown.
 */
package com.bralerix.app.ui.wallpaper.list

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

class WallpaperListExceptionHandler(private val model: WallpaperListViewModel) :
    CoroutineExceptionHandler,
    AbstractCoroutineContextElement(CoroutineExceptionHandler) {

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        // A failed page load after content already exists stays silent.
        if (model.items.value.isNullOrEmpty()) {
            model._error.value = true
        }
    }
}
