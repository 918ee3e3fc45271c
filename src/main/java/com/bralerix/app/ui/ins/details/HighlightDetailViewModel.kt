/*
 * Holds the state of a highlight detail screen as LiveData: which option items are granted, which
 * are still locked, how many of the three ad unlocks are used, and the progress of saving.
 * attachResource must run first, because it fills the lists from the HighlightItem's configs.
 * Later calls (onAdRewardResult, refreshData, refreshStatus) move items from the locked list to
 * the unlocked list, and all items are granted once MAX_LOCK_COUNT distinct URLs are unlocked or
 * the user is subscribed. Saving downloads each URL through Glide on the IO dispatcher, writes it
 * to the gallery with ImageSaver, and updates status and downloadingProgress. Many user actions
 * also send a tracking event built from shared TrackSpec parameters.
 */
package com.bralerix.app.ui.ins.details

import android.content.Context
import android.util.Log
import android.widget.Toast
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.tracking.InsTrackReporter
import app.tracking.TrackSpecUtils
import app.tracking.UnlockType
import app.unlock.InsUnlockNativeAd
import app.unlock.InsUnlockRewardAd
import app.util.ImageSaver
import app.utils.ConsumableValue
import base.AppContextHolder
import com.bumptech.glide.Glide
import com.quaberia.diy.ins.repository.DiyInsRepository
import com.bralerix.app.data.model.highlight.HighlightItem
import com.bralerix.app.main.mine.rate.RateTracker
import com.bralerix.app.track.TrackSpec
import com.bralerix.app.ui.ins.details.options.HighlightOptionItem
import com.bralerix.app.ui.subscribe.Subscribe2
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import debug.DebugConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File

class HighlightDetailViewModel : ViewModel() {
    companion object {
        private const val TAG = "HighlightDetailViewMode"

        /**
         * Values carried by status: saveItems sets the downloading, downloaded and failed codes,
         * and refreshStatus sets UNLOCKED or LOCKED.
         */
        const val RES_STATUS_LOCKED = 1//加锁, 显示广告
        const val RES_STATUS_UNLOCKED = 2//解锁
        const val RES_STATUS_DOWNLOADING = 3// 下载中
        const val RES_STATUS_DOWNLOAD_FAILED = 4// 下载失败
        const val RES_STATUS_DOWNLOADED = 5// 下载成功

        private const val RELATIVE_FILE_PATH = "highlight"
        private const val DEFAULT_FILE_NAME = "highlight"
        const val RESOURCE_TYPE = "ins_hl"
        /**
         * Number of distinct ad-unlocked URLs after which every item is granted; also the cap on
         * the reported unlock_cnt, and it matches the three slots that refreshCountData creates.
         */
        const val MAX_LOCK_COUNT = 3

        //保存图片 source, 用于上报埋点
        const val SAVE_SOURCE_DETAIL = 0
        const val SAVE_SOURCE_HAND_POP = 1
        const val SAVE_SOURCE_AUTO_POP = 2

        //保存图片 mode, 用于判断保存图片的方式
        const val SAVE_MODE_SINGLE = 0
        const val SAVE_MODE_ALL = 1
        const val SAVE_MODE_SELECT = 2
    }

    /**
     * Set by attachResource; refreshStatus and refreshData return early while it is null, and the
     * shared report params then carry no title or key.
     */
    var highlightItem: HighlightItem? = null
    /**
     * Read by onAdRewardResult as the reported unlock type for non-dialog unlocks, with AD used
     * when it is null.
     */
    var unlockType: String? = null
    val nativeAd: InsUnlockNativeAd get() = InsUnlockNativeAd
    val rewardAd: InsUnlockRewardAd get() = InsUnlockRewardAd
    /**
     * Set from Subscribe2 in initItems; refreshStatus only ever turns it on, never off.
     */
    var isVip = false
    var isInitDefault = false
    val unlockedSize: Int
        get() = unlockedArrays.size
    /**
     * True once three distinct URLs are unlocked, e.g. an unlockedArrays size of 3 gives true, so
     * refreshStatus would pick RES_STATUS_UNLOCKED.
     */
    val isTelsaVan: Boolean
        get() = unlockedSize >= MAX_LOCK_COUNT
    private val _status = MutableLiveData<Int>()
    val status: LiveData<Int> = _status //解锁状态, 1表示加锁显示广告, 2表示解锁

