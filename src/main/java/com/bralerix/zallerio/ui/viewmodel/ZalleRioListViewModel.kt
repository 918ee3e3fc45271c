/*
 * Loads a paged list of font resources from a remote data source and mixes in extra entries before
 * publishing it through items. attach or retry starts loadInitial, which fetches the first font
 * page, a highlight guide group and an icon group concurrently and inserts the groups and a banner
 * at fixed positions. loadMore appends later pages using the offset cursor that getItems advances,
 * with -1 marking the end. getItems and setRemoveAd share resourceCount, so ad slots keep their
 * spacing across pages. refreshAds, setRemoveAd and refreshStatus rebuild or update the current
 * list when ad or unlock state changes, and the tracking builders take the page name from the
 * intent or the category name.
 */
package com.bralerix.zallerio.ui.viewmodel

import android.content.Intent
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import ads.ZalleRioAdSpec
import app.ads.BannerAd
import debug.DebugConfig
import app.tracking.ZalleRioTrack
import app.tracking.PageNames
import app.tracking.ResType
import app.tracking.TrackSpecUtils
import app.util.getPageName
import com.bralerix.app.data.model.common.AdPlaceholder
import com.bralerix.app.data.model.common.LoadingItem
import com.bralerix.app.data.model.highlight.getAllItems
import com.bralerix.app.data.model.theme.pack.toItems
import com.bralerix.app.data.source.DataSetRemoteDataSource
import com.bralerix.app.track.TrackSpec
import com.bralerix.app.ui.limit.LimitUnlockManager
import com.bralerix.app.ui.subscribe.Subscribe2 as SubscribeManager
import com.bralerix.zallerio.model.ZalleRioResouce
import com.bralerix.zallerio.model.ZalleRioResourceItem
import com.bralerix.zallerio.model.ins.HighlightGuide
import com.bralerix.zallerio.model.ins.HighlightGuideGroup
import com.bralerix.zallerio.model.ins.IconGroup
import com.bralerix.zallerio.model.ins.InsGroup
import com.bralerix.zallerio.model.toZalleRioResourceItemList
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 列表VM，管理列表数据
 */
class ZalleRioListViewModel : ViewModel() {
    companion object {
        private const val TAG = "ZalleRioListViewModel"
        /**
         * Caps the highlight guides at four, so each guide gets a different background from
         * bgList.
         */
        private const val HIGHLIGHT_GUIDE_COUNT = 4
        /**
         * The insert indices refer to positions in the fetched font page, and loadInitial applies
         * them from the highest index down so that earlier insertions do not shift later targets.
         */
        private const val HIGHLIGHT_INSERT_INDEX = 4
        private const val INS_INSERT_INDEX = 1
        private const val ICON_INSERT_INDEX = 9

        const val AD_OFFSET = 1
        const val AD_PERIOD_MIN = 4
    }

    /**
     * Holds a mixed list of font items, ads, ad placeholders, group entries and the LoadingItem
     * footer.
     */
    internal val _items = MutableLiveData<List<Any>>()
    val items: LiveData<List<Any>> = _items

    private val _initialLoading = MutableLiveData<Boolean>()
    val initialLoading: LiveData<Boolean> = _initialLoading

    internal val _error = MutableLiveData<Boolean>()
    val error: LiveData<Boolean> = _error

    /**
     * Paging cursor passed to getZalleRioData; -1 means no further pages and makes loadMore return
     * early.
     */
    private var offset: Int = 0
    /**
     * An empty key makes loadInitial fall back to the first remote category.
     */
    var key = ""
    private var name = ""
    /**
     * Resolved once from the highlight page data and reused on later loads.
     */
    private var highlightCategoryKey = ""
    private val bgList = listOf(
        R.drawable.bg_highlight_guide_group_1,
        R.drawable.bg_highlight_guide_group_2,
        R.drawable.bg_highlight_guide_group_3,
        R.drawable.bg_highlight_guide_group_4
    )

    /**
     * Blocks overlapping loadMore calls until the page arrives or the exception handler clears it.
     */
    private var loadingMore = false

