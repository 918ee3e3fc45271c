/*
 * Starts the Facebook SDK through Jetpack Startup on the app's shared thread pool. It returns 1 on
 * success, or 0 if initialization throws.
 */
package com.bralerix.app.manager

import android.content.Context
import android.util.Log
import androidx.startup.Initializer
import com.facebook.FacebookSdk
import com.bralerix.utils.ThreadPool

class FacebookInitializer : Initializer<Int> {
    companion object {
        private const val TAG = "FacebookInitializer"
    }

    override fun create(context: Context): Int {
        try {
            // The executor is set before sdkInitialize so that the SDK's background tasks use this
            // pool from the start.
            FacebookSdk.setExecutor(ThreadPool.THREAD_POOL_EXECUTOR)
            FacebookSdk.sdkInitialize(context) { Log.i(TAG, "FacebookSdk sdkInitialize") }
            return 1
        } catch (e: Exception) {
            e.printStackTrace()
            Log.e(TAG, "create: Failed to initialize the Facebook SDK")
            return 0
        }
    }

    override fun dependencies(): List<Class<out Initializer<*>>> = emptyList()
}
