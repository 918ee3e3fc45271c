package com.bralerix.app.data.model.subscribe

import androidx.annotation.Keep
import com.bralerix.app.data.model.common.Item

/**
 * One subscription product of `subs_config`: the Play SKU, its period code (1 week, 2 month, 3 quarter,
 * 4 year) and whether the subscribe screen offers it. The price and the trial days come from billing.
 */
@Keep
data class ProductConfig(
    val sku: String = "",
    val period: Int = 0,
    val isActive: Boolean = true,
    val price: String = ""
) : Item {

    var isSelect: Boolean = false

    var periodDays: Int = -1
}
