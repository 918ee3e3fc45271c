/*
 * Catches uncaught failures of the apply coroutine and only resets the view model's applying flag
 * to false, neither reporting nor rethrowing the exception.
 */
package com.bralerix.app.ui.wallpaper.set

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class ApplyExceptionHandler(private val viewModel: WallpaperSetAsViewModel) :
    AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        viewModel._applying.value = false
    }
}
