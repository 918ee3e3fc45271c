/*
 * Keeps one in-memory registry of ad scenes keyed by oid, plus display styles, per-oid restriction
 * checkers with their configs and records, and a revenue store. setAdConfig parses the remote JSON
 * string and a local raw resource on the IO dispatcher and keeps the higher version. It turns that
 * config into AdCache scenes and restriction data, then applies them on the Main dispatcher. The
 * first apply starts fresh; later ones move listeners and cached ads across by oid. The public
 * methods look up the AdCache for an oid and hand off showing, loading, listener and revenue work
 * to it, logging a block count when the oid is unknown.
 */
package ad.scene

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.view.ViewGroup
import ad.converter.AdConfigParser
import ad.converter.AdConverter
import ad.converter.AdLogger
import ad.converter.RevenueStore
import ad.converter.isActivityGone
import ad.converter.parseIntOr
import ad.info.AdEventLogger
import ad.restrict.RecordState
import ad.restrict.RestrictChecker
import ad.restrict.RestrictConfig
import ad.restrict.RestrictResult
import ads.display.AdPreloader
import ads.display.ShowParams
import valtara.ValtaRa
import androidx.annotation.RawRes
import app.ads.Ad
import app.ads.BannerAd
import app.ads.loader.LoadParams
import com.kk.valtara.config.AdConfig
import com.kk.valtara.config.AdStyle
import com.kk.valtara.config.AdUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ad.listener.AdListener2
import ad.listener.ListenerHelper

object AdScenes {
    /**
     * Holds the application context, so the object keeps no Activity alive. It is null until
     * initContext gets its first non-null context, and resolveContext falls back to it.
     */
    private var appContext: Context? = null
    /**
     * Each oid maps to one AdCache. The whole map is replaced on init and refresh. An empty map
     * means no config has been applied yet, and setSceneResult uses that to choose between init
     * and refresh.
     */
    private val scenes = HashMap<String, AdCache>()
    /**
     * Replaced only when a new config brings a non-empty style list; otherwise the previous styles
     * stay in place.
     */
    private val styles = arrayListOf<AdStyle>()

    private val configParser = AdConfigParser()
    private val sceneConfigHelper = AdConverter()
    private val adValueTracker = RevenueStore()

    /**
     * Caches checkers built from the config and record of the same oid. Records survive a refresh
     * but are cleared on init.
     */
    private val restrictStates = mutableMapOf<String, RestrictChecker>()
    private val restrictConfigs = mutableMapOf<String, RestrictConfig>()
    private val restrictRecords = mutableMapOf<String, RecordState>()

    /**
     * Only the first non-null context is stored. Later calls do nothing, so the stored context
     * never changes once set.
     */
    fun initContext(context: Context?) {
        if (appContext == null && context != null) {
            appContext = context.applicationContext
        }
    }

    /**
     * Returns null when resId is null, when reading or parsing throws, or when validateConfig
     * rejects the result. Exceptions are logged and never propagated.
     */
    private fun loadLocalConfig(context: Context, @RawRes resId: Int?): AdConfig? {
        return try {
            if (resId == null) {
                AdLogger.logWarn { "parseLocalConfig: local config is null" }
                return null
            }
            // use closes the resource stream even if readText throws.
            val jsonString = context.resources.openRawResource(resId)
                .bufferedReader().use { it.readText() }
            configParser.parse(jsonString).validateConfig("parseLocalConfig")
        } catch (e: Exception) {
            e.printStackTrace()
            AdLogger.logError { "parseLocalConfig: $e"  }
            null
        }
    }

    /**
     * Returns the receiver only when it is non-null and isValid() holds. The tag only prefixes the
     * log message so the caller can be identified.
     */
    private fun AdConfig?.validateConfig(tag: String): AdConfig? {
        if (this == null) {
            AdLogger.logError { "$tag: adConfig is null" }
            return null
        }
        return if (!isValid()) {
            AdLogger.logError { "$tag: adConfig is invalid, please to check version, ids, positions config. " }
            null
        } else this
    }