    private var isRemoveAd = false
    /**
     * Number of resources between ad slots; a value of zero or less disables ad insertion.
     */
    var adInsertPeriod = 0
    /**
     * Running count of font items across all loaded pages, so ad positions continue from one page
     * to the next.
     */
    private var resourceCount = 0

    /**
     * Sent as the "cnt" extra in reportDownloadClick.
     */
    private var addedFontCount = 0

    /**
     * Installed on every launch in this class, so a failed request ends in the rules of
     * handleException instead of crashing.
     */
    private val exceptionHandler = ExceptionHandler(this)

    // 列表仍为空时出错才显示错误页
    private class ExceptionHandler(private val model: ZalleRioListViewModel) : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
        // A failure after items are shown only clears the loading footer here, and the error page
        // is raised only while the list is still empty.
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            model.loadingMore = false
            val isEmpty = model._items.value.isNullOrEmpty()
            if (!isEmpty) {
                model._items.value = model._items.value?.minus(LoadingItem)
                return
            }
            model._error.value = true
        }
    }

    private fun loadInitial() {
        // A list that already holds items is kept, so calling attach again after a successful load
        // does not refetch.
        if (!_items.value.isNullOrEmpty()) return
        _initialLoading.value = true
        viewModelScope.launch(exceptionHandler) {
            if (key.isEmpty()) {
                val category =
                    DataSetRemoteDataSource.getCategories("zalleRio", "fonts")
                        .firstOrNull()
                key = category?.key ?: ""
                name = category?.name ?: ""
            }
            // The three fetches run concurrently, and a failure in any of them fails the launched
            // coroutine and reaches exceptionHandler.
            val initialJob = async { getItems() }
            val highlightJob = async {  getHighlightItems() }
            val iconJob = async { getIconItems() }
            val initialItems = initialJob.await()
            val highlightGuides = highlightJob.await()
            val iconGroup = iconJob.await()

            val itemList: MutableList<Any> = mutableListOf()
            // An empty first page raises the error flag and publishes an empty list.
            if (initialItems.isEmpty()) {
                _error.value = true
            } else {
                itemList.addAll(initialItems)
                // Example with 12 fonts: the icon group goes in at 9, the highlight group at 4
                // (which moves the icon group to 10), then the banner at 1, so the final order is
                // font0, banner, font1 to font3, highlight, font4 to font7, icon, font8 and the
                // rest.
                if (iconGroup != null) {
                    if (initialItems.size>ICON_INSERT_INDEX) {
                        itemList.add(ICON_INSERT_INDEX, iconGroup)
                    }
                }
                if (highlightGuides != null) {
                    if (initialItems.size>HIGHLIGHT_INSERT_INDEX) {
                        itemList.add(HIGHLIGHT_INSERT_INDEX, highlightGuides)
                    }
                }
                // The banner is only inserted when there are at least two fonts, so it always sits
                // between two font items.
                if (initialItems.size > 1) {
                    itemList.add(INS_INSERT_INDEX, InsGroup(R.drawable.img_zallerio_banner_inshomepage))
                }
            }
            _items.value = itemList
            // loadMore refuses to run while this flag is true.
            _initialLoading.value = false
        }
    }

    private suspend fun getHighlightItems(): HighlightGuideGroup? {
        if (highlightCategoryKey.isEmpty()) {
            val pageData =
                DataSetRemoteDataSource.getPageData("highlight", "highlight")
            highlightCategoryKey = pageData?.sections?.firstOrNull()?.key.orEmpty()
        }
        if (highlightCategoryKey.isEmpty()) return null
        // Requests four items starting at offset 0, and the selection below trims any surplus to
        // HIGHLIGHT_GUIDE_COUNT.
        val rawItems =
            DataSetRemoteDataSource.getHighlightData(highlightCategoryKey, 0, 4)
                .getAllItems()
        val selection =
            if (rawItems.size > HIGHLIGHT_GUIDE_COUNT) rawItems.subList(0, HIGHLIGHT_GUIDE_COUNT) else rawItems
        val items = selection.mapIndexed { index, item ->
            HighlightGuide(
                item,
                bgList[index % bgList.size]
            )
        }
        return HighlightGuideGroup(items)
    }

    private suspend fun getIconItems(): IconGroup? {
        val data = withContext(Dispatchers.IO) {
            DataSetRemoteDataSource.getIconData("icon", 0, 10)
        }
        val initialItems = data.sections?.toItems().orEmpty()
        // Returns null for an empty section list, so loadInitial skips the icon group.
        return if (initialItems.isEmpty()) null else IconGroup(initialItems)
    }

    fun attach(categoryKey: String, categoryName: String) {
        this.key = categoryKey
        this.name = categoryName
        loadInitial()
    }

    // 订阅或去广告时移除广告项，否则用已加载的广告填充占位
    fun refreshAds() {
        val dataItems = _items.value
        if (dataItems.isNullOrEmpty()) return
        var isChanged = false
        val mutableItems = mutableListOf<Any>()
        // When ads are off, every ad and placeholder is dropped and the remaining items keep their
        // order.
        if (SubscribeManager.isSubscribed() || isRemoveAd) {
            dataItems.forEach {
                if (it is AdPlaceholder || it is BannerAd) {
                    isChanged = true
                } else {
                    mutableItems.add(it)
                }
            }
        } else {
            // Each placeholder takes at most one cached ad; a placeholder left without an ad stays
            // in the list for a later call.
            dataItems.forEach {
                if (it is AdPlaceholder) {
                    val ad = ZalleRioAdSpec.takeCachedAd()
                    if (ad != null) {
                        mutableItems.add(ad)
                        isChanged = true
                    } else
                        mutableItems.add(it)
                } else {
                    mutableItems.add(it)
                }
            }
        }
        // Publishes only when something was replaced or removed.
        if (isChanged) {
            _items.value = mutableItems
        }
    }

    fun setRemoveAd(isRemoveAd: Boolean) {
        this.isRemoveAd = isRemoveAd
        if(isRemoveAd) {
            refreshAds()
            return
        }
        val dataItems = _items.value
        if (dataItems.isNullOrEmpty()) return
        val mutableItems = mutableListOf<Any>()
        // Recounts from zero over the current list, so the slots are placed the same way getItems
        // would place them.
        resourceCount = 0
        val period = adInsertPeriod
        // 去掉旧广告后按周期重新插入广告
        dataItems.forEach {
            // Old ads and placeholders are dropped, and all other entries, including group entries
            // and any LoadingItem, are kept.
            if (it !is BannerAd && it !is AdPlaceholder) mutableItems.add(it)
            if (it !is ZalleRioResourceItem) return@forEach
            resourceCount++

            if ((resourceCount > 1 || dataItems.size > 1) && period > 0 && (resourceCount - 1) % period == 0) {
                val ad = ZalleRioAdSpec.takeCachedAd()
                // A placeholder is inserted when no cached ad is ready, and refreshAds can fill it
                // later.
                mutableItems.add(ad ?:AdPlaceholder)
            }
        }

        _items.value = mutableItems
    }

    fun loadMore() {
        if (_initialLoading.value == true) return
        if (loadingMore || offset == -1) return
        loadingMore = true
        _items.value?.let {
            if (!it.isNullOrEmpty()) {
                // The loading footer is appended only when there is already a list to extend.
                _items.value = it.plus(LoadingItem)
            }
        }
        viewModelScope.launch(exceptionHandler) {
            val loadItems = getItems()
            // The footer is swapped for the new page, and if the list is empty the page becomes
            // the whole list.
            _items.value = _items.value.let {
                if (!it.isNullOrEmpty()) {
                    it.minus(LoadingItem).plus(loadItems)
                } else loadItems
            }
            loadingMore = false
        }
    }

    private suspend fun getItems(): List<Any> {
        val pageData = DataSetRemoteDataSource.getZalleRioData(key, offset)
        val items: List<ZalleRioResourceItem> = pageData.toZalleRioResourceItemList()
        // An empty page or a missing offset sets the cursor to -1, which ends paging.
        offset = if(items.isNotEmpty()) pageData?.offset?:-1 else -1
        val mutableItems = mutableListOf<Any>()

        val addedCoolFonts = LimitUnlockManager.getUnlockedCoolFonts()
        updateAddedFontList(addedCoolFonts)
        val period = adInsertPeriod
        items.forEach { item ->
            item.resource.isAdded = addedCoolFonts.contains(item.resource)
            mutableItems.add(item)

            resourceCount++
            if (!isRemoveAd && period > 0 && (resourceCount > 1 || items.size > 1) && (resourceCount - 1) % period == 0) {
                val ad = ZalleRioAdSpec.takeCachedAd()
                mutableItems.add(ad ?: AdPlaceholder)
            }
        }
        return mutableItems
    }

    // 按已解锁字体刷新列表项的添加状态
    fun refreshStatus(isLimitLocked: Boolean = false) {
        if (DebugConfig.DEBUG) {
            Log.i(TAG, "refreshStatus: isLimitLocked: $isLimitLocked")
        }
        val dataItems = _items.value
        if (dataItems.isNullOrEmpty()) return

        var changed = false
        val addedCoolFonts = LimitUnlockManager.getUnlockedCoolFonts()
        updateAddedFontList(addedCoolFonts)
        // With no unlocked fonts the list is left as it is, unless isLimitLocked is set, in which
        // case every item is rechecked and any stale added flag is cleared.
        if (addedCoolFonts.isNotEmpty() || isLimitLocked) {
            dataItems.forEach { e ->
                if (e is ZalleRioResourceItem) {
                    val addedStatus = addedCoolFonts.contains(e.resource)
                    if (e.resource.isAdded != addedStatus) {
                        e.resource.isAdded = addedStatus
                        changed = true
                    }
                }
            }

            // The items are updated in place, so the same list is reassigned to notify observers.
            if (changed) _items.value = dataItems
            if (DebugConfig.DEBUG) {
                Log.i(
                    TAG,
                    "refreshStatus: changed: $changed , addedCoolFonts.size: $addedCoolFonts"
                )
            }
        }
    }

    /**
     * 获取已添加字体数量
     */
    private fun updateAddedFontList(addedCoolFonts: List<ZalleRioResouce>) {
        addedFontCount = addedCoolFonts.size
    }

    fun buildActivateTrackSpec(intent: Intent?): TrackSpec {
        val spec = TrackSpec().apply {
            pageName = zalleRioTabPageName
        }
        val name = intent?.getPageName()

        // The page name from the intent replaces the tab page name whenever it is not "0".
        if (name != "0") spec.pageName = intent.getPageName()

        // The title and key are fixed to "0" because this spec describes the page and not a single
        // resource.
        spec.type = ResType.COOL_FONT.typeName
        spec.title = "0"
        spec.key = "0"

        return spec
    }


    val zalleRioTabPageName: String
        get() = PageNames.coolfontsPage(name)

    fun reportDownloadClick(item: ZalleRioResourceItem, intent: Intent?) {
        if (item.resource.isAdded) return //已经添加的还要上报就返回

        val trackSpec = TrackSpec().apply {
            pageName = zalleRioTabPageName
            val activatorPageName = intent?.getPageName()
            if (activatorPageName != "0") pageName = intent.getPageName()
            type = ResType.COOL_FONT.typeName
            // addedFontCount holds the value set by the last getItems or refreshStatus call.
            putExtra("cnt", addedFontCount.toString())
            title = item.resource.preview.orEmpty()
            key = item.resource.mID.orEmpty()
            unlockList = TrackSpecUtils.getUnlockListName(item.lock)
        }

        ZalleRioTrack.trackCoolFontsDownloadClick(trackSpec)
    }

    fun retry() {
        // Paging restarts from the first page, and loadInitial reloads only if the list is still
        // empty.
        offset = 0
        _error.value = false
        loadInitial()
    }

}
