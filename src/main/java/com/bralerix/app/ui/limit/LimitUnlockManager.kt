/*
 * Tracks a 24-hour window in which watching a required number of ads unlocks cool fonts and
 * content items, and relocks them when the window ends. A persisted state (mode, watch count,
 * start times) lives in a JSON file in filesDir, and per-item unlock records live in
 * LimitLockedDbSource, mirrored in memory by lockedList. initialize must run first: it reads the
 * required count from remote config, loads the records, restores the state and compares stored
 * start times with server time to resume a countdown or reset. Ad flows then call
 * increaseWatchCount followed by increaseUnlockState, UI screens read the lock queries and
 * statusLiveData, and a shared LimitCountDownTimer reports ticks to listeners.
 */
package com.bralerix.app.ui.limit

import android.util.Log
import androidx.annotation.UiThread
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import base.AppContextHolder
import com.bralerix.app.data.model.britenix.BritenixProfile
import com.bralerix.app.data.model.limit.LimitLockedCache
import com.bralerix.app.data.model.limit.LimitLockedData
import com.bralerix.app.data.model.limit.LimitLockedStatus
import com.bralerix.app.data.source.DataSetRemoteDataSource
import com.bralerix.app.data.source.db.BritenixDBSource
import com.bralerix.app.main.britenix.list.BritenixViewItem
import com.bralerix.app.ui.subscribe.Subscribe2 as SubscribeManager
import com.bralerix.zallerio.ZalleRioManager
import com.bralerix.zallerio.model.ZalleRioResouce
import app.utils.ConsumableValue
import app.graphics.RemoteConfig
import app.image.BackgroundScopeHolder
import debug.DebugConfig
import app.event2.EventMessage
import app.json.GsonHolder
import britenix.CategoryType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import app.tracking.ResType
import java.io.File

/**
 * 限时解锁资源的管理者
 * 24小时观看多条广告，解锁一定数量的资源，24小时后自动锁定。
 */
object LimitUnlockManager {
    /**
     * Tag used only by the debug log calls.
     */
    private const val TAG = "LimitUnlockManager"
    /**
     * Remote config key whose string value is parsed into targetCount.
     */
    private const val REMOTE_KEY_DYNAMIC = "twentyfourhours_unlock"
    /**
     * File name under filesDir that holds the Gson-serialized cache.
     */
    private const val UNLOCK_STATE_FILE = "coolFontsUnlock.json"

    // 24小时，单位秒
    private const val TOTAL_SECONDS = 86400L

    /**
     * Mode values stored in cache.mode; refreshUnlockState branches on each one when the state is
     * restored.
     */
    private const val MODE_NORMAL = 0
    private const val MODE_WATCHING = 1
    private const val MODE_COUNTING_DOWN = 2

    /**
     * Status values of a LimitLockedData record; records are compared by key and status together
     * in every lookup.
     */
    private const val STATUS_LOCKED = 0
    private const val STATUS_UNLOCKED = 1

    /**
     * 解锁状态缓存
     */
    val cache = LimitLockedCache()

    /**
     * 观看的次数要求，默认0次，会被替换为远程配置值。
     */
    var targetCount: Int = 0
        /**
         * Only initConfig assigns this; while it stays 0, refreshUnlockState never starts a
         * countdown from the normal mode.
         */
        private set

    /**
     * Shared Gson instance used to read and write the cache file.
     */
    private val gson = GsonHolder.getGson()

    /**
     * In-memory mirror of LimitLockedDbSource rows; the add, remove and status changes made here
     * are written back with insert, delete, updateAll or deleteAll, except in unlockZalleRio,
     * which changes memory only.
     */
    val lockedList: MutableList<LimitLockedData> = mutableListOf()

    /**
     * Posted with postValue so it can be updated from background coroutines; each value is wrapped
     * so an observer can consume it once.
     */
    private val mutableStatus = MutableLiveData<ConsumableValue<LimitLockedStatus>>()

    val statusLiveData: LiveData<ConsumableValue<LimitLockedStatus>> = mutableStatus


