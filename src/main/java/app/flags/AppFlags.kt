/*
 * AppFlags is a process-wide flag that records initialization, plus a set of listeners.
 */
package app.flags

import java.util.Collections
import java.util.WeakHashMap

object AppFlags {

    private var initialized = false

    @JvmStatic
    fun markInitialized() {
        initialized = true
    }

    /**
     * Keys are held weakly, so a listener can be garbage-collected without being removed.
     */
    private val listeners = Collections.newSetFromMap(WeakHashMap<Any, Boolean>())
}