    private fun parseRemoteConfig(remoteConfig: String): AdConfig? {
        // An empty string is rejected before the parser is called, so it never reaches the catch
        // block.
        if (remoteConfig.isEmpty()) {
            AdLogger.logError { "parseRemoteConfig: remote config is empty" }
            return null
        }
        return try {
            configParser.parse(remoteConfig).validateConfig("parseRemoteConfig")
        } catch (e: Exception) {
            e.printStackTrace()
            AdLogger.logError { "parseRemoteConfig: $e"  }
            null
        }
    }

    /**
     * Takes a snapshot of the current ads for each oid before the scene map is replaced. Empty oid
     * keys and scenes without ads are skipped, so only non-empty lists are carried over.
     */
    private fun buildAdCacheMap(): Map<String, List<Ad>> {
        val adCacheMap = HashMap<String, List<Ad>>()
        scenes.forEach { (oid, scene) ->
            val ads = scene.getAds()
            if (oid.isNotEmpty() && ads.isNotEmpty()) {
                adCacheMap[oid] = ads
            }
        }
        return adCacheMap
    }

    /**
     * A non-empty interConfig replaces every stored config; an empty one keeps the previous
     * configs. With clearCurrent set, records and checkers are wiped first. Each listed oid then
     * gets a fresh checker, reusing its stored record. For example, on refresh an oid with an
     * existing record gets a checker with the new config and the old record, so its trigger
     * history survives.
     */
    private fun refreshRestrictStates(sceneResult: AdScenesResult, clearCurrent: Boolean) {
        if (sceneResult.interConfig.isNotEmpty()) {
            restrictConfigs.apply {
                clear()
                putAll(sceneResult.interConfig)
            }
        }
        if (clearCurrent) {
            restrictRecords.clear()
            restrictStates.clear()
        }
        sceneResult.interOidList.forEach { oid ->
            restrictConfigs.getOrPut(oid) { RestrictConfig() }
            restrictRecords.getOrPut(oid) { RecordState() }
            // The two !! are safe from null here because the getOrPut calls just above ensure both
            // entries exist.
            restrictStates[oid] = RestrictChecker(
                oid, restrictConfigs[oid]!!, restrictRecords[oid]!!
            )
        }
        AdLogger.logInfo {
            "updateInterstitialRestrict: restrict.size: ${restrictStates.size}, " +
                    "record.size: ${restrictRecords.size}, config.size: ${restrictConfigs.size}"
        }
    }

    /**
     * Ads go back only into new scenes whose oid had ads before. An oid dropped from the new
     * config loses its ads, and a new oid starts with none.
     */
    private fun applyAdCache(adCacheMap: Map<String, List<Ad>>) {
        scenes.forEach { (oid, scene) ->
            adCacheMap[oid].let {
                if (!it.isNullOrEmpty()) scene.putAds(it)
            }
        }
    }

    /**
     * Reads the old scene map, so it must run before scenes.clear(). Non-null listeners of each
     * old scene are added to the new scene with the same oid; listeners of oids missing from the
     * new map are not carried over.
     */
    private fun restoreAdCache(newSceneMap: Map<String, AdCache>) {
        val listenerCache = HashMap<String, List<AdListener2>>()
        scenes.forEach { (oid, scene) ->
            val listeners = ArrayList<AdListener2>()
            listeners.addAll(scene.getListeners().orEmpty().filterNotNull())
            listenerCache[oid] = listeners
        }
        newSceneMap.forEach { (oid, scene) ->
            listenerCache[oid]?.let { scene.addAllListeners(it) }
        }
    }

    /**
     * Carries the chosen config and everything derived from it from the IO step to the Main step,
     * so no shared state is touched off the main dispatcher.
     */
    private data class AdScenesResult(
        val config: AdConfig,
        val scenes: Map<String, AdCache>,
        val interOidList: List<String>,
        val interConfig: Map<String, RestrictConfig>
    )

