/*
 * Caches one Firebase Messaging token in memory for the whole process. ensureToken starts an
 * asynchronous fetch only when the cached token is null or empty. The result arrives later through
 * onTokenTaskComplete, so getToken can still return null right after ensureToken. setToken
 * overwrites the cache directly.
 */
package com.bralerix.app.data.source

import android.util.Log
import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.provider.FirebaseInitProvider
import debug.DebugConfig

object UserManager {

    private var token: String? = null

    private fun requestFirebaseToken() {
        // Firebase is not ready while it is still starting up
        if (FirebaseInitProvider.isCurrentlyInitializing()) {
            // No fetch is scheduled, and the cached token stays as it is until a later ensureToken
            // call.
            return
        }
        FirebaseMessaging.getInstance().token
            .addOnCompleteListener { task: Task<String?> ->
                onTokenTaskComplete(
                    task
                )
            }
    }

    private fun onTokenTaskComplete(task: Task<String?>) {
        try {
            // A failed task leaves any earlier token in place.
            if (task.isSuccessful) {
                token = task.result
            }
        } catch (ignore: Exception) {
        }
    }

    fun getToken(): String? {
        if (DebugConfig.isDebug) {
            Log.i("UserManager", "UserManager: userToken = $token")
        }
        return token
    }

    fun setToken(token: String?) {
        this.token = token
    }

    /**
     * 确保token存在
     */
    fun ensureToken() {
        if (getToken().isNullOrEmpty()) {
            requestFirebaseToken()
        }
    }
}
