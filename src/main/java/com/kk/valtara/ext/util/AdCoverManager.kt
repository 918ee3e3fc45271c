package com.kk.valtara.ext.util

import android.util.Log
import androidx.annotation.MainThread
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Counts nested ad covers; each observer reacts only at its own depth.
 */
object AdCoverManager {

    interface CoverObserver {

        /**
         * With the default index 0, an observer is shown on the first cover and hidden only when
         * the last one goes.
         */
        fun getCoverCallIndex(): Int {
            return 0
        }

        /**
         * Called when the ad cover is shown
         */
        fun onCoverShown()

        /**
         * Called when the ad cover is hidden
         */
        fun onCoverHidden()
    }

    private val observers = mutableListOf<CoverObserver>()

    /**
     * Called to hide the ad cover and adjust the cover call size.
     */
    @JvmStatic
    @MainThread
    fun hideAdCovered() {
        // Decrement the count of ad covers active
        if (--coverCallSize < 0) {
            // An extra hide keeps the count at 0, and observers at index 0 are notified of the
            // hide again.
            coverCallSize = 0
        }

        observers.forEach {
            if (coverCallSize == it.getCoverCallIndex()) {
                it.onCoverHidden()
            }
        }
        Log.i("AdCoverManager", "hideAdCovered: coverCallSize: $coverCallSize")
    }

    /**
     * Called to add a view that covers the app's content,
     * typically used when displaying ads, to increase the count of active ads.
     */
    @JvmStatic
    @MainThread
    fun showAdCovered() {
        // Checked before incrementing, while hide checks after decrementing, so an observer at
        // index n sees show and hide at the same depth: shown when the count goes from n to n+1,
        // hidden when it drops back to n.
        observers.forEach {
            if (coverCallSize == it.getCoverCallIndex()) {
                it.onCoverShown()
            }
        }
        // Increase the count of ad covers active
        ++coverCallSize
        Log.i("AdCoverManager", "showAdCovered: coverCallSize: $coverCallSize")
    }

    private var coverCallSize = 0

    /**
     * Sets the cover call size.
     */
    @JvmStatic
    fun setCoverCallSize(size: Int) {
        coverCallSize = size
    }

    /**
     * Registers an observer to be notified when there is an ad cover change.
     *
     * The observer is removed when the lifecycle owner is destroyed.
     */
    @JvmStatic
    @MainThread
    fun registerObserver(lifecycleOwner: LifecycleOwner, observer: AdCoverManager.CoverObserver) {
        // A repeat registration is ignored, so only the first owner's destroy removes the
        // observer.
        if (!observers.contains(observer)) {
            observers.add(observer)

            lifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
                override fun onDestroy(owner: LifecycleOwner) {
                    observers.remove(observer)
                    // With no observers left, the count restarts from zero.
                    if (observers.isEmpty()) setCoverCallSize(0)
                    super.onDestroy(owner)
                }
            })

            Log.i("AdCoverManager", "addObserver: coverCallSize: $coverCallSize")
        }
    }


    /**
     * This is the live list, so changes to it affect later notifications.
     */
    @JvmStatic
    fun getObservers(): MutableList<CoverObserver> {
        return observers
    }
}
