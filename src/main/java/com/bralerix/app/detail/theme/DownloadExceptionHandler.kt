/*
 * Turns any uncaught exception in the coroutine it is installed on into a one-shot failed-download
 * event on the given view model, and discards the exception itself.
 */
package com.bralerix.app.detail.theme

import app.utils.ConsumableValue
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class DownloadExceptionHandler(private val model: ThemePackPreviewViewModel) :
    AbstractCoroutineContextElement(CoroutineExceptionHandler.Key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        model._downloadFailedEvent.value = ConsumableValue(Unit)
    }
}
