/*
 * Backs a DIY icon detail screen: attach stores the theme pack, loads the installed apps in a
 * coroutine and publishes three LiveData lists whose selection flags all derive from the last icon
 * item. It then sends a page-show event. Every report method builds a TrackSpec from the intent:
 * buildIconParams for one icon, buildIconsParams for several. It applies the theme pack's lock and
 * hands the spec to ResourceTrack. Report methods read themePackItem and _iconItems, so their
 * output depends on attach having run first.
 */
package com.bralerix.app.detail.icon.diy

import android.content.Intent

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import app.diy.icon.DiyAppItem
import app.diy.icon.DiyIconDetailZalleRioItem
import app.tracking.ResType
import app.tracking.ResourceTrack
import com.bralerix.app.tracking.applyLock
import com.bralerix.app.tracking.getSpecOrEmpty
import com.bralerix.app.tracking.getUnlockListName
import app.list.AppListManager
import app.util.getPageName

import base.AppContextHolder

import com.bralerix.app.data.model.common.Lock
import com.bralerix.app.data.model.icon.AppInfo
import com.bralerix.app.data.model.icon.Icon
import com.bralerix.app.data.model.theme.pack.ThemePackItem
import com.bralerix.app.data.source.LocalDataSource
import com.bralerix.app.detail.icon.diy.data.DiyIconItem
import com.bralerix.app.track.TrackSpec
import com.bralerix.zallerio.model.ZalleRioResouce
import com.bralerix.zallerio.model.DiyIconZalleRioItem

import kotlinx.coroutines.launch

class DiyIconDetailViewModel : ViewModel() {

    private val _zalleRioItems = MutableLiveData<List<DiyIconDetailZalleRioItem>>()
    val zalleRioItems: LiveData<List<DiyIconDetailZalleRioItem>> = _zalleRioItems

    private val _iconItems = MutableLiveData<List<DiyIconItem>>()
    val iconItems: LiveData<List<DiyIconItem>> = _iconItems

    private val _appItems = MutableLiveData<List<DiyAppItem>>()
    val appItems: LiveData<List<DiyAppItem>> = _appItems

    /**
     * Read by every spec builder; while null, title is "", and key and tp are "0".
     */
    var themePackItem: ThemePackItem? = null

    fun attach(
        intent: Intent?,
        themePackItem: ThemePackItem?,
        zalleRioList: List<DiyIconZalleRioItem>,
        iconList: List<DiyIconItem>,
    ) {
        this.themePackItem = themePackItem

        // viewModelScope runs on the main dispatcher, so the direct .value writes are allowed
        // here; reportPageShow comes last because it reads _iconItems and needs the list already
        // set.
        viewModelScope.launch {
            val appInfoList = AppListManager.getAppList(AppContextHolder.getInstance().context)
            val bannerList = iconList.toDiyIconBannerList()
            // Uses the last item, the one toDiyIconBannerList marks selected, so apps, zalleRio
            // items and banner agree on one selection.
            val zalleRio = bannerList.lastOrNull()?.zalleRio

            _appItems.value = appInfoList.toDiyAppInfoList(bannerList.lastOrNull()?.icon)

            _zalleRioItems.value = zalleRioList.toDiyIconDetailZalleRioList(zalleRio)

            _iconItems.value = bannerList

            reportPageShow(intent)
        }
    }

    /**
     * The flag is set in memory before the coroutine persists it, so buildVipTrackSpec and the
     * list form of reportUnlocked see the icon as unlocked at once, even before LocalDataSource
     * finishes.
     */
    fun unlockIcon(icon: Icon) {
        icon.unlocked = true
        viewModelScope.launch {
            LocalDataSource.unlockIcon(icon)
        }
    }

    /**
     * Single-icon spec; target is that icon's title, or "" when it has none.
     */
    private fun buildIconParams(intent: Intent?, item: DiyIconItem) = intent.getSpecOrEmpty().apply {
        type = ResType.ICON.typeName
        title = themePackItem?.title ?: ""
        key = themePackItem?.key ?: "0"
        // the theme title is only reported when the page was not opened from the icon page
        tp = if (intent?.getPageName() != "icon_page") {
            themePackItem?.title ?: "0"
        } else {
            "0"
        }
        target = item.icon.title ?: ""
        unlockList = getUnlockListName(themePackItem?.lock)
    }

