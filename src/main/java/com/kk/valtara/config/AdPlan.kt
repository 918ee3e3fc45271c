/*
 * Holds plan settings with defaults; prob is annotated to 0–100, and an empty id marks the default
 * plan, which defaultPlan() builds so isDefault() returns true.
 */
package com.kk.valtara.config

import androidx.annotation.IntRange
import androidx.annotation.Keep

@Keep
data class AdPlan(
    val id: String,
    val count: Int? = 1,
    val refill: Int? = 0,
    val loadStrategy: Int? = 0,
    val timeout: Long? = 0,
    val scatterLoading: Int? = 0,
    val capping: Int? = 0,
    val offset: Int? = 0,
    @IntRange(from = 0L, to = 100L)
    val prob: Int? = 100,
    val limit: Int? = 0
) {

    fun isDefault() = id.isEmpty()

    companion object {

        fun defaultPlan() = AdPlan("")
    }
}