    /**
     * Parsing and the raw resource read run on Dispatchers.IO. For example, remote version 5 and
     * local version 3 picks remote. Equal versions pick local, because the comparison is strictly
     * greater.
     */
    private suspend fun computeAdConfigResult(
        context: Context,
        remoteConfig: String,
        localConfigId: Int?
    ): Result<AdScenesResult> = withContext(Dispatchers.IO) {
        val remote = parseRemoteConfig(remoteConfig)
        val local = loadLocalConfig(context, localConfigId)
        /**
         * When both sources fail, the result is a failure wrapping NotFoundException, which
         * setAdConfig turns into a false callback.
         */
        if (remote == null && local == null) {
            return@withContext configNotFound("remote and local config are null. form 1")
        }
        val current = when {
            remote != null && local != null -> if (remote.version > local.version) remote else local
            remote != null -> remote
            local != null -> local
            else -> return@withContext configNotFound("remote and local config are null. form 2")
        }
        /**
         * Both the scene map and the restriction oid list and config map come from the same chosen
         * config.
         */
        val scenes = sceneConfigHelper.toAdScenes(current)
        val interRestrict = sceneConfigHelper.getInterRestrictResult(current)
        val interOidList = interRestrict.oidList
        val interConfig = interRestrict.configMap
        AdLogger.logInfo {
            "computeAdConfigResult: remote version: ${remote?.version}, local version: ${local?.version}, use version: ${current.version} interOidSize: ${interOidList.size}, interConfigMap: ${interConfig.size}"
        }
        Result.success(AdScenesResult(current,  scenes, interOidList, interConfig))
    }

    /**
     * Wraps the message in a failure result, so getOrNull in setAdConfig yields null.
     */
    private fun configNotFound(message: String): Result<AdScenesResult> {
        return Result.failure(Resources.NotFoundException(message))
    }

    /**
     * Used when scenes already exist. It snapshots ads, moves listeners, swaps the map, puts the
     * ads back, then updates styles and restrictions without clearing records, and finally stores
     * the version. Every false return happens before any state changes.
     */
    private fun refreshAdConfig(adConfig: AdConfig, sceneResult: AdScenesResult): Boolean {
        // A refresh needs a config version strictly above ValtaRa.versionCode. For example, with
        // versionCode 3, a config of version 3 returns false and version 4 proceeds. An equal
        // version counts as "not changed".
        val isVersionUpToDate = ValtaRa.versionCode >= adConfig.version
        if (isVersionUpToDate) {
            AdLogger.logError { "refreshAdConfig: version not changed, current version: ${ValtaRa.versionCode}, config version: ${adConfig.version}" }
            return false
        }
        val newScenes = sceneResult.scenes
        if (newScenes.isEmpty()) {
            AdLogger.logError { "refreshAdConfig: scenes is empty" }
            return false
        }
        // The ad snapshot has to be taken before scenes.clear() below; otherwise there would be
        // nothing to carry over.
        val adCacheMap = buildAdCacheMap()

        // 新旧AdCache进行监听回调合并
        restoreAdCache(newScenes)

        // 合并后的Scene进行AdCache替换
        scenes.clear()
        scenes.putAll(newScenes)

        if (adCacheMap.isNotEmpty()) {
            applyAdCache(adCacheMap)
        }
        AdLogger.logInfo { "refreshAdConfig: oid adCache size: ${adCacheMap.size}" }

        applyStyles(adConfig)

        // 刷新间隔配置
        refreshRestrictStates(sceneResult, false)

        // 保存AdConfig到AdPack
        ValtaRa.setConfigInfo(adConfig.version, adConfig.describe)
        return true
    }

    /**
     * Used for the first apply. Nothing is carried over, and restriction records and checkers
     * start empty. If the new scenes are empty it returns false, the map stays empty, and the next
     * setAdConfig takes this path again.
     */
    private fun initAdConfig(adConfig: AdConfig, sceneResult: AdScenesResult): Boolean {
        val newScenes = sceneResult.scenes
        if (newScenes.isEmpty()) {
            AdLogger.logError { "initAdConfig: scenes is empty" }
            return false
        }

        // 初始化配置
        scenes.clear()
        scenes.putAll(newScenes)

        applyStyles(adConfig)

        // 刷新间隔配置
        refreshRestrictStates(sceneResult, true)

        // 保存AdConfig到AdPack
        ValtaRa.setConfigInfo(adConfig.version, adConfig.describe)
        return true
    }

