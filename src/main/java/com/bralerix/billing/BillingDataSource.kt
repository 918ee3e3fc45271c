/*
 * Wraps a Play Billing client for a set of registered SKUs and exposes their details, purchase
 * state and buy progress as flows. initBillingClient starts the connection. onBillingSetupFinished
 * then loads details for every SKU registered by addSkus and queries owned purchases, while a
 * failed or lost connection retries on the main thread with a growing delay. Purchase results,
 * from queries or from onPurchasesUpdated, all go through processPurchaseList, which verifies
 * signatures, updates the per-SKU state flows, emits new purchases and acknowledges unacknowledged
 * ones. onResume refreshes purchases, and details when they are stale, unless a buy flow is still
 * open.
 */
package com.bralerix.billing

import android.app.Activity
import android.app.Application
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.util.Log
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlin.math.min

/**
 * Play Billing client wrapper: connects, queries the registered SKUs and the owned purchases, and keeps
 * one state flow per SKU. A purchase counts only when its signature verifies with [publicKey].
 */
class BillingDataSource(
    private val application: Application,
    private val defaultScope: CoroutineScope,
    private val publicKey: String
) : PurchasesUpdatedListener, BillingClientStateListener {

    /**
     * Reconnect attempts are posted here, so they run on the main thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    private var billingClient: BillingClient? = null
    /**
     * Current reconnect delay; it is doubled each time a retry is scheduled and reset when setup
     * succeeds.
     */
    private var reconnectMilliseconds = RECONNECT_TIMER_START_MILLISECONDS
    /**
     * Starts at minus the requery interval so the staleness test in onResume holds until the first
     * successful details response: elapsedRealtime() - (-T) is above T.
     */
    private var skuDetailsResponseTime = -SKU_DETAILS_REQUERY_TIME

    /**
     * Maps each SKU registered through addSkus to its type; this map decides which SKUs are
     * queried for details and purchases.
     */
    private val skuTypes = HashMap<String, String>()
    private val skuStateMap = HashMap<String, MutableStateFlow<SkuState>>()
    private val skuDetailsMap = HashMap<String, MutableStateFlow<SkuDetails?>>()
    /**
     * Last verified purchase seen for each SKU; entries are added or replaced but never removed.
     */
    private val resultPurchases = HashMap<String, Purchase>()

    private val billingStateFlow = MutableStateFlow(BillingState.STATE_INITIAL)
    private val skuBuyProcessState = MutableStateFlow(SkuBuyProcess.SKU_BUY_INITIAL)
    /**
     * True from a successful launchBillingFlow until onPurchasesUpdated; onResume skips refreshing
     * while it is set.
     */
    private val billingFlowInProcess = MutableStateFlow(false)
    /**
     * tryEmit never suspends; with one buffered slot, an emit made while an earlier list still
     * waits for a slow collector is dropped.
     */
    private val newPurchaseFlow = MutableSharedFlow<List<String>>(extraBufferCapacity = 1)
    private val purchaseConsumedFlow = MutableSharedFlow<List<String>>()

    fun initBillingClient() {
        // Only the first call builds and connects a client; later calls return at once.
        if (billingClient != null) return
        // Pending purchases are enabled, so the client can report PENDING purchases, which
        // setSkuStateFromPurchase maps to SKU_STATE_PENDING.
        billingClient = BillingClient.newBuilder(application)
            .setListener(this)
            .enablePendingPurchases()
            .build()
        billingClient?.startConnection(this)
    }

    @Synchronized
    fun addSkus(skus: List<String>, skuType: String) {
        // SKUs already registered keep their type and flows; only new ones get a type and fresh
        // flows.
        val added = skus.filter { !skuTypes.containsKey(it) }
        added.forEach {
            skuTypes[it] = skuType
            skuStateMap[it] = MutableStateFlow(SkuState.SKU_STATE_UN_PURCHASED)
            skuDetailsMap[it] = MutableStateFlow(null)
        }
        // New SKUs added while the client is not ready still get their details later, because
        // onBillingSetupFinished queries every registered SKU.
        if (added.isNotEmpty() && isBillingReady()) {
            querySkuDetailsAsync(added, skuType)
        }
    }

    override fun onBillingSetupFinished(billingResult: BillingResult) {
        if (DEBUG) {
            Log.d(TAG, "onBillingSetupFinished: ${billingResult.responseCode} ${billingResult.debugMessage}")
        }
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            reconnectMilliseconds = RECONNECT_TIMER_START_MILLISECONDS
            billingStateFlow.value = BillingState.STATE_READY
            // Both calls only start asynchronous queries; results arrive later in their callbacks.
            defaultScope.launch {
                querySkuDetails()
                refreshPurchases()
            }
        } else {
            // A failed setup retries the same way as a lost connection; the ready state is set
            // only on success.
            retryBillingServiceConnectionWithExponentialBackoff()
        }
    }

    override fun onBillingServiceDisconnected() {
        billingStateFlow.value = BillingState.STATE_DISCONNECTED
        // The loss is published before the reconnect is scheduled.
        retryBillingServiceConnectionWithExponentialBackoff()
    }

    private fun retryBillingServiceConnectionWithExponentialBackoff() {
        handler.postDelayed({ billingClient?.startConnection(this) }, reconnectMilliseconds)
        // Successive failures wait d, 2d, 4d and so on, up to
        // RECONNECT_TIMER_MAX_TIME_MILLISECONDS; the doubled value is used by the next failure.
        reconnectMilliseconds = min(reconnectMilliseconds * 2, RECONNECT_TIMER_MAX_TIME_MILLISECONDS)
    }

    /**
     * Reads the client's live connection rather than billingStateFlow, so it is false before
     * initBillingClient and while reconnecting.
     */
    fun isBillingReady(): Boolean = billingClient?.isReady == true

    fun getBillingStateFlow(): Flow<Int> = billingStateFlow

    fun getSkuBuyProcessState(): Flow<SkuBuyProcess> = skuBuyProcessState

    fun getBillingFlowInProcess(): Boolean = billingFlowInProcess.value

    fun getNewPurchases(): Flow<List<String>> = newPurchaseFlow.asSharedFlow()

    fun getConsumedPurchases(): Flow<List<String>> = purchaseConsumedFlow.asSharedFlow()

    fun isPurchased(sku: String): Flow<Boolean> {
        // Only an acknowledged purchase counts; PURCHASED but not yet acknowledged maps to false.
        return stateFlowOf(sku).map { it == SkuState.SKU_STATE_PURCHASED_AND_ACKNOWLEDGED }
    }

    fun canPurchase(sku: String): Flow<Boolean> {
        // True only once details are loaded and the SKU is unpurchased; a pending or owned SKU
        // gives false.
        return stateFlowOf(sku).combine(detailsFlowOf(sku)) { state, details ->
            details != null && state == SkuState.SKU_STATE_UN_PURCHASED
        }
    }

    fun getSkuDetails(sku: String): Flow<SkuDetails?> = detailsFlowOf(sku)

    fun getSkuDetailsForValue(sku: String): SkuDetails? = skuDetailsMap[sku]?.value

    fun getResultPurchase(sku: String): Purchase? = resultPurchases[sku]

    fun getProductPrice(sku: String): ProductPrice {
        // Returns ProductPrice.EMPTY until details for this SKU have arrived.
        val details = getSkuDetailsForValue(sku) ?: return ProductPrice.EMPTY
        return ProductPrice(sku).apply {
            price = details.price
            priceAmountMicros = details.priceAmountMicros
            priceCurrencyCode = details.priceCurrencyCode
            originalPrice = details.originalPrice
            freeTrialPeriod = details.freeTrialPeriod
        }
    }

    /**
     * Shares the instance lock with addSkus; looking up an unregistered SKU creates an unpurchased
     * flow for it.
     */
    @Synchronized
    private fun stateFlowOf(sku: String): MutableStateFlow<SkuState> =
        skuStateMap.getOrPut(sku) { MutableStateFlow(SkuState.SKU_STATE_UN_PURCHASED) }

    @Synchronized
    private fun detailsFlowOf(sku: String): MutableStateFlow<SkuDetails?> =
        skuDetailsMap.getOrPut(sku) { MutableStateFlow(null) }

    private fun querySkuDetails() {
        // Sends one query per type, e.g. a and b as subs and c as inapp give a subs query for [a,
        // b] and an inapp query for [c].
        skuTypes.entries.groupBy({ it.value }, { it.key }).forEach { (type, skus) ->
            querySkuDetailsAsync(skus, type)
        }
    }

    private fun querySkuDetailsAsync(skus: List<String>, skuType: String) {
        val client = billingClient ?: return
        val params = SkuDetailsParams.newBuilder().setSkusList(skus).setType(skuType).build()
        client.querySkuDetailsAsync(params) { billingResult, list ->
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                // Stamped on any OK response, even one with no details, which restarts the
                // staleness clock used by onResume.
                skuDetailsResponseTime = SystemClock.elapsedRealtime()
                // Sets the details flow of each returned SKU, creating the flow when the SKU had
                // none.
                list?.forEach { detailsFlowOf(it.sku).value = it }
            } else if (DEBUG) {
                Log.w(TAG, "querySkuDetails: ${billingResult.responseCode} ${billingResult.debugMessage}")
            }
        }
    }

    /**
     * Asks the client for the owned subscriptions and in-app products; false when the client is not ready.
     */
    suspend fun refreshPurchases(): Boolean {
        val client = billingClient ?: return false
        if (!client.isReady) return false
        // The method returns true as soon as both queries are started, before any result arrives.
        for (type in listOf(BillingClient.SkuType.SUBS, BillingClient.SkuType.INAPP)) {
            client.queryPurchasesAsync(type) { billingResult, purchases ->
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    // Passes the SKUs registered under this type, so any of them missing from the
                    // owned list falls back to unpurchased.
                    processPurchaseList(purchases, skuTypes.filterValues { it == type }.keys)
                }
            }
        }
        return true
    }

    override fun onPurchasesUpdated(billingResult: BillingResult, list: MutableList<Purchase>?) {
        when (billingResult.responseCode) {
            BillingClient.BillingResponseCode.OK -> {
                if (list != null) {
                    // With a null toUpdate, a purchase update only sets the SKUs it names and
                    // resets none.
                    processPurchaseList(list, null)
                    skuBuyProcessState.value = SkuBuyProcess.SKU_BUY_SUCCESS
                } else {
                    skuBuyProcessState.value = SkuBuyProcess.SKU_BUY_FAIL
                }
            }
            BillingClient.BillingResponseCode.USER_CANCELED ->
                skuBuyProcessState.value = SkuBuyProcess.SKU_BUY_CANCEL
            BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED ->
                skuBuyProcessState.value = SkuBuyProcess.SKU_BUY_ALREADY_OWNED
            else -> skuBuyProcessState.value = SkuBuyProcess.SKU_BUY_FAIL
        }
        // Every result, whatever its code, closes the flow and ends at SKU_BUY_COMPLETE after the
        // outcome value set above.
        billingFlowInProcess.value = false
        skuBuyProcessState.value = SkuBuyProcess.SKU_BUY_COMPLETE
    }

    /**
     * Sets the state of each purchased SKU from the purchases the client reported; SKUs in [toUpdate] that
     * no purchase names fall back to unpaid. Purchases whose signature does not verify are ignored.
     */
    fun processPurchaseList(purchases: List<Purchase>?, toUpdate: Set<String>?) {
        val updated = HashSet<String>()
        purchases?.forEach { purchase ->
            val skus = purchase.skus
            // SKUs are marked as seen before the signature test, so a SKU whose purchase fails
            // verification is not reset below and keeps its previous state.
            skus.forEach { updated.add(it) }
            if (!isSignatureValid(purchase)) {
                if (DEBUG) Log.w(TAG, "processPurchaseList: invalid signature for $skus")
                return@forEach
            }
            skus.forEach { resultPurchases[it] = purchase }
            setSkuStateFromPurchase(purchase)
            if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                // Emitted for each verified purchase in the PURCHASED state on every pass,
                // including ones already acknowledged on earlier refreshes.
                newPurchaseFlow.tryEmit(skus)
                if (!purchase.isAcknowledged) {
                    // If acknowledging fails, the SKU stays at SKU_STATE_PURCHASED; the next
                    // refresh reports it unacknowledged again and retries.
                    acknowledge(purchase)
                }
            }
        }
        // Example: toUpdate {a, b} with only a purchased resets b to SKU_STATE_UN_PURCHASED.
        toUpdate?.filter { it !in updated }?.forEach {
            stateFlowOf(it).value = SkuState.SKU_STATE_UN_PURCHASED
        }
    }

    private fun setSkuStateFromPurchase(purchase: Purchase) {
        // PENDING maps to pending, PURCHASED to acknowledged or not by isAcknowledged, and any
        // other state to unpurchased.
        val state = when (purchase.purchaseState) {
            Purchase.PurchaseState.PENDING -> SkuState.SKU_STATE_PENDING
            Purchase.PurchaseState.PURCHASED -> if (purchase.isAcknowledged) {
                SkuState.SKU_STATE_PURCHASED_AND_ACKNOWLEDGED
            } else {
                SkuState.SKU_STATE_PURCHASED
            }
            else -> SkuState.SKU_STATE_UN_PURCHASED
        }
        // A purchase may name several SKUs; each gets the same state.
        purchase.skus.forEach { stateFlowOf(it).value = state }
    }

    private fun acknowledge(purchase: Purchase) {
        val client = billingClient ?: return
        val params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
        client.acknowledgePurchase(params) { billingResult ->
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                purchase.skus.forEach {
                    // Promotes the SKUs to the state that isPurchased reports as true.
                    stateFlowOf(it).value = SkuState.SKU_STATE_PURCHASED_AND_ACKNOWLEDGED
                }
            }
        }
    }

    private fun isSignatureValid(purchase: Purchase): Boolean {
        // Checks the purchase's original JSON against its signature with the key given at
        // construction.
        return Security.verifyPurchase(publicKey, purchase.originalJson, purchase.signature)
    }

    fun launchBillingFlow(activity: Activity, sku: String) {
        val client = billingClient
        val details = getSkuDetailsForValue(sku)
        // A buy needs a ready client and details already loaded for the SKU; otherwise the attempt
        // fails at once.
        if (client == null || !client.isReady || details == null) {
            if (DEBUG) Log.w(TAG, "launchBillingFlow: billing not ready or no details for $sku")
            skuBuyProcessState.value = SkuBuyProcess.SKU_BUY_FAIL
            // The attempt is over, as onPurchasesUpdated ends one: the next failed try is a new value again.
            skuBuyProcessState.value = SkuBuyProcess.SKU_BUY_COMPLETE
            return
        }
        skuBuyProcessState.value = SkuBuyProcess.SKU_BUY_START
        val result = client.launchBillingFlow(
            activity,
            BillingFlowParams.newBuilder().setSkuDetails(details).build()
        )
        if (result.responseCode == BillingClient.BillingResponseCode.OK) {
            // Marks the flow as open so onResume does not refresh purchases mid-purchase;
            // onPurchasesUpdated clears it.
            billingFlowInProcess.value = true
        } else {
            // A failed launch sets only SKU_BUY_FAIL, and billingFlowInProcess stays false.
            skuBuyProcessState.value = SkuBuyProcess.SKU_BUY_FAIL
        }
    }

    fun onCreate() {
        initBillingClient()
    }

    fun onResume() {
        // Skipped while a buy flow is open, since its result arrives through onPurchasesUpdated.
        if (billingFlowInProcess.value) return
        if (isBillingReady()) {
            // Details are queried again only when the last successful response is older than
            // SKU_DETAILS_REQUERY_TIME; purchases are refreshed on every resume while the client
            // is ready.
            if (SystemClock.elapsedRealtime() - skuDetailsResponseTime > SKU_DETAILS_REQUERY_TIME) {
                querySkuDetails()
            }
            defaultScope.launch { refreshPurchases() }
        }
    }

    fun onStop() {
    }

    fun onDestroy() {
    }

    companion object {
        private const val TAG = "$LOG_PREFIX/DataSource"
    }
}
