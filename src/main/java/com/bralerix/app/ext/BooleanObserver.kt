/*
 * Adapts a Boolean lambda to a lifecycle Observer, forwarding each value unchanged.
 */
package com.bralerix.app.ext

import androidx.lifecycle.Observer

class BooleanObserver(val block: (Boolean) -> Unit) : Observer<Boolean> {
    override fun onChanged(t: Boolean) {
        block(t)
    }
}
