/*
 * Forwards each LiveData change to a wrapped lambda. Because equals and hashCode both use that
 * lambda, two wrappers of the same lambda count as one observer.
 */
package com.bralerix.recommend

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

// Wraps a Kotlin function as a LiveData observer; equality follows the wrapped function.
internal class FunctionObserver(private val function: (data: Any?) -> Unit) : Observer<Any?>,
    FunctionAdapter {

    override fun getFunctionDelegate(): Function<*> = function

    override fun onChanged(data: Any?) {
        function.invoke(data)
    }

    /**
     * Null, or any observer that is not a FunctionAdapter, is never equal.
     */
    override fun equals(other: Any?): Boolean {
        if (other is Observer<*> &&
            other is FunctionAdapter
        ) {
            return getFunctionDelegate() == other.getFunctionDelegate()
        }
        return false
    }

    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }
}
