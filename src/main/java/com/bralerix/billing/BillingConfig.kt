/*
 * Holds billing setup. Only isDebug is a constructor property, so equals, hashCode and copy ignore
 * the three lateinit fields, and toString throws until all three are assigned.
 */
package com.bralerix.billing

import android.app.Application

import kotlinx.coroutines.CoroutineScope

data class BillingConfig(
    val isDebug: Boolean = false
) {

    lateinit var publicKey: String
    lateinit var application: Application
    lateinit var defaultScope: CoroutineScope

    override fun toString(): String {
        return "BillingConfig(isDebug=$isDebug, publicKey='$publicKey', application=$application, defaultScope=$defaultScope)"
    }

}
