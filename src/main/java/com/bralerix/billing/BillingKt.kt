/*
 * Package-wide flags and timings. DEBUG is written by initBilling. The intervals are in
 * milliseconds, for example 14,400,000 for requery and 15,000 to 900,000 for reconnect.
 */
@file:JvmName("BillingKt")

package com.bralerix.billing

const val LOG_PREFIX = "Billing"

internal var DEBUG = false

/**
 * Sku详情重新查询的间隔（4小时）
 */
internal const val SKU_DETAILS_REQUERY_TIME = 1000L * 60L * 60L * 4L

/**
 * 重连接
 */
internal const val RECONNECT_TIMER_START_MILLISECONDS = 1000L * 15L
internal const val RECONNECT_TIMER_MAX_TIME_MILLISECONDS = 1000L * 60L * 15L
