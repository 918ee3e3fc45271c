/*
 * Turns an uncaught exception from an IconListViewModel load into the error state, but only while
 * no items have been loaded. A failed later page therefore leaves the list shown.
 */
package com.bralerix.app.ui.icon

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

class ViewModelExceptionHandler(
    key: CoroutineExceptionHandler.Key,
    private val model: IconListViewModel
) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        if (!model._items.value.isNullOrEmpty()) {
            return
        }
        model._error.value = true
    }
}
