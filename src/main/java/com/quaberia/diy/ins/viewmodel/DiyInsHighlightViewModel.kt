/*
 * Backs a highlight detail screen. It loads pages of highlight items from DiyInsRepository, keeps
 * one selected item, and derives that item's option children, lock flags, a three-slot progress
 * row and a numeric status. It also saves the highlight images to the gallery while reporting
 * progress, and sends tracking events. Any change of selection must run updateChildItems, then
 * updateStatus, then refreshCountData, because the count row reads the freshly built children.
 * Status uses 0 while the item is locked and 1 once it is unlocked; saving sets 2, then 3 on
 * success or 4 on failure.
 */
package com.quaberia.diy.ins.viewmodel

import android.content.Context
import android.util.Log
import android.widget.Toast
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.tracking.TrackSpecUtils
import app.util.ImageSaver
import app.utils.ConsumableValue
import base.AppContextHolder
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import com.quaberia.diy.ins.repository.DiyInsRepository
import com.bralerix.app.data.model.common.Item
import com.bralerix.app.data.model.highlight.HighlightItem
import com.bralerix.app.track.TrackSpec
import com.bralerix.app.ui.ins.details.options.HighlightOptionItem
import com.bralerix.app.ui.subscribe.Subscribe2 as SubscribeManager
import report.TrackManager
import debug.DebugConfig
import model.SaveRequest
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import wallpaper.downloadFile

class DiyInsHighlightViewModel : ViewModel() {
    internal val TAG: String = "DiyInsHighlightViewModel"
    private var pageName = ""

    private val _items = MutableLiveData<List<Item>>()
    val items: LiveData<List<Item>> = _items

    private val _moreItems = MutableLiveData<List<Item>>()
    val moreItems: LiveData<List<Item>> = _moreItems

    private val _initialLoading = MutableLiveData<Boolean>()
    val initialLoading: LiveData<Boolean> = _initialLoading

    private val _error = MutableLiveData<Boolean>()
    val error: LiveData<Boolean> = _error

    private val _selectItem = MutableLiveData<HighlightItem>()
    val selectItem: LiveData<HighlightItem> = _selectItem

    private val _selectChildItems = MutableLiveData<List<HighlightOptionItem>>()
    val selectChildItems: LiveData<List<HighlightOptionItem>> = _selectChildItems

    private val _waitUnlockItem = MutableLiveData<HighlightOptionItem>()
    val waitUnlockItem: LiveData<HighlightOptionItem> = _waitUnlockItem

    private val _waitSaveItem = MutableLiveData<HighlightOptionItem>()
    val waitSaveItem: LiveData<HighlightOptionItem> = _waitSaveItem

    /**
     * Always three flags, filled from the left by refreshCountData; for example two unlocked
     * options give true, true, false.
     */
    private val _countItems = MutableLiveData<List<Boolean>>()
    val countItems: LiveData<List<Boolean>> = _countItems

    /**
     * A one-shot event: the ConsumableValue wrapper keeps a value, re-delivered after a
     * configuration change, from being handled twice.
     */
    private val _downloadClick = MutableLiveData<ConsumableValue<Boolean>>()
    val downloadClick: LiveData<ConsumableValue<Boolean>> = _downloadClick

    /**
     * Holds 0 or 1 from updateStatus and updateUnlockState, and 2, 3 or 4 from saveHighlightItems;
     * isDownloadIng and the batch-save guard both test for 2.
     */
    internal val _status = MutableLiveData<Int>()
    val status: LiveData<Int> = _status

    private val _avatarStatus = MutableLiveData<Int>()
    @Suppress("UNUSED")
    val avatarStatus: LiveData<Int> = _avatarStatus

    private val _bioStatus = MutableLiveData<Int>()
    @Suppress("UNUSED")
    val bioStatus: LiveData<Int> = _bioStatus

    private val _downloadingProgress = MutableLiveData<Int>()
    val downloadingProgress: LiveData<Int> = _downloadingProgress

    private val _showItemAdLoadingEvent = MutableLiveData<ConsumableValue<HighlightOptionItem>>()
    val showItemAdLoadingEvent: LiveData<ConsumableValue<HighlightOptionItem>> = _showItemAdLoadingEvent

