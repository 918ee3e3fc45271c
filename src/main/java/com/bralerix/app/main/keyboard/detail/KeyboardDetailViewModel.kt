/*
 * Holds the state of a keyboard theme detail screen: it loads one KeyboardDetail, either the
 * object handed in or one fetched remotely, and publishes load state, unlock state, download
 * progress and preview-apply events as LiveData. Download broadcasts come in through
 * handleDownload, are filtered by the theme's zip URL, and lead back to setThemeStatus, which
 * recomputes the unlock state from the theme manager, the trial whitelist, the download manager
 * and the subscription. The report methods build a TrackSpec from the intent and the loaded data
 * and send tracking events. fetchThemeDetail has to store a theme first; until then the download,
 * preview and status methods return early, and the reports fall back to Lock.DEFAULT.
 */
package com.bralerix.app.main.keyboard.detail

import android.content.Intent
import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import base.AppContextHolder
import app.common.ThemeTrialWhitelist
import com.bralerix.app.data.model.common.Lock
import com.bralerix.app.data.model.common.ViewState
import com.bralerix.app.data.model.keyboard.KeyboardDetail
import com.bralerix.app.data.source.DataSetRemoteDataSource
import app.event2.EventMessage
import app.analytics2.AnalyticsEvents
import app.tracking.ResType
import app.tracking.ResourceTrack
import app.tracking.TrackSpecUtils
import com.bralerix.app.track.TrackSpec
import com.bralerix.app.ui.subscribe.Subscribe2
import app.util.getPageName
import com.bralerix.service.PackThemeDownloadService
import theme.ThemeManager
import download.DownloadManager
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

class KeyboardDetailViewModel : ViewModel() {
    /**
     * Values for unlockState. setThemeStatus picks among them in a fixed order, and only
     * handleDownload sets DOWNLOAD_FAILED.
     */
    companion object {
        const val UNLOCK_STATE_LOCKED = 1
        const val UNLOCK_STATE_UNLOCKED = 2
        const val UNLOCK_STATE_DOWNLOADING = 3
        const val UNLOCK_STATE_DOWNLOAD_FAILED = 4
        const val UNLOCK_STATE_DOWNLOADED = 5
        const val UNLOCK_STATE_APPLIED = 6
    }

    data class ThemeApplyPreviewState(val packName: String?, val source: String?)

    /**
     * Stored once by fetchThemeDetail. The guard at the top of that method stops later calls from
     * replacing it.
     */
    private var currentTheme: KeyboardDetail? = null

    private val _themeInfoState = MutableLiveData<ViewState<KeyboardDetail>>()
    val themeInfoState: LiveData<ViewState<KeyboardDetail>> = _themeInfoState
    private val _unlockState = MutableLiveData<Int>()
    val unlockState: LiveData<Int> = _unlockState
    private val _downloadProgress = MutableLiveData<Int>()
    val downloadProgress: LiveData<Int> = _downloadProgress
    private val _previewApplyState = MutableLiveData<ThemeApplyPreviewState>()
    val previewApplyState: LiveData<ThemeApplyPreviewState> = _previewApplyState

    /**
     * Set to true together with currentTheme, and nothing here sets it back to false.
     */
    var isDataLoaded: Boolean = false

    fun fetchThemeDetail(resId: String?, initialTheme: KeyboardDetail?) {
        // Skips the call if a theme is already stored or if a fetch has posted state 1 and not
        // finished, so repeated calls start only one load.
        if (currentTheme != null || _themeInfoState.value?.state == 1) return

        // A theme passed in takes priority over resId and is used at once, with no network call.
        if (initialTheme != null) {
            isDataLoaded = true
            currentTheme = initialTheme
            _themeInfoState.value = ViewState(2, initialTheme)
            setThemeStatus(initialTheme)
            return
        }

        if (resId.isNullOrEmpty()) {
            _themeInfoState.value = ViewState(3, null)
            return
        }

        _themeInfoState.value = ViewState(1, null)
        // viewModelScope runs on the main dispatcher, so setting .value here is allowed. The job
        // is cancelled when the ViewModel is cleared. A null result posts state 4 and leaves
        // currentTheme null, so a later call can try again.
        viewModelScope.launch {
            val theme = getKeyboardThemeDetail(resId)
            if (theme != null) {
                isDataLoaded = true
                currentTheme = theme
                _themeInfoState.value = ViewState(2, theme)
                // 主动更新解锁状态
                setThemeStatus(theme)
            } else {
                _themeInfoState.value = ViewState(4, null)
            }
        }
    }

