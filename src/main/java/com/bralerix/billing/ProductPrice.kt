/*
 * One product's price data. equals and hashCode use only id, because the other fields are body
 * properties. isEmpty is true when id or price is empty, so EMPTY always reports empty.
 */
package com.bralerix.billing

import androidx.annotation.Keep

import kotlin.time.Duration

@Keep
data class ProductPrice(val id: String) {

    companion object {
        val EMPTY = ProductPrice("")
    }

    var price: String = ""

    var priceAmountMicros: Long = 0

    var priceCurrencyCode: String = ""

    /**
     * 原始价格
     */
    var originalPrice: String = ""

    /**
     * 免费试用期限
     */
    var freeTrialPeriod: String = ""

    /**
     * Returns -1 when freeTrialPeriod is empty or the ISO-8601 duration parser rejects it.
     * Otherwise it returns the whole days, for example "P3D" gives 3.
     */
    val periodDay: Int
        // 计算免费试用期时长（天）
        get() = if (freeTrialPeriod.isEmpty()) {
            -1
        } else {
            Duration.parseIsoStringOrNull(freeTrialPeriod)?.let {
                it.inWholeDays.toInt()
            } ?: -1
        }

    fun isEmpty() = id.isEmpty() || price.isEmpty()

    override fun toString(): String {
        return "ProductPrice(id='$id', price='$price', priceAmountMicros=$priceAmountMicros, priceCurrencyCode='$priceCurrencyCode', originalPrice='$originalPrice', freeTrialPeriod='$freeTrialPeriod')"
    }

}