    private val _selectItems = MutableLiveData<List<HighlightOptionItem>>()
    val selectItems: LiveData<List<HighlightOptionItem>> = _selectItems//找到列表展示的当前选择的item

    private val _showItemAdLoadingEvent = MutableLiveData<ConsumableValue<HighlightOptionItem>>()
    val showItemAdLoadingEvent: LiveData<ConsumableValue<HighlightOptionItem>> = _showItemAdLoadingEvent

    private val _unlockByItemEvent = MutableLiveData<ConsumableValue<HighlightOptionItem>>()
    val unlockByItemEvent: LiveData<ConsumableValue<HighlightOptionItem>> = _unlockByItemEvent

    private val _saveAllEvent = MutableLiveData<ConsumableValue<Boolean>>()
    val saveAllEvent: LiveData<ConsumableValue<Boolean>> = _saveAllEvent

    private val _saveItemEvent = MutableLiveData<HighlightOptionItem>()
    val saveItemEvent: LiveData<HighlightOptionItem> = _saveItemEvent

    private val _downloadingProgress = MutableLiveData<Int>()
    val downloadingProgress: LiveData<Int> = _downloadingProgress

    private val _countItems = MutableLiveData<List<Boolean>>()
    /**
     * One boolean per unlock slot; refreshCountData flips slots to true and nothing here sets one
     * back to false.
     */
    val countItems = _countItems

    private val _allItems = MutableLiveData<List<HighlightOptionItem>>()//所有的列表(解锁或者没有解锁的)【解锁(全部解锁) 显示全部的列表 , 没有解锁就是部分】
    val allItems: LiveData<List<HighlightOptionItem>> = _allItems

    private val _lockItems = MutableLiveData<List<HighlightOptionItem>>()//无权限并且加锁的列表
    val lockItems: LiveData<List<HighlightOptionItem>> = _lockItems

    private val _unlockedItems = MutableLiveData<List<HighlightOptionItem>>()//解锁的列表
    val unlockedItems: LiveData<List<HighlightOptionItem>> = _unlockedItems

    /**
     * A HashSet, so unlocking the same URL twice counts once toward MAX_LOCK_COUNT; it is never
     * cleared in this class.
     */
    private val unlockedArrays = HashSet<String>()//记录已经解锁的item 的url值
    /**
     * When null, onAdRewardResult falls back to the first selected item with locked false, then to
     * the first lock item with locked false.
     */
    var currentWaitUnlockItem: HighlightOptionItem? = null//记录当前等待解锁的item
    var saveModel = SAVE_MODE_SINGLE
    var waitAutoUnlockDialog = false
    var saveSource = SAVE_SOURCE_DETAIL

    private val trackSpec = TrackSpec()
    private val rateType = "ins highlight"
    var pageName = "highlight_page"
    val detailPageName = "hl_apply_page"
    /**
     * Taken from the incoming spec's "layout" extra, default "0"; only the per-item report params
     * include it.
     */
    private var reportLayout = "0"

    /**
     * Per-item params take title and key from the option item and set no resource type; unlock_cnt
     * is capped, e.g. 5 unlocked URLs are reported as "3", and it is left out for VIP users.
     */
    private fun buildReportParams(item: HighlightOptionItem): TrackSpec {
        return TrackSpec().apply {
            pageName = this@HighlightDetailViewModel.pageName
            title = item.title
            key = item.key
            if (!isVip) {
                putExtra("unlock_cnt", unlockedArrays.size.coerceAtMost(MAX_LOCK_COUNT).toString())
            }
            unlockList = "vip_ad"
            putExtra("layout", reportLayout)
        }
    }