    fun handleDownload(intent: Intent?) {
        val theme = currentTheme ?: return
        if (intent == null) return

        val action = intent.action
        val url = intent.getStringExtra("url")
        // Only broadcasts whose url extra equals this theme's zip URL go on; events from other
        // downloads are dropped here.
        if (!TextUtils.equals(url, getThemeDownloadUrl())) return

        when (action) {
            "com.kikatech.action.PACK_THEME_DOWNLOAD_STATUS_CHANGED" -> {
                val status = intent.getIntExtra("status", -1)
                val showTip = intent.getBooleanExtra("show_tip", false)
                // Status 1 clears the theme manager's load listener and posts THEME_DOWNLOADED.
                // Status 3 with show_tip set is shown as a failure.
                if (status == 1) {
                    ThemeManager.getInstance().clearLoadListener()
                    EventBus.getDefault().post(EventMessage(EventMessage.EventType.THEME_DOWNLOADED))
                } else if (status == 3 && showTip) {
                    _unlockState.value = UNLOCK_STATE_DOWNLOAD_FAILED
                }
                // setValue delivers synchronously to active observers, so they see DOWNLOAD_FAILED
                // before this call replaces it with the recomputed state.
                setThemeStatus(theme)
            }

            "com.kikatech.action.PACK_THEME_DOWNLOAD_PROGRESS_CHANGED" -> {
                // A missing extra comes through as -1 and is passed on unchanged.
                val progress = intent.getIntExtra("progress", -1)
                _downloadProgress.value = progress
            }
        }
    }

    /**
     * Checks in order: applied, then installed or whitelisted (DOWNLOADED), then a download task
     * for the zip URL (DOWNLOADING), then the lock. For example, a theme with lock type 1 that is
     * not installed, has no task and the user is not subscribed gives LOCKED; once subscribed, it
     * gives UNLOCKED.
     */
    private fun setThemeStatus(theme: KeyboardDetail) {
        if (ThemeManager.getInstance().isCurrentTheme(theme.pkgName)) {
            _unlockState.value = UNLOCK_STATE_APPLIED
            return
        }
        val extraPackages = ThemeTrialWhitelist.getInstance().extraPackages
        when {
            ThemeManager.getInstance().hasInstalledTheme(theme.pkgName) ||
                    extraPackages.contains(theme.pkgName) -> {
                // 已下载
                _unlockState.value = UNLOCK_STATE_DOWNLOADED
            }

            DownloadManager.getInstance().getTask(getThemeDownloadUrl()) != null -> {
                // 下载中
                _unlockState.value = UNLOCK_STATE_DOWNLOADING
            }

            else -> {
                // A null lock makes the comparison false, so such a theme counts as locked unless
                // the user is subscribed.
                _unlockState.value = if (theme.lock?.type == 0 || Subscribe2.isSubscribed()) {
                    UNLOCK_STATE_UNLOCKED
                } else {
                    UNLOCK_STATE_LOCKED
                }
            }
        }
    }

    /**
     * Does something only for a theme that is already installed. Otherwise it returns without
     * applying anything or emitting a preview event.
     */
    fun applyThemePreview() {
        val pkgName = currentTheme?.pkgName ?: return
        val theme = ThemeManager.getInstance().findInstalledTheme(pkgName) ?: return
        ThemeManager.getInstance().applyTheme(theme, false)
        _previewApplyState.value = ThemeApplyPreviewState(pkgName, "")
    }

    private suspend fun getKeyboardThemeDetail(resId: String): KeyboardDetail? {
        return DataSetRemoteDataSource.getResourceData(resId)?.let {
            val themeDetail = KeyboardDetail.from(it)
            themeDetail
        }
    }

    /**
     * Null until a theme is loaded, which makes downloadTheme and the URL match in handleDownload
     * fail.
     */
    private fun getThemeDownloadUrl(): String? = currentTheme?.zipUrl

    private fun isInternalDownload(): Boolean = false

