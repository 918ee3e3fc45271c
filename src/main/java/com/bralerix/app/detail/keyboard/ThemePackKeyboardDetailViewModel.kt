/*
 * Holds the state of a keyboard theme detail screen built from a theme pack item and exposes it to
 * the UI through LiveData. attachThemeDetail must run first: it stores the current theme, and
 * setThemeStatus then reduces installation, download, lock and subscription checks to a single
 * unlock state. downloadTheme starts the download service, and handleDownload takes that service's
 * broadcast intents, filters them by URL, publishes progress and recomputes the state. Each report
 * method builds a TrackSpec from the launching intent plus the current theme data and passes it to
 * ResourceTrack.
 */
package com.bralerix.app.detail.keyboard

import android.content.Intent
import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.analytics2.AnalyticsEvents
import com.bralerix.app.data.model.common.Lock
import com.bralerix.app.data.model.common.ViewState
import com.bralerix.app.data.model.keyboard.KeyboardDetail
import com.bralerix.app.data.model.theme.pack.ThemePackItem
import com.bralerix.app.track.TrackSpec
import com.bralerix.app.ui.subscribe.Subscribe2
import com.bralerix.service.PackThemeDownloadService
import base.AppContextHolder
import download.DownloadManager
import app.event2.EventMessage
import org.greenrobot.eventbus.EventBus
import theme.ThemeManager
import app.tracking.ResType
import app.tracking.ResourceTrack
import app.tracking.TrackSpecUtils
import app.util.getOpenType
import app.common.ThemeTrialWhitelist

class ThemePackKeyboardDetailViewModel : ViewModel() {
    private val _themeInfoState = MutableLiveData<ViewState<KeyboardDetail>>()
    val themeInfoState: LiveData<ViewState<KeyboardDetail>> = _themeInfoState

    // 与主题解锁相关的内容，合并在一起
    private val _unlockState = MutableLiveData<Int>()
    /**
     * Carries one of the UNLOCK_STATE_* constants from the companion object.
     */
    val unlockState: LiveData<Int> = _unlockState

    // 主题下载进度
    private val _downloadProgress = MutableLiveData<Int>()
    val downloadProgress: LiveData<Int> = _downloadProgress

    private val _previewApplyState = MutableLiveData<ThemeApplyPreviewState>()
    val previewApplyState: LiveData<ThemeApplyPreviewState> = _previewApplyState

    /**
     * Changed only by waitTelsaVan and closeWaitTelsaVan, and read through hasWaitAd.
     */
    private var hasWaitTelsaVan = false
    private var currentTheme: KeyboardDetail? = null
    private var currentThemePack: ThemePackItem? = null
    private var packType: String? = null

    fun attachThemeDetail(themePackItem: ThemePackItem, packType: String?) {
        // When KeyboardDetail.from returns null, the previous theme, pack and packType stay as
        // they were and nothing is published.
        val models = KeyboardDetail.from(themePackItem) ?: return
        this.currentThemePack = themePackItem
        this.currentTheme = models
        this.packType = packType
        _themeInfoState.value = ViewState(2, models)
        setThemeStatus(models)
    }

    /**
     * Reacts only when subscribed; losing a subscription does not re-evaluate the state. With no
     * theme attached it pushes UNLOCKED directly.
     */
    fun onSubscribeChange() {
        if (Subscribe2.isSubscribed()) {
            val theme = currentTheme
            if (theme != null) setThemeStatus(theme) else _unlockState.value = UNLOCK_STATE_UNLOCKED
        }
    }

    /**
     * Checks run in priority order and the first match wins, so a theme that is both applied and
     * installed reports APPLIED rather than DOWNLOADED.
     */
    private fun setThemeStatus(detail: KeyboardDetail) {
        // 主题已应用
        if (currentTheme(detail.pkgName)) {
            _unlockState.value = UNLOCK_STATE_APPLIED
            return
        }
        // Packages on the trial whitelist count as downloaded even when ThemeManager reports them
        // as not installed.
        val trialPackages =
            ThemeTrialWhitelist.getInstance().extraPackages

        // 主题已下载
        if (installedPackages(detail.pkgName) || trialPackages.contains(
                detail.pkgName
            )
        ) {
            _unlockState.value = UNLOCK_STATE_DOWNLOADED
            return
        }

        // 主题下载中
        if (isInProgress()) {
            _unlockState.value = UNLOCK_STATE_DOWNLOADING
            return
        }

        // 未下载时根据锁类型和订阅状态决定是否解锁
        val themeStatus = detail.lock?.type ?: 1
        val themeState = if (themeStatus == 0) {
            UNLOCK_STATE_UNLOCKED
        } else if (Subscribe2.isSubscribed()) {
            UNLOCK_STATE_UNLOCKED
        } else {
            UNLOCK_STATE_LOCKED
        }
        _unlockState.value = themeState
    }

