package com.bralerix.app.detail.theme2

import android.app.Application
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.common.ThemeTrialWhitelist
import base.AppContextHolder
import app.event2.EventMessage
import app.graphics.RemoteConfig
import app.list.AppListManager
import app.sensor.RotationSensor
import app.tracking.ResType
import app.tracking.ResourceTrack
import app.util.getStringOrDefault
import app.utils.ConsumableValue
import com.kk.wallpaper.pack.WallpaperContent
import com.kk.widget.model.Widget
import com.bralerix.app.data.model.common.Item
import com.bralerix.app.data.model.icon.Icon
import com.bralerix.app.data.model.keyboard.KeyboardDetail
import com.bralerix.app.data.model.theme.pack.ThemePackItem
import com.bralerix.app.data.model.wallpaper.WallContent
import com.bralerix.app.data.model.widget.WidgetItem
import com.bralerix.app.data.source.LocalDataSource
import com.bralerix.app.detail.icon.diy.data.DiyIconItem
import com.bralerix.app.detail.keyboard.ThemePackKeyboardDetailViewModel
import com.bralerix.app.ui.subscribe.Subscribe2
import com.bralerix.service.PackThemeDownloadService
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import debug.DebugConfig
import download.DownloadManager
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import priverix.PriveRixItem
import theme.ThemeManager
import wallpaper.downloadBoxElements
import wallpaper.downloadFile
import wallpaper.downloadParallax

/**
 * Extends AndroidViewModel so that download() and initIconList() can take the Application context
 * from getApplication().
 */
class ThemePackDetailViewModel2(application: Application) : AndroidViewModel(application) {

    companion object {
        /**
         * Codes for keyboardUnlockState. setKeyboardThemeStatus picks among APPLIED, DOWNLOADED,
         * DOWNLOADING, UNLOCKED and LOCKED, and only handleDownload sets DOWNLOAD_FAILED.
         */
        const val UNLOCK_STATE_LOCKED = 1
        const val UNLOCK_STATE_UNLOCKED = 2
        const val UNLOCK_STATE_DOWNLOADING = 3
        const val UNLOCK_STATE_DOWNLOAD_FAILED = 4
        const val UNLOCK_STATE_DOWNLOADED = 5
        const val UNLOCK_STATE_APPLIED = 6

        /**
         * Default count of unlocked icons at which the whole icon entry counts as unlocked;
         * attach() may replace it from remote config.
         */
        private const val MAX_ICON_UNLOCK_SIZE = 8

        private const val TAG = "ThemePackDetailViewMode"
    }

    /**
     * Set by attach(). While it is null, initThemePack, the init*Fragment methods and the unlock
     * methods for lockscreen and wallpaper return without effect, and buildParentResult gives the
     * all-false result.
     */
    var themePackItem: ThemePackItem? = null

    var packType: String? = null
    /**
     * Copied into every tracking spec that reportThemePackShow builds.
     */
    var reportPageName = ""

    /**
     * True while initThemePack's coroutine runs. It also serves as the guard that stops a second
     * call from starting a parallel parse.
     */
    private val _parentLoading = MutableLiveData<Boolean>()
    val parentLoading: LiveData<Boolean> = _parentLoading

    /**
     * Records which of the five kinds have usable content. It is internal, so code in the same
     * module can post to it directly.
     */
    internal val _parentResult = MutableLiveData<ParentParseResult>()
    val parentResult: LiveData<ParentParseResult> = _parentResult
    /**
     * Any exception thrown inside initThemePack's coroutine replaces the result with one in which
     * every kind is invalid.
     */
    private val exceptionHandler = CoroutineExceptionHandler { _, _ ->
        _parentResult.value = createErrorParentResult()
    }

    /**
     * Entries in the fixed kind order. The same list instance is mutated in place and set again so
     * that observers fire. The entry with isLoading true is the selected one.
     */
    private val _unlockItems = MutableLiveData<List<PriveRixItem>>()
    val unlockItems: LiveData<List<PriveRixItem>> = _unlockItems

    /**
     * Carries (type, isFinished) as posted by updateUnlockItemLoading.
     */
    private val _unlockItemLoading = MutableLiveData<ConsumableValue<Pair<Int, Boolean>>>()
    val unlockItemLoading: LiveData<ConsumableValue<Pair<Int, Boolean>>> = _unlockItemLoading

    /**
     * Carries (type, whether that kind is now fully unlocked) from the update*Success methods.
     */
    private val _unlockItemChanged = MutableLiveData<Pair<Int, Boolean>>()
    val unlockItemChanged: LiveData<Pair<Int, Boolean>> = _unlockItemChanged

    private val _keyboardDetail = MutableLiveData<KeyboardDetail>()
    val keyboardDetail: LiveData<KeyboardDetail> = _keyboardDetail

    private val _downloadKeyboardProgress = MutableLiveData<Int>()
    val downloadKeyboardProgress: LiveData<Int> = _downloadKeyboardProgress

    private val _iconList = MutableLiveData<List<Item>>()
    val iconList: LiveData<List<Item>> = _iconList
    /**
     * Threshold read by getIconUnlockForUnlockItem and updateIconUnlockItemSuccess. A value of 0
     * makes any count, including zero, meet it.
     */
    var iconUnlockMaxCount = MAX_ICON_UNLOCK_SIZE

    private val _widgetList = MutableLiveData<List<Item>>()
    val widgetList: LiveData<List<Item>> = _widgetList