    /**
     * 初始化管理类
     */
    fun launchInit() {
        // Runs initialize off the main thread because it reads a file, the database and the server
        // time.
        BackgroundScopeHolder.launch {
            initialize()
        }
    }

    // 是否已初始化
    @Volatile
    private var initialized: Boolean = false

    /**
     * 初始化一些配置
     */
    private fun initConfig() {
        // The !! throws if remote config returns null for the key.
        val dynamic = RemoteConfig.getInstance().getString(REMOTE_KEY_DYNAMIC)!!
        // A non-numeric value becomes 0, which turns the countdown off; for example "3" requires
        // three watched ads.
        targetCount = dynamic.toIntOrNull() ?: 0
        if (DebugConfig.LOG) {
            Log.i(TAG, "initConfig: targetCount = $targetCount")
        }
    }

    /**
     * 初始化本地锁定列表
     */
    private suspend fun initLockedList() {
        // Appends instead of replacing, so initialize relies on its initialized flag to avoid
        // loading the rows twice.
        val localList = LimitLockedDbSource.getList()
        lockedList.addAll(localList)
    }

    /**
     * 初始化本地解锁状态
     */
    private suspend fun initUnlockState() {
        // A missing, empty or unreadable file yields a default cache, so a first launch starts in
        // the normal mode.
        val originCache = loadUnlockStateCache()
        cache.copyToOrigin(originCache)
        // Runs after initLockedList, because a reset here relocks and saves the records in
        // lockedList.
        refreshUnlockState()
    }

    /**
     * 刷新当前状态
     */
    private suspend fun refreshUnlockState() {
        // The time checks in this method use server time in seconds, since TOTAL_SECONDS is added
        // to stored server timestamps.
        if (cache.mode == MODE_NORMAL) {
            // 未订阅且开启了观看要求时，进入24小时倒计时
            if (!SubscribeManager.isSubscribed() && targetCount > 0) {
                // 获取当前监测开始时间
                val startCheckTime = System.currentTimeMillis()
                // 获取当前的服务器时间
                val serverTime = DataSetRemoteDataSource.getServerTime()
                // 本次监测结束时间
                val stopCheckTime = System.currentTimeMillis()
                // 获取本次监测时间
                val checkTime = (stopCheckTime - startCheckTime) / 1000
                // 直接记录监测到达限制的起始时间
                cache.limitStartCountDownTime = serverTime - checkTime
                // 进入倒计时模式
                cache.mode = MODE_COUNTING_DOWN
                // The start is moved back by the server call's duration, and the remaining time is
                // shortened by the same amount; for example, a 2,500 ms call gives checkTime 2, a
                // start of serverTime - 2 and 86,398 seconds left.
                val leftSeconds = TOTAL_SECONDS - checkTime // 24小时倒计时
                // 回传状态
                mutableStatus.postValue(ConsumableValue(LimitLockedStatus(cache.mode, leftSeconds)))
                // 本地保存缓存
                saveUnlockStateCache()
            }
        } else if (cache.mode == MODE_WATCHING) {
            // 判断当前是否是订阅用户
            if (SubscribeManager.isSubscribed()) {
                // 重置统计状态
                resetUnlockState()
            } else {
                // 获取当前的服务器时间
                val serverTime = DataSetRemoteDataSource.getServerTime()
                // 当前是否在倒计时结束之前
                val leftTime = cache.startCountDownTime + TOTAL_SECONDS - serverTime
                // Example: a start of 1,000,000 and a server time of 1,050,000 leave 1,000,000 +
                // 86,400 - 1,050,000 = 36,400 seconds, so the timer resumes.
                if (leftTime > 0) {
                    // 还在倒计时，就继续
                    startCountTimer(leftTime, cache.mode)
                } else {
                    // 倒计时已经结束
                    resetUnlockState()
                }
            }
        } else if (cache.mode == MODE_COUNTING_DOWN) {
            // 判断当前是否是订阅用户，targetCount 可以作为是否开启了24小时倒计时的标记。
            if (!SubscribeManager.isSubscribed() && targetCount != 0) {
                // 获取当前的服务器时间
                val serverTime = DataSetRemoteDataSource.getServerTime()
                // 当前是否在倒计时，在倒计时，刷新UI的倒计时时间，否则恢复状态
                val leftTime = cache.limitStartCountDownTime + TOTAL_SECONDS - serverTime
                // Same check as the watching branch, but measured from limitStartCountDownTime,
                // which only the normal-mode branch above sets.
                if (leftTime > 0) {
                    // 还在倒计时，就继续
                    startCountTimer(leftTime, cache.mode)
                } else {
                    // 倒计时已经结束
                    resetUnlockState()
                }
            } else {
                // 重置统计状态
                resetUnlockState()
            }
        }
    }

