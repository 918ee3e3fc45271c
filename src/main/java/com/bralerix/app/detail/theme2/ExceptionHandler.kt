/*
 * Coroutine exception handler that replaces the view model's parent result with its error result
 * whenever a coroutine carrying this context element fails with an uncaught exception.
 */
package com.bralerix.app.detail.theme2

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

internal class ExceptionHandler(key: CoroutineExceptionHandler.Key, private val model: ThemePackDetailViewModel2) :
    AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        model._parentResult.value = model.createErrorParentResult()
    }
}
