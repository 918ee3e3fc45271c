/*
 * Drives a subscription screen by building the item list, loading card images off the main thread,
 * registering SKUs with the shared billing repository, filling in prices and turning purchase
 * state into LiveData for the UI. Construction starts both initSubscribe and the buy-process
 * observer. purchase stores currentProduct and currentBuySku before calling buySku, and the
 * observer later reads them for tracking and revenue reporting. Each list update publishes a new
 * list to _items instead of changing the one already published.
 */
package com.bralerix.app.ui.subscribe

import android.app.Activity
import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.analytics2.SingularReporter
import app.tracking.SubscriptionTrack
import app.util.getDrawableOrNull
import app.utils.ConsumableValue
import app.utils.NetworkUtils
import com.android.billingclient.api.BillingClient.SkuType
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.bralerix.app.data.model.common.Item
import com.bralerix.app.data.model.subscribe.ProductConfig
import com.bralerix.app.data.model.subscribe.SubscribeCard
import com.bralerix.app.data.model.subscribe.SubscribeHeader
import com.bralerix.app.data.model.subscribe.SubscribeSuccessFul
import com.bralerix.app.track.TrackSpec
import com.bralerix.billing.Billing
import com.bralerix.billing.BillingRepository
import com.bralerix.billing.SkuBuyProcess
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SubscribeViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Taken from the Billing holder instead of being created here.
     */
    val billingRepository: BillingRepository = Billing.billingRepository

    private val _cardListEvent = MutableLiveData<List<SubscribeCard>>()
    val cardListEvent: LiveData<List<SubscribeCard>> = _cardListEvent

    private val _items = MutableLiveData<List<Item>>()
    val items: LiveData<List<Item>> = _items

    private val _subscribed = MutableLiveData<Boolean>()
    val subscribed: LiveData<Boolean> = _subscribed

    private val _subscribeHintEvent = MutableLiveData<ConsumableValue<Int>>()
    /**
     * Each value wraps a string resource id: success, failure or network error.
     */
    val subscribeToastEvent: LiveData<ConsumableValue<Int>> = _subscribeHintEvent

    var trackSpec: TrackSpec? = null

    /**
     * Stays empty until purchase sets it, and is emptied again in onCleared.
     */
    private var currentBuySku: String = ""
    private var currentProduct: ProductConfig? = null

    init {
        initSubscribe()
        observeSkuBuyProcessState()
    }

    private fun initSubscribe() {
        viewModelScope.launch {
            // The cards come from the IO dispatcher and are assigned after the coroutine resumes.
            _cardListEvent.value = getSubscribeCards()
            val itemList = mutableListOf<Item>()
            itemList.addSubscribeHeader()
            val subs = Subscribe2.getProductConfig().subs
            // Only active configs are shown, yet every SKU in subs is registered and checked for
            // purchase status.
            val productConfigList =
                subs.filter { config ->
                    config.isActive
                }.also {
                    // Marks the first active product as selected; an empty list is left unchanged.
                    it.selectProduct()
                }
            itemList.addAll(productConfigList)
            _items.value = itemList
            billingRepository.addSkus(subs.map { it.sku }, SkuType.SUBS)
            updatePrices(productConfigList)
            updateSubscriptionStatus(subs)
            // Reads items after updatePrices has replaced them, so the reported pairs carry the
            // fetched prices.
            SubscriptionTrack.trackSubscriptionShow(
                trackSpec,
                (items.value?.filterIsInstance<ProductConfig>() ?: emptyList()).map {
                    Pair(it.sku, it.price)
                }
            )
        }
    }

    private fun observeSkuBuyProcessState() {
        billingRepository.skuBuyProcessState.onEach { skuBuyProcess ->
            when (skuBuyProcess) {
                // START only tracks. CANCEL and FAIL both show subscribe_fail. SUCCESS shows the
                // success hint, tracks, then reports revenue. currentProduct is null if no
                // purchase was started here.
                SkuBuyProcess.SKU_BUY_START ->
                    SubscriptionTrack.trackSubscriptionStart(trackSpec, currentProduct)
                SkuBuyProcess.SKU_BUY_SUCCESS -> {
                    _subscribeHintEvent.value = ConsumableValue(R.string.subscribe_success)
                    SubscriptionTrack.trackSubscriptionSuccess(trackSpec, currentProduct)
                    sendTransaction()
                }
                SkuBuyProcess.SKU_BUY_CANCEL -> {
                    _subscribeHintEvent.value = ConsumableValue(R.string.subscribe_fail)
                    SubscriptionTrack.trackSubscriptionFail(trackSpec, currentProduct)
                }
                SkuBuyProcess.SKU_BUY_FAIL -> {
                    _subscribeHintEvent.value = ConsumableValue(R.string.subscribe_fail)
                    SubscriptionTrack.trackSubscriptionFail(trackSpec, currentProduct)
                }
                else -> {
                }
            }
        }.launchIn(viewModelScope)
    }

    /**
     * Loads the eight drawables on Dispatchers.IO, with ids 0 to 7 in card order.
     */
    private suspend fun getSubscribeCards(): List<SubscribeCard> = withContext(Dispatchers.IO) {
        arrayListOf(
            SubscribeCard(0, getDrawableOrNull(R.drawable.img_vip_card_1)),
            SubscribeCard(1, getDrawableOrNull(R.drawable.img_vip_card_2)),
            SubscribeCard(2, getDrawableOrNull(R.drawable.img_vip_card_3)),
            SubscribeCard(3, getDrawableOrNull(R.drawable.img_vip_card_4)),
            SubscribeCard(4, getDrawableOrNull(R.drawable.img_vip_card_5)),
            SubscribeCard(5, getDrawableOrNull(R.drawable.img_vip_card_6)),
            SubscribeCard(6, getDrawableOrNull(R.drawable.img_vip_card_7)),
            SubscribeCard(7, getDrawableOrNull(R.drawable.img_vip_card_8)),
        )
    }

    private fun MutableList<Item>.addSubscribeHeader() {
        // Dropping any old header before inserting at index 0 leaves exactly one header, at the
        // front.
        removeAll { it is SubscribeHeader }
        add(0, SubscribeHeader())
    }

    private fun List<ProductConfig>?.selectProduct() {
        // Does nothing for a null or empty list.
        this?.getOrNull(0)?.isSelect = true
    }

    private fun updatePrices(productList: List<ProductConfig>) {
        val newProductList = mutableListOf<ProductConfig>()
        productList.forEach {
            // Each product is copied with its repository price and period days.
            val productPrice = billingRepository.getProductPrice(it.sku)
            newProductList.add(
                it.copy(price = productPrice.price).also { config ->
                    config.periodDays = productPrice.periodDay
                }
            )
        }
        // If items were never set, nothing is published. Otherwise the new list holds only the
        // header and the priced products, so any other item, such as a success entry, is dropped.
        val value = items.value ?: return
        val list = mutableListOf<Item>()
        list.addAll(value.filterIsInstance<SubscribeHeader>())
        // Selection is applied again to the copies, so the first priced product is selected.
        newProductList.selectProduct()
        list.addAll(newProductList)
        _items.value = list
    }

    private fun updateSubscriptionStatus(productList: List<ProductConfig>) {
        productList.map {
            billingRepository.isSkuPurchased(it.sku)
        }.toList().toTypedArray()
            // Subscribed as soon as any of the SKUs is purchased
            .let { flows -> combine(*flows) { statuses -> statuses.contains(true) } }
            .onEach {
                // The same value updates the LiveData, the item list and the state saved through
                // Subscribe2.
                _subscribed.value = it
                showSuccessItem(it)
                Subscribe2.saveSubscriptionState(it)
            }.launchIn(viewModelScope)
    }

    private fun sendTransaction() {
        // No purchase was started from this instance, or it was cleared, so there is nothing to
        // report.
        if (currentBuySku.isEmpty()) {
            return
        }
        val skuDetails: SkuDetails? = billingRepository.getSkuDetailsForValue(currentBuySku)
        skuDetails ?: return
        val purchase: Purchase? = billingRepository.getResultPurchase(currentBuySku)
        purchase ?: return
        // Revenue is sent only when both the SKU details and the resulting purchase exist for the
        // SKU.
        SingularReporter.trackPurchaseRevenue(skuDetails, purchase)
    }

    private fun showSuccessItem(subscribed: Boolean) {
        val itemList = items.value ?: return
        val list = mutableListOf<Item>()
        // When subscribed, the list becomes the header plus one success item, and the products are
        // removed. Otherwise the current list is kept without any success item.
        if (subscribed) {
            list.addAll(itemList.filterIsInstance<SubscribeHeader>())
            list.add(SubscribeSuccessFul())
        } else {
            list.addAll(itemList)
            list.removeAll {
                it is SubscribeSuccessFul
            }
        }
        _items.value = list
    }

    fun attach(source: String, trackSpec: TrackSpec?) {
        this.trackSpec = trackSpec
        // A page name the caller already set is kept; source fills it only when it is null or
        // empty. A null trackSpec stores nothing.
        if (trackSpec?.pageName.isNullOrEmpty()) {
            this.trackSpec?.pageName = source
        }
    }

    override fun onCleared() {
        super.onCleared()
        currentBuySku = ""
    }

    fun purchase(activity: Activity, product: ProductConfig) {
        // With no network, an error hint is shown and the stored product and SKU keep their
        // earlier values.
        if (!NetworkUtils.isNetworkConnected(activity.applicationContext)) {
            _subscribeHintEvent.value = ConsumableValue(R.string.network_error)
            return
        }
        // Both are set before buySku, so buy-process events for this purchase can find them.
        currentProduct = product
        currentBuySku = product.sku
        billingRepository.buySku(activity, product.sku)
    }

    fun refreshPurchases() {
        viewModelScope.launch {
            billingRepository.refreshPurchases()
        }
    }

    companion object {
        private const val TAG = "SubscribeViewModel"
    }
}
