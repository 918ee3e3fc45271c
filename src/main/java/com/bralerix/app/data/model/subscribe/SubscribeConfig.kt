package com.bralerix.app.data.model.subscribe

import androidx.annotation.Keep

/**
 * The parsed `subs_config` (remote config value or R.raw.subs_config).
 */
@Keep
data class SubscribeConfig(
    val subs: List<ProductConfig> = emptyList()
) {
    companion object {
        val EMPTY = SubscribeConfig()
    }
}
