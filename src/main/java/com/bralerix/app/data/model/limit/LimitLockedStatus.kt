package com.bralerix.app.data.model.limit

/**
 * The limit mode (0 normal, 1 watching, 2 counting down) and the seconds left on its countdown.
 */
data class LimitLockedStatus(
    val mode: Int,
    val countDownTime: Long
)
