/*
 * Sets up the billing library for subscription products, watches its purchase flows and keeps an
 * in-memory and persisted flag saying whether any configured subscription is owned. init starts
 * billing on a background scope. Each time billing reports ready, the product config is loaded,
 * remote first and then the bundled file, and the purchase flows of its SKUs are combined into one
 * flag. saveSubscriptionState then updates the volatile fields, stores the flag in preferences and
 * posts it to observers.
 */
package com.bralerix.app.ui.subscribe

import android.app.Application
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import debug.DebugConfig
import base.AppContextHolder
import app.graphics.RemoteConfig
import app.storage.PreferenceFacade
import utils.RawResourceReader
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.bralerix.app.data.model.subscribe.SubscribeConfig
import com.bralerix.billing.Billing
import com.bralerix.billing.BillingConfig
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Sets up billing and tracks the subscription state.
 * Product configs come from the remote config `subs_config`, falling back to the bundled raw resource.
 */
object Subscribe2 {

    private val gson: Gson by lazy {
        GsonBuilder().create()
    }

    /**
     * Volatile because it is written from coroutines on the Default dispatcher and read by callers
     * on other threads.
     */
    @Volatile
    private var subscribed = false

    /**
     * Stays false until saveSubscriptionState first runs, so callers can tell the default false
     * from a value billing actually reported.
     */
    @Volatile
    private var stateSaved = false

    /**
     * These SKUs are registered as "subs" products at setup, but the SKUs checked for ownership
     * come from the product config.
     */
    private val productSkus = arrayListOf(
        "app_full_sub_weekly",
        "app_full_sub_monthly",
        "app_full_sub_yearly"
    )

    /**
     * SupervisorJob stops one failed child coroutine from cancelling the others launched on this
     * scope.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    private val subscribeState = MutableLiveData<Boolean>()

    val subscribeStateLiveData: LiveData<Boolean>
        get() = subscribeState

    @JvmStatic
    fun init(application: Application) {
        scope.launch {
            setupBilling(application)
            collectBillingState()
            subscribed = PreferenceFacade
                .getBoolean("key_has_subscribe", false)
        }
    }

    private fun setupBilling(application: Application) {
        val config = BillingConfig(
            DebugConfig.dev
        ).apply {
            publicKey = "YOUR_PLAY_LICENSE_PUBLIC_KEY"
            this.application = application
            this.defaultScope = scope
        }
        Billing.initBilling(config)
        Billing.billingRepository.addSkus(productSkus, "subs")
    }

    private suspend fun collectBillingState() {
        Billing.billingRepository.billingState
            .collect {
                // Any state other than 1 is ignored here.
                when (it) {
                    // state 1: the billing client is ready
                    1 -> {
                        onBillingReady()
                    }
                }
            }
    }

    private suspend fun onBillingReady() {
        val productConfig = getProductConfig()
        val skuList = productConfig.subs.map { it.sku }
        observeSubscriptionState(skuList)
    }

    private fun observeSubscriptionState(skuList: List<String>) {
        scope.launch {
            // Combines every SKU's purchase flow. For example, flags [false, true, false] give
            // true, so owning any one SKU counts as subscribed, and a new value is emitted
            // whenever any flag changes.
            combine(skuList.map {
                Billing.billingRepository.isSkuPurchased(it)
            }) { array ->
                array.contains(true)
            }.collect {
                saveSubscriptionState(it)
            }
        }
    }

    private fun parseSubscribeConfig(rawJson: String): SubscribeConfig? {
        try {
            return gson.fromJson(rawJson, SubscribeConfig::class.java)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        return null
    }

    /**
     * A remote value that is missing, empty or unparsable yields null, so the bundled file is
     * tried next. If that also fails, SubscribeConfig.EMPTY is returned, so the result is never
     * null.
     */
    suspend fun getProductConfig(): SubscribeConfig {
        return getRemoteConfig()
            ?: getLocalConfig()
            ?: SubscribeConfig.EMPTY
    }

    private suspend fun getLocalConfig(): SubscribeConfig? {
        return withContext(Dispatchers.IO) {
            val context = AppContextHolder.instance.context
            // A null context or a failed read is caught here and becomes an empty string, which
            // the check below turns into null.
            val fileContent = try {
                RawResourceReader.read(
                    context!!,
                    R.raw.subs_config
                )
            } catch (ex: Exception) {
                ex.printStackTrace()
                ""
            }

            if (fileContent.isEmpty()) {
                null
            } else {
                parseSubscribeConfig(fileContent)
            }
        }
    }

    private suspend fun getRemoteConfig(): SubscribeConfig? {
        val rawJson = RemoteConfig.instance.getString("subs_config")
        return if (rawJson.isNullOrEmpty()) {
            null
        } else {
            withContext(Dispatchers.Default) {
                parseSubscribeConfig(rawJson)
            }
        }
    }

    fun isSubscribed(): Boolean {
        if (DebugConfig.dev) {
            Log.i("Subscribe", "isSubscribed: subscribed = $subscribed")
        }
        return subscribed
    }

    fun isStateSaved(): Boolean {
        return stateSaved
    }

    /**
     * The refreshed ownership comes back through the flows observed in observeSubscriptionState,
     * not as a return value.
     */
    fun refreshSubscribeState() {
        scope.launch {
            Billing.billingRepository.refreshPurchases()
        }
    }

    /**
     * postValue is used because this runs on background threads. Observers receive the value on
     * the main thread, and quick successive posts may collapse into the latest one.
     */
    fun saveSubscriptionState(newState: Boolean) {
        if (DebugConfig.dev) {
            Log.i("Subscribe", "saveSubscriptionState: newState = $newState")
        }
        subscribed = newState
        stateSaved = true
        // Persisted so that init can read back the last known result.
        PreferenceFacade
            .putBoolean("key_has_subscribe", subscribed)
        subscribeState.postValue(subscribed)
    }
}
