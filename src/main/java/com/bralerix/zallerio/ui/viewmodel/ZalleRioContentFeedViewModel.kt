/*
 * Builds a paged feed of ZalleRio font resources, tracks which one is selected and publishes the
 * results to the UI through LiveData. `attach` supplies the starting resource, an optional cached
 * list, the category key, the offset and the mix flag, so it has to run before `loadInit`.
 * `loadInit` builds the first page either from the cached list or from a remote page, fetching the
 * Britenix list at the same time. `loadMore` then appends pages until `offset` becomes -1. Each
 * feed item pairs a resource with a status and its preview letters. The `report*` methods send
 * tracking events for either the selected resource or the attached one.
 */
package com.bralerix.zallerio.ui.viewmodel

import android.app.Application
import android.content.Intent
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import base.AppContextHolder
import com.bralerix.app.data.model.common.Item
import com.bralerix.app.data.model.britenix.BritenixContent
import com.bralerix.app.data.source.DataSetRemoteDataSource
import com.bralerix.app.data.source.BritenixRepository
import com.bralerix.app.track.TrackSpec
import com.bralerix.app.ui.limit.LimitUnlockManager
import com.bralerix.app.ui.subscribe.Subscribe2 as SubscribeManager
import com.bralerix.zallerio.ZalleRioManager
import com.bralerix.zallerio.model.ZalleRioFeedItem
import com.bralerix.zallerio.model.ZalleRioResouce
import com.bralerix.zallerio.model.ZalleRioResourceItem
import com.bralerix.zallerio.model.lock
import com.bralerix.zallerio.model.toZalleRioResourceItemList
import com.bralerix.modularization.ZalleRio
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import app.zallerio.preview.ZalleRioPreviewLetter
import app.brinovik.FontManager
import app.mix.helper.MixRepository
import app.tracking.ResType
import app.tracking.ResourceTrack
import app.tracking.UnlockType
import com.bralerix.app.tracking.applyLock
import com.bralerix.app.tracking.getZalleRioUnlockList
import com.bralerix.app.tracking.getSpecOrEmpty
import app.analytics2.AnalyticsEvents
import app.utils.ConsumableValue
import app.util.getPageName
import status.CoolFontStatus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ZalleRioContentFeedViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * Action codes for `getReportResource`: `TYPE_SELECT` prefers the currently selected feed
     * item's resource, while `TYPE_ORIGIN` always uses the resource given to `attach`.
     */
    val TYPE_ORIGIN = 0
    val TYPE_SELECT = 1

    /**
     * The resource the screen opened with: the first page selects it or puts it in front, and
     * later pages drop any copy of it.
     */
    var zalleRioResource: ZalleRioResouce? = null
    /**
     * When non-empty, `loadInit` builds the first page from this list and makes no remote item
     * request.
     */
    private var cacheList: List<ZalleRioResouce>? = null
    /**
     * Empty means not resolved yet; `loadInit` fills it once and reuses it for every later page.
     */
    private var categoryKey = ""

    /**
     * Paging cursor passed to the remote sources; -1 marks that no pages remain, and `loadMore`
     * then does nothing.
     */
    var offset = 0
    var isMix = false
    /**
     * Keeps a second `loadMore` from starting while one page request is still running.
     */
    private var loadingMore = false

    /**
     * Percent from 0 to 100, produced by the timed steps in `downloadZalleRio`.
     */
    private val _downloadingProgress = MutableLiveData<Int>(0)
    val downloadingProgress: LiveData<Int> = _downloadingProgress

    private val _zalleRioApplied = MutableLiveData<ConsumableValue<Unit>>()
    val zalleRioApplied: LiveData<ConsumableValue<Unit>> = _zalleRioApplied

    private val _vipStatus = MutableLiveData<ConsumableValue<Unit>>()
    val vipStatus: LiveData<ConsumableValue<Unit>> = _vipStatus

    /**
     * true is sent by `updateStatusIfLimitLocked`; false is sent by `updateStatusIfLimitOverTime`,
     * and only for non-subscribers.
     */
    private val _limitStatus = MutableLiveData<ConsumableValue<Boolean>>()
    val limitStatus: LiveData<ConsumableValue<Boolean>> = _limitStatus

    private val _loading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = _loading
    private val _error = MutableLiveData<Boolean>()
    val error = _error

    // 初始数据
    private val _items = MutableLiveData<List<Any>>()
    /**
     * The first page of feed items; it is replaced on each `loadInit` or `retry`.
     */
    val items: LiveData<List<Any>> = _items

    /**
     * Index of the selected item within the first page. It is written on the IO dispatcher by
     * `getCacheItems` and `getItems`.
     */
    var selectPos = 0
    private val _selectItem = MutableLiveData<Any>()
    val selectItem: LiveData<Any> = _selectItem

    /**
     * The last clicked item and its text, as paired by `updateClickQuiteItem`; only
     * `getTryoutPreviewText` reads it.
     */
    private val _clickQuoteItem = MutableLiveData<Pair<Any, String>>()

    private val _downloadItem = MutableLiveData<Any>()
    val downloadItem: LiveData<Any> = _downloadItem

    //更多数据
    private val _moreItems = MutableLiveData<List<Any>>()
    /**
     * Each later page on its own; empty pages are never emitted.
     */
    val moreItems: LiveData<List<Any>> = _moreItems

    /**
     * Set in `loadInit` before any items are emitted, and reused unchanged by `loadMore` through
     * `setTalletorList`.
     */
    private val _talletorItems = MutableLiveData<List<BritenixContent>>()

    /**
     * Subscription state read once, at construction. It is read on the IO dispatcher inside
     * `getZalleRioStatus`, and `updateStatusIfSubscribed` compares it with the live state.
     */
    @Volatile
    var isVip = SubscribeManager.isSubscribed()

    /**
     * Turns `cacheList` into feed items; a null list gives no items. The unlock list is read
     * before switching to IO. The attached resource is then selected where it already sits, or
     * prepended at index 0. For example, a cache of 5 items without it yields 6 items, with
     * `selectPos` set to 0.
     */
    private suspend fun getCacheItems(): List<ZalleRioFeedItem> {
        val cacheList = cacheList ?: ArrayList()
        val unlocks = LimitUnlockManager.getUnlockedCoolFonts()
        return withContext(Dispatchers.IO) {
            val result = ArrayList<ZalleRioFeedItem>()
            for (resouce in cacheList) {
                // `isAdded` is refreshed before the status is computed, so unlocked resources come
                // out as APPLY rather than ADD or LOCKED.
                resouce.isAdded = unlocks.contains(resouce)
                val zalleRioStatus = getZalleRioStatus(resouce)
                result.add(ZalleRioFeedItem(resouce, zalleRioStatus, getZalleRioContents(resouce)))
            }
            zalleRioResource?.let {
                val idx = result.indexOfFirst { feedItem ->
                    feedItem.resource == it
                }
                if (idx >= 0) {
                    selectPos = idx
                    // `updateSelectItem` posts the value, which is required here because this
                    // block runs off the main thread.
                    updateSelectItem(result[selectPos])
                } else {
                    it.isAdded = unlocks.contains(it)
                    val zalleRioStatus = getZalleRioStatus(it)
                    result.add(0, ZalleRioFeedItem(it, zalleRioStatus, getZalleRioContents(it)))
                    selectPos = 0
                    updateSelectItem(result[selectPos])
                }
            }
            result
        }
    }


    /**
     * Adds one preview per string from `getZalleRioLetters`, then a final preview of the localized
     * sample text. A null result for a single letter throws through `!!`, while the sample text's
     * result is passed on as it is.
     */
    private fun getZalleRioContents(resouce: ZalleRioResouce): MutableList<Item> {
        val letters = getZalleRioLetters(resouce)
        val contents = ArrayList<Item>()
        for (letter in letters) {
            val zalleRioString = ZalleRio.getInstance().getZalleRioString(letter, resouce)
            contents.add(ZalleRioPreviewLetter(zalleRioString!!))
        }
        val context = AppContextHolder.getInstance().context
        val text = context.getString(R.string.zallerio_preview_zallerio)
        val zalleRioString = ZalleRio.getInstance().getZalleRioString(text, resouce)
        contents.add(ZalleRioPreviewLetter(zalleRioString, 4))
        return contents
    }

    /**
     * Upper-case only gives upper-case letters, and lower-case only gives lower-case letters. Both
     * or neither gives combined pairs such as "Aa", which assumes the lower-case list has an entry
     * for every upper-case index.
     */
    private fun getZalleRioLetters(resouce: ZalleRioResouce): MutableList<String> {
        return if (resouce.isSupportUpperCase && !resouce.isSupportLowCase) {
            FontManager.getUpperCaseLetters().toMutableList()
        } else if (!resouce.isSupportUpperCase && resouce.isSupportLowCase) {
            FontManager.getLowerCaseLetters().toMutableList()
        } else {
            val upLetters = FontManager.getUpperCaseLetters()
            val lowLetters = FontManager.getLowerCaseLetters()
            val upList = upLetters.toMutableList()
            for (i in upList.indices) {
                upList[i] = "${upLetters[i]}${lowLetters[i]}"
            }
            upList
        }
    }

    /**
     * The checks run in priority order: a resource matching the applied one by `mPreview` is
     * APPLIED; an added or unlocked one is APPLY, and being found in the unlock list also marks it
     * added; a VIP resource seen by a non-subscriber is LOCKED only outside watch mode; anything
     * else is ADD. For example, a VIP font for a non-subscriber in watch mode is ADD, so it can be
     * taken through `downloadZalleRio`.
     */
    private fun getZalleRioStatus(resouce: ZalleRioResouce): CoolFontStatus {
        val mPreview = resouce.mPreview
        val currentResouce = ZalleRioManager.getInstance().getAppliedZalleRio()
        if (mPreview == currentResouce?.mPreview) {
            return CoolFontStatus.APPLIED
        }
        if (resouce.isAdded) {
            return CoolFontStatus.APPLY
        }
        val unlocks = LimitUnlockManager.getUnlockedCoolFonts()
        if (unlocks.contains(resouce)) {
            resouce.isAdded = true
            return CoolFontStatus.APPLY
        }
        if (resouce.isVip && !isVip) {
            if (!LimitUnlockManager.isWatchMode()) {
                return CoolFontStatus.LOCKED
            }
        }
        return CoolFontStatus.ADD
    }

    private suspend fun getTalletorList(): List<BritenixContent> {
        return BritenixRepository.getZalleRioDetailBritenixList()
    }

    /**
     * True only when the reported resource's lock is not a free lock and watch mode is on.
     */
    private fun isLimitLock(action: Int = TYPE_SELECT): Boolean {
        val reportResource = getReportResource(action)
        val lock = reportResource.lock()
        return !ResourceTrack.isFreeLock(lock) && LimitUnlockManager.isWatchMode()
    }

    /**
     * Does nothing until `_talletorItems` has a value; after that, every item gets the same list
     * reference.
     */
    private fun setTalletorList(list: List<ZalleRioFeedItem>) {
        _talletorItems.value?.let { data ->
            list.forEach { item ->
                item.talletorList = data
            }
        }
    }


    /**
     * Applies the selected resource, falling back to the attached one, and does nothing if neither
     * exists. The one-shot event is sent right after the manager call.
     */
    fun applyCurrentZalleRio() {
        val resource = getReportResource() ?: return
        ZalleRioManager.getInstance().applyZalleRio(getApplication(), resource)
        _zalleRioApplied.value = ConsumableValue(Unit)
    }

    /**
     * Only stores values and loads nothing. A null `categoryKey` keeps the previous key, so
     * `loadInit` will resolve it.
     */
    fun attach(
        resource: ZalleRioResouce,
        list: List<ZalleRioResouce>,
        categoryKey: String?,
        offset: Int,
        isMix: Boolean
    ) {
        this.zalleRioResource = resource
        this.cacheList = list
        this.offset = offset
        this.isMix = isMix
        categoryKey?.let {
            this.categoryKey = it
        }
    }

    /**
     * Starts from the spec carried by the intent. Page name and type are always set, while the
     * resource fields are filled only when `getReportResource` finds a resource. `target` and `tp`
     * are fixed at "0".
     */
    fun buildTrackSpec(intent: Intent?, action: Int = TYPE_SELECT): TrackSpec {
        val trackSpec = getSpecOrEmpty(intent)
        trackSpec.pageName = intent?.getPageName() ?: ""
        trackSpec.type = ResType.COOL_FONT.typeName
        val reportResource = getReportResource(action)
        if (reportResource == null) {
            return trackSpec
        }

        trackSpec.title = reportResource.preview
        trackSpec.key = reportResource.mID
        trackSpec.unlockList = getZalleRioUnlockList(reportResource)
        trackSpec.target = "0"
        trackSpec.tp = "0"
        return trackSpec
    }

    /**
     * Simulates a download and does nothing unless the selection is a `ZalleRioFeedItem`. The same
     * item object is emitted again after being changed, first as DOWNLOADING and later as APPLY,
     * so observers see the updated status. Afterwards the resource is marked added and registered
     * with `ZalleRioManager`.
     */
    fun downloadZalleRio() {
        val item = _selectItem.value as? ZalleRioFeedItem ?: return
        viewModelScope.launch {
            item.status = CoolFontStatus.DOWNLOADING
            _downloadItem.value = item
            var progress = 0
            repeat(3) {
                delay(600)
                // The range is inclusive, so each 600 ms step adds between 0 and 33. For example,
                // 0 may go to 20, then 45, then 70, before the fixed 100; the highest value before
                // 100 is 99.
                progress = (progress..progress + 33).random()
                _downloadingProgress.value = progress
            }
            _downloadingProgress.value = 100

            item.resource.isAdded = true
            ZalleRioManager.getInstance().addZalleRio(item.resource)
            item.status = CoolFontStatus.APPLY
            _downloadItem.value = item

            // In watch mode a VIP font taken by a non-subscriber is recorded as unlocked, so
            // getZalleRioStatus later reports APPLY for it.
            if (LimitUnlockManager.isWatchMode() && item.resource.isVip && !isVip) {
                LimitUnlockManager.saveZalleRioUnlock(item.resource, ResType.COOL_FONT.typeName)
            }
        }
    }


    /**
     * The selection takes priority for `TYPE_SELECT`. Any other value, such as `TYPE_ORIGIN`,
     * returns the attached resource, and the result is null only when nothing was attached.
     */
    fun getReportResource(action: Int = TYPE_SELECT): ZalleRioResouce? {
        if (action == TYPE_SELECT) {
            return (_selectItem.value as? ZalleRioFeedItem)?.resource ?: zalleRioResource
        } else {
            return zalleRioResource
        }
    }


    /**
     * Returns the clicked text only when the clicked item's resource equals the selected item's
     * resource; otherwise the text belongs to another item and null is returned.
     */
    fun getTryoutPreviewText(): String? {
        val selectItem = _selectItem.value
        val pair = _clickQuoteItem.value
        if (pair != null && pair.first is ZalleRioFeedItem && selectItem is ZalleRioFeedItem) {
            val resouce = (pair.first as ZalleRioFeedItem).resource
            if (resouce == selectItem.resource) {
                return pair.second
            }
        }
        return null
    }


    /**
     * Ignored while a load is already running. The key is resolved first: mix mode uses a fixed
     * key, and otherwise the first remote category is taken. If no key can be found, the error
     * state is shown.
     */
    fun loadInit() {
        if (_loading.value == true) {
            return
        }
        _loading.value = true
        _error.value = false
        viewModelScope.launch {
            if (categoryKey.isEmpty()) {
                categoryKey = if (isMix) {
                    "mix_coolfonts"
                } else {
                    DataSetRemoteDataSource
                        .getCategories("zalleRio", "fonts").firstOrNull()?.key ?: ""
                }
            }
            if (categoryKey.isEmpty()) {
                _loading.value = false
                _error.value = true
                return@launch
            }
            // The remote path treats an empty first page as an error. The cache path always
            // reports success, even when it produces no items.
            if (cacheList.isNullOrEmpty()) {
                // A fresh load without a cached list starts from the first page.
                offset = 0
                val zalleRioTask = async {
                    getItems(true)
                }
                val talletorTask = async {
                    getTalletorList()
                }
                // Text art is awaited first so setTalletorList has data before the font items are
                // emitted; both requests run at the same time.
                _talletorItems.value = talletorTask.await()
                val list = zalleRioTask.await()
                setTalletorList(list)
                if (list.isNotEmpty()) {
                    _items.value = list
                    _loading.value = false
                    _error.value = false
                } else {
                    _loading.value = false
                    _error.value = true
                }
            } else {
                val zalleRioTask = async {
                    getCacheItems()
                }
                val talletorTask = async {
                    getTalletorList()
                }
                _talletorItems.value = talletorTask.await()
                val list = zalleRioTask.await()
                setTalletorList(list)
                _items.value = list
                _loading.value = false
                _error.value = false
            }

        }
    }

    /**
     * Skipped during the initial load, while another page is loading, or once `offset` is -1.
     * Because `getItems` runs without `needSelect`, it removes the attached resource rather than
     * selecting it.
     */
    fun loadMore() {
        if (_loading.value == true) {
            return
        }
        if (loadingMore || offset == -1) return
        loadingMore = true
        viewModelScope.launch {
            val list = getItems()
            setTalletorList(list)
            if (list.isNotEmpty()) {
                _moreItems.value = list
            }
            loadingMore = false
        }
    }

    fun refreshZalleRioStatus() {
        if (zalleRioResource == null) return
        viewModelScope.launch {
        }
    }


    /**
     * `trackCfApply` runs even when the intent is null; only the detailed event needs the intent.
     */
    fun reportApplied(intent: Intent?) {
        if (intent != null) {
            val trackSpec = buildTrackSpec(intent)
            val reportResource = getReportResource()
            val lockState = reportResource.lock()
            val lockedSpec = trackSpec.applyLock(lockState, isLimitLock())
            ResourceTrack.trackDetailApplyWithIntent(intent, lockedSpec)
        }
        AnalyticsEvents.trackCfApply()
    }

    fun reportApplyClick(intent: Intent?) {
        if (intent != null) {
            val trackSpec = buildTrackSpec(intent)
            val reportResource = getReportResource()
            val lockState = reportResource.lock()
            val lockedSpec = trackSpec.applyLock(lockState, isLimitLock())
            ResourceTrack.trackDetailApplyClickWithIntent(intent, lockedSpec)
        }
    }

    fun reportResLetterClick(intent: Intent?) {
        if (intent != null) {
            val trackSpec = buildTrackSpec(intent)
            val reportResource = getReportResource()
            val lockState = reportResource.lock()
            val lockedSpec = trackSpec.applyLock(lockState, isLimitLock())
            ResourceTrack.trackDetailLetterClickWithIntent(intent, lockedSpec)
        }
    }

    /**
     * Share and show use `TYPE_ORIGIN`, so they report the attached resource even after the user
     * selects another item.
     */
    fun reportResShareClick(intent: Intent?) {
        if (intent != null) {
            val trackSpec = buildTrackSpec(intent, action = TYPE_ORIGIN)
            val reportResource = getReportResource(action = TYPE_ORIGIN)
            val lockState = reportResource.lock()
            val lockedSpec = trackSpec.applyLock(lockState, isLimitLock(TYPE_ORIGIN))
            ResourceTrack.trackDetailShareClickWithIntent(intent, lockedSpec)
        }
    }

    /**
     * Lock details are added only for a VIP resource that is already added. The show event is sent
     * even when no resource exists, carrying only the base spec fields.
     */
    fun reportShow(intent: Intent?) {
        if (intent != null) {
            val trackSpec = buildTrackSpec(intent, action = TYPE_ORIGIN)
            val reportResource = getReportResource(action = TYPE_ORIGIN)
            if (reportResource != null) {
                if (reportResource.isVip && reportResource.isAdded) {
                    val isUnlocked = LimitUnlockManager.isZalleRioUnlocked(reportResource)
                    trackSpec.applyLock(reportResource.lock(), isUnlocked)
                }
            }
            ResourceTrack.trackDetailShowWithIntent(intent, trackSpec)
        }
    }

    /**
     * The unlock type is set to CA only when `isLimitLock` holds; otherwise the spec keeps
     * whatever the intent supplied.
     */
    fun reportUnlockClick(intent: Intent?) {
        if (intent != null) {
            val trackSpec = buildTrackSpec(intent)
            val limitLock = isLimitLock()
            if (limitLock) {
                trackSpec.unlockType = UnlockType.CA.typeName
            }
            ResourceTrack.trackDetailUnlockClickWithIntent(intent, trackSpec)
        }

    }

    fun reportUnlocked(intent: Intent?) {
        if (intent != null) {
            val trackSpec = buildTrackSpec(intent)
            val reportResource = getReportResource()
            val lockState = reportResource.lock()
            val lockedSpec = trackSpec.applyLock(lockState, isLimitLock())
            ResourceTrack.trackDetailUnlockWithIntent(intent, lockedSpec)
        }
    }

    /**
     * Sends an event only when the selected resource's lock counts as free, so paid or limit locks
     * are reported elsewhere.
     */
    fun reportUnlockedForFree(intent: Intent?) {
        val reportResource = getReportResource()
        val lock = reportResource.lock()
        if (intent != null && ResourceTrack.isFreeLock(lock)) {
            val trackSpec = buildTrackSpec(intent)
            ResourceTrack.trackDetailUnlockWithIntent(intent, trackSpec.applyLock(lock))
        }
    }

    fun retry() {
        loadInit()
    }

    fun unlockZalleRio() {
        // Unlocking goes through the same simulated download, so it ends with the resource added
        // and its status set to APPLY.
        downloadZalleRio()
    }

    fun updateClickQuiteItem(item: Any, text: String) {
        _clickQuoteItem.value = Pair(item, text)
    }

    /**
     * Uses `postValue`, so it can be called from the IO dispatcher. The value reaches the main
     * thread later, so an immediate `getReportResource` may still see the previous selection.
     */
    fun updateSelectItem(item: Any) {
        _selectItem.postValue(item)
    }

    fun updateStatusIfLimitLocked() {
        _limitStatus.value = ConsumableValue(true)
    }

    fun updateStatusIfLimitOverTime() {
        if (!isVip) {
            _limitStatus.value = ConsumableValue(false)
        }
    }

    fun updateStatusIfSubscribed() {
        // Fires only when the user subscribed after this view model was created; `isVip` itself is
        // not updated here.
        if (!isVip && SubscribeManager.isSubscribed()) {
            _vipStatus.value = ConsumableValue(Unit)
        }
    }

    /**
     * Fetches one page from the data set source, or from the mix repository when `isMix` is set,
     * and moves `offset` forward. It then builds feed items the same way `getCacheItems` does.
     * With `needSelect`, the attached resource is selected or prepended; without it, any copy of
     * that resource is removed from the page.
     */
    private suspend fun getItems(
        needSelect: Boolean = false
    ): List<ZalleRioFeedItem> {
        //  load more or first load
        val coolFonts: List<ZalleRioResourceItem> = if (!isMix) {
            val data = DataSetRemoteDataSource
                .getZalleRioData(categoryKey, offset)
            // A null response ends paging by setting -1.
            offset = data?.offset ?: -1
            data.toZalleRioResourceItemList()
        } else {
            val mixResourceData = MixRepository
                .fetchMixResource("title", categoryKey, offset)
            offset = mixResourceData.offset
            mixResourceData.items.filterIsInstance<ZalleRioResourceItem>()
        }

        // An empty page ends paging even if the source returned a usable offset.
        if (coolFonts.isEmpty()) {
            offset = -1
        }

        val unlocks = LimitUnlockManager.getUnlockedCoolFonts()
        return withContext(Dispatchers.IO) {
            val result = ArrayList<ZalleRioFeedItem>()
            for (item in coolFonts) {
                item.resource.isAdded = unlocks.contains(item.resource)
                val zalleRioStatus = getZalleRioStatus(item.resource)
                result.add(
                    ZalleRioFeedItem(
                        item.resource,
                        zalleRioStatus,
                        getZalleRioContents(item.resource)
                    )
                )
            }
            zalleRioResource?.let {
                val idx = result.indexOfFirst { feedItem ->
                    feedItem.resource == it
                }
                // With needSelect a match is selected in place; without
                // it, on later pages, that copy is dropped because the initial load already placed
                // this resource in the list.
                if (idx >= 0) {
                    if (needSelect) {
                        selectPos = idx
                        updateSelectItem(result[selectPos])
                    } else {
                        result.removeAt(idx)
                    }
                } else if (needSelect) {
                    // idx =-1
                    it.isAdded = unlocks.contains(it)
                    val zalleRioStatus = getZalleRioStatus(it)
                    result.add(0, ZalleRioFeedItem(it, zalleRioStatus, getZalleRioContents(it)))
                    selectPos = 0
                    updateSelectItem(result[selectPos])
                }
            }
            result
        }
    }
}