    /**
     * With no argument it returns appContext, which may still be null. A given context is returned
     * as is and is also stored if none was stored yet.
     */
    private fun resolveContext(context: Context? = null): Context? {
        return if (context == null) appContext else {
            initContext(context)
            context
        }
    }

    private suspend fun setSceneResult(context: Context, sceneResult: AdScenesResult): Boolean {
        // Switches to Main so that every change to the scene, style and restriction maps happens
        // on one dispatcher.
        return withContext(Dispatchers.Main) {
            initContext(context)
            adValueTracker.initPrefs(context)

            val adConfig = sceneResult.config
            // An empty map chooses init, which has no version check. Otherwise refresh applies,
            // and it is gated by ValtaRa.versionCode.
            val isSceneEmpty = isSceneMapEmpty()
            if (isSceneEmpty) initAdConfig(adConfig, sceneResult) else refreshAdConfig(adConfig, sceneResult)
        }
    }

    private fun applyStyles(adConfig: AdConfig?) {
        // 刷新样式配置
        val styleList = adConfig?.styles?.filterNotNull()?: emptyList()
        if (styleList.isNotEmpty()) {
            styles.clear()
            styles.addAll(styleList)
        }

        AdLogger.logInfo { "setStyles: styleList.size: ${styles.size}" }
    }

    fun isSceneMapEmpty(): Boolean {
        return scenes.isEmpty()
    }


    /** * 初始化广告配置：从配置文件读取并设置广告配置信息
     *
     * 功能说明：
     * 1. 解析远程配置和/或本地配置
     * 2. 如果远程和本地都存在，取版本号较大的配置使用
     * 3. 如果只有其中一个存在，使用该配置
     * 4. 初始化广告系统的配置状态
     *
     * @param context Android上下文
     * @param remoteConfig 远程广告配置JSON字符串
     * @param localConfigId 本地资源文件ID，可为空
     */
    internal suspend fun setAdConfig(
        context: Context,
        remoteConfig: String,
        @RawRes localConfigId: Int?,
        completeListener: ((Boolean) -> Unit)?
    ) {
        // The callback runs in the caller's coroutine context after both withContext blocks
        // return; it is not forced onto Main.
        val configResult = computeAdConfigResult(context, remoteConfig, localConfigId)
        val resolved = configResult.getOrNull()
        if (resolved == null) {
            AdLogger.logError { "setAdConfig: config or null, $configResult"  }
            completeListener?.invoke(false)
            return
        }

        val result = setSceneResult(context, resolved)
        completeListener?.invoke(result)
    }

    /**
     * 检查指定场景ID是否可以显示广告
     *
     * 业务逻辑：
     * 1. 根据场景ID获取对应的场景配置信息
     * 2. 如果场景配置不存在，返回false
     * 3. 检查场景中的Ad对象是否处于可用状态
     *
     * @param oid 场景ID，用于标识不同的广告展示场景
     *
     * @return Boolean 是否可以显示广告
     *         - true: 场景存在且广告可用
     *         - false: 场景不存在或广告不可用
     */
    fun canShow(oid: String, key: String?): Boolean {
        val scene = getScene(oid)
        // This is true only when the scene exists and hasCache(key) returns true. A missing scene
        // gives false.
        return scene?.hasCache(key) == true
    }

    /**
     * 检查指定场景ID与对应的key键值是否可以显示
     * @param oid 场景ID
     * @param key 广告参数key
     */
    fun canShowWith(oid: String, key: String?): Boolean {
        val scene = getScene(oid)
        // A missing oid also writes an error log through getScene.
        return scene?.hasCache(key) == true
    }

