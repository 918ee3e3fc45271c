/*
 * Only params is nullable; the companion constants are not wired in as constructor defaults.
 */
package com.kk.valtara.config

import androidx.annotation.Keep

@Keep
data class AdRange(
    val type: Int,
    val retry: Int,
    val first: Double,
    val last: Double,
    val params: Map<String, String>?
){

    companion object {
        const val TYPE_DEFAULT = 1
        const val RETRY_COUNT = 3
    }
}