    /**
     * Index into iconList or widgetList of the item being unlocked. At -1, the update*Success
     * methods flag no single item.
     */
    var unlockIconItemPosition = -1
    var unlockWidgetItemPosition = -1

    /**
     * Only stored by selectUnlockItemType and read back through unlockResType.
     */
    private var currentUnlockResType = 0

    /**
     * Exposed as hasWaitAd; waitTelsaVan sets it and closeWaitTelsaVan clears it.
     */
    private var hasWaitTelsaVan = false

    /**
     * Filled by initLockscreenWallpaperFragment once the lock content's media has been fetched.
     */
    private val _lockscreenWallpaper = MutableLiveData<WallpaperContent>()
    val lockscreenWallpaper: LiveData<WallpaperContent> = _lockscreenWallpaper

    private val _startUnlockLockscreen = MutableLiveData<ConsumableValue<Boolean>>()
    val startUnlockLockscreen: LiveData<ConsumableValue<Boolean>> = _startUnlockLockscreen

    private val _startApplyLockscreen = MutableLiveData<ConsumableValue<Boolean>>()
    val startApplyLockscreen: LiveData<ConsumableValue<Boolean>> = _startApplyLockscreen

    private val _lockscreenWallpaperChanged = MutableLiveData<ConsumableValue<Boolean>>()
    val lockscreenWallpaperChanged: LiveData<ConsumableValue<Boolean>> = _lockscreenWallpaperChanged

    /**
     * Filled by initWallpaperFragment in the same way, from the pack's wall content.
     */
    private val _wallpaper = MutableLiveData<WallpaperContent>()
    val wallpaper: LiveData<WallpaperContent> = _wallpaper

    private val _startUnlockWallpaper = MutableLiveData<ConsumableValue<Boolean>>()
    val startUnlockWallpaper: LiveData<ConsumableValue<Boolean>> = _startUnlockWallpaper

    private val _startApplyWallpaper = MutableLiveData<ConsumableValue<Boolean>>()
    val startApplyWallpaper: LiveData<ConsumableValue<Boolean>> = _startApplyWallpaper

    private val _wallpaperUnlockChanged = MutableLiveData<ConsumableValue<Boolean>>()
    val wallpaperUnlockChanged: LiveData<ConsumableValue<Boolean>> = _wallpaperUnlockChanged

    /**
     * Posted by applyThemePreview only after a theme has actually been applied.
     */
    private val _previewApplyState = MutableLiveData<ThemePackKeyboardDetailViewModel.ThemeApplyPreviewState>()
    val previewApplyState: LiveData<ThemePackKeyboardDetailViewModel.ThemeApplyPreviewState> = _previewApplyState

    private val _startUnlockKeyboard = MutableLiveData<ConsumableValue<Boolean>>()
    val startUnlockKeyboard: LiveData<ConsumableValue<Boolean>> = _startUnlockKeyboard

    private val _startApplyKeyboard = MutableLiveData<ConsumableValue<Boolean>>()
    val startApplyKeyboard: LiveData<ConsumableValue<Boolean>> = _startApplyKeyboard

    private val _keyboardUnlockState = MutableLiveData<Int>()
    val keyboardUnlockState: LiveData<Int> = _keyboardUnlockState

    private val _keyboardUnlockChanged = MutableLiveData<ConsumableValue<Boolean>>()
    val keyboardUnlockChanged: LiveData<ConsumableValue<Boolean>> = _keyboardUnlockChanged

    private val _startUnlockIcon = MutableLiveData<ConsumableValue<Boolean>>()
    val startUnlockIcon: LiveData<ConsumableValue<Boolean>> = _startUnlockIcon

    private val _iconUnlockChanged = MutableLiveData<ConsumableValue<Boolean>>()
    val iconUnlockChanged: LiveData<ConsumableValue<Boolean>> = _iconUnlockChanged

    private val _iconUnlockItemLoading = MutableLiveData<ConsumableValue<Boolean>>()
    val iconUnlockItemLoading: LiveData<ConsumableValue<Boolean>> = _iconUnlockItemLoading

    private val _startApplyIcon = MutableLiveData<ConsumableValue<Boolean>>()
    val startApplyIcon: LiveData<ConsumableValue<Boolean>> = _startApplyIcon

    private val _startUnlockWidget = MutableLiveData<ConsumableValue<Boolean>>()
    val startUnlockWidget: LiveData<ConsumableValue<Boolean>> = _startUnlockWidget

    private val _startApplyWidget = MutableLiveData<ConsumableValue<Boolean>>()
    val startApplyWidget: LiveData<ConsumableValue<Boolean>> = _startApplyWidget

    private val _widgetUnlockChanged = MutableLiveData<ConsumableValue<Boolean>>()
    val widgetUnlockChanged: LiveData<ConsumableValue<Boolean>> = _widgetUnlockChanged

    private val _widgetUnlockItemLoading = MutableLiveData<ConsumableValue<Boolean>>()
    val widgetUnlockItemLoading: LiveData<ConsumableValue<Boolean>> = _widgetUnlockItemLoading

    /**
     * Resource types already sent by reportThemePackShow, so each type is tracked at most once per
     * ViewModel.
     */
    private val reportedResTypes = ArrayList<ResType>()

    val hasWaitAd: Boolean
        get() = hasWaitTelsaVan