    /**
     * Defaults to false, so finishTimerIfNeeded does nothing until a caller turns it on.
     */
    private var resumeEnabled = false

    /**
     * 控制 finishTimerIfNeeded 是否生效。
     */
    fun setResumeEnabled(enabled: Boolean) {
        resumeEnabled = enabled
    }

    /**
     * 如允许，则在处于倒计时状态时结束定时器并重置状态。
     */
    fun finishTimerIfNeeded() {
        // The timer is cancelled only when enabled and counting down; cancelTimer then also resets
        // the state in the background.
        if (!resumeEnabled) return
        if (cache.mode != MODE_COUNTING_DOWN) return
        // Does nothing if no timer is running, because cancelTimer returns early when
        // countDownTimer is null.
        cancelTimer()
    }

    /**
     * 订阅用户在观看或倒计时状态下，直接重置状态
     */
    suspend fun resetUnlockStateIfSubscribed() {
        // Both active modes are reset; a subscriber already in the normal mode is left alone.
        if (SubscribeManager.isSubscribed()) {
            if (cache.mode == MODE_WATCHING || cache.mode == MODE_COUNTING_DOWN) {
                // For a subscriber this also deletes every stored unlock record.
                resetUnlockState()
            }
        }
    }

    /**
     * 重置统计状态
     */
    private suspend fun resetUnlockState() {
        // 重置内存缓存状态
        cache.resetState()
        // 刷新冷字体数据
        updateZalleRioStatus()
        // 通知资源变化
        notifyResourceChanged()
        // 回传状态
        mutableStatus.postValue(ConsumableValue(LimitLockedStatus(cache.mode, 0)))
        // 写入缓存
        saveUnlockStateCache()
        // 重置本地状态，未订阅用户，只解锁和恢复状态，不删除数据
        if (SubscribeManager.isSubscribed()) {
            // The order matters: updateZalleRioStatus and notifyResourceChanged above have already
            // set the records to locked, so for non-subscribers updateAll writes those locked
            // statuses, while subscribers lose every record.
            LimitLockedDbSource.deleteAll(lockedList)
            lockedList.clear()
        } else {
            LimitLockedDbSource.updateAll(lockedList)
        }
    }

    /**
     * 观看次数达到要求后，开始24小时计时并同步写入进度
     */
    suspend fun increaseUnlockState() {
        // 未达到24小时状态解锁要求，只保存监测数据
        if (cache.watchCount < targetCount) {
            // Below the target only the new watch count is persisted; the mode and the times stay
            // as they are.
            saveUnlockStateCache()
            return
        }
        // 获取当前监测开始时间
        val startCheckTime = System.currentTimeMillis()
        // 获取当前的服务器时间
        val serverTime = DataSetRemoteDataSource.getServerTime()
        // 本次监测结束时间
        val stopCheckTime = System.currentTimeMillis()
        // 获取本次监测时间
        val checkTime = (stopCheckTime - startCheckTime) / 1000
        // 直接记录观看广告开始时间
        cache.startCountDownTime = serverTime - checkTime
        // 设置为不显示解锁按钮
        cache.mode = MODE_WATCHING
        // The clock starts when the target is reached, timed the same way as in
        // refreshUnlockState, and moves to the watching mode that refreshUnlockState later checks
        // against startCountDownTime.
        val leftSeconds = TOTAL_SECONDS - checkTime // 24小时倒计时
        // 回传状态
        mutableStatus.postValue(ConsumableValue(LimitLockedStatus(cache.mode, leftSeconds)))
        // 本地保存缓存
        saveUnlockStateCache()
    }

