/*
 * Adapts an Int lambda to a lifecycle Observer, forwarding each value unchanged.
 */
package com.bralerix.app.ext

import androidx.lifecycle.Observer

class IntObserver(val block: (Int) -> Unit) : Observer<Int> {
    override fun onChanged(t: Int) {
        block(t)
    }
}