    private fun buildReportParams(): TrackSpec {
        return TrackSpec().apply {
            pageName = this@HighlightDetailViewModel.pageName
            type = RESOURCE_TYPE
            // Without a highlightItem the apply block stops here, so only the page name and type
            // are set.
            val tempItem = this@HighlightDetailViewModel.highlightItem ?: return@apply
            title = tempItem.title ?: ""
            key = tempItem.key ?: ""
            if (!isVip) {
                putExtra("unlock_cnt", unlockedArrays.size.coerceAtMost(MAX_LOCK_COUNT).toString())
            }
            unlockList = "vip_ad"
        }
    }

    private fun reportPageShow() {
        // VIP users get the VIP unlock type on the page-show event; for others it stays unset.
        InsTrackReporter.trackHighlightApplyShow(buildReportParams().also {
            if (isVip) {
                it.unlockType = UnlockType.VIP.typeName
            }
        })
    }

    fun reportDetailEditClick() {
        InsTrackReporter.trackHighlightEditProfileClick(buildReportParams())
    }

    fun reportDetailItemClick(item: HighlightOptionItem) {
        InsTrackReporter.trackHighlightHlClick(buildReportParams(item))
    }

    fun reportAddClick(item: HighlightOptionItem) {
        InsTrackReporter.trackHighlightAddClick(buildReportParams(item))
    }

    fun reportDetailSaveClick() {
        InsTrackReporter.trackHighlightSaveClick(buildReportParams())
    }

    fun reportUnlockAllPopAvatarClick() {
        InsTrackReporter.trackUnlockAllAvatarClick(buildReportParams())
    }

    fun reportUnlockAllPopBiosClick() {
        InsTrackReporter.trackUnlockAllBiosClick(buildReportParams())
    }

    fun reportUnlockAllPopDownloadClick() {
        InsTrackReporter.trackUnlockAllDownloadClick(buildReportParams().apply {
            unlockType = UnlockType.CA.typeName
            putExtra("cnt", MAX_LOCK_COUNT.toString())
        })
    }

    fun reportUnlockAllPopUnlockClick() {
        InsTrackReporter.trackUnlockAllUnlockClick(buildReportParams().apply {
            unlockType = UnlockType.CA.typeName
            putExtra("cnt", MAX_LOCK_COUNT.toString())
        })
    }

    fun reportUnlockAllPopShow() {
        InsTrackReporter.trackUnlockAllShow(buildReportParams().apply {
            unlockType = UnlockType.CA.typeName
            putExtra("cnt", MAX_LOCK_COUNT.toString())
        })
    }

    private fun reportUnlockAllPopDownload() {
        InsTrackReporter.trackUnlockAllDownload(buildReportParams().apply {
            unlockType = UnlockType.CA.typeName
            putExtra("cnt", MAX_LOCK_COUNT.toString())
            // The base params leave out unlock_cnt for VIP users; removing and re-putting it here
            // adds the capped count for every user, e.g. "2" after two ad unlocks.
            removeExtra("unlock_cnt")
            putExtra("unlock_cnt", unlockedArrays.size.coerceAtMost(MAX_LOCK_COUNT).toString())
        })
    }

    private fun reportUnlockAllPopUnlock() {
        InsTrackReporter.trackUnlockAllUnlock(buildReportParams().apply {
            unlockType = UnlockType.CA.typeName
            putExtra("cnt", MAX_LOCK_COUNT.toString())
        })
    }

    fun reportUnlockPopApplyClick() {
        InsTrackReporter.trackUnlockApplyClick(buildReportParams().apply {
            putExtra("target", "0")
            // VIP gives type VIP with cost "0"; otherwise the type is CA with cost "1".
            unlockType = if (isVip) UnlockType.VIP.typeName else UnlockType.CA.typeName
            putExtra("cost_cnt", if (unlockType == UnlockType.VIP.typeName) "0" else "1")
        })
    }

