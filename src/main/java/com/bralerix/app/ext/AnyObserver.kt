/*
 * Adapts a lambda to a lifecycle Observer, forwarding each value unchanged.
 */
package com.bralerix.app.ext

import androidx.lifecycle.Observer

class AnyObserver<T>(val block: (T) -> Unit) : Observer<T> {
    override fun onChanged(t: T) {
        block(t)
    }
}
