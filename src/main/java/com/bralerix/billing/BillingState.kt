/*
 * Integer codes for the billing connection state. SOURCE retention keeps the annotation out of
 * compiled classes, while the constants stay usable.
 */
package com.bralerix.billing

@Retention(AnnotationRetention.SOURCE)
annotation class BillingState {

    companion object {
        /**
         * 初始状态
         */
        const val STATE_INITIAL = 0

        /**
         * 状态：Ready准备完毕
         */
        const val STATE_READY = 1

        /**
         * 状态：已断开连接
         */
        const val STATE_DISCONNECTED = -1
    }

}