    /**
     * The detail built in parseUnlockItems. It is null until the keyboard kind has been parsed, or
     * when KeyboardDetail.from returned null.
     */
    val themeDetail: KeyboardDetail?
        get() = _keyboardDetail.value

    val unlockResType: Int
        get() = currentUnlockResType

    /**
     * Used when there is no pack or the parse coroutine throws. isEmpty() is true for it, so no
     * unlock entries are built from it.
     */
    internal fun createErrorParentResult(): ParentParseResult {
        return ParentParseResult(
            lockscreenValid = false,
            wallpaperValid = false,
            keyboardValid = false,
            iconValid = false,
            widgetValid = false
        )
    }

    /**
     * Fetches one wallpaper's media and wraps it in a WallpaperContent that receives only the
     * chosen branch's field. The order of preference is video, then gravity image, then parallax
     * if the device has a gyroscope, then the plain image. For example, content with both parallax
     * and imageUrl on a device without a gyroscope falls through to the image branch.
     */
    private suspend fun download(content: WallContent): WallpaperContent {
        val context = getApplication<Application>()
        return when {
            content.videoUrl != null -> {
                val videoFile = downloadFile(content.videoUrl, context)
                // A null file from downloadFile gives a null Uri rather than an exception at this
                // point.
                val uri = videoFile?.let { Uri.fromFile(it) }
                WallpaperContent(videoUri = uri)
            }
            content.gravityImage != null -> {
                val elements = content.gravityImage.downloadBoxElements(context)
                WallpaperContent(boxElements = elements)
            }
            content.parallax != null && RotationSensor.isGyroscopeAvailable(context) -> {
                val parallax = content.parallax.downloadParallax(context)
                WallpaperContent(parallax = parallax)
            }
            else -> {
                // With no imageUrl, nothing is fetched and the result carries a null imageUri.
                val imageFile = content.imageUrl?.let { downloadFile(it, context) }
                val uri = imageFile?.let { Uri.fromFile(it) }
                WallpaperContent(imageUri = uri)
            }
        }
    }

    /**
     * Runs on viewModelScope, so the fetch is cancelled if the ViewModel is cleared. The LiveData
     * is set only once download() returns.
     */
    private fun downloadLockscreenWallpaper(content: WallContent) {
        viewModelScope.launch {
            _lockscreenWallpaper.value = download(content)
        }
    }

    private fun downloadWallpaper(content: WallContent) {
        viewModelScope.launch {
            _wallpaper.value = download(content)
        }
    }

    /**
     * Builds the icon entry (type 4) and fills iconList, and returns null when the pack has no
     * icon configs. When isUnlock is true, every icon is flagged unlocked. Otherwise an icon
     * counts as unlocked if its url is among the stored unlocked icons, and once that count
     * reaches iconUnlockMaxCount all icons are flagged. For example, with 12 icons, 8 stored
     * matches and a max of 8, all 12 are unlocked and so is the entry. With 5 matches, those 5 are
     * flagged and the entry stays locked.
     */
    private suspend fun getIconUnlockForUnlockItem(
        item: ThemePackItem,
        isUnlock: Boolean
    ): PriveRixItem? {
        val icons = item.iconContent?.iconConfigs ?: return null
        val unlocked: Boolean = if (isUnlock) {
            icons.forEach { it.unlocked = true }
            true
        } else {
            val unlockIcons = LocalDataSource.getUnlockedIcons()
            icons.forEach { icon -> icon.unlocked = unlockIcons.any { it.url == icon.url } }
            val unlockItemSize = icons.count { it.unlocked }
            if (DebugConfig.isDebug) {
                Log.i(
                    TAG,
                    "getIconUnlockForUnlockItem: unlockedIcons: ${unlockIcons.size}, unlockItemSize: $unlockItemSize"
                )
            }
            val isAllUnlocked = unlockItemSize >= iconUnlockMaxCount
            if (isAllUnlocked) {
                icons.forEach { it.unlocked = true }
            }
            isAllUnlocked
        }
        // initIconList drops icons without an https url and moves icons whose target app is
        // installed to the front.
        val wrapperIcons = initIconList(icons)
        _iconList.value = wrapperIcons
        val unlockItem = PriveRixItem(
            4,
            getStringOrDefault(R.string.icons),
            unlocked
        )
        // The entry gets its own list that holds the same item objects as the list posted to
        // iconList.
        unlockItem.items = ArrayList(wrapperIcons)
        // Counted over all configs, including any that initIconList skipped.
        // updateIconUnlockItemSuccess later increments this count one icon at a time.
        val unlockItemSize = icons.count { it.unlocked }
        unlockItem.iconUnlockedSize = unlockItemSize
        if (DebugConfig.isDebug) {
            Log.i(
                TAG,
                "getIconUnlockForUnlockItem: isUnlocked: $unlocked, unlockItem: $unlockItem, unlockItem.iconUnlockedSize: ${unlockItem.iconUnlockedSize}, wrapperIcons: ${wrapperIcons.size}, iconUnlockMaxCount: $iconUnlockMaxCount"
            )
        }
        return unlockItem
    }

    /**
     * The keyboard counts as unlocked when a theme with the pack's pkgName is installed.
     * ThemeManager is queried on the IO dispatcher, and a missing pkgName is looked up as an empty
     * string.
     */
    private suspend fun getKeyboardUnlockState(item: ThemePackItem): Boolean {
        val key = item.themeContent?.pkgName ?: ""
        return withContext(Dispatchers.IO) {
            ThemeManager.getInstance().hasInstalledTheme(key)
        }
    }