    /**
     * 观看次数 +1，达到要求后停止计时器
     */
    fun increaseWatchCount() {
        // Changes memory only; callers rely on increaseUnlockState afterwards to persist the count
        // and switch modes.
        cache.watchCount = cache.watchCount + 1
        // Reaching the target stops the timer without resetting the state, unlike cancelTimer, so
        // the unlocks stay in place until the watching window ends.
        if (cache.watchCount >= targetCount) {
            countDownTimer?.clearListeners()
            countDownTimer?.cancel()
            countDownTimer = null
        }
    }

    /**
     * 重新锁定冷字体资源，当前使用的字体被锁定时重设当前字体。
     */
    private fun updateZalleRioStatus() {
        // Subscribers keep their fonts and nothing is relocked.
        if (SubscribeManager.isSubscribed()) {
            return
        }
        // Read before the loop so each cool-font record can be compared with the font in use.
        val currentZalleRio = ZalleRioManager.getInstance().getAppliedZalleRio()
        var checkStatus = false
        for (item in lockedList) {
            if (item.type == ResType.COOL_FONT.typeName) {
                item.status = STATUS_LOCKED
                // 当前使用的字体是否被锁定
                val key = joinKey(ResType.COOL_FONT.typeName, currentZalleRio?.mID ?: "")
                // Matches the applied font whether or not its record was already locked.
                if (key == item.key) {
                    checkStatus = true
                }
            }
        }
        if (currentZalleRio != null && checkStatus) {
            // Resets the applied font because its record is now locked.
            ZalleRioManager.getInstance().resetZalleRio(AppContextHolder.getInstance().getContext(), currentZalleRio)
        }
    }

    /**
     * 通知当前资源锁定状态变化
     */
    private fun notifyResourceChanged() {
        // Subscribers are skipped, so their records keep the unlocked status.
        if (SubscribeManager.isSubscribed()) {
            return
        }
        var changeBritenix = false
        var changeTalleTor = false
        var changeQuote = false
        for (item in lockedList) {
            // Only text art, Britenix and quote records qualify; cool fonts are relocked in
            // updateZalleRioStatus.
            if (isContentType(item.type)) {
                if (item.status == STATUS_UNLOCKED) {
                    val categoryType = typeToValue(item.type)
                    if (categoryType == CategoryType.BRITENIX.value) {
                        changeBritenix = true
                    } else if (categoryType == CategoryType.TEXT_ART.value) {
                        changeTalleTor = true
                    } else if (categoryType == CategoryType.QUOTE.value) {
                        changeQuote = true
                    }
                    // Relocked in memory; resetUnlockState persists this through updateAll.
                    item.status = STATUS_LOCKED
                }
            }
        }
        // One event is posted per category that had at least one record relocked, not one per
        // record.
        if (changeBritenix) {
            EventBus.getDefault().post(
                EventMessage(
                    EventMessage.EventType.BRITENIX_RES_CHANGED,
                    CategoryType.BRITENIX.value
                )
            )
        }
        if (changeTalleTor) {
            EventBus.getDefault().post(
                EventMessage(
                    EventMessage.EventType.BRITENIX_RES_CHANGED,
                    CategoryType.TEXT_ART.value
                )
            )
        }
        if (changeQuote) {
            EventBus.getDefault().post(
                EventMessage(
                    EventMessage.EventType.BRITENIX_RES_CHANGED,
                    CategoryType.QUOTE.value
                )
            )
        }
    }

    /**
     * 获取每次观看是否已完成
     */
    fun getWatchSlots(): List<Boolean> {
        // Builds one flag per required watch, true for each watch done; for example targetCount 3
        // and watchCount 2 give [true, true, false].
        val slots = mutableListOf<Boolean>()
        var count = cache.watchCount
        for (i in 0 until targetCount) {
            // Extra watches beyond the target add no slots, and a target of 0 returns an empty
            // list.
            slots.add(count > 0)
            count--
        }
        return slots
    }