    /**
     * 刷新广告oid触发限制：触发时需要调用下
     * @param isSuc 刷新广告状态结束时的返回条件
     */
    fun resetRestrict(oid: String, isSuc: Boolean) {
        // Records the outcome on a cached or newly built checker, then drops it from the cache.
        // The next lookup for this oid builds a new checker from the stored config and record
        // maps.
        getOrCreateRestrictState(oid).onSceneTrigger(isSuc)
        restrictStates.remove(oid)
    }

    /**
     * 获取广告触发限制状态
     * @param oid 场景ID
     */
    fun getRestrictStatus(oid: String): RestrictResult {
        // An oid with no stored config or record is evaluated with a default RestrictConfig and
        // RecordState.
        val restrictState = getOrCreateRestrictState(oid)
        return restrictState.evaluate()
    }

    fun getSceneAdList(oid: String): List<Ad> {
        // An unknown oid gives an empty list instead of null, after getScene logs the error.
        return getScene(oid)?.getAds() ?: emptyList()
    }

    /**
     * 按指定场景ID获取广告对象
     * @param oid 关联id
     */
    fun getSceneAd(oid: String): Ad? {
        return getScene(oid)?.getAd()
    }

    /**
     * 获取指定广告展示场景种的广告实例：BannerAd
     * @param oid 展示场景ID，用于标识不同的广告展示场景
     */
    fun getEmbeddedAd(oid: String): BannerAd? {
        // Only BannerAd instances are returned. Any other ad type logs a warning pointing to
        // show() and gives null.
        val ad = getSceneAd(oid) ?: return null
        if (ad !is BannerAd) {
            AdLogger.logWarn { "ads from $oid should be shown with show()" }
            return null
        }
        return ad
    }

    /**
     * Passing printErr false lets a caller probe for an oid without an error log; every call in
     * this object uses the default of true.
     */
    fun getScene(oid: String, printErr: Boolean = true): AdCache? {
        val adCache = scenes[oid]
        if (adCache == null && printErr) AdLogger.logError { "no config for $oid" }
        return adCache
    }

    /**
     * 广告收益上报 - 当广告产生收益时，调用此方法记录收益数据
     *
     * @param key 广告的key唯一标识
     * @param adValue 广告产生的收益值
     * @param context 上下文对象，为空时使用已保存的应用上下文
     */
    fun reportValue(key: String, adValue: Double, context: Context?) {
        // A null context falls back to the stored application context through resolveContext.
        adValueTracker.saveRevenue(key, adValue, resolveContext(context))
    }

    /**
     * 获取广告收益值
     *
     * @param key 广告的key唯一标识
     * @param adValue 收益值
     * @param context 上下文对象，为空时使用已保存的应用上下文
     * @return 收益值
     */
    fun getValue(key: String, adValue: Double, context: Context?): Double {
        return adValueTracker.getRevenue(key, adValue, resolveContext(context))
    }

    /**
     * 获取指定场景ID的累计收益
     * @param oid 广告展示场景ID，用于标识不同的广告展示场景
     * @param adValue 收益值
     * @param context 上下文对象
     */
    fun getSceneValue(oid: String, adValue: Double, context: Context?): Double {
        return adValueTracker.getOidRevenue(oid, resolveContext(context), adValue)
    }

    /**
     * 广告收益上报 在adUnit中需要调用：添加收益到指定场景ID的累计收益中
     * @param oid 广告展示场景ID，用于标识不同的广告展示场景
     * @param adUnit 产生收益的广告单元
     * @param adValue 广告收益增加值
     * @param showParam 广告展示参数
     */
    fun reportSceneValue(oid: String, adUnit: AdUnit, adValue: Double, showParam: ShowParams?) {
        val adCache = getScene(oid)
        // Revenue is recorded only when the scene exists and isReady() holds; otherwise the value
        // is dropped without a log. resolveContext() with no argument uses the stored application
        // context.
        if (adCache != null && adCache.isReady()) {
            adValueTracker.saveOidRevenue(oid, adValue, resolveContext())
            adCache.refreshAdRevenue(adUnit, adValue, showParam)
        }
    }