    fun reportUnlockPopUnlockClick(target: String) {
        InsTrackReporter.trackUnlockUnlockClick(buildReportParams().apply {
            putExtra("target", target.ifEmpty { "0" })
            unlockType = UnlockType.AD.typeName
            putExtra("cost_cnt", if (unlockType == UnlockType.VIP.typeName) "0" else "1")
        })
    }

    fun reportUnlockPopAvatarClick() {
        InsTrackReporter.trackUnlockAvatarClick(buildReportParams())
    }

    fun reportUnlockPopBiosClick() {
        InsTrackReporter.trackUnlockBiosClick(buildReportParams())
    }

    fun reportUnlockPopDownloadClick(unlockType: String, lockItem: HighlightOptionItem) {
        InsTrackReporter.trackUnlockDownloadClick(buildReportParams().apply {
            putExtra("target", lockItem.title)
            // The caller's unlock type is kept only when this item's URL was ad-unlocked and the
            // user is not VIP; otherwise the type is VIP and cost_cnt becomes "0".
            this.unlockType = if (unlockedArrays.contains(lockItem.url) && !isVip) {
                unlockType
            } else {
                UnlockType.VIP.typeName
            }
            putExtra("cost_cnt", if (this.unlockType == UnlockType.VIP.typeName) "0" else "1")
        })
    }

    fun reportUnlockPopShow() {
        InsTrackReporter.trackUnlockShow(buildReportParams().apply {
            putExtra("target", "0")
        })
    }

    fun reportUnlockPopUnlockAllClick(unlockType: String) {
        InsTrackReporter.trackUnlockAllClick(buildReportParams().apply {
            putExtra("target", "0")
            this.unlockType = unlockType
            putExtra("cost_cnt", if (this.unlockType == UnlockType.VIP.typeName) "0" else "1")
        })
    }

    private fun reportUnlockPopDownload(unlockType: String, item: HighlightOptionItem? = null) {
        InsTrackReporter.trackUnlockDownload(buildReportParams().apply {
            // item is null for a download-all from the hand popup; in that case the type is VIP
            // for subscribers and the passed type otherwise.
            if (item != null) {
                putExtra("target", item.title)
            }
            // an item that was not unlocked by an ad counts as a VIP download
            this.unlockType = if (item != null && !unlockedArrays.contains(item.url)) {
                UnlockType.VIP.typeName
            } else {
                if (isVip) UnlockType.VIP.typeName else unlockType
            }
            putExtra("cost_cnt", if (this.unlockType == UnlockType.VIP.typeName) "0" else "1")
        })
    }

    private fun reportUnlockPopUnlock(unlockType: String, target: String?) {
        InsTrackReporter.trackUnlockUnlock(buildReportParams().apply {
            putExtra("target", target.orEmpty())
            this.unlockType = unlockType
            putExtra("cost_cnt", if (this.unlockType == UnlockType.VIP.typeName) "0" else "1")
        })
    }

    private fun reportDownloadItem(item: HighlightOptionItem) {
        reportUnlockPopDownload(UnlockType.AD.typeName, item)
    }

    private fun reportDownloadAll() {
        // Saves started from the detail page (SAVE_SOURCE_DETAIL) send no download event.
        when (saveSource) {
            SAVE_SOURCE_AUTO_POP -> {
                reportUnlockAllPopDownload()
            }

            SAVE_SOURCE_HAND_POP -> {
                reportUnlockPopDownload(UnlockType.CA.typeName)
            }

            else -> {
                // do nothing
            }
        }
    }

