package com.bralerix.app.data.model.common

import androidx.annotation.Keep

/**
 * The time server's answer; only the Unix time in seconds is read.
 */
@Keep
data class ServerTime(
    val unixtime: Long
)
