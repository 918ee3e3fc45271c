/*
 * Backs an icon-pack detail screen. It loads a theme pack's icons and marks each one unlocked or
 * locked. Icons whose target app is installed are moved to the front, one native ad slot is
 * inserted, and the list is published through LiveData together with a selectable list of
 * DiyIconZalleRioItem entries. Either attach overload starts the load: one takes a ThemePackItem
 * directly, and the other fetches it by requestKey, with loading and error states and onRetry. The
 * packType, themePackItem and zalleRio values set there feed the report methods, which build
 * TrackSpec values for ResourceTrack.
 */
package com.bralerix.app.detail.icon

import ui.icon.ListIconKey
import android.app.Application
import android.content.Intent
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.ads.BannerAd
import app.list.AppListManager
import com.bralerix.app.data.model.cache.ZalleRioCacheManager
import com.bralerix.app.data.model.common.Item
import com.bralerix.app.data.model.common.Lock
import com.bralerix.app.data.model.common.NativeAdItem
import com.bralerix.app.data.model.icon.Icon
import com.bralerix.app.data.model.theme.pack.ThemePackItem
import com.bralerix.app.data.source.DataSetRemoteDataSource
import com.bralerix.app.data.source.LocalDataSource
import com.bralerix.app.detail.icon.diy.data.DiyIconItem
import com.bralerix.app.track.TrackSpec
import com.bralerix.app.ui.subscribe.Subscribe2
import com.bralerix.zallerio.model.ZalleRioResouce
import com.bralerix.zallerio.model.DiyIconZalleRioItem
import com.bralerix.zallerio.model.toDiyIconZalleRioItemList
import app.utils.ConsumableValue
import app.util.getPageName
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import app.tracking.ResType
import app.tracking.ResourceTrack
import com.bralerix.app.tracking.applyLock
import com.bralerix.app.tracking.getSpecOrEmpty
import com.bralerix.app.tracking.getUnlockListName

class IconsDetailViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * The resource that getZalleRioList marks as selected; it is compared by mID with each fetched
     * entry.
     */
    private var zalleRio: ZalleRioResouce? = null
    /**
     * Compared with ResType.SUPERTHEM.typeName by every params builder to choose the tracked type
     * and the subtype extra.
     */
    private var packType: String? = null

    /**
     * Set by the key-based attach and reused by onRetry, which reloads through loadWithKeyData.
     */
    internal var requestKey: String = ""

    private val _items = MutableLiveData<List<Item>>()
    val items: LiveData<List<Item>> = _items

    /**
     * Emitted by refreshUnlockedChange when the local unlock count has not changed since the last
     * check.
     */
    private val _refreshEvent = MutableLiveData<ConsumableValue<Boolean>>()
    val refreshEvent: LiveData<ConsumableValue<Boolean>> = _refreshEvent

    private val _loading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = _loading

    private val _error = MutableLiveData<Boolean>()
    val error: LiveData<Boolean> = _error

    private val _zalleRioItems = MutableLiveData<List<DiyIconZalleRioItem>>()
    val zalleRioItems: LiveData<List<DiyIconZalleRioItem>> = _zalleRioItems

    /**
     * Number of locally unlocked icons seen at the last load or check; refreshUnlockedChange
     * compares the new count against it.
     */
    private var unlockedSize = 0

    /**
     * Set by initThemePackItem or parseThemePackItem; until then the params builders fall back to
     * "" or "0" for title and key.
     */
    var themePackItem: ThemePackItem? = null
    var refreshFlag = false

    /**
     * Builds the spec for a single icon; its target is that icon's title, or an empty string when
     * the title is null.
     */
    private fun buildIconParams(intent: Intent?, item: DiyIconItem): TrackSpec {
        val t = getSpecOrEmpty(intent)

        if (packType == ResType.SUPERTHEM.typeName) {
            t.putExtra("subtype", ResType.ICON.typeName)
            t.type = ResType.SUPERTHEM.typeName
        } else {
            t.type = ResType.ICON.typeName
        }
        t.title = themePackItem?.title ?: ""
        t.key = themePackItem?.key ?: "0"
        // Example: page name "icon_page" gives "0"; any other page gives the pack title, or "0"
        // when no pack is set.
        t.tp = if (intent?.getPageName() == "icon_page") "0" else themePackItem?.title ?: "0"
        t.target = item.icon.title ?: ""
        t.unlockList = getUnlockListName(themePackItem?.lock)
        return t
    }

    /**
     * Builds the spec for several icons and adds the counts as the string extras "cnt" and
     * "unlock_cnt".
     */
    private fun buildIconsParams(
        intent: Intent?,
        iconList: List<DiyIconItem>,
        unlockNum: Int,
        installNum: Int,
    ): TrackSpec {
        val t = getSpecOrEmpty(intent)
        if (packType == ResType.SUPERTHEM.typeName) {
            t.putExtra("subtype", ResType.ICON.typeName)
            t.type = ResType.SUPERTHEM.typeName
        } else {
            t.type = ResType.ICON.typeName
        }
        t.title = themePackItem?.title ?: ""
        t.key = themePackItem?.key ?: "0"
        t.tp = if (intent?.getPageName() == "icon_page") "0" else themePackItem?.title ?: "0"
        t.target = buildIconsTarget(iconList) ?: ""
        t.unlockList = getUnlockListName(themePackItem?.lock)
        t.putExtra("cnt", installNum.toString())
        t.putExtra("unlock_cnt", unlockNum.toString())
        return t
    }

    /**
     * Joins titles with underscores, for example "a", "b", "c" becomes "a_b_c"; a single icon
     * returns its own title, which may be null.
     */
    private fun buildIconsTarget(iconList: List<DiyIconItem>): String? {
        if (iconList.isEmpty()) return ""
        if (iconList.size == 1) {
            return iconList[0].icon.title
        }
        val sb = StringBuilder()
        iconList.forEachIndexed { index, item ->
            sb.append(item.icon.title)
            if (index != iconList.size - 1) {
                sb.append("_")
            }
        }
        return sb.toString()
    }

    /**
     * Index 0 always holds a DiyIconZalleRioItem(null) entry. The remote fetch asks for up to 30
     * entries of the first cached category, and runCatching drops any failure. Example: if the
     * fetch throws, the result is just the index 0 entry plus a selected entry built from
     * zalleRio.
     */
    private suspend fun getZalleRioList(): List<DiyIconZalleRioItem> {
        val zalleRioItems = mutableListOf<DiyIconZalleRioItem>()
        zalleRioItems.add(DiyIconZalleRioItem(null))
        runCatching {
            // With no categories the key passed on is an empty string.
            val categories = ZalleRioCacheManager.getAndUpdate()
            val firstCategory = categories.firstOrNull()
            val cfData = DataSetRemoteDataSource.getZalleRioData(
                firstCategory?.key ?: "",
                0,
                30,
            )
            zalleRioItems.addAll(cfData.toDiyIconZalleRioItemList())
        }
        // When zalleRio is null, this matches an entry whose resource mID is also null. The let
        // block returns Unit, so the also branch runs only when no entry matched.
        zalleRioItems.find { zalleRio?.mID == it.resource?.mID }?.let {
            it.isSelect = true
        } ?: also {
            val diyZalleRio = DiyIconZalleRioItem(zalleRio)
            diyZalleRio.isSelect = true
            // index 0 holds the default (empty) entry
            zalleRioItems.add(1, diyZalleRio)
        }
        return zalleRioItems
    }

    private fun initThemePackItem(
        item: ThemePackItem,
        intent: Intent?,
    ) {
        themePackItem = item
        // Everything counts as unlocked when the pack's lock type is 0 or the user is subscribed.
        val unlockAll = item.lock?.type == 0 || Subscribe2.isSubscribed()
        // A failure anywhere in this block is swallowed, so neither list is published. The icons
        // are published before the resource list is fetched.
        viewModelScope.launch {
            runCatching {
                val iconConfigs = item.iconContent?.iconConfigs ?: emptyList()
                loadIcons(iconConfigs, unlockAll)
                val zalleRioItems = getZalleRioList()
                _zalleRioItems.value = zalleRioItems
            }
        }
        // Runs at once, before the coroutine above has loaded anything.
        reportIconPageShow(intent)
    }

    /**
     * Updates each Icon's unlocked and appInfo fields in place. Only icons whose url starts with
     * "https" are listed. Icons with an installed target app are inserted at index 0, so they end
     * up first in reverse order. Example: A (installed), B (not installed), C (installed) gives
     * [C, A, B].
     */
    private suspend fun loadIcons(
        iconConfigs: List<Icon>,
        unlockAll: Boolean,
    ) {
        val l: ArrayList<Item>
        val localUnlockList = LocalDataSource.getUnlockedIcons()
        unlockedSize = localUnlockList.size
        iconConfigs.forEach {
            it.unlocked = unlockAll || localUnlockList.any { unlockIcon ->
                unlockIcon.url == it.url
            }
        }
        val appList = AppListManager.getAppList(getApplication<Application>())
        l = ArrayList()
        iconConfigs.forEach {
            if (it.url?.startsWith("https") == true) {
                val appInfo = appList.find { info ->
                    info.activityInfo.applicationInfo.packageName == it.target
                }
                it.appInfo = appInfo
                if (appInfo != null) {
                    l.add(0, DiyIconItem(it))
                } else {
                    l.add(DiyIconItem(it))
                }
            }
        }
        // The ad slot is added even when the ad is null, that is when the user is subscribed or no
        // cached ad exists.
        val ad: BannerAd? =
            if (Subscribe2.isSubscribed()) null else ListIconKey.takeCachedAd()
        // Example: three icons give [i0, ad, i1, i2], while two icons give [i0, i1, ad].
        if (l.size > 2) {
            l.add(1, NativeAdItem(ad))
        } else {
            l.add(NativeAdItem(ad))
        }
        _items.value = l
    }

    /**
     * Starts both requests at once and waits for both before publishing anything.
     */
    private fun loadWithKeyData(intent: Intent?) {
        _loading.value = true
        viewModelScope.launch {
            val themePackDeferred = async {
                DataSetRemoteDataSource.getIconResourceData(requestKey)
            }
            val zalleRioDeferred = async {
                getZalleRioList()
            }
            val themePackItem = themePackDeferred.await()
            val zalleRioItems = zalleRioDeferred.await()
            // On error the fetched resource list is dropped and only the error flag is raised.
            if (themePackItem == null || themePackItem.key.isNullOrEmpty()) {
                _loading.value = false
                _error.value = true
            } else {
                parseThemePackItem(themePackItem, intent)
                _zalleRioItems.value = zalleRioItems
                _loading.value = false
            }
        }
    }

    /**
     * Does the same setup as initThemePackItem, but inside the caller's coroutine, so the icons
     * are loaded before the page-show report.
     */
    private suspend fun parseThemePackItem(
        themePackItem: ThemePackItem,
        intent: Intent?,
    ) {
        this.themePackItem = themePackItem
        val unlockAll = themePackItem.lock?.type == 0 || Subscribe2.isSubscribed()
        val iconConfigs = themePackItem.iconContent?.iconConfigs ?: emptyList()
        loadIcons(iconConfigs, unlockAll)
        reportIconPageShow(intent)
    }

    /**
     * Tracks only when the intent carries is_icon_detail = true and a pack has been set.
     */
    private fun reportIconPageShow(intent: Intent?) {
        if (intent?.getBooleanExtra("is_icon_detail", false) == true) {
            val themePackItem = this.themePackItem ?: return
            val t = ResourceTrack.buildIconSpec(intent, themePackItem)
            ResourceTrack.trackDetailShowWithIntent(intent, t)
        }
    }

    fun attach(
        item: ThemePackItem,
        zalleRio: ZalleRioResouce?,
        intent: Intent?,
        packType: String?,
    ) {
        this.zalleRio = zalleRio
        this.packType = packType
        initThemePackItem(item, intent)
    }

    /**
     * Ignored while a load is running; otherwise clears the error and refetches by requestKey.
     */
    fun onRetry(intent: Intent?) {
        if (_loading.value == true) return
        _error.value = false
        loadWithKeyData(intent)
    }

    /**
     * When subscribed, marks every DiyIconItem unlocked in place and replaces the first ad slot
     * with an empty NativeAdItem. The cast works because loadIcons publishes an ArrayList. Without
     * a subscription it falls back to the local unlock check.
     */
    fun onSubscribeChange() {
        if (Subscribe2.isSubscribed()) {
            val l = _items.value ?: return
            l.forEach {
                if (it is DiyIconItem) {
                    if (!it.icon.unlocked) {
                        it.icon.unlocked = true
                    }
                }
            }
            l.indexOfFirst {
                it is NativeAdItem
            }.takeIf {
                it != -1
            }?.also { removeIndex ->
                (l as MutableList<Item>)[removeIndex] = NativeAdItem(null)
            }
            _items.value = l
        } else {
            refreshUnlockedChange()
        }
    }

    /**
     * Republishes the same list when the unlock count changed, and emits a refresh event
     * otherwise. It does not recompute the unlocked flags of the icons.
     */
    fun refreshUnlockedChange() {
        val currentItems = _items.value ?: return
        viewModelScope.launch {
            val localUnlockList = LocalDataSource.getUnlockedIcons()
            val refreshView = localUnlockList.size != unlockedSize
            unlockedSize = localUnlockList.size
            if (refreshView) {
                _items.value = currentItems
            } else {
                _refreshEvent.value = ConsumableValue(true)
            }
        }
    }


    /**
     * Adds the pack's lock, or Lock.DEFAULT, to the per-icon spec before tracking the apply.
     */
    fun reportApplied(intent: Intent?, item: DiyIconItem) {
        intent ?: return
        val t = buildIconParams(intent, item)
        val lockSpec = t.applyLock(
            themePackItem?.lock ?: Lock.DEFAULT,
        )
        ResourceTrack.trackDetailApplyWithIntent(intent, lockSpec)
    }


    fun reportApplyClick(intent: Intent?, item: DiyIconItem) {
        intent ?: return
        val t = buildIconParams(intent, item)
        val lockSpec = t.applyLock(
            themePackItem?.lock ?: Lock.DEFAULT,
        )
        ResourceTrack.trackDetailApplyClickWithIntent(intent, lockSpec)
    }

    /**
     * Uses the overload without an item, so no target is set.
     */
    fun reportCfClick(intent: Intent?) {
        intent ?: return
        val t = buildIconParams(intent)
        ResourceTrack.trackDetailCfClickWithIntent(intent, t)
    }

    fun reportEditClick(intent: Intent?, item: DiyIconItem) {
        intent ?: return
        val t = buildIconParams(intent, item)
        ResourceTrack.trackDetailEditClickWithIntent(intent, t)
    }

    fun reportUnlockClick(intent: Intent?, item: DiyIconItem) {
        intent ?: return
        val t = buildIconParams(intent, item)
        ResourceTrack.trackDetailUnlockClickWithIntent(intent, t)
    }

    /**
     * The target is built from the applied icons: "cnt" is the applied count, while "unlock_cnt"
     * and adCount are the unlocked count.
     */
    fun reportApplied(
        intent: Intent?,
        unlockedIcons: List<DiyIconItem>,
        appliedIcons: List<DiyIconItem>,
    ) {
        intent ?: return
        val t = buildIconsParams(
            intent,
            appliedIcons,
            unlockedIcons.size,
            appliedIcons.size,
        )
        val lockSpec = t.applyLock(
            themePackItem?.lock ?: Lock.DEFAULT,
            false,
            adCount = unlockedIcons.size,
        )
        ResourceTrack.trackDetailApplyWithIntent(intent, lockSpec)
    }

    /**
     * Unlike reportApplied, the target is built from the unlocked icons, and "cnt" counts the
     * icons still to be installed.
     */
    fun reportApplyClick(
        intent: Intent?,
        unlockedIcons: List<DiyIconItem>,
        toBeInstalledIcons: List<DiyIconItem>,
    ) {
        intent ?: return
        val t = buildIconsParams(
            intent,
            unlockedIcons,
            unlockedIcons.size,
            toBeInstalledIcons.size,
        )
        val lockSpec = t.applyLock(
            themePackItem?.lock ?: Lock.DEFAULT,
            false,
            adCount = unlockedIcons.size,
        )
        ResourceTrack.trackDetailApplyClickWithIntent(intent, lockSpec)
    }

    /**
     * "unlock_cnt" is always 0 here, and "cnt" is the number of icons being unlocked.
     */
    fun reportUnlockClick(
        intent: Intent?,
        unlockingIcons: List<DiyIconItem>,
    ) {
        intent ?: return
        val t = buildIconsParams(
            intent,
            unlockingIcons,
            0,
            unlockingIcons.size,
        )
        ResourceTrack.trackDetailUnlockClickWithIntent(intent, t)
    }

    /**
     * Sets loading before the fetch starts, so an onRetry call made right away is ignored.
     */
    fun attach(requestKey: String, zalleRio: ZalleRioResouce?, intent: Intent?, packType: String?) {
        this.requestKey = requestKey
        this.zalleRio = zalleRio
        this.packType = packType
        _loading.value = true
        loadWithKeyData(intent)
    }

    /**
     * Same as the per-icon builder except that no target is set.
     */
    private fun buildIconParams(intent: Intent?): TrackSpec {
        val t = getSpecOrEmpty(intent)
        if (packType == ResType.SUPERTHEM.typeName) {
            t.putExtra("subtype", ResType.ICON.typeName)
            t.type = ResType.SUPERTHEM.typeName
        } else {
            t.type = ResType.ICON.typeName
        }
        t.title = themePackItem?.title ?: ""
        t.key = themePackItem?.key ?: "0"
        t.tp = if (intent?.getPageName() == "icon_page") "0" else themePackItem?.title ?: "0"
        t.unlockList = getUnlockListName(themePackItem?.lock)
        return t
    }

    companion object {
        private const val AD_INDEX = 1
    }
}