    private val _unlockByItemEvent = MutableLiveData<ConsumableValue<HighlightOptionItem>>()
    val unlockByItemEvent: LiveData<ConsumableValue<HighlightOptionItem>> = _unlockByItemEvent

    var isAllSavePage: Boolean = false
    var isSingleSave: Boolean = false

    private val tab = "highlight"
    /**
     * Once this many options of one item are unlocked, updateChildItems and updateUnlockState
     * treat the whole item as unlocked.
     */
    val MAX_UNLOCK_COUNT: Int = 3
    /**
     * Set when a page opens on a given item. While it is non-null, fetchInit does not auto-select
     * the first loaded item. It is cleared when a loaded page contains the same key or when the
     * user picks another item.
     */
    var initSelectItem: HighlightItem? = null

    private var loadingMore = false
    /**
     * Paging cursor returned by the repository; fetchMore treats -1 as no further pages.
     */
    private var offset = 0

    private val context: Context get() = AppContextHolder.get().context

    fun getReportPageName() = pageName

    private fun getAllType(): String = "avatar_bios_${tab}"

    /**
     * Count sent with apply events: 5 for the save-all page, 1 for a single save, otherwise 3. The
     * flags come from the last onDownloadClick call.
     */
    private fun getCntParam(): Int {
        return if (isAllSavePage) {
            5
        } else if (isSingleSave) {
            1
        } else {
            3
        }
    }

    /**
     * On the save-all page the type becomes "avatar_bios_highlight" rather than plain "highlight";
     * the tab extra is always "highlight".
     */
    private fun buildTrackSpec(): TrackSpec {
        val spec = TrackSpec()
        spec.pageName = getReportPageName()
        spec.type = if (isAllSavePage) getAllType() else tab
        spec.putExtra("tab", tab)
        return spec
    }

    fun buildRsTrackSpec(item: HighlightItem): TrackSpec {
        val spec = buildTrackSpec()
        spec.key = item.key ?: ""
        spec.title = item.title ?: ""
        return spec
    }

    /**
     * A given item is selected at once, before any network load, so its options show immediately;
     * fetchInit then keeps that selection instead of choosing the first item.
     */
    fun attach(pageName: String, initSelectItem: HighlightItem?) {
        this.pageName = pageName
        this.initSelectItem = initSelectItem
        if (initSelectItem != null) {
            _selectItem.value = initSelectItem
            updateChildItems()
            updateStatus()
            refreshCountData()
        }
        fetchInit()
    }

    /**
     * fetchInit still does nothing if a previous load already filled items.
     */
    fun retry() {
        _error.value = false
        fetchInit()
    }

    /**
     * An empty moreItems value tells the observer that nothing was appended: the first load is
     * still running, the list is exhausted, or there is no first page. The loadingMore flag stops
     * a second page request from starting before the first one finishes.
     */
    fun fetchMore() {
        if (_initialLoading.value == true || offset == -1 || _items.value.isNullOrEmpty()) {
            _moreItems.value = emptyList()
            return
        }
        if (loadingMore) return
        loadingMore = true
        viewModelScope.launch {
            val items = getItems()
            _moreItems.value = items
            loadingMore = false
        }
    }

    /**
     * Clearing initSelectItem stops later pages from marking the old key as selected in getItems.
     */
    fun updateSelectItem(selectItem: HighlightItem) {
        initSelectItem = null
        this._selectItem.value = selectItem
        updateChildItems()
        updateStatus()
        refreshCountData()
    }

    /**
     * Apply events carry the unlock type and the count from getCntParam; saving calls this after a
     * successful save.
     */
    fun reportApply() {
        val item = selectItem.value ?: return
        val spec = TrackSpecUtils.putCount(TrackSpecUtils.applyUnlockType(buildRsTrackSpec(item)), getCntParam())
        TrackManager.reportApply(spec)
    }

    fun reportApplyClick() {
        val item = selectItem.value ?: return
        val spec = TrackSpecUtils.putCount(TrackSpecUtils.applyUnlockType(buildRsTrackSpec(item)), getCntParam())
        TrackManager.reportApplyClick(spec)
    }

    fun reportPageShow() {
        TrackManager.reportPageShow(buildTrackSpec())
    }

    fun reportRsClick() {
        val item = selectItem.value ?: return
        TrackManager.reportRsClick(buildRsTrackSpec(item))
    }