    /**
     * Matches by key, so a stored unlock counts only for lock content with the same key.
     */
    private suspend fun getLockscreenUnlockState(item: ThemePackItem): Boolean {
        val lockContents = LocalDataSource.getUnlockedLockContents()
        val unlocked = lockContents.any { it.key == item.lockContent?.key }
        if (DebugConfig.isDebug) {
            Log.i(
                TAG,
                "getLockscreenUnlockState: unlocked: $unlocked"
            )
        }
        return unlocked
    }

    private fun getThemeDownloadUrl(): String? {
        return _keyboardDetail.value?.zipUrl
    }

    /**
     * Matches by key against the stored unlocked wall contents, in the same way as the lockscreen
     * check.
     */
    private suspend fun getWallpaperUnlockState(item: ThemePackItem): Boolean {
        val wallContents = LocalDataSource.getUnlockedWallContents()
        val unlocked = wallContents.any { it.key == item.wallContent?.key }
        if (DebugConfig.isDebug) {
            Log.i(
                TAG,
                "getWallpaperUnlockState: unlocked: $unlocked"
            )
        }
        return unlocked
    }

    /**
     * Builds the widget entry (type 5) and fills widgetList, and returns null when there are no
     * widget configs. The entry is unlocked only when every widget is unlocked, either because the
     * pack is free or because its key is stored. columns holds the unlocked count and rows holds
     * the total. For example, 1 stored out of 3 gives columns 1, rows 3 and a locked entry.
     */
    private suspend fun getWidgetUnlockForUnlockItem(
        item: ThemePackItem,
        isUnlock: Boolean
    ): PriveRixItem? {
        val widgetList = item.widgetContent?.widgetConfigs ?: return null
        if (DebugConfig.isDebug) {
            Log.i(
                TAG,
                "getWidgetUnlockForUnlockItem: widgetList: ${widgetList.size}"
            )
        }
        val unlocked: Boolean
        if (isUnlock) {
            widgetList.forEach { it.unlocked = true }
            unlocked = true
        } else {
            val unlockedWidgets = LocalDataSource.getUnlockedWidgets()
            widgetList.forEach { w -> w.unlocked = unlockedWidgets.any { it.key == w.key } }
            unlocked = widgetList.all { it.unlocked }
        }
        val widgetItems = widgetList.map { WidgetItem(it) }
        val unlockItem = PriveRixItem(
            5,
            getStringOrDefault(R.string.widgets),
            unlocked
        )
        // The first widget config, or null if the list is empty.
        unlockItem.widget = widgetList.firstOrNull()
        val columns = widgetItems.count { it.widget.unlocked }
        unlockItem.columns = columns
        unlockItem.rows = widgetItems.size
        val toList = ArrayList<Item>(widgetItems)
        _widgetList.value = toList
        if (DebugConfig.isDebug) {
            Log.i(
                TAG,
                "getWidgetUnlockForUnlockItem: isUnlocked: $unlocked, widgetItems.size: ${widgetItems.size}, unlockItem: $unlockItem"
            )
        }
        return unlockItem
    }

    /**
     * Wraps icons for display and skips any without an https url. Each kept icon gets the matching
     * installed app as appInfo, or null. Matched icons are inserted at index 0, so they come first
     * in reverse config order, while the rest keep their order. For example, configs A
     * (installed), B and C (installed) become [C, A, B].
     */
    private suspend fun initIconList(icons: List<Icon>): List<Item> {
        val appList = AppListManager.getAppList(getApplication())
        val iconItems = ArrayList<Item>()
        for (icon in icons) {
            val iconUrl = icon.url
            if (iconUrl == null || !iconUrl.startsWith("https")) {
                continue
            }
            val applicationInfo =
                appList.firstOrNull { a -> a.activityInfo.applicationInfo.packageName == icon.target }
            icon.appInfo = applicationInfo
            if (applicationInfo != null) {
                iconItems.add(0, DiyIconItem(icon))
            } else {
                iconItems.add(DiyIconItem(icon))
            }
        }
        if (DebugConfig.isDebug) {
            Log.i(
                TAG,
                "initIconFragment: icons.size: ${icons.size}, handledIcons.size: ${iconItems.size}"
            )
        }
        return iconItems
    }

    /**
     * Only one parse runs at a time, because the loading flag blocks re-entry until the coroutine
     * finishes. When no kind is valid, the empty result is published without building entries.
     * Otherwise unlockItems and the per-kind lists are set before parentResult, so observers of
     * parentResult find them already filled.
     */
    private fun initThemePack() {
        val pack = themePackItem ?: return
        if (_parentLoading.value != true) {
            _parentLoading.value = true
            viewModelScope.launch(exceptionHandler) {
                val result = buildParentResult()
                if (result.isEmpty()) {
                    _parentResult.value = result
                    _parentLoading.value = false
                    return@launch
                }
                parseUnlockItems(pack, result)
                _parentResult.value = result
                _parentLoading.value = false
            }
        }
    }