    private fun installedPackages(pkgName: String?): Boolean {
        return ThemeManager.getInstance().hasInstalledTheme(pkgName)
    }

    private fun currentTheme(pkgName: String?): Boolean {
        return ThemeManager.getInstance().isCurrentTheme(pkgName)
    }

    private fun isInProgress(): Boolean {
        // A download counts as in progress whenever DownloadManager holds a task for the theme's
        // zip URL.
        return DownloadManager.getInstance().getTask(themeDownloadUrl) != null
    }

    fun unlockTheme() {
        // UNLOCKED is published first, and downloadTheme then replaces it with DOWNLOADING when
        // the URL and package name exist, so observers can receive both values in turn.
        _unlockState.value = UNLOCK_STATE_UNLOCKED
        downloadTheme()
    }

    fun applyThemePreview() {
        // Does nothing unless the theme is already installed; the preview state is published with
        // an empty source.
        val pkgName = currentTheme?.pkgName ?: return
        val themePack = ThemeManager.getInstance().findInstalledTheme(pkgName) ?: return
        ThemeManager.getInstance().applyTheme(themePack, false)
        _previewApplyState.value = ThemeApplyPreviewState(pkgName, "")
    }

    fun downloadTheme() {
        val downloadUrl = themeDownloadUrl
        val theme = currentTheme
        val pkgName = theme?.pkgName
        // Without a zip URL or package name this is a silent no-op and the unlock state is left
        // unchanged.
        if (downloadUrl != null && pkgName != null) {
            PackThemeDownloadService.startDownload(
                AppContextHolder.getInstance().context,
                (currentTheme?.name ?: ""),
                downloadUrl,
                pkgName,
                isInternalDownload
            )
            _unlockState.value = UNLOCK_STATE_DOWNLOADING
        }
    }

    /**
     * Read from currentTheme on every access, so it follows whichever theme attachThemeDetail last
     * stored.
     */
    private val themeDownloadUrl: String?
        get() = currentTheme?.zipUrl

    fun handleDownload(intent: Intent?) {
        if (intent == null) return
        val theme = currentTheme ?: return
        val action = intent.action
        val url = intent.getStringExtra("url")
        // Broadcasts for other URLs are ignored. TextUtils.equals treats two nulls as equal, so a
        // missing extra matches a theme with no zip URL.
        if (!TextUtils.equals(url, themeDownloadUrl)) return
        if ("com.kikatech.action.PACK_THEME_DOWNLOAD_PROGRESS_CHANGED" == action) {
            // Progress defaults to -1 when the extra is absent and is published as it is.
            val progress = intent.getIntExtra("progress", -1)
            _downloadProgress.value = progress
        } else if ("com.kikatech.action.PACK_THEME_DOWNLOAD_STATUS_CHANGED" == action) {
            val status = intent.getIntExtra("status", -1)
            val showTip = intent.getBooleanExtra("show_tip", false)
            // Status 1 clears the load listener and posts THEME_DOWNLOADED on the EventBus; status
            // 3 sets FAILED only when show_tip is true.
            if (status == 1) {
                ThemeManager.getInstance().clearLoadListener()
                EventBus.getDefault().post(EventMessage(EventMessage.EventType.THEME_DOWNLOADED))
            } else if (status == 3 && showTip) {
                _unlockState.value = UNLOCK_STATE_DOWNLOAD_FAILED
            }
            // Runs for every status. Because setValue dispatches synchronously, active observers
            // receive FAILED before it is overwritten by the recomputed state.
            setThemeStatus(theme)
        }
    }

    val hasWaitAd: Boolean
        get() = hasWaitTelsaVan

    fun waitTelsaVan() {
        hasWaitTelsaVan = true
    }