    fun reportRsDownloadClick() {
        val item = selectItem.value ?: return
        TrackManager.reportRsDownloadClick(buildRsTrackSpec(item))
    }

    fun reportSaveClick() {
        val item = selectItem.value ?: return
        TrackManager.reportSaveClick(buildRsTrackSpec(item))
    }

    fun reportUnlock(unlockType: String) {
        val item = selectItem.value ?: return
        TrackManager.reportUnlock(TrackSpecUtils.applyUnlockType(buildRsTrackSpec(item), unlockType))
    }

    fun reportUnlockClick(unlockType: String) {
        val item = selectItem.value ?: return
        TrackManager.reportUnlockClick(TrackSpecUtils.applyUnlockType(buildRsTrackSpec(item), unlockType))
    }

    /**
     * The option stored here is the one updateUnlockState unlocks first after an ad or purchase.
     */
    fun setWaitLockItem(item: HighlightOptionItem) {
        this._waitUnlockItem.value = item
    }

    fun setWaitSaveItem(item: HighlightOptionItem) {
        this._waitSaveItem.value = item
    }

    fun showItemAdLoadingEvent(item: HighlightOptionItem) {
        _showItemAdLoadingEvent.value = ConsumableValue(item)
    }

    /**
     * Unlocks the pending option, or else the first child whose locked flag is still false, and
     * saves it with the repository. For a non-reward unlock the item counts as unlocked only when
     * at least three children are flagged. For example, if the pending option is one of the
     * children and two others were flagged earlier, the count is 3, so selectHighlight runs and
     * status becomes 1; with only one flagged child, status is 0. A reward unlock marks the whole
     * item unlocked.
     */
    fun updateUnlockState(reward: Boolean) {
        val item: HighlightItem = selectItem.value ?: return
        val childItems: List<HighlightOptionItem> = _selectChildItems.value ?: return
        // A locked flag set to true means the option is unlocked, as updateChildItems assigns it.
        val unlockItem = _waitUnlockItem.value ?: (childItems.firstOrNull { !it.locked } ?: return)
        unlockItem.locked = true
        _unlockByItemEvent.value = ConsumableValue(unlockItem)
        DiyInsRepository.addHighlightOption(item, unlockItem)
        if (!reward) {
            val unlockedCount: Int = childItems.count { it.locked }
            if (unlockedCount >= MAX_UNLOCK_COUNT) {
                DiyInsRepository.selectHighlight(item)
                _status.value = 1
            } else {
                _status.value = 0
            }
        } else {
            item.isUnlock = true
            _status.value = 1
        }
        //强制隐藏childItems     
        if (item.isUnlock) {
            childItems.forEach {
                it.visible = false
                it.locked = true
            }
        }
        _selectChildItems.value = childItems
        refreshCountData()
    }

    fun isUnlock(): Boolean {
        val item = _selectItem.value ?: return false
        return isUnlock(item)
    }

    /**
     * An item counts as unlocked if its own flag is set, the user is subscribed, or its key is in
     * the repository's unlocked list.
     */
    fun isUnlock(selectItem: HighlightItem): Boolean {
        val unlockedItems = DiyInsRepository.getUnLockedHighlights()
        return selectItem.isUnlock || SubscribeManager.isSubscribed() || unlockedItems.any { it.key == selectItem.key }
    }

    /**
     * Does nothing while items already exist or a first load is running, so repeated attach or
     * retry calls start at most one request.
     */
    private fun fetchInit() {
        if (!_items.value.isNullOrEmpty()) return
        if (_initialLoading.value == true) return
        offset = 0
        _initialLoading.value = true
        viewModelScope.launch {
            // This is read before getItems, because getItems may clear initSelectItem; reading it
            // afterwards would also auto-select the first item when a preset item was found.
            val needSelect = initSelectItem == null
            val items: List<HighlightItem> = getItems()
            // An empty result leaves items unset, so a later retry passes the guard above and
            // reloads from offset 0.
            if (items.isEmpty()) {
                _error.value = true
            } else {
                if (needSelect) {
                    val selectItem = items.firstOrNull()
                    if (selectItem != null) {
                        selectItem.isSelect = true
                        this@DiyInsHighlightViewModel._selectItem.value = selectItem
                        updateChildItems()
                        updateStatus()
                        refreshCountData()
                    }
                }
                _items.value = items
            }
            _initialLoading.value = false
        }
    }

