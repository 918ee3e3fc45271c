/*
 * Keeps a process-wide list of scroll-state listeners. A listener is dropped when its lifecycle
 * owner is destroyed, and dispatchScrollState calls each listener still registered, in the order
 * they were added.
 */
package com.bralerix.app.main.font

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

object HomeFontHelper {
    private val listeners = mutableListOf<ScrollListener>()

    fun addListener(lifecycleOwner: LifecycleOwner, listener: ScrollListener) {
        // A listener that is already registered is skipped, so it stays tied only to the first
        // owner's lifecycle.
        if (!listeners.contains(listener)) {
            listeners.add(listener)

            lifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
                override fun onDestroy(owner: LifecycleOwner) {
                    listeners.remove(listener)
                    super.onDestroy(owner)
                }
            })
        }
    }

    fun dispatchScrollState(state: Int) {
        listeners.forEach {
            it.onScrollStateChanged(state)
        }
    }

    interface ScrollListener {
        fun onScrollStateChanged(state: Int)
    }
}