    /**
     * Only the checker is cached. Default config and record objects created here are not written
     * back to restrictConfigs or restrictRecords.
     */
    private fun getOrCreateRestrictState(oid: String): RestrictChecker {
        if (restrictStates.containsKey(oid)) {
            return restrictStates[oid]!!
        }
        val config = restrictConfigs[oid] ?: RestrictConfig()
        val record = restrictRecords[oid] ?: RecordState()
        val newState = RestrictChecker(oid, config, record)
        restrictStates[oid] = newState
        return newState
    }

    /**
     * 显示广告 - 核心广告展示方法
     *
     * @param activity Activity上下文，用于广告展示的界面容器
     * @param oid 展示场景标识ID，用于标识不同的广告展示位置/场景
     * @param loadParam 广告加载参数（可为空）
     * @param onAdListener 广告监听器，处理广告相关事件回调（可为空）
     *
     * @return Boolean 场景不存在时返回false
     */
    fun showAd(activity: Activity, oid: String, loadParam: LoadParams? = null, onAdListener: AdListener2? = null): Boolean {
        // Also sets appContext when this is the first context seen.
        initContext(activity)

        val adCache = getScene(oid)
        if (adCache == null) {
            // An unknown oid is counted as a blocked load under the parent oid from loadParam,
            // which may be null, and the call returns false.
            AdEventLogger.logLoadBlockCount(loadParam?.getParentOid(),oid)
            return false
        }
        // The listener is attached before load so that it receives the events of this load.
        onAdListener?.let { ListenerHelper.addListener(adCache, it) }
        return adCache.load(activity, loadParam)
    }

    /**
     * 广告监听器注册 - 将监听器添加到广告监听器列表中
     *
     * @param oid 展示场景标识ID，用于标识不同的广告展示位置/场景
     * @param listener 广告监听器对象，用于接收广告事件回调
     */
    fun addAdListener(oid: String, listener: AdListener2) {
        val adCache = getScene(oid) ?: return
        adCache.addListener(listener)
    }

    /**
     * 广告监听器移除 - 将监听器从广告监听器列表中移除
     *
     * @param oid 展示场景标识ID，用于标识不同的广告展示位置/场景
     * @param listener 需要移除的广告监听器对象
     */
    fun removeAdListener(oid: String, listener: AdListener2) {
        val adCache = getScene(oid) ?: return
        adCache.removeListener(listener)
    }

    /**
     * 释放指定展示场景的广告资源
     * @param oid 展示场景标识ID，用于标识不同的广告展示位置/场景
     */
    fun releaseAd(oid: String) {
        val adCache = getScene(oid) ?: return
        adCache.clearListeners()
    }

    /**
     * 加载广告单元 - 创建并准备广告单元对象
     *
     * @param activity Activity上下文，用于广告展示的界面容器
     * @param oid 展示场景标识ID，用于标识不同的广告展示位置/场景
     * @param showParam 广告展示参数，包含广告展示的详细配置信息
     * @param onAdListener 广告监听器，处理广告相关事件回调（可为空）
     */
    fun loadAdUnit(activity: Activity, oid: String, showParam: ShowParams? = null, onAdListener: AdListener2? = null): AdUnit? {
        initContext(activity)

        val adCache = getScene(oid)
        if (adCache == null) {
            // An unknown oid is counted as a blocked show, and null is returned without creating a
            // unit.
            AdEventLogger.logShowBlockCount(showParam?.parentOid,oid)
            return null
        }
        onAdListener?.let { ListenerHelper.addListener(adCache, it) }
        return adCache.createAdUnit(activity, showParam)
    }