    /**
     * The repository returns a pair: the next offset and the page of items. The item matching
     * initSelectItem's key is flagged as selected once, and the pending key is then dropped.
     */
    private suspend fun getItems(): List<HighlightItem> {
        val result = DiyInsRepository.getHighlightList(offset)
        if (initSelectItem != null) {
            val findItem = result.second.find { it.key == initSelectItem?.key }
            if (findItem != null) {
                findItem.isSelect = true
                initSelectItem = null
            }
        }
        offset = result.first
        return result.second
    }

    /**
     * Rebuilds the option list from the selected item's configs, with null url, key or title
     * replaced by an empty string. For example, five configs with three keys in the saved options
     * give an unlock count of 3, so the item becomes unlocked and all five options are hidden. The
     * item flag is only ever raised here, never cleared.
     */
    private fun updateChildItems() {
        val item = _selectItem.value ?: return
        val isSub: Boolean = SubscribeManager.isSubscribed()
        val childItems = java.util.ArrayList<HighlightOptionItem>()
        val unlockedItems = DiyInsRepository.getUnLockedHighlights()
        val unlockedOpts = DiyInsRepository.getHighlightOptions(item)
        val isUnlock = isSub || unlockedItems.any { it.key == item.key }
        //更新HighlightItem解锁状态
        if (!item.isUnlock) {
            item.isUnlock = isUnlock
        }
        var unlockCount = 0
        item.highlightContent?.hlConfigs?.forEach {
            val childItem = HighlightOptionItem(
                url = it.url ?: "",
                key = it.key ?: "",
                title = it.title ?: ""
            )
            // An option is unlocked when the whole item is unlocked or its key was saved as an
            // unlocked option.
            childItem.locked = isUnlock || unlockedOpts.any { itOpt -> itOpt.key == it.key }
            if (childItem.locked) {
                unlockCount++
            }
            childItems.add(childItem)
        }
        //childItems同步HighlightItem解锁状态
        if (unlockCount >= MAX_UNLOCK_COUNT) {
            item.isUnlock = true
        }
        //强制隐藏childItems        
        if (item.isUnlock) {
            childItems.forEach {
                it.visible = false
                it.locked = true
            }
        }
        _selectChildItems.value = childItems
    }

    private fun updateStatus() {
        val item: HighlightItem = _selectItem.value ?: return
        _status.value = if (isUnlock(item)) 1 else 0
    }

    fun isDownloadIng(): Boolean {
        return _status.value == 2
    }

    /**
     * Subscribers get all three slots; otherwise the unlocked-child count is capped at three. For
     * example, 5 flagged children still give three true slots, and 0 children give all false.
     */
    private fun refreshCountData() {
        val countItems = mutableListOf(false, false, false)
        val unlockItems = _selectChildItems.value
        val unlockCount = unlockItems?.count { it.locked } ?: 0
        val isSub = SubscribeManager.isSubscribed()
        if (unlockCount > 0 || isSub) {
            val trueCount = if (isSub) countItems.size else countItems.size.coerceAtMost(unlockCount)
            for (i in 0 until trueCount) countItems[i] = true
        }
        _countItems.value = countItems
    }