    /**
     * Builds one entry per valid kind in the fixed order lockscreen (1), wallpaper (2), keyboard
     * (3), icons (4), widgets (5). A pack is free when the user is subscribed or its lock type is
     * 0. In that case every kind is unlocked without checking local storage. An icon or widget
     * builder that returns null adds no entry.
     */
    private suspend fun parseUnlockItems(item: ThemePackItem, result: ParentParseResult) {
        val isFree = Subscribe2.isSubscribed() || themePackItem?.lock?.type == 0
        val unlockItems = ArrayList<PriveRixItem>()
        if (result.lockscreenValid) {
            val isUnlocked = if (isFree) true else getLockscreenUnlockState(item)
            val unlockItem = PriveRixItem(
                1,
                getStringOrDefault(R.string.lockscreen),
                isUnlocked
            )
            unlockItem.desc = item.lockContent?.imageUrl ?: ""
            unlockItems.add(unlockItem)
        }
        if (result.wallpaperValid) {
            val isUnlocked = if (isFree) true else getWallpaperUnlockState(item)
            val unlockItem = PriveRixItem(
                2,
                getStringOrDefault(R.string.wallpaper),
                isUnlocked
            )
            unlockItem.desc = item.wallContent?.imageUrl ?: ""
            unlockItems.add(unlockItem)
        }
        if (result.keyboardValid) {
            val isUnlocked = if (isFree) true else getKeyboardUnlockState(item)
            val unlockItem = PriveRixItem(
                3,
                getStringOrDefault(R.string.keyboard),
                isUnlocked
            )
            unlockItem.desc = item.themeContent?.img ?: ""
            unlockItems.add(unlockItem)
            // KeyboardDetail.from receives themePackItem when it is set, otherwise the passed
            // pack. A null detail leaves keyboardDetail and keyboardUnlockState as they were.
            val keyboardDetail = KeyboardDetail.from(themePackItem ?: item)
            if (keyboardDetail != null) {
                setKeyboardThemeStatus(keyboardDetail)
                _keyboardDetail.value = keyboardDetail
            }
        }
        if (result.iconValid) {
            getIconUnlockForUnlockItem(item, isFree)?.let { unlockItems.add(it) }
        }
        if (result.widgetValid) {
            getWidgetUnlockForUnlockItem(item, isFree)?.let { unlockItems.add(it) }
        }
        if (DebugConfig.isDebug) {
            Log.i(
                TAG,
                "parseUnlockItems: isFree: $isFree, unlockList.size: ${unlockItems.size}"
            )
        }
        // The first entry starts out selected. findCurrentSelectItem and selectForType use
        // isLoading as the selection marker.
        unlockItems.forEachIndexed { index, priveRixItem ->
            priveRixItem.isLoading = index == 0
        }
        _unlockItems.value = unlockItems
    }

    /**
     * Checks in this order: being the current theme gives APPLIED. Being installed, or listed in
     * the trial whitelist's extra packages, gives DOWNLOADED. A DownloadManager task for the zip
     * url gives DOWNLOADING. Otherwise lock type 0 or a subscription gives UNLOCKED, and anything
     * else gives LOCKED.
     */
    private fun setKeyboardThemeStatus(detail: KeyboardDetail) {
        if (ThemeManager.getInstance().isCurrentTheme(detail.pkgName)) {
            _keyboardUnlockState.value = UNLOCK_STATE_APPLIED
        } else {
            val extraPackages = ThemeTrialWhitelist.getInstance().extraPackages
            if (ThemeManager.getInstance()
                    .hasInstalledTheme(detail.pkgName) || extraPackages.contains(detail.pkgName)
            ) {
                _keyboardUnlockState.value = UNLOCK_STATE_DOWNLOADED
            } else if (DownloadManager.getInstance().getTask(detail.zipUrl) != null) {
                _keyboardUnlockState.value = UNLOCK_STATE_DOWNLOADING
            } else {
                // A detail without a lock defaults to 1, which is not 0, so it stays LOCKED unless
                // the user is subscribed.
                val lockType = detail.lock?.type ?: 1
                _keyboardUnlockState.value =
                    if (lockType == 0) UNLOCK_STATE_UNLOCKED else if (Subscribe2.isSubscribed()) UNLOCK_STATE_UNLOCKED else UNLOCK_STATE_LOCKED
            }
        }
    }

    /**
     * Each apply and start method posts a new ConsumableValue(true), so every call yields a
     * distinct value even though its content never changes.
     */
    fun applyIcon() {
        _startApplyIcon.value = ConsumableValue(true)
    }

    fun applyKeyboard() {
        _startApplyKeyboard.value = ConsumableValue(true)
    }

    fun applyLockscreenWallpaper() {
        _startApplyLockscreen.value = ConsumableValue(true)
    }

    /**
     * Does nothing unless keyboardDetail exists and ThemeManager finds an installed theme for its
     * pkgName. The preview state is posted only after applyTheme.
     */
    fun applyThemePreview() {
        val pkgName = _keyboardDetail.value?.pkgName ?: return
        val theme = ThemeManager.getInstance().findInstalledTheme(pkgName) ?: return
        ThemeManager.getInstance().applyTheme(theme, false)
        _previewApplyState.value = ThemePackKeyboardDetailViewModel.ThemeApplyPreviewState(pkgName, "")
    }

    fun applyWallpaper() {
        _startApplyWallpaper.value = ConsumableValue(true)
    }

    fun applyWidget() {
        _startApplyWidget.value = ConsumableValue(true)
    }