    /**
     * 做数据的过滤
     * 本地的资源 减去 过滤的资源 = 显示的资源
     */
    suspend fun filterBritenix(britenixType: Int): List<BritenixProfile> {
        val localResList = mutableListOf<BritenixProfile>()
        // Copied into a new list so removals do not touch the list returned by the database
        // source.
        localResList.addAll(BritenixDBSource.getUnlockedList(britenixType))
        // 开始过滤
        for (item in lockedList) {
            // Only locked records of the requested type remove an item, and each record removes at
            // most one item.
            if (item.type == CategoryType.typeNameFor(britenixType)) {
                val index = localResList.indexOfFirst {
                    val itemKey = joinKey(CategoryType.typeNameFor(britenixType), it.key)
                    itemKey == item.key && item.status == STATUS_LOCKED
                }
                if (index >= 0) {
                    localResList.removeAt(index)
                }
            }
        }
        return localResList
    }

    /**
     * 获取支持冷字体列表
     */
    fun getUnlockedCoolFonts(): MutableList<ZalleRioResouce> {
        val resultList = mutableListOf<ZalleRioResouce>()
        // Starts from the added cool fonts and removes those with a locked record.
        val allCoolFonts = ZalleRioManager.getInstance().getAddedCoolFonts()
        resultList.addAll(allCoolFonts)
        // 过滤冷字体都被锁定的资源
        for (item in lockedList) {
            if (item.type == ResType.COOL_FONT.typeName && item.status == STATUS_LOCKED) {
                val index = resultList.indexOfFirst {
                    val itemKey = joinKey(ResType.COOL_FONT.typeName, it.mID)
                    itemKey == item.key
                }
                if (index >= 0) {
                    resultList.removeAt(index)
                }
            }
        }
        return resultList
    }

    /**
     * 通过字体预览保存字体解锁记录
     */
    suspend fun saveZalleRioUnlock(resource: ZalleRioResouce, type: String) {
        // The name is left empty for fonts; saveBritenixUnlock fills it.
        val data = LimitLockedData(
            key = joinKey(type, resource.mID),
            type = type,
            name = "",
            status = STATUS_UNLOCKED
        )
        // Any in-memory record with the same key is dropped first, so the list holds one record
        // per key.
        val index = lockedList.indexOfFirst {
            it.key == data.key
        }
        if (index >= 0) {
            lockedList.removeAt(index)
        }
        lockedList.add(data)
        LimitLockedDbSource.insert(data)
    }

    /**
     * 给冷字体解锁
     */
    fun unlockZalleRio(resource: ZalleRioResouce): Boolean {
        // Only a locked record is switched; the change is not written to the database.
        val index = lockedList.indexOfFirst {
            val key = joinKey(ResType.COOL_FONT.typeName, resource.mID)
            it.key == key && it.status == STATUS_LOCKED
        }
        lockedList.getOrNull(index)?.status = STATUS_UNLOCKED
        // Returns false when no locked record exists, including fonts that were never recorded.
        return index >= 0
    }

    /**
     * 移除表情解锁记录
     */
    suspend fun removeBritenixUnlock(item: BritenixViewItem) {
        // A null key on the item is treated as an empty string when building the lookup key.
        val type = CategoryType.typeNameFor(item.britenixType)
        val index = lockedList.indexOfFirst {
            joinKey(type, item.key ?: "") == it.key
        }
        if (index >= 0) {
            // The record is deleted from the database only when it was found in memory.
            val lockData = lockedList.getOrNull(index)
            lockedList.removeAt(index)
            lockData?.let {
                LimitLockedDbSource.delete(it)
            }
        }
    }