    /**
     * Joins titles with "_", so titles A, B, C give "A_B_C"; an empty list gives "", and a single
     * item returns its title as is, which may be null, hence the caller's fallback.
     */
    private fun buildIconsTarget(list: List<DiyIconItem>): String? {
        return when {
            list.isEmpty() -> ""
            list.size == 1 -> list[0].icon.title
            else -> buildString {
                val size = list.size
                list.forEachIndexed { index, item ->
                    append(item.icon.title)
                    if (index != size - 1) {
                        append("_")
                    }
                }
            }
        }
    }

    /**
     * Same base fields as buildIconParams, plus cnt and unlock_cnt extras as strings; with three
     * icons of which one is unlocked, a caller passing 1 and 3 gets unlock_cnt "1" and cnt "3".
     */
    private fun buildIconsParams(
        intent: Intent?,
        list: List<DiyIconItem>,
        unlockCount: Int,
        count: Int
    ) = intent.getSpecOrEmpty().apply {
        type = ResType.ICON.typeName
        title = themePackItem?.title ?: ""
        key = themePackItem?.key ?: "0"
        tp = if (intent?.getPageName() != "icon_page") {
            themePackItem?.title ?: "0"
        } else {
            "0"
        }
        target = buildIconsTarget(list) ?: ""
        unlockList = getUnlockListName(themePackItem?.lock)
        putExtra("cnt", count.toString())
        putExtra("unlock_cnt", unlockCount.toString())
    }

    /**
     * Does nothing without an intent; unlock_cnt is always 0 here and cnt is the number of icons
     * shown.
     */
    private fun reportPageShow(intent: Intent?) {
        intent?.let {
            val iconList = _iconItems.value.orEmpty()
            val param = buildIconsParams(it, iconList, 0, iconList.size)
            appendPageType(param)
            ResourceTrack.trackIconEditShowWithIntent(it, param)
        }
    }

    /**
     * Zero or one icon counts as "single", two or more as "multiple".
     */
    private fun appendPageType(spec: TrackSpec) {
        spec.putExtra("page_type", if ((_iconItems.value.orEmpty().size) <= 1) "single" else "multiple")
    }

    /**
     * Uses the unlock-based spec from buildVipTrackSpec and adds page_type, which
     * reportUnlockClick leaves out.
     */
    fun reportCfClick(intent: Intent?) {
        if (intent == null) return
        buildVipTrackSpec(intent).applyLock(themePackItem?.lock ?: Lock.DEFAULT).also {
            appendPageType(it)
            ResourceTrack.trackIconEditCfClickWithIntent(intent, it)
        }
    }

    fun reportUnlockClick(intent: Intent?) {
        if (intent == null) return
        buildVipTrackSpec(intent).applyLock(themePackItem?.lock ?: Lock.DEFAULT).also {
            ResourceTrack.trackIconEditUnlockClickWithIntent(intent, it)
        }
    }

    /**
     * The target lists only unlocked icons while cnt counts all of them: four icons with two
     * unlocked give unlock_cnt 2 and cnt 4; before attach has published, both counts are 0 and
     * target is "".
     */
    fun buildVipTrackSpec(intent: Intent?) = (_iconItems.value ?: mutableListOf()).let { iconList ->
        val unlockList = iconList.filter { item ->
            item.icon.unlocked
        }
        buildIconsParams(intent, unlockList, unlockList.size, iconList.size)
    }

    /**
     * Single-icon unlock event; unlike the list form, it does not check whether the icon is
     * actually unlocked.
     */
    fun reportUnlocked(intent: Intent?, item: DiyIconItem) {
        if (intent == null) return
        buildIconParams(intent, item).applyLock(themePackItem?.lock ?: Lock.DEFAULT).also {
            ResourceTrack.trackIconEditUnlockWithIntent(intent, it)
        }
    }

    fun reportApplyClick(intent: Intent?, item: DiyIconItem) {
        if (intent == null) return
        buildIconParams(intent, item).applyLock(themePackItem?.lock ?: Lock.DEFAULT).also {
            appendPageType(it)
            ResourceTrack.trackIconEditApplyClickWithIntent(intent, it)
        }
    }