    /**
     * Must run before the other methods. A non-empty remote value that is not an integer resets
     * the threshold to the default of 8, and an empty value keeps the current one. For example,
     * "5" gives 5 and "abc" gives 8.
     */
    fun attach(themePackItem: ThemePackItem?, packType: String) {
        this.themePackItem = themePackItem
        this.packType = packType
        val maxIconUnlockCountStr =
            RemoteConfig.getInstance().getString("supertheme_icon_unlock_cnt")
        if (maxIconUnlockCountStr.isNotEmpty()) {
            val maxCount = maxIconUnlockCountStr.toIntOrNull()
            iconUnlockMaxCount = maxCount ?: MAX_ICON_UNLOCK_SIZE
        }
        initThemePack()
    }

    fun closeWaitTelsaVan() {
        hasWaitTelsaVan = false
    }

    /**
     * Needs both the zip url and the pkgName from keyboardDetail. Without either, no download
     * starts and the state is left unchanged.
     */
    fun downloadTheme() {
        val url = getThemeDownloadUrl()
        val pkg = themeDetail?.pkgName
        if (url != null && pkg != null) {
            PackThemeDownloadService.startDownload(
                AppContextHolder.getInstance().getContext(),
                themeDetail?.name ?: "",
                url,
                pkg,
                false
            )
            _keyboardUnlockState.value = UNLOCK_STATE_DOWNLOADING
        }
    }

    /**
     * Returns null before parsing, or after selectForType has matched no entry.
     */
    fun findCurrentSelectItem(): PriveRixItem? {
        return _unlockItems.value?.firstOrNull { it.isLoading }
    }

    fun findCurrentSelectItemPosition(): Int {
        val list = _unlockItems.value ?: return -1
        return list.indexOfFirst { unlockItem -> unlockItem.isLoading }
    }

    /**
     * Scans iconList in display order, which puts installed-app icons first, and returns the first
     * icon still locked together with its index.
     */
    fun findFirstLockIconPosition(): Pair<DiyIconItem, Int>? {
        val list = _iconList.value ?: return null
        list.forEachIndexed { i, item ->
            if (item is DiyIconItem && !item.icon.unlocked) {
                return Pair(item, i)
            }
        }
        return null
    }

    /**
     * Returns the first entry whose isUnlocked is false, following the fixed kind order set by
     * parseUnlockItems.
     */
    fun findFirstLockUnlockItem(): Pair<PriveRixItem, Int>? {
        val list = _unlockItems.value ?: return null
        list.forEachIndexed { index, item ->
            if (!item.isUnlocked) {
                return Pair(item, index)
            }
        }
        return null
    }

    /**
     * The widget lookups here and below skip any item that is not a WidgetItem and return the
     * index within widgetList.
     */
    fun findFirstLockWidgetPosition(): Pair<Widget, Int>? {
        val list = _widgetList.value ?: return null
        list.forEachIndexed { i, item ->
            if (item is WidgetItem && !item.widget.unlocked) {
                return Pair(item.widget, i)
            }
        }
        return null
    }

    /**
     * Returns the first unlocked icon, or null if none is unlocked or the list is not built yet.
     */
    fun findFirstUnlockedIconPosition(): Pair<DiyIconItem, Int>? {
        val list = _iconList.value ?: return null
        list.forEachIndexed { i, item ->
            if (item is DiyIconItem && item.icon.unlocked) {
                return Pair(item, i)
            }
        }
        return null
    }

    fun findFirstUnlockedWidgetPosition(): Pair<Widget, Int>? {
        val list = _widgetList.value ?: return null
        list.forEachIndexed { i, item ->
            if (item is WidgetItem && item.widget.unlocked) {
                return Pair(item.widget, i)
            }
        }
        return null
    }

    /**
     * Compares the argument with each entry's type and returns that entry's index. It returns 0
     * when the list is not built yet and -1 when no entry has that type. For example, with only
     * wallpaper and icons valid, 4 gives 1.
     */
    fun findUnlockItemForPosition(position: Int): Int {
        val unlockItems = _unlockItems.value ?: return 0
        return unlockItems.indexOfFirst { it.type == position }
    }

    /**
     * Returns null both before parsing and when the pack has no valid content of that type.
     */
    fun findUnlockItemForType(type: Int): PriveRixItem? {
        val unlockItems = _unlockItems.value ?: return null
        return unlockItems.firstOrNull { it.type == type }
    }

    /**
     * Handles broadcasts about the keyboard zip download and returns early when there is no
     * keyboardDetail. Progress intents forward the progress value, or -1 when it is missing. For
     * status intents, status 1 clears ThemeManager's load listener and posts THEME_DOWNLOADED, and
     * status 3 with show_tip sets DOWNLOAD_FAILED. In every status case, setKeyboardThemeStatus
     * then recomputes the state from installed and task state.
     */
    fun handleDownload(intent: Intent?) {
        intent ?: return
        val detail = _keyboardDetail.value ?: return
        val action = intent.action
        val url = intent.getStringExtra("url")
        // Intents for other urls are ignored. TextUtils.equals also treats two null urls as equal.
        if (TextUtils.equals(url, getThemeDownloadUrl())) {
            if ("com.kikatech.action.PACK_THEME_DOWNLOAD_PROGRESS_CHANGED" == action) {
                val progress = intent.getIntExtra("progress", -1)
                _downloadKeyboardProgress.value = progress
            } else if ("com.kikatech.action.PACK_THEME_DOWNLOAD_STATUS_CHANGED" == action) {
                val status = intent.getIntExtra("status", -1)
                val showTip = intent.getBooleanExtra("show_tip", false)
                if (status == 1) {
                    ThemeManager.getInstance().clearLoadListener()
                    EventBus.getDefault()
                        .post(EventMessage(EventMessage.EventType.THEME_DOWNLOADED))
                } else if (status == 3 && showTip) {
                    _keyboardUnlockState.value = UNLOCK_STATE_DOWNLOAD_FAILED
                }
                setKeyboardThemeStatus(detail)
            }
        }
    }