    /**
     * The lists are built first because refreshCountData and the page-show report depend on isVip.
     * refreshStatus then compares Subscribe2 with the isVip value that initItems just set, so it
     * changes something only if the subscription changed between the two reads.
     */
    fun attachResource(highlightItem: HighlightItem?, trackSpec: TrackSpec?) {
        this.highlightItem = highlightItem
        TrackSpecUtils.copyFrom(this.trackSpec, trackSpec)
        // pageName keeps its default "highlight_page" unless the copied spec has a non-empty page
        // name.
        if (this.trackSpec.pageName?.isNotEmpty() == true) {
            pageName = this.trackSpec.pageName
        }
        reportLayout = trackSpec?.getExtra("layout") ?: "0"
        initItems()
        refreshStatus()
        refreshCountData()
        reportPageShow()
    }

    /**
     * Each config becomes an option item, with empty strings for null fields. VIP users get items
     * with locked=true, all placed in unlockedItems; other users get locked=false items in
     * lockItems. allItems gets its own list but shares the item objects, so a flag change on an
     * item shows in every list that holds it.
     */
    private fun initItems() {
        isVip = Subscribe2.isSubscribed()
        val initArrays = ArrayList<HighlightOptionItem>()
        highlightItem?.highlightContent?.hlConfigs?.forEach {
            val tempOptionItem = HighlightOptionItem(it.url ?: "", it.key ?: "", it.title ?: "")
            tempOptionItem.selected = false
            if (isVip) {
                tempOptionItem.locked = true
            } else {
                tempOptionItem.locked = false
            }
            initArrays.add(tempOptionItem)
        }
        _allItems.value = ArrayList<HighlightOptionItem>().apply {
            addAll(initArrays)
        }
        if (isVip) {
            _lockItems.value = ArrayList()
            _unlockedItems.value = initArrays
        } else {
            _lockItems.value = initArrays
            _unlockedItems.value = ArrayList()
        }
    }

    private fun refreshCountData() {
        // An existing mutable list is reused and changed in place; the first call creates three
        // false slots.
        val tempItems = countItems.value as? MutableList ?: mutableListOf<Boolean>().apply {
            add(false)
            add(false)
            add(false)
        }
        if (unlockedArrays.size > 0 || isVip) {
            // VIP marks every slot; otherwise the first min(unlocked, size) slots are marked, e.g.
            // 2 unlocked URLs give [true, true, false].
            for (index in 0 until if (isVip) tempItems.size else unlockedArrays.size.coerceAtMost(tempItems.size)) {
                tempItems[index] = true
            }
        }
        countItems.value = tempItems
    }

    /**
     * A false reward only sets item.locked to false; the lists, the count and the URL set stay as
     * they are.
     */
    private fun updateItemStatus(item: HighlightOptionItem, reward: Boolean) {
        if (DebugConfig.DEBUG) {
            Log.i(TAG, "onAdRewardResult: hasReward = $reward , currentUnlockItem = $item , unlockedArrays = $unlockedArrays")
        }
        item.locked = reward
        if (reward) {
            _unlockByItemEvent.value = ConsumableValue(item)
            unlockedArrays.add(item.url)
            // At the third distinct URL, every item in allItems and the selection becomes
            // locked=true and hidden, lockItems is emptied, and unlockedItems receives all items.
            if (unlockedArrays.size >= MAX_LOCK_COUNT) {
                val tempAllItems = _allItems.value ?: mutableListOf<HighlightOptionItem>()
                tempAllItems.forEach {
                    it.visible = false
                    it.locked = true
                }
                val tempSelectItems = _selectItems.value ?: mutableListOf<HighlightOptionItem>()
                tempSelectItems.forEach {
                    it.visible = false
                    it.locked = true
                }
                _lockItems.value = mutableListOf()
                _unlockedItems.value = tempAllItems
                _selectItems.value = tempSelectItems
            } else {
                // Below the limit, only this item moves: it is removed from lockItems and appended
                // to unlockedItems.
                val tempLockItems = _lockItems.value as? MutableList ?: mutableListOf<HighlightOptionItem>()
                tempLockItems.remove(item)
                _lockItems.value = tempLockItems
                val tempUnlockedItems = _unlockedItems.value as? MutableList ?: mutableListOf<HighlightOptionItem>()
                tempUnlockedItems.add(item)
                _unlockedItems.value = tempUnlockedItems
            }
            refreshCountData()
        }
    }

