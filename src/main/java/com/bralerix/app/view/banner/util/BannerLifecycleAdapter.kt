package com.bralerix.app.view.banner.util

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Passes the owner's start, stop and destroy to the banner; on destroy it stops observing.
 */
class BannerLifecycleAdapter(
    private val lifecycleOwner: LifecycleOwner,
    private val observer: BannerLifecycleObserver
) : DefaultLifecycleObserver {

    override fun onStart(owner: LifecycleOwner) {
        observer.onStart(owner)
    }

    override fun onStop(owner: LifecycleOwner) {
        observer.onStop(owner)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        observer.onDestroy(owner)
        lifecycleOwner.lifecycle.removeObserver(this)
    }
}