    /**
     * True only for the icon (4) and widget (5) entries. An index out of range gives false.
     */
    fun hasShowQuestionActionView(position: Int): Boolean {
        val value = unlockItems.value ?: return false
        val unlockItem = value.getOrNull(position) ?: return false
        return unlockItem.type == 4 ||
                unlockItem.type == 5
    }

    /**
     * Returns without fetching when the pack has no lock content. The result arrives later on
     * lockscreenWallpaper.
     */
    fun initLockscreenWallpaperFragment() {
        val lockContent = themePackItem?.lockContent
        lockContent ?: return
        downloadLockscreenWallpaper(lockContent)
    }

    fun initWallpaperFragment() {
        val wallContent = themePackItem?.wallContent
        wallContent ?: return
        downloadWallpaper(wallContent)
    }

    /**
     * The type is recorded before themePackItem is checked, so a call made while the pack is null
     * still uses up that type's single report.
     */
    fun reportThemePackShow(resType: ResType) {
        if (!reportedResTypes.contains(resType)) {
            reportedResTypes.add(resType)
            themePackItem?.let {
                val spec = ResourceTrack.buildSuperThemeSpec(resType, it)
                spec.pageName = reportPageName
                ResourceTrack.trackDetailShow(spec)
            }
        }
    }

    /**
     * Selects only entries of the given type and clears isVisible on every entry. Setting the same
     * list again makes observers redraw.
     */
    fun selectForType(type: Int) {
        val unlockItems = _unlockItems.value ?: return
        unlockItems.forEach { item ->
            item.isLoading = item.type == type
            item.isVisible = false
        }
        _unlockItems.value = unlockItems
    }

    fun selectUnlockItemType(type: Int) {
        currentUnlockResType = type
    }

    fun startUnlockIcon() {
        _startUnlockIcon.value = ConsumableValue(true)
    }

    fun startUnlockKeyboard() {
        _startUnlockKeyboard.value = ConsumableValue(true)
    }

    fun startUnlockLockscreenWallpaper() {
        _startUnlockLockscreen.value = ConsumableValue(true)
    }

    fun startUnlockWallpaper() {
        _startUnlockWallpaper.value = ConsumableValue(true)
    }

    fun startUnlockWidget() {
        _startUnlockWidget.value = ConsumableValue(true)
    }

    /**
     * Only persists the icon. The entry count and icon flags change only through
     * updateIconUnlockItemSuccess.
     */
    fun unlockIcon(icon: Icon) {
        viewModelScope.launch {
            LocalDataSource.unlockIcon(icon)
        }
    }

    /**
     * Persists the unlock, then marks entry 1 unlocked once the write returns inside the
     * coroutine.
     */
    fun unlockLockscreenWallpaper() {
        val lockContent = themePackItem?.lockContent ?: return
        viewModelScope.launch {
            LocalDataSource.unlockLockContent(lockContent)
            updateItemUnlockSuccess(1)
        }
    }

    /**
     * Sets UNLOCKED, and downloadTheme then moves the state to DOWNLOADING when both url and
     * pkgName exist. Entry 3 is marked unlocked either way.
     */
    fun unlockTheme() {
        _keyboardUnlockState.value = UNLOCK_STATE_UNLOCKED
        downloadTheme()
        updateItemUnlockSuccess(3)
    }

    fun unlockWallpaper() {
        val content = themePackItem?.wallContent ?: return
        viewModelScope.launch {
            LocalDataSource.unlockWallContent(content)
            updateItemUnlockSuccess(2)
        }
    }

    /**
     * Only persists the widget. The entry counters change through updateWidgetUnlockItemSuccess.
     */
    fun unlockWidget(widget: Widget) {
        viewModelScope.launch {
            LocalDataSource.unlockWidget(widget)
        }
    }

    /**
     * The update*State methods forward the flag as a fresh ConsumableValue and leave the unlock
     * entries untouched.
     */
    fun updateIconState(unlocked: Boolean) {
        _iconUnlockChanged.value = ConsumableValue(unlocked)
    }

    /**
     * Called after one icon is unlocked. It increments the icon entry's count and unlocks the
     * whole entry once the count reaches iconUnlockMaxCount. For example, with a max of 8, a count
     * of 7 becomes 8, so the entry and every icon are flagged unlocked and iconList is re-posted.
     * A count of 3 becomes 4, only the clicked icon is flagged, and iconList is not re-posted.
     */
    fun updateIconUnlockItemSuccess() {
        val unlockItems = _unlockItems.value ?: return
        var isItemUnlock = false
        unlockItems.forEach { item ->
            if (item.type == 4) {
                item.iconUnlockedSize++
                if (item.iconUnlockedSize >= iconUnlockMaxCount) {
                    item.isUnlocked = true
                    isItemUnlock = true
                }
            }
            item.isVisible = false
        }
        _unlockItems.value = unlockItems
        _unlockItemChanged.value = Pair(4, isItemUnlock)
        val icons = _iconList.value
        if (unlockIconItemPosition != -1) {
            //只解锁了点击的那个icon
            (icons?.getOrNull(unlockIconItemPosition) as? DiyIconItem)?.icon?.unlocked = true
        }
        if (isItemUnlock) {
            icons?.forEach {
                val icon = (it as? DiyIconItem)?.icon
                icon?.unlocked = true
            }
            _iconList.value = icons
        }
    }

