/*
 * Handles uncaught failures of the list model's launched loads: it sets the model's error flag
 * only while no rows are shown, so failed later pages stay silent.
 */
package com.bralerix.app.ui.widget.list

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class ViewModelExceptionHandler(private val model: WidgetListViewModel) :
    AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        if (model.items.value.isNullOrEmpty()) {
            model._error.value = true
        }
    }
}
