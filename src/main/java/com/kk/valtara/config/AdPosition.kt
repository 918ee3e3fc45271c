/*
 * Pairs an oid with optional format, planId, adId and styleId, all null by default.
 */
package com.kk.valtara.config

import androidx.annotation.Keep

@Keep
data class AdPosition(
    val oid: String?,
    val format: Int? = null,
    val planId: String? = null,
    val adId: String? = null,
    val styleId: String? = null
)