    fun reportApplied(intent: Intent?, item: DiyIconItem) {
        if (intent == null) return
        buildIconParams(intent, item).applyLock(themePackItem?.lock ?: Lock.DEFAULT).also {
            ResourceTrack.trackIconEditApplyWithIntent(intent, it)
        }
    }

    /**
     * The unlocked icons drive the target, unlock_cnt and adCount, while cnt is the number still
     * to be installed.
     */
    fun reportInstallAllClick(
        intent: Intent?,
        unlockedIcons: List<DiyIconItem>,
        toBeInstalledIcons: List<DiyIconItem>
    ) {
        if (intent == null) return
        buildIconsParams(intent, unlockedIcons, unlockedIcons.size, toBeInstalledIcons.size).applyLock(
            themePackItem?.lock ?: Lock.DEFAULT,
            adCount = unlockedIcons.size
        ).also {
            appendPageType(it)
            ResourceTrack.trackIconEditInstallAllClickWithIntent(intent, it)
        }
    }

    /**
     * Same spec as reportInstallAllClick but sent as an apply click and without page_type.
     */
    fun reportApplyClick(
        intent: Intent?,
        unlockedIcons: List<DiyIconItem>,
        toBeInstalledIcons: List<DiyIconItem>
    ) {
        if (intent == null) return
        buildIconsParams(intent, unlockedIcons, unlockedIcons.size, toBeInstalledIcons.size).applyLock(
            themePackItem?.lock ?: Lock.DEFAULT,
            adCount = unlockedIcons.size
        ).also {
            ResourceTrack.trackIconEditApplyClickWithIntent(intent, it)
        }
    }

    /**
     * Here the target lists the applied icons, while unlock_cnt and adCount still come from the
     * unlocked list.
     */
    fun reportApplied(
        intent: Intent?,
        unlockedIcons: List<DiyIconItem>,
        appliedIcons: List<DiyIconItem>
    ) {
        if (intent == null) return
        buildIconsParams(intent, appliedIcons, unlockedIcons.size, appliedIcons.size).applyLock(
            themePackItem?.lock ?: Lock.DEFAULT,
            adCount = unlockedIcons.size
        ).also {
            ResourceTrack.trackIconEditApplyWithIntent(intent, it)
        }
    }

    /**
     * Only icons whose unlocked flag is now set count: three attempted with two unlocked give
     * unlock_cnt 2, adCount 2 and cnt 3.
     */
    fun reportUnlocked(intent: Intent?, unlockingIcons: List<DiyIconItem>) {
        if (intent == null) return
        unlockingIcons.filter {
            it.icon.unlocked
        }.also {
            buildIconsParams(intent, it, it.size, unlockingIcons.size).applyLock(
                themePackItem?.lock ?: Lock.DEFAULT,
                adCount = it.size
            ).also { spec ->
                ResourceTrack.trackIconEditUnlockWithIntent(intent, spec)
            }
        }
    }

    // an app is marked selected when it is the target of the given icon
    private fun List<AppInfo>.toDiyAppInfoList(icon: Icon?): List<DiyAppItem> = map { info ->
        if (!icon?.target.isNullOrEmpty()) {
            // Compared against the package name of the app behind each activity; with no target,
            // every app is unselected.
            DiyAppItem(info, icon?.target == info.activityInfo.applicationInfo.packageName)
        } else {
            DiyAppItem(info, false)
        }
    }

    /**
     * Flags are changed on the given items and the same list is returned; only an empty input
     * yields a new list.
     */
    private fun List<DiyIconItem>.toDiyIconBannerList(): List<DiyIconItem> {
        if (isEmpty()) return emptyList()
        forEach { it.isSelect = false }
        // only the last banner item starts selected
        lastOrNull()?.isSelect = true
        return this
    }

    /**
     * An item is selected when its resource mID equals the chosen zalleRio's; when no zalleRio is
     * chosen, items with a null resource also match, since null equals null.
     */
    private fun List<DiyIconZalleRioItem>.toDiyIconDetailZalleRioList(
        zalleRio: ZalleRioResouce?
    ): List<DiyIconDetailZalleRioItem> = map { item ->
        DiyIconDetailZalleRioItem(item, item.resource?.mID == zalleRio?.mID)
    }

}
