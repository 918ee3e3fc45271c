/*
 * Empties the hidden static queue QueuedWork.sPendingWorkFinishers. The queue is found through
 * reflection and kept in the companion together with an initialized flag. clearPendingWork looks
 * up the queue while the flag is false and then clears it. A lookup that throws leaves the flag
 * false, so the next call tries again.
 */
package com.bralerix.utils

import android.annotation.SuppressLint
import java.lang.reflect.Field
import java.util.concurrent.ConcurrentLinkedQueue

class WorkQueueCleaner private constructor() {

    // Looks up QueuedWork.sPendingWorkFinishers through reflection
    @SuppressLint("PrivateApi")
    private fun loadPendingWorkFinishers() {
        try {
            val clazz = Class.forName("android.app.QueuedWork")
            val field: Field = clazz.getDeclaredField("sPendingWorkFinishers")
            field.isAccessible = true
            // A value that is not a ConcurrentLinkedQueue yields null but still sets initialized,
            // so later calls skip the lookup and clear nothing.
            pendingWorkFinishers = field[null] as? ConcurrentLinkedQueue<*>
            initialized = true
        } catch (e: ClassNotFoundException) {
            e.printStackTrace()
            initialized = false
        } catch (e: NoSuchFieldException) {
            e.printStackTrace()
            initialized = false
        } catch (e: Throwable) {
            e.printStackTrace()
            initialized = false
        }
    }

    // QueuedWork.sPendingWorkFinishers.clear()
    fun clearPendingWork(reason: String) {
        if (!initialized) {
            loadPendingWorkFinishers()
        }
        pendingWorkFinishers?.clear()
    }

    companion object {

        val instance = WorkQueueCleaner()

        private var initialized = false
        private var pendingWorkFinishers: ConcurrentLinkedQueue<*>? = null
    }
}
