/*
 * Thin facade over BillingDataSource that forwards each purchase, price and state call unchanged.
 * As a LifecycleEventObserver it relays ON_CREATE, ON_RESUME, ON_STOP and ON_DESTROY to the
 * matching data source methods. refreshPurchases differs by checking isBillingReady first, and
 * initBillingSdkClient turns any Throwable into false. The flows come straight from the data
 * source, so their sharing and replay follow its implementation.
 */
package com.bralerix.billing

import android.app.Activity
import android.util.Log

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails

import kotlinx.coroutines.flow.Flow

class BillingRepository(
    private val billingDataSource: BillingDataSource
) : LifecycleEventObserver {

    fun addSkus(skus: List<String>, skuType: String) {
        billingDataSource.addSkus(skus, skuType)
    }

    /**
     * 支付流程
     */
    fun buySku(activity: Activity, sku: String) {
        billingDataSource.launchBillingFlow(activity, sku)
    }

    fun getProductPrice(sku: String): ProductPrice {
        return billingDataSource.getProductPrice(sku)
    }

    fun isBillingFlowInProcess(): Boolean {
        return billingDataSource.getBillingFlowInProcess()
    }

    val skuBuyProcessState: Flow<SkuBuyProcess>
        get() {
            return billingDataSource.getSkuBuyProcessState()
        }

    val billingState: Flow<Int>
        get() {
            return billingDataSource.getBillingStateFlow()
        }

    fun getSkuDetailsForValue(sku: String): SkuDetails? {
        return billingDataSource.getSkuDetailsForValue(sku)
    }

    fun getResultPurchase(sku: String): Purchase? {
        return billingDataSource.getResultPurchase(sku)
    }

    fun canPurchase(sku: String): Flow<Boolean> {
        return billingDataSource.canPurchase(sku)
    }

    /**
     * Sku的支付状态
     */
    fun isSkuPurchased(sku: String): Flow<Boolean> {
        return billingDataSource.isPurchased(sku)
    }

    fun getSkuDetails(sku: String): Flow<SkuDetails?> {
        return billingDataSource.getSkuDetails(sku)
    }

    fun consumedPurchases() = billingDataSource.getConsumedPurchases()

    fun newPurchases() = billingDataSource.getNewPurchases()



    /**
     * These callbacks arrive only after the repository is added to a Lifecycle. Only four events
     * are forwarded; ON_START, ON_PAUSE and ON_ANY fall into the empty else branch.
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (DEBUG) {
            Log.i(TAG, "onStateChanged: source = $source , event = $event")
        }
        when (event) {
            Lifecycle.Event.ON_CREATE -> {
                billingDataSource.onCreate()
            }
            Lifecycle.Event.ON_RESUME -> {
                billingDataSource.onResume()
            }
            Lifecycle.Event.ON_STOP -> {
                billingDataSource.onStop()
            }
            Lifecycle.Event.ON_DESTROY -> {
                billingDataSource.onDestroy()
            }
            else -> {}
        }
    }

    suspend fun refreshPurchases(): Boolean {
        // Returns false without contacting the data source when the client is not ready. A false
        // result can therefore mean either that the client is not ready or whatever the data
        // source's refreshPurchases reported.
        if (billingDataSource.isBillingReady()) {
            return billingDataSource.refreshPurchases()
        }
        return false;
    }

    internal fun initBillingSdkClient(): Boolean {
        // Catches Throwable, including Errors, so a failed client setup only yields false. The
        // cause is logged only when DEBUG is on.
        return try {
            billingDataSource.initBillingClient()
            true;
        } catch (t: Throwable) {
            if (DEBUG) {
                Log.d(TAG, "initBillingSdkClient: t = ${t.message}")
            }
            false;
        }
    }

    companion object {
        private const val TAG = "$LOG_PREFIX/Repository"
    }
}