    /**
     * Only types 4 and 5 have item-loading streams. Other types do nothing beyond the debug log.
     */
    fun updateItemUnlockLoadingChanged(type: Int, isLoading: Boolean) {
        if (DebugConfig.isDebug) {
            Log.i(
                TAG,
                "updateItemUnlockLoadingChanged: type: $type, isLoading: $isLoading"
            )
        }
        if (type == 4) {
            _iconUnlockItemLoading.value = ConsumableValue(isLoading)
        } else if (type == 5) {
            _widgetUnlockItemLoading.value = ConsumableValue(isLoading)
        }
    }

    /**
     * Flags every entry of the type as unlocked and reports (type, true). The same list instance
     * is set again so that LiveData observers fire.
     */
    internal fun updateItemUnlockSuccess(type: Int) {
        val unlockItems = _unlockItems.value ?: return
        unlockItems.forEach {
            if (it.type == type) {
                it.isUnlocked = true
            }
        }
        _unlockItems.value = unlockItems
        _unlockItemChanged.value = Pair(type, true)
    }

    fun updateKeyboardState(unlocked: Boolean) {
        _keyboardUnlockChanged.value = ConsumableValue(unlocked)
    }

    fun updateLockScreenState(unlocked: Boolean) {
        _lockscreenWallpaperChanged.value = ConsumableValue(unlocked)
    }

    /**
     * The boolean travels as the second half of the pair, unchanged, inside a fresh
     * ConsumableValue.
     */
    fun updateUnlockItemLoading(type: Int, isFinished: Boolean) {
        _unlockItemLoading.value = ConsumableValue(Pair(type, isFinished))
    }

    fun updateWallpaperState(unlocked: Boolean) {
        _wallpaperUnlockChanged.value = ConsumableValue(unlocked)
    }

    fun updateWidgetState(unlocked: Boolean) {
        _widgetUnlockChanged.value = ConsumableValue(unlocked)
    }

    /**
     * Counts one more unlocked widget in columns, and the entry unlocks when columns equals rows.
     * For example, with rows 3, a columns value of 2 becomes 3 and the entry unlocks, while 0
     * becomes 1 and the entry stays locked. The clicked widget is flagged in place, and widgetList
     * is not re-posted.
     */
    fun updateWidgetUnlockItemSuccess() {
        val unlockItems = _unlockItems.value ?: return
        var isItemUnlock = false
        unlockItems.forEach { item ->
            if (item.type == 5) {
                item.columns = item.columns + 1
                if (item.columns == item.rows) {
                    item.isUnlocked = true
                    isItemUnlock = true
                }
            }
            item.isVisible = false
        }
        _unlockItems.value = unlockItems
        _unlockItemChanged.value = Pair(5, isItemUnlock)
        val widgets = _widgetList.value
        if (unlockWidgetItemPosition != -1) {
            val widgetItem = widgets?.getOrNull(unlockWidgetItemPosition) as? WidgetItem
            widgetItem?.widget?.unlocked = true
        }
    }

    fun waitTelsaVan() {
        hasWaitTelsaVan = true
    }

    /**
     * A kind is valid when: the lockscreen or wallpaper has a non-blank imageUrl; the keyboard
     * theme key is non-empty, even if blank; at least one icon url starts with https; or the
     * widget list is non-empty. Missing content counts as invalid.
     */
    private fun buildParentResult(): ParentParseResult {
        val pack = themePackItem ?: return createErrorParentResult()
        val lockWallContentValid = !pack.lockContent?.imageUrl.isNullOrBlank()
        val wallContentValid = !pack.wallContent?.imageUrl.isNullOrBlank()
        val subscribeKeyLength = pack.themeContent?.key?.length ?: 0
        val keyboardContentValid = subscribeKeyLength > 0
        val iconContentValid = pack.iconContent?.iconConfigs?.any {
            it.url?.startsWith("https") == true
        } ?: false
        val widgetContentValid = pack.widgetContent?.widgetConfigs?.isNotEmpty() ?: false
        if (DebugConfig.isDebug) {
            Log.i(
                TAG,
                "getParentResult: lockWallContentValid: $lockWallContentValid, wallContentValid: $wallContentValid, keyboardContentValid: $keyboardContentValid"
            )
            Log.i(
                TAG,
                "getParentResult: iconContentValid: $iconContentValid, widgetContentValid: $widgetContentValid"
            )
        }
        return ParentParseResult(
            lockWallContentValid,
            wallContentValid,
            keyboardContentValid,
            iconContentValid,
            widgetContentValid
        )
    }

    /**
     * Validity flag for each kind. isEmpty() is true only when all five flags are false, which
     * makes initThemePack skip building unlock entries.
     */
    data class ParentParseResult(
        val lockscreenValid: Boolean,
        val wallpaperValid: Boolean,
        val keyboardValid: Boolean,
        val iconValid: Boolean,
        val widgetValid: Boolean
    ) {
        fun isEmpty(): Boolean {
            return !lockscreenValid && !wallpaperValid && !keyboardValid && !iconValid && !widgetValid
        }
    }
}
