package com.kk.valtara.config

import androidx.annotation.Keep

/**
 * 广告子id
 */
@Keep
data class AdChild(
    val id: String,
    val ads: List<List<AdId>>?,
)