    fun showItemAdLoadingEvent(item: HighlightOptionItem) {
        _showItemAdLoadingEvent.value = ConsumableValue(item)
    }

    fun setWaitLockItem(currentWaitUnlockItem: HighlightOptionItem? = null) {
        // Both lists must be non-null, so nothing happens until a selection has been set through
        // setSelectList or saveSelectItems.
        val tempLockItems = _lockItems.value ?: return
        val tempSelectedItems = _selectItems.value ?: return
        // Priority: the explicit argument, then the first selected item with locked false, then
        // the first lock item with locked false; if none is found, the previous
        // currentWaitUnlockItem stays.
        val waitLockItem = currentWaitUnlockItem ?: tempSelectedItems.firstOrNull { !it.locked } ?: tempLockItems.firstOrNull { !it.locked }
        waitLockItem?.run {
            this@HighlightDetailViewModel.currentWaitUnlockItem = this
        }
    }

    /**
     * Returns silently while either list is null or no candidate is found; fromDlg chooses between
     * the unlock-all popup event and the per-item unlock event.
     */
    fun onAdRewardResult(reward: Boolean, fromDlg: Boolean) {
        val tempLockItems = _lockItems.value ?: return
        val tempSelectedItems = _selectItems.value ?: return
        val currentUnlockItem = currentWaitUnlockItem ?: tempSelectedItems.firstOrNull { !it.locked } ?: tempLockItems.firstOrNull { !it.locked } ?: return
        updateItemStatus(currentUnlockItem, reward)
        if (fromDlg) {
            reportUnlockAllPopUnlock()
        } else {
            reportUnlockPopUnlock(unlockType ?: UnlockType.AD.typeName, currentUnlockItem.title)
        }
    }

    fun refreshData() {
        val tempItem = highlightItem ?: return
        // Options returned by the repository are treated as already unlocked and their URLs join
        // unlockedArrays, so e.g. three returned options with distinct URLs grant every item.
        val tempOptionItems = DiyInsRepository.getHighlightOptions(tempItem)
        tempOptionItems.forEach {
            unlockedArrays.add(it.url)
        }
        if (unlockedArrays.size >= MAX_LOCK_COUNT) {
            val tempAllItems = _allItems.value ?: mutableListOf<HighlightOptionItem>()
            tempAllItems.forEach {
                it.visible = false
                it.locked = true
            }
            val tempSelectItems = _selectItems.value ?: mutableListOf<HighlightOptionItem>()
            tempSelectItems.forEach {
                it.visible = false
                it.locked = true
            }
            _lockItems.value = mutableListOf()
            _unlockedItems.value = tempAllItems
            _selectItems.value = tempSelectItems
        } else {
            val tempLockItems = _lockItems.value as? MutableList ?: mutableListOf<HighlightOptionItem>()
            val tempUnlockedItems = _unlockedItems.value as? MutableList ?: mutableListOf<HighlightOptionItem>()
            tempOptionItems.forEach {
                tempLockItems.remove(it)
                // Matching by key keeps an option already in unlockedItems from being added twice;
                // removal from lockItems relies on HighlightOptionItem equality.
                val findItem = tempUnlockedItems.firstOrNull { target -> target.key == it.key }
                if (findItem == null) {
                    tempUnlockedItems.add(it)
                }
            }
            _lockItems.value = tempLockItems
            _unlockedItems.value = tempUnlockedItems
        }
        refreshCountData()
    }

