/*
 * Process-wide entry point for billing: initBilling stores the config, sets the shared DEBUG flag
 * and starts the billing client. The data source and repository are each built lazily, once, from
 * whatever mConfig holds at first access. A later initBilling call replaces mConfig but not the
 * data source already built.
 */
package com.bralerix.billing

import android.util.Log

object Billing {

    private const val TAG = "$LOG_PREFIX/Helper"

    private var mConfig: BillingConfig = BillingConfig();

    fun initBilling(config: BillingConfig) {
        mConfig = config
        DEBUG = config.isDebug
        // Reading billingRepository here first builds the data source from the config assigned
        // just above. This happens outside initBillingSdkClient's try, so unassigned lateinit
        // fields throw from initBilling itself.
        billingRepository.initBillingSdkClient()
        if (DEBUG) {
            Log.d(TAG, "initBillingConfig: mConfig : $mConfig")
        }
    }

    private val billingDataSource: BillingDataSource by lazy(LazyThreadSafetyMode.SYNCHRONIZED,
        {
            BillingDataSource(mConfig.application, mConfig.defaultScope, mConfig.publicKey)
        })

    private val billingRepositoryLazy: BillingRepository by lazy(
        LazyThreadSafetyMode.SYNCHRONIZED,
        {
            BillingRepository(billingDataSource)
        }
    )

    val billingRepository: BillingRepository
        get() {
            return billingRepositoryLazy
        }

}