    /**
     * Saves only the option chosen with setWaitSaveItem as type 2 and shows a toast; it does not
     * change status or progress.
     */
    fun saveHighlightItem() {
        val item = _waitSaveItem.value ?: return
        viewModelScope.launch {
            val context = AppContextHolder.get().context
            try {
                val ret = saveItem(context, item.url, 2)
                if (ret) {
                    Toast.makeText(context, R.string.highlight_detail_success_save_to_photo, Toast.LENGTH_SHORT).show()
                    reportApply()
                } else {
                    Toast.makeText(context, R.string.error_custom_theme_save, Toast.LENGTH_SHORT).show()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                Toast.makeText(context, R.string.error_custom_theme_save, Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Returns at once while a batch is running (status 2). Each URL gets an equal share of 100
     * with one share kept back. For example, 4 URLs give 100 / 5 = 20, so progress goes 20, 40,
     * 60, 80 and then jumps to 100 only if every save succeeded. With no URLs the share is 100,
     * the loop is skipped and the batch counts as saved.
     */
    fun saveHighlightItems() {
        if (_status.value == 2) return
        val item: HighlightItem = _selectItem.value ?: return
        val urls: MutableList<SaveRequest> = mutableListOf()
        item.highlightContent?.hlConfigs?.forEach { it.url?.let { url -> urls.add(SaveRequest(2, url)) } }
        val unit: Int = (100 / (urls.size + 1))
        if (DebugConfig.isDebug) Log.i(TAG, "saveItems: ${urls.size} , stepProgress = $unit")
        _status.value = 2
        viewModelScope.launch {
            try {
                var percent = 0
                var allSaved = true
                for (saveRequest in urls) {
                    val hasSuccess = saveItem(context, saveRequest.url, saveRequest.type)
                    if (!hasSuccess) allSaved = false
                    // Each finished request advances by one step, whether or not it succeeded; a
                    // false result does not stop the loop, but the batch then ends with status 4.
                    updateDownloadProgress(unit * (percent + 1))
                    percent += 1
                    if (DebugConfig.isDebug) Log.i(TAG, "saveItems: url=${saveRequest.url} type=${saveRequest.type} , hasSuccess = $hasSuccess")
                }
                // Throwing sends a partial failure through the same catch path as an exception: an
                // error toast and status 4.
                if (!allSaved) throw IllegalStateException("Not all highlight items were saved")
                updateDownloadProgress(100)
                Toast.makeText(AppContextHolder.get().context, R.string.highlight_detail_success_save_to_photo, Toast.LENGTH_SHORT).show()
                _status.value = 3
                reportApply()
            } catch (e: Exception) {
                e.printStackTrace()
                Toast.makeText(AppContextHolder.get().context, R.string.error_custom_theme_save, Toast.LENGTH_SHORT).show()
                _status.value = 4
            }
        }
    }

    /**
     * Runs on the IO dispatcher. The file name is worked out before downloading. It returns false
     * when the download yields no file, when the gallery insert returns no URI, or when any step
     * throws, so callers only need the boolean.
     */
    internal suspend fun saveItem(context: Context, itemLink: String, type: Int): Boolean {
        return withContext(Dispatchers.IO) {
            try {
                val resultFileName: String = findFileName(context, itemLink, type)
                val selectFile: File = downloadFile(itemLink, context) ?: return@withContext false
                val resultUri = ImageSaver.saveToGallery(selectFile, context, resultFileName, "highlight")
                if (DebugConfig.isDebug) Log.i(TAG, "saveItem: resultUri = $resultUri")
                resultUri != null
            } catch (e: Exception) {
                e.printStackTrace()
                return@withContext false
            }
        }
    }

    /**
     * Type 0 uses the last path segment and adds an "avatar." prefix when it has no dot, so
     * ".../abc" becomes "avatar.abc". Other types look the URL up in the selected item's configs.
     * A segment with no dot gets the localized highlight name built from its 1-based position, for
     * example 2 for the second config, followed by the segment. A URL not in the configs gets
     * "highlight_1.jpg", and with no selected configs the name is "highlight".
     */
    private fun findFileName(context: Context, url: String, type: Int): String {
        if (type == 0) {
            val name = url.substring(url.lastIndexOf("/") + 1)
            if (name.contains(".")) {
                return name
            } else {
                return "avatar.${name}"
            }
        }
        _selectItem.value?.highlightContent?.hlConfigs?.let { configs ->
            val index = configs.indexOfFirst { it.url == url }
            if (index != -1) {
                var name = url.substring(url.lastIndexOf("/") + 1)
                if (!name.contains(".")) {
                    name = context.getString(R.string.highlight_file_name_text, index + 1) + ".${name}"
                }
                if (DebugConfig.isDebug) Log.i(TAG, "findFileName: url: $url , name: $name")
                return name
            }
            return "highlight_1.jpg"
        }
        return "highlight"
    }

    internal fun updateDownloadProgress(progress: Int) {
        _downloadingProgress.value = progress
    }

    /**
     * The flags stay set, so later apply reports use the matching count; the event only carries
     * whether this is the save-all page.
     */
    fun onDownloadClick(isAllSavePage: Boolean, isSingleSave: Boolean) {
        this.isAllSavePage = isAllSavePage
        this.isSingleSave = isSingleSave
        _downloadClick.value = ConsumableValue(isAllSavePage)
    }
}