    fun onSubscribeChange() {
        // This only works the state out again while subscribed. Losing the subscription does not
        // set it back to locked.
        if (Subscribe2.isSubscribed()) {
            val theme = currentTheme
            if (theme != null) {
                setThemeStatus(theme)
            } else {
                // With no theme loaded yet, the state is set straight to UNLOCKED.
                _unlockState.value = UNLOCK_STATE_UNLOCKED
            }
        }
    }

    // ================= 埋点逻辑 =================

    fun reportApplyClick(intent: Intent?) {
        intent ?: return
        val tracker = buildKeyboardParams(intent)
        val lock = currentTheme?.lock ?: Lock.DEFAULT
        val lockSpec = TrackSpecUtils.applyLock(tracker, lock)
        ResourceTrack.trackDetailApplyClickWithIntent(intent, lockSpec)
    }

    fun reportDetailShow(intent: Intent?) {
        intent ?: return
        val tracker = buildKeyboardParams(intent)
        ResourceTrack.trackDetailShowWithIntent(intent, tracker)
    }

    fun reportUnlocked(intent: Intent?) {
        intent ?: return
        val tracker = buildKeyboardParams(intent)
        val lock = currentTheme?.lock ?: Lock.DEFAULT
        val lockSpec = TrackSpecUtils.applyLock(tracker, lock)
        ResourceTrack.trackDetailUnlockWithIntent(intent, lockSpec)
    }

    /**
     * Sends the unlock event only when ResourceTrack counts the lock as free.
     */
    fun reportUnlockedForFree(intent: Intent?) {
        val lock = currentTheme?.lock ?: Lock.DEFAULT
        intent ?: return
        if (ResourceTrack.isFreeLock(lock)) {
            val tracker = buildKeyboardParams(intent)
            val lockSpec = TrackSpecUtils.applyLock(tracker, lock)
            ResourceTrack.trackDetailUnlockWithIntent(intent, lockSpec)
        }
    }

    fun reportUnlockClick(intent: Intent?) {
        intent ?: return
        val tracker = buildKeyboardParams(intent)
        ResourceTrack.trackDetailUnlockClickWithIntent(intent, tracker)
    }

    /**
     * If downloadTheme cannot start because the URL or package is null, the state stays UNLOCKED;
     * otherwise it moves on to DOWNLOADING.
     */
    fun unlockTheme() {
        _unlockState.value = UNLOCK_STATE_UNLOCKED
        downloadTheme()
    }

    fun downloadTheme() {
        val downloadUrl = getThemeDownloadUrl()
        val packName = currentTheme?.pkgName
        if (downloadUrl == null || packName == null) {
            return
        }
        PackThemeDownloadService.startDownload(
            AppContextHolder.getInstance().context,
            currentTheme?.name ?: "",
            downloadUrl,
            packName,
            isInternalDownload()
        )
        _unlockState.value = UNLOCK_STATE_DOWNLOADING
    }

    fun reportApplied(intent: Intent?) {
        intent?.let {
            val tracker = buildKeyboardParams(intent)
            val lock = currentTheme?.lock ?: Lock.DEFAULT
            val lockSpec = TrackSpecUtils.applyLock(tracker, lock)
            ResourceTrack.trackDetailApplyWithIntent(intent, lockSpec)
        }
        // Sent even when the intent is null, unlike the detail event above.
        AnalyticsEvents.trackKeyboardApply()
    }

    /**
     * Starts from the spec carried in the intent, or a fresh TrackSpec, then overwrites the page
     * name, the type and the target and tp fields.
     */
    fun buildKeyboardParams(intent: Intent?): TrackSpec {
        val trackSpec = intent?.let {
            TrackSpecUtils.getSpecFromIntent(it)
        } ?: TrackSpec()
        trackSpec.pageName = intent?.let {
            it.getPageName()
        } ?: ""
        trackSpec.type = ResType.KEYBOARD.typeName
        // Reads the theme from the published view state rather than currentTheme. Before a load
        // finishes, title, key and unlockList keep whatever the intent's spec held.
        _themeInfoState.value?.date?.let { data ->
            trackSpec.title = data.name
            trackSpec.key = data.key
            trackSpec.unlockList = TrackSpecUtils.getUnlockListName(data.lock)
        }
        trackSpec.target = "0"
        trackSpec.tp = "0"
        return trackSpec
    }

}
