/*
 * Holds optional range settings; every field, including params, may be null.
 */
package com.kk.valtara.config

import androidx.annotation.Keep

@Keep
data class RangeConfig(
    val type: Int?,
    val retry: Int?,
    val first: Double?,
    val last: Double?,
    val params: Map<String, String>?
)