    /**
     * 显示广告到指定视图 - Banner 广告展示实现
     *
     * 业务流程：
     * 1. 根据场景ID获取对应的广告缓存
     * 2. 调用广告缓存将广告渲染到指定视图
     * 3. 如果没有可展示的广告且Activity仍可用，则进行预加载（AdChain类型跳过）
     * 4. 返回渲染结果
     *
     * @param viewGroup 广告展示的容器视图，通常是 FrameLayout 或其他 ViewGroup
     * @param oid 广告场景ID，用于查找对应的广告配置和缓存
     * @param activity 当前Activity上下文，用于界面展示
     * @param loadParam 广告加载参数，控制广告的请求行为和超时设置
     * @param showParam 广告展示参数，控制广告的展示样式和交互行为
     * @param adListener 广告事件监听器，用于回调广告加载、展示、点击等事件状态
     *
     * @return BannerAd
     *         - 成功：返回BannerAd
     *         - 失败：返回 null
     */
    fun showEmbeddedAd(
        viewGroup: ViewGroup,
        oid: String,
        activity: Activity? = null,
        loadParam: LoadParams?,
        showParam: ShowParams?,
        adListener: AdListener2? = null
    ): BannerAd? {
        // activity may be null; initContext ignores null.
        initContext(activity)

        val adCache = getScene(oid)
        if (adCache == null) {
            AdEventLogger.logShowBlockCount(loadParam?.getParentOid(), oid)
            return null
        }
        adListener?.let { ListenerHelper.addListener(adCache, it) }

        val adapter = adCache.showInView(viewGroup, activity, showParam)
        // The preload fallback runs only when nothing was rendered and the activity is present and
        // not gone. A null activity means nothing rendered gives plain null.
        if (adapter == null && activity != null && !activity.isActivityGone()) {
            // AdChain 类型不做默认加载
            if (adCache.getType() == 9) {
                AdLogger.logWarn { "$oid showEmbeddedAd: AdChain type. skip default load" }
                return null
            }
            // With no showParam the preload defaults to enabled; otherwise the flag from showParam
            // decides.
            val autoParam = showParam?.enabled ?: true
            AdPreloader(oid, activity, viewGroup).preload(
                autoParam,
                loadParam,
                showParam,
                adListener)
        }
        // When a preload was started this is still null; the preloader is handed the container and
        // listener and works on its own from there.
        return adapter
    }

    /**
     * 拉取Banner广告资源：不带加载参数展示Banner广告
     * @param viewGroup 广告展示的容器视图
     * @param oid 广告场景ID，用于查找对应的广告配置和缓存
     * @param activity 当前Activity上下文，用于界面展示
     * @param showParam 广告展示参数，控制广告的展示样式和交互行为
     * @param adListener 广告事件监听器，用于回调广告加载、展示、点击等事件状态
     */
    fun loadEmbeddedAd(
        viewGroup: ViewGroup,
        oid: String,
        activity: Activity? = null,
        showParam: ShowParams?,
        adListener: AdListener2?
    ): BannerAd? {
        // The same as showEmbeddedAd with no loadParam, so the parent oid in a block log is null
        // and the preload gets null load parameters.
        return showEmbeddedAd(viewGroup, oid, activity,null, showParam, adListener)
    }


    /**
     * 使用指定的值进行广告样式刷新展示：仅支持BannerAd模式
     * @param viewGroup 广告展示的容器视图
     * @param oid 展示场景oid
     * @param showParam 需要刷新的广告样式
     */
    fun renderEmbeddedAd(
        viewGroup: ViewGroup,
        oid: String,
        showParam: ShowParams?
    ): BannerAd? {
        // Renders without an activity, so an empty result never triggers the preload fallback that
        // showEmbeddedAd has.
        val adCache = getScene(oid)
        if (adCache == null) {
            AdEventLogger.logShowBlockCount(showParam?.parentOid, oid)
            return null
        }
        return adCache.showInView(viewGroup, null, showParam)
    }

    /**
     * 通过id获取对应的广告样式
     */
    fun getStyle(id: String): AdStyle {
        // Styles are matched by their string id. The number from parseIntOr, with 1 given as its
        // fallback argument, is used only to build the empty placeholder returned when nothing
        // matches.
        val styleId = id.parseIntOr(1)
        return if (styles.isEmpty()) AdStyle.createEmpty(styleId)
        else styles.find { it.id == id } ?: AdStyle.createEmpty(styleId)
    }
}