    /**
     * 提交表情解锁记录
     */
    suspend fun saveBritenixUnlock(item: BritenixViewItem, type: String, typeName: String) {
        // Same replace-then-append order as saveZalleRioUnlock, keeping one in-memory record per
        // key.
        val data = LimitLockedData(
            key = joinKey(type, item.key ?: ""),
            type = type,
            name = typeName,
            status = STATUS_UNLOCKED
        )
        val index = lockedList.indexOfFirst {
            it.key == data.key
        }
        if (index >= 0) {
            lockedList.removeAt(index)
        }
        lockedList.add(data)
        LimitLockedDbSource.insert(data)
    }

    /**
     * 查看冷字体是否锁定
     */
    fun isZalleRioLocked(resouce: ZalleRioResouce?): Boolean {
        // A null font counts as not locked.
        resouce ?: return false
        val index = lockedList.indexOfFirst {
            it.key == joinKey(ResType.COOL_FONT.typeName, resouce.mID) && it.status == STATUS_LOCKED
        }
        return index >= 0
    }

    /**
     * 查看冷字体是否解锁
     */
    fun isZalleRioUnlocked(resource: ZalleRioResouce): Boolean {
        val index = lockedList.indexOfFirst {
            // A font without a record is neither locked nor unlocked, so this is not the negation
            // of isZalleRioLocked.
            it.key == joinKey(ResType.COOL_FONT.typeName, resource.mID ?: "") && it.status == STATUS_UNLOCKED
        }
        return index >= 0
    }

    /**
     * 是否处于观看广告解锁资源状态
     */
    fun isWatchMode(): Boolean {
        // True between reaching the watch target and the end of that 24-hour window.
        return cache.mode == MODE_WATCHING
    }

    /**
     * 查看资源是否锁定
     */
    fun isResourceLocked(
        resType: String,
        resource: BritenixViewItem,
        limitLockedList: List<LimitLockedData>
    ): Boolean {
        // Searches the list the caller passes, not lockedList.
        val index = limitLockedList.indexOfFirst {
            val key = joinKey(resType, resource.key ?: "")
            it.key == key && it.status == STATUS_LOCKED
        }
        return index >= 0
    }

    /**
     * 查看表情是否锁定
     */
    fun isBritenixLocked(profile: BritenixProfile?): Boolean {
        // A null profile counts as not locked.
        profile ?: return false
        val key = CategoryType.typeNameFor(profile.type)
        val index = lockedList.indexOfFirst {
            it.key == joinKey(key, profile.key) && it.status == STATUS_LOCKED
        }
        return index >= 0
    }

    /**
     * 启动状态监测，开始刷新倒计时
     */
    private suspend fun startCountTimer(leftSecond: Long, mode: Int) {
        // startTimer is marked @UiThread, so it runs on the main dispatcher before the status is
        // posted.
        withContext(Dispatchers.Main) {
            startTimer(mode, leftSecond * 1000, null)
        }
        // 回传状态
        mutableStatus.postValue(ConsumableValue(LimitLockedStatus(cache.mode, leftSecond)))
    }

    /**
     * 读取广告观看次数和状态
     */
    private suspend fun loadUnlockStateCache(): LimitLockedCache = withContext(Dispatchers.Default) {
        // Any read or parse failure, or a null result from Gson, falls back to the default cache.
        runCatching {
            val json = getCacheFile().readText()
            if (json.isEmpty()) {
                createDefaultCache()
            } else {
                gson.fromJson(json, LimitLockedCache::class.java)
            }
        }.getOrNull() ?: createDefaultCache()
    }

    /**
     * Write failures are caught; the result appears only in the debug log.
     */
    private suspend fun saveUnlockStateCache() = withContext(Dispatchers.Default) {
        val jsonStr = gson.toJson(cache)
        if (!jsonStr.isNullOrEmpty()) {
            val result = runCatching {
                getCacheFile().writeText(jsonStr)
            }
            if (DebugConfig.LOG) {
                Log.i(TAG, "saveUnlockStateCache: json length = ${jsonStr.length} , result = ${result.isSuccess}")
            }
        } else {
            if (DebugConfig.LOG) {
                Log.w(TAG, "saveUnlockStateCache: jsonStr is empty")
            }
        }
    }

