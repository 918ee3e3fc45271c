package com.bralerix.utils

/**
 * Start-up work that can wait until the app is up (ServiceManager runs it 10 s after start).
 */
object StartupUtils {

    /**
     * Installs the main-handler callback that keeps activity and service stops from waiting on
     * pending SharedPreferences writes.
     */
    @JvmStatic
    fun runDelayedInit() {
        HandlerCallbackInstaller.hookHandlerCallback()
    }
}
