/*
 * Starts the ad stack once per process. AdMob and then AppLovin are initialized on an IO
 * coroutine, while the ad config is loaded into ValtaRa in parallel on the main scope. Each
 * completion path sets its own flag and calls notifySdkInitialized. Listeners fire once, on the
 * main thread, only after AdMob, AppLovin and the config are all marked done. prepareLoadAd and
 * preloadAds return early until then, and remote config callbacks, once registerRemoteListener has
 * run, reload the ad config and related settings.
 */
package com.bralerix.app.ad

import android.app.Activity
import android.content.Context
import android.os.Looper
import android.util.Log
import com.applovin.sdk.AppLovinSdk
import com.applovin.sdk.AppLovinSdkConfiguration
import com.applovin.sdk.AppLovinSdkInitializationConfiguration
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration
import com.google.android.gms.ads.initialization.AdapterStatus
import com.google.android.gms.ads.initialization.InitializationStatus
import adconfig.DevConfig
import valtara.ValtaRa
import preload.PreloadAdPlacement
import ad.events.DetailNative
import ad.events.FeedNative
import events.FestivalAdSpec
import ad.events.UnlockRewarded
import ad.splash.SplashAd
import spec.AdSpecHome
import spec.CoolFontAdSpec
import ads.ActivityFinishHelper
import ad.events.DetailEnterInterstitial
import ads.DetailPopupAdPlacement
import spec.AdPreloader
import spec.AdSpecWelcome
import apply.ApplyInNab
import base.AppContextHolder
import com.bralerix.app.consts.PageStyleConfig
import debug.DebugConfig
import app.graphics.AppVersionUtils
import app.graphics.RemoteConfig
import app.graphics.ScreenUtils
import app.utils.LogUtil
import utils.PathUtils
import com.bralerix.galvedex.GalvedexRewardManager
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import java.util.concurrent.atomic.AtomicBoolean

object AdManager {
    /**
     * Guards startInit so a second call only logs and returns; nothing here ever resets it.
     */
    private val initStarted = AtomicBoolean(false)
    /**
     * Set on AdMob success and also in its failure path, so it records that AdMob finished, not
     * that it succeeded.
     */
    private val admobInitialized = AtomicBoolean(false)
    private val applovinInitialized = AtomicBoolean(false)
    private val topOnInitialized = AtomicBoolean(false)
    /**
     * Set by onAdConfigLoaded whatever status ValtaRa reports.
     */
    private val configLoaded = AtomicBoolean(false)
    /**
     * Keeps listener notification to at most once, even though every completion callback calls
     * notifySdkInitialized after readiness.
     */
    private val readyNotified = AtomicBoolean(false)
    /**
     * Waiting listeners; addInitCompleteListener skips duplicates and notifyListeners iterates a
     * copy, so a listener may remove itself during onComplete.
     */
    private val initListeners = ArrayList<AdCompletionListener>(2)

    /**
     * Stays false until the startInit coroutine checks whether a specific package is installed.
     */
    private var testMode = false
    private var debugEnabled = false

    /**
     * Main dispatcher with a SupervisorJob, so a failing child coroutine does not cancel the
     * others launched here.
     */
    private val scope by lazy {
        createScope()
    }

    @JvmStatic
    fun init(context: Context) {
        startInit(context)
    }

    fun isDebugEnabled(): Boolean {
        return debugEnabled
    }

    private fun hasTopActivity(context: Context): Boolean {
        return AppVersionUtils.isInstalled(context, "com.willme.topactivity")
    }