    /**
     * A default cache carries the 24-hour length in totalTime; the other fields keep their
     * constructor values.
     */
    private fun createDefaultCache(): LimitLockedCache {
        val cache = LimitLockedCache()
        cache.totalTime = TOTAL_SECONDS
        return cache
    }

    /**
     * Creates an empty file when missing, so the first load reads an empty string and gets the
     * default cache.
     */
    private fun getCacheFile(): File {
        val context = AppContextHolder.getInstance().getContext()
        val file = File(context.filesDir, UNLOCK_STATE_FILE)
        if (!file.exists()) {
            file.createNewFile()
        }
        return file
    }

    /**
     * 处理计时器
     */
    @UiThread
    fun startTimer(mode: Int, leftMillisecond: Long, listener: LimitCountDownTimer.BaseTickListener?) {
        // A timer that is already running keeps its mode and remaining time; later calls only add
        // their listener.
        if (countDownTimer == null) {
            countDownTimer = LimitCountDownTimer(mode, leftMillisecond, 1000)
            countDownTimer?.addListener(listener)
            countDownTimer?.start()
        } else {
            countDownTimer?.addListener(listener)
        }
    }

    fun cancelTimer() {
        // With no running timer nothing happens, so the state is not reset either.
        countDownTimer ?: return
        countDownTimer?.clearListeners()
        countDownTimer?.cancel()
        countDownTimer = null
        // 请后台线程处理资源数据
        BackgroundScopeHolder.launch {
            // The reset runs on the background scope because it does file and database work.
            resetUnlockState()
        }
    }

    /**
     * 添加计时监听
     */
    fun addTimerListener(listener: LimitCountDownTimer.BaseTickListener) {
        // Does nothing when no timer is running, so callers must start the timer first.
        countDownTimer?.addListener(listener)
    }

    fun removeTimerListener(listener: LimitCountDownTimer.BaseTickListener) {
        countDownTimer?.removeListener(listener)
    }

    /**
     * Shared by all callers; increaseWatchCount and cancelTimer clear it, and startTimer creates
     * it.
     */
    private var countDownTimer: LimitCountDownTimer? = null

    // 是否处于解锁倒计时状态
    fun isCountingDown(): Boolean {
            // True only in the counting-down mode, with a positive target and no subscription, so
            // it can be false even while that mode is stored.
            return cache.mode == MODE_COUNTING_DOWN
                    && targetCount > 0 && !SubscribeManager.isSubscribed()
        }

    /**
     * 对外接口，判断类型是否支持锁定
     */
    fun isLimitedType(type: String?): Boolean {
        // Cool fonts and the three content types take part in locking; any other type, including
        // null, does not.
        return type == ResType.COOL_FONT.typeName || isContentType(type)
    }

    private fun isContentType(type: String?): Boolean {
        return (type == ResType.TEXT_ART.typeName
                || type == ResType.BRITENIX.typeName
                || type == ResType.QUOTE.typeName)
    }

    /**
     * 根据缓存，初始化本地解锁状态
     */
    suspend fun initialize() {
        // The flag is set before the steps run, so a second call returns at once even while the
        // first is still running.
        if (initialized) {
            return
        }
        initialized = true
        // The order is needed: refreshUnlockState reads targetCount, and a reset works on
        // lockedList.
        initConfig()
        initLockedList()
        initUnlockState()
    }

    /**
     * Plain concatenation with no separator; for example type "T" and key "7" give "T7".
     */
    private fun joinKey(type: String, key: String): String {
        return type + key
    }

    private fun typeToValue(type: String): Int {
        return if (type == ResType.TEXT_ART.typeName) {
            CategoryType.TEXT_ART.value
        } else if (type == ResType.BRITENIX.typeName) {
            CategoryType.BRITENIX.value
        } else if (type == ResType.QUOTE.typeName) {
            CategoryType.QUOTE.value
        } else {
            // Any other type maps to 0, which matches none of the categories in
            // notifyResourceChanged.
            0
        }
    }
}