    fun closeWaitTelsaVan() {
        hasWaitTelsaVan = false
    }

    private val isInternalDownload: Boolean
        get() = false

    /**
     * The spec comes from the intent or is created fresh. pageName falls back to an empty string.
     * A SUPERTHEM packType sets type to SUPERTHEM and adds a KEYBOARD subtype, and any other
     * packType yields KEYBOARD.
     */
    fun buildKeyboardParams(intent: Intent?): TrackSpec {
        val trackSpec =
            if (intent == null) TrackSpec() else TrackSpecUtils.getSpecFromIntent(intent)
                ?: TrackSpec()
        val pageName = (if (intent == null) null else intent.getOpenType()) ?: ""
        trackSpec.pageName = pageName
        if (packType == ResType.SUPERTHEM.typeName) {
            trackSpec.putExtra("subtype", ResType.KEYBOARD.typeName)
            trackSpec.type = ResType.SUPERTHEM.typeName
        } else {
            trackSpec.type = ResType.KEYBOARD.typeName
        }
        // Theme fields are filled in only after attachThemeDetail has published a ViewState.
        themeInfoState.value?.date?.let {
            trackSpec.apply {
                title = it.name
                key = it.key
                unlockList = TrackSpecUtils.getUnlockListName(it.lock)
                // tp falls back to "0" when no pack has been attached.
                tp = currentThemePack?.title ?: "0"
                target = "0"
            }
        }
        return trackSpec
    }

    fun reportUnlocked(intent: Intent?) {
        if (intent != null) {
            val trackSpec = buildKeyboardParams(intent)
            // Lock.DEFAULT stands in when no theme is attached.
            val lock = currentTheme?.lock ?: Lock.DEFAULT
            val lockSpec = TrackSpecUtils.applyLock(trackSpec, lock)
            ResourceTrack.trackDetailUnlockWithIntent(intent, lockSpec)
        }
    }

    /**
     * Reports only when ResourceTrack.isFreeLock accepts the lock, which is resolved before the
     * intent check.
     */
    fun reportUnlockedForFree(intent: Intent?) {
        val lock = currentTheme?.lock ?: Lock.DEFAULT
        if (intent != null && ResourceTrack.isFreeLock(lock)) {
            val trackSpec = buildKeyboardParams(intent)
            val lockSpec = TrackSpecUtils.applyLock(trackSpec, lock)
            ResourceTrack.trackDetailUnlockWithIntent(intent, lockSpec)
        }
    }

    /**
     * Unlike the other reports, no lock data is applied to the spec.
     */
    fun reportUnlockClick(intent: Intent?) {
        if (intent != null) {
            val trackSpec = buildKeyboardParams(intent)
            ResourceTrack.trackDetailUnlockClickWithIntent(intent, trackSpec)
        }
    }

    fun reportApplyClick(intent: Intent?) {
        if (intent != null) {
            val trackSpec = buildKeyboardParams(intent)
            val lock = currentTheme?.lock ?: Lock.DEFAULT
            val lockSpec = TrackSpecUtils.applyLock(trackSpec, lock)
            ResourceTrack.trackDetailApplyClickWithIntent(intent, lockSpec)
        }
    }

    fun reportApplied(intent: Intent?) {
        if (intent != null) {
            val trackSpec = buildKeyboardParams(intent)
            val lock = currentTheme?.lock ?: Lock.DEFAULT
            val lockSpec = TrackSpecUtils.applyLock(trackSpec, lock)
            ResourceTrack.trackDetailApplyWithIntent(intent, lockSpec)
        }
        // Runs even when the intent is null, so this event is counted without the detail report.
        AnalyticsEvents.trackKeyboardApply()
    }

    companion object {
        /**
         * Values 1 to 6 are the only ones this class publishes to unlockState.
         */
        const val UNLOCK_STATE_LOCKED = 1
        const val UNLOCK_STATE_UNLOCKED = 2
        const val UNLOCK_STATE_DOWNLOADING = 3
        const val UNLOCK_STATE_DOWNLOAD_FAILED = 4
        const val UNLOCK_STATE_DOWNLOADED = 5
        const val UNLOCK_STATE_APPLIED = 6
    }

    data class ThemeApplyPreviewState(val packName: String?, val source: String?)
}