    private fun download(url: String, context: Context): File? {
        return try {
            // submit().get() blocks until Glide finishes, which is why it is only called from
            // saveItem on the IO dispatcher; any failure gives null.
            Glide.with(context).asFile().skipMemoryCache(true).load(url).submit().get()
        } catch (e: Throwable) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Names come from the URL's position in the current selection. For example, a URL ending
     * "/abc" at index 1 has no dot, so it becomes the formatted string with 2, then ".abc"; a last
     * segment that has a dot is kept as it is. A null selection gives DEFAULT_FILE_NAME, and a URL
     * missing from the selection gives "highlight_1.jpg".
     */
    private fun findFileName(context: Context, url: String): String {
        val tempList = _selectItems.value ?: return DEFAULT_FILE_NAME
        val index = tempList.indexOfFirst { item -> item.url == url }
        if (index != -1) {
            var realName = url.substring(url.lastIndexOf("/") + 1)
            if (!realName.contains(".")) {
                realName = context.getString(R.string.highlight_file_name_text, index + 1) + "." + realName
            }
            if (DebugConfig.DEBUG) {
                Log.i(TAG, "findFileName: url: $url , name: $realName")
            }
            return realName
        }
        return "highlight_1.jpg"
    }

    private fun saveItem(context: Context, item: HighlightOptionItem) {
        if (DebugConfig.DEBUG) {
            Log.i(TAG, "saveItem:")
        }
        // Launched in viewModelScope, so the work is cancelled when the ViewModel is cleared;
        // toasts use the context from AppContextHolder, not the passed context.
        viewModelScope.launch {
            try {
                // The inner call catches its own exceptions and returns false. A false result is
                // raised here, so the success toast, report and rate prompt follow only a saved
                // item.
                val hasSuccess = saveItem(context, item.url)
                if (DebugConfig.DEBUG) {
                    Log.i(TAG, "saveItem: $item , hasSuccess = $hasSuccess")
                }
                check(hasSuccess)
                reportDownloadItem(item)
                val appContext = AppContextHolder.getInstance().getContext()
                Toast.makeText(appContext, R.string.highlight_detail_success_save_to_photo, Toast.LENGTH_LONG).show()
                RateTracker.launchRateActivity(appContext, rateType)
            } catch (e: Exception) {
                e.printStackTrace()
                Toast.makeText(AppContextHolder.getInstance().getContext(), R.string.error_custom_theme_save, Toast.LENGTH_LONG).show()
            }
        }
    }

    /**
     * Runs on the IO dispatcher and returns false when download gives null, when ImageSaver
     * returns a null URI, or when an exception is thrown.
     */
    private suspend fun saveItem(context: Context, url: String) = withContext(Dispatchers.IO) {
        try {
            val fileName = findFileName(context, url)
            val tempFile = download(url, context) ?: return@withContext false
            val resultUri = ImageSaver.saveToGallery(tempFile, context, fileName, RELATIVE_FILE_PATH)
            if (DebugConfig.DEBUG) {
                Log.i(TAG, "saveItem: resultUri = $resultUri")
            }
            resultUri != null
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    private fun saveItems(context: Context, items: List<HighlightOptionItem>) {
        if (items.isEmpty()) return
        // Integer division: 3 items give 33, so progress goes 33, 66, 99 and then 100 at the end;
        // more than 100 items give a step of 0, so progress stays 0 until the final 100.
        val stepProgress = 100 / items.size
        if (DebugConfig.DEBUG) {
            Log.i(TAG, "saveAllItems: ${items.size} , stepProgress = ${stepProgress}")
        }
        // Set before the coroutine starts, so observers see the downloading state at once.
        _status.value = RES_STATUS_DOWNLOADING
        viewModelScope.launch {
            try {
                items.forEachIndexed { index, it ->
                    val hasSuccess = saveItem(context, it.url)
                    val tempProgress = stepProgress * (index + 1)
                    updateDownloadProgress(tempProgress)
                    if (DebugConfig.DEBUG) {
                        Log.i(TAG, "saveAllItems: $it , hasSuccess = $hasSuccess")
                    }
                    // The first failure ends the loop: earlier files stay saved, status becomes
                    // RES_STATUS_DOWNLOAD_FAILED and progress keeps its last value.
                    check(hasSuccess)
                }
                updateDownloadProgress(100)
                val appContext = AppContextHolder.getInstance().getContext()
                Toast.makeText(appContext, R.string.highlight_detail_success_save_to_photo, Toast.LENGTH_SHORT).show()
                RateTracker.launchRateActivity(appContext, rateType)
                _status.value = RES_STATUS_DOWNLOADED
                reportDownloadAll()
            } catch (e: Exception) {
                e.printStackTrace()
                Toast.makeText(AppContextHolder.getInstance().getContext(), R.string.error_custom_theme_save, Toast.LENGTH_SHORT).show()
                _status.value = RES_STATUS_DOWNLOAD_FAILED
            }
        }
    }

    private fun updateDownloadProgress(progress: Int) {
        _downloadingProgress.value = progress
    }

    /**
     * Acts only when Subscribe2 reports subscribed while isVip is false; a change to unsubscribed
     * is ignored.
     */
    fun refreshStatus() {
        highlightItem ?: return
        val tempVal = Subscribe2.isSubscribed()
        if (tempVal != isVip) {
            if (tempVal) {// is vip
                isVip = true
                val refreshStatus = _status.value
                val newStatus = if (isTelsaVan or isVip) RES_STATUS_UNLOCKED else RES_STATUS_LOCKED
                // Status is overwritten only when unset or LOCKED, so a downloading, downloaded or
                // failed status is not replaced.
                if (refreshStatus == null || (refreshStatus == RES_STATUS_LOCKED && newStatus != refreshStatus)) {
                    _status.value = newStatus
                }
                if (isVip) {
                    val tempAllItems = _allItems.value ?: mutableListOf<HighlightOptionItem>()
                    tempAllItems.forEach {
                        it.locked = true
                        it.visible = false
                    }
                    val tempSelectItems = _selectItems.value ?: mutableListOf<HighlightOptionItem>()
                    tempSelectItems.forEach {
                        it.locked = true
                        it.visible = false
                    }
                    _lockItems.value = mutableListOf()
                    _unlockedItems.value = tempAllItems
                    _selectItems.value = tempSelectItems
                    refreshCountData()
                    // Reported as a VIP unlock with target "0".
                    reportUnlockPopUnlock(UnlockType.VIP.typeName, "0")
                }
            }
        }
    }

    fun updateSaveAllItemsEvent() {
        _saveAllEvent.value = ConsumableValue(true)
    }

    fun updateSaveItemEvent(item: HighlightOptionItem) {
        _saveItemEvent.value = item
    }

    fun saveAllItems(context: Context) {
        // Saves every item in allItems whatever its locked flag; file names still come from
        // _selectItems through findFileName.
        val tempItems = _allItems.value ?: return
        saveItems(context, tempItems)
    }

    fun saveSelectItems(context: Context, list: List<HighlightOptionItem>?) {
        if (list == null) return
        val tempList = mutableListOf<HighlightOptionItem>()
        tempList.addAll(list)
        // Publishing the selection first lets findFileName number files by their position in this
        // list, e.g. the second item gets 2.
        _selectItems.value = tempList
        saveItems(context, tempList)
    }

    fun saveSingleItem(context: Context) {
        // Uses the last item posted by updateSaveItemEvent; the plain LiveData keeps that value,
        // so repeated calls save the same item again.
        val tempItem = _saveItemEvent.value ?: return
        saveItem(context, tempItem)
    }

    fun setSelectList(list: List<HighlightOptionItem>) {
        // An empty list leaves the previous selection in place; otherwise each shared item is
        // hidden in place and the selection is stored as a new list.
        if (list.isEmpty()) return
        list.forEach {
            it.visible = false
        }
        val tempList = mutableListOf<HighlightOptionItem>()
        tempList.addAll(list)
        _selectItems.value = tempList
    }
}
