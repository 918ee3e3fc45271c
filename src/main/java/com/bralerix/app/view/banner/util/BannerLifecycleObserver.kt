package com.bralerix.app.view.banner.util

import androidx.lifecycle.LifecycleOwner

/**
 * The lifecycle events a banner follows (auto loop on start, stop and destroy).
 */
interface BannerLifecycleObserver {
    fun onStart(owner: LifecycleOwner)

    fun onStop(owner: LifecycleOwner)

    fun onDestroy(owner: LifecycleOwner)
}
