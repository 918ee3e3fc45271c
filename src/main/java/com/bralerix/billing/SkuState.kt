/*
 * Four purchase states of a SKU: unpurchased, pending, purchased, and purchased and acknowledged.
 */
package com.bralerix.billing

enum class SkuState {

    /**
     * 初始状态：Sku尚未已支付
     */
    SKU_STATE_UN_PURCHASED,

    /**
     * 支付进行中，尚未完成
     */
    SKU_STATE_PENDING,

    /**
     * 已经支付
     */
    SKU_STATE_PURCHASED,

    /**
     * 已经支付并且确认过
     */
    SKU_STATE_PURCHASED_AND_ACKNOWLEDGED
}