    private fun notifySdkInitialized() {
        if (debugEnabled) {
            Log.i(
                "ValtaRa", " AdManager:  notifySdkInitialized: admob: " + admobInitialized.get() + " , applovin: " + applovinInitialized.get() + ", topOn: " + topOnInitialized.get() + " , config: " + configLoaded.get()
            )
        }
        if (!isReady()) return // 必须 SDK + 广告配置 都完成
        if (!readyNotified.compareAndSet(false, true)) return
        // SDK callbacks may arrive off the main thread; in that case notification is posted
        // through the app handler, and nothing is posted if that handler is null.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            notifyListeners()
        } else {
            AppContextHolder.get().handler?.post { notifyListeners() }
        }
    }

    private fun onApplovinInitialized(context: Context, configuration: AppLovinSdkConfiguration) {
        if (debugEnabled) {
            Log.d(
                "ValtaRa", " AdManager:  initApplovinSdk: Initialized----------------------------"
            )
        }
        // SDK（AppLovin 初始化） -> check debug模式
        val settings = AppLovinSdk.getInstance(context).settings
        // Verbose logging follows debugEnabled, while the creative debugger is always turned off.
        settings.setVerboseLogging(debugEnabled)
        settings.setCreativeDebuggerEnabled(false)

        // SDK完成
        applovinInitialized.set(true)
        notifySdkInitialized()
    }

    private fun startInit(
        context: Context
    ) {
        if (!initStarted.compareAndSet(false, true)) {
            Log.e("ValtaRa", " AdManager:  initSdk： sdk already initial")
            return
        }

        // Runs on Main, so testMode and debugEnabled are set before either async task starts.
        scope.launch {
            // global init
            testMode = hasTopActivity(context)
            debugEnabled = DebugConfig.debug || testMode
            if (debugEnabled) {
                Log.i("ValtaRa", " AdManager:  initSdk：init start")
            }
            ValtaRa.setDevConfig(DevConfig(debugEnabled))

            // log
            LogUtil.isEnabled = debugEnabled

            // sdk(admob、applovin)
            val sdkTask = async(Dispatchers.IO) {
                if (debugEnabled) {
                    Log.i("ValtaRa", " AdManager:  initSdk：sdk Task Admob/Applovin start")
                }
                // admob -> applovin
                initAdMobSdk(context)
                initApplovinSdk(context)
                return@async true
            }

            // ad config
            val configTask = async {
                if (debugEnabled) {
                    Log.i("ValtaRa", " AdManager:  initSdk：adConfig Task start")
                }
                // Revenue sources are handed to ValtaRa before the config is loaded.
                applyAdSettings()
                loadAdConfig(context)
                return@async true
            }

            // Awaiting only orders the final log; readiness is driven by the flags, not by these
            // results.
            val sdkResult = sdkTask.await();
            val configResult = configTask.await()
            if (debugEnabled) {
                Log.i("ValtaRa", " AdManager:  initial()：init complete , sdkResult: $sdkResult , configResult: $configResult")
            }
        }
    }


    private fun notifyListeners() {
        val listeners = initListeners.toList()
        listeners.forEach { listener ->
            listener.onComplete()
            if (debugEnabled) {
                Log.i(
                    "ValtaRa", " AdManager:  onSdkInitialized: listener: $listener"
                )
            }
        }
    }

    fun prepareLoadAd(activity: Activity) {
        // Returns without queueing anything, so callers should load ads from an
        // addInitCompleteListener callback.
        if (!isReady()) {
            if (debugEnabled) {
                Log.e(
                    "ValtaRa", " AdManager:  prepareLoadAd: not Complete Initial"
                )
            }
            return
        }
        SplashAd.loadAd(activity)
        PreloadAdPlacement.loadAd(activity)
        AdSpecHome.loadAd(activity)
        CoolFontAdSpec.loadAd(activity)
        ApplyInNab.loadAd(activity)
        UnlockRewarded.loadAd(activity)
        FestivalAdSpec.loadAd(activity)
        FeedNative.loadAd(activity)
        DetailNative.loadAd(activity)
        DetailEnterInterstitial.loadAd(activity)
        DetailPopupAdPlacement.loadAd(activity)
        ActivityFinishHelper.loadAd(activity)
        AdPreloader.loadAd(activity)
    }

    private fun onRemoteComplete() {
        onRemoteUpdate()
    }

    private fun onRemoteUpdate() {
        // Runs on the main scope: ad config reload, page style update and the reward config fetch
        // happen in that order.
        scope.launch {
            reloadAdConfig()
            PageStyleConfig.updateConfig()
            GalvedexRewardManager.fetchRewardConfig(true)
        }
    }

    private suspend fun reloadAdConfig() {
        var config = RemoteConfig.instance.getValue("ad_config")
        // Unlike loadAdConfig, a missing remote value aborts here instead of falling back to the
        // bundled file. No callback is passed, so the readiness flags are untouched.
        if (config == null) {
            if (debugEnabled) {
                Log.e(
                    "ValtaRa", " AdManager:  onRemoteUpdate: remote AdConfig is null"
                )
            }
            return
        }
        val context = AppContextHolder.get().context
        ValtaRa.loadAd(context, config, R.raw.ad_config)
    }

    private fun createScope(): CoroutineScope {
        return CoroutineScope(Dispatchers.Main + SupervisorJob())
    }

    fun registerRemoteListener() {
        RemoteConfig.instance.register(remoteListener)
    }

    // term2：ad config
    private suspend fun loadAdConfig(context: Context) {
        // Without a remote value ValtaRa falls back to the bundled raw/ad_config.
        val config: String? = RemoteConfig.instance.getValue("ad_config")
        // The callback is what marks the config half of readiness complete.
        ValtaRa.loadAd(context, config, R.raw.ad_config) { status: Boolean ->
            onAdConfigLoaded(status)
        }
    }

    // ad config complete 之后
    private fun onAdConfigLoaded(status: Boolean) {
        if (debugEnabled) {
            Log.i("ValtaRa", " AdManager:  initAdConfig: status: $status")
        }

        // Set even when status is false, so a failed config load still lets readiness complete.
        configLoaded.set(true)
        notifySdkInitialized()
    }

    // term1：sdk (admob、applovin)
    private fun initAdMobSdk(context: Context) {
        try {
            // The lambda runs asynchronously; only a synchronous throw from initialize reaches the
            // catch below.
            MobileAds.initialize(context) { initializationStatus: InitializationStatus ->
                onAdMobInitialized(initializationStatus)
            }
        } catch (th: Throwable) {
            th.printStackTrace()
            if (debugEnabled) {
                Log.e(
                    "ValtaRa", " AdManager:  initAdMob: error: " + th.message
                )
            }
            // Mark AdMob done even on failure so readiness is not blocked; ValtaRa is told it is
            // not initialized.
            admobInitialized.set(true)
            ValtaRa.setInitialized(false)
            notifySdkInitialized()
        }
        // Runs after the initialize attempt in both the success and failure paths.
        setTestDevices(context)
    }

    private fun setTestDevices(context: Context) {
        // In testMode only, the device id is hashed with getMD5Pass and uppercased, then
        // registered as the sole test device. A null or blank id, or any exception, leaves the
        // request configuration unchanged.
        if (testMode) {
            try {
                val deviceId = ScreenUtils.getDeviceId(context)
                if (deviceId != null && !deviceId.isBlank()) {
                    val md5 = PathUtils.getMD5Pass(deviceId)
                    val testDeviceId = md5.uppercase()
                    val deviceIds = listOf(testDeviceId)
                    val configuration =
                        RequestConfiguration.Builder().setTestDeviceIds(deviceIds).build()
                    MobileAds.setRequestConfiguration(configuration)
                }
            } catch (e: Exception) {
            }
        }
    }

    private fun onAdMobInitialized(initializationStatus: InitializationStatus) {
        val statusMap = initializationStatus.adapterStatusMap
        val status = statusMap["com.google.android.gms.ads.MobileAds"]
        val state = status?.initializationState
        // Used only in the log below; AdMob is marked initialized and ValtaRa is told it is
        // initialized whatever the adapter state.
        val isReady = AdapterStatus.State.READY == state

        admobInitialized.set(true)
        ValtaRa.setInitialized(true)
        notifySdkInitialized()

        if (debugEnabled) {
            Log.i(
                "ValtaRa", " AdManager:  initAdMob: Initialized statusMap = $statusMap , complete with status: $state , isReady: $isReady"
            )
        }
    }

    private fun applyAdSettings() {
        // configTask calls this before loadAdConfig, so the sources are in place before ValtaRa
        // parses the config.
        val providers = AdRevenueTracker.providers
        ValtaRa.setSources(providers)
    }



    private fun initApplovinSdk(context: Context) {
        try {
            val isInitial: Boolean = AppLovinSdk.getInstance(context).isInitialized
            if (debugEnabled) {
                Log.d(
                    "ValtaRa", " AdManager:  initApplovinSdk: isInitial: $isInitial"
                )
            }
            // An already-initialized SDK completes at once and skips the settings applied in
            // onApplovinInitialized.
            if (isInitial) {
                applovinInitialized.set(true)
                notifySdkInitialized()
                return
            }

            // construct config -> sdk initial
            val appLovinSdkInitializationConfiguration =
                AppLovinSdkInitializationConfiguration.builder("YOUR_APPLOVIN_SDK_KEY", context)
                    .setMediationProvider("max").build()
            AppLovinSdk.getInstance(context)
                .initialize(appLovinSdkInitializationConfiguration) { configuration ->
                    onApplovinInitialized(context, configuration)
                }

        } catch (th: Throwable) {
            th.printStackTrace()
            Log.d(
                "ValtaRa", " AdManager:  initApplovinSdk: Initialized-----error-----------------------"
            )

            // As in AdMob's failure path, a throw still marks AppLovin done so that readiness is
            // not blocked.
            applovinInitialized.set(true)
            notifySdkInitialized()
        }
    }

    private fun isReady(): Boolean {
        // Readiness needs AdMob, AppLovin and the config; topOnInitialized plays no part.
        return admobInitialized.get() && applovinInitialized.get() && configLoaded.get()
    }

    // load welcome ad
    fun preloadAds(activity: Activity) {
        if (!isReady()) {
            if (debugEnabled) {
                Log.e(
                    "ValtaRa", " AdManager:  preLoadAds: not Complete Initial"
                )
            }
            return
        }
        // Only the welcome placement loads here; the rest go through prepareLoadAd.
        AdSpecWelcome.loadAd(activity)
    }

    fun addInitCompleteListener(listener: AdCompletionListener) {
        // When already ready, the listener runs immediately on the caller's thread and is not
        // stored. Otherwise it waits for notifyListeners.
        if (isReady()) {
            listener.onComplete()
            if (debugEnabled) {
                Log.i(
                    "ValtaRa", " AdManager:  addInitCompleteListener:  listener = $listener"
                )
            }
        } else {
            if (!initListeners.contains(listener)) {
                initListeners.add(listener)
            }
        }
    }

    fun removeInitCompleteListener(listener: AdCompletionListener) {
        initListeners.remove(listener)
    }

    /**
     * Attached to RemoteConfig only when registerRemoteListener is called.
     */
    private val remoteListener: RemoteConfig.Listener = RemoteConfigListener()

    private class RemoteConfigListener : RemoteConfig.Listener {
        override fun onComplete() {
            if (isDebugEnabled()) {
                Log.i(
                    "ValtaRa", " AdManager:  onComplete: remote -> success"
                )
            }

            // onComplete and onUpdate both end in the same reload path through onRemoteUpdate.
            onRemoteComplete()
        }

        override fun onUpdate() {
            if (isDebugEnabled()) {
                Log.i(
                    "ValtaRa", " AdManager:  onUpdate: remoteConfig "
                )
            }
            onRemoteUpdate()
        }
    }
}
