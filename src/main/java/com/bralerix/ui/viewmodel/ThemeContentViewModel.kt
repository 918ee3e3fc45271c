/*
 * Backs a theme detail screen. It reads the theme key, package name, source and flags from the
 * launching Intent, fetches the theme by key and publishes its preview, author, size, name and gem
 * price through LiveData. setModelData fills these values and then calls setActionStatus, which
 * picks the action button state. obtainTheme later dispatches on that state to open the store
 * listing, start a pack download or take the gems path. Download broadcasts passed to
 * handleDownloadingProgress update progress and recompute the button, and onStart re-checks VIP
 * status so ads and button state follow a change made while the screen was in the background.
 */
package com.bralerix.ui.viewmodel

import android.content.Intent
import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import base.AppContextHolder
import com.kika.kikaguide.moduleBussiness.theme.model.Designer
import com.kika.kikaguide.moduleBussiness.theme.model.Theme
import com.bralerix.model.app.Item
import com.bralerix.model.app.ResultData
import com.bralerix.request.RequestManager
import com.bralerix.service.PackThemeDownloadService
import com.bralerix.ui.themedetailpop.ThemeDetailPopManager
import com.bralerix.utils.DownloadHelper
import app.common.Analytics
import app.common.ThemeTrialWhitelist
import app.common.VipManager
import app.graphics.RemoteConfig
import debug.DebugConfig
import download.DownloadManager
import app.event2.EventMessage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import preload.PreloadManager
import retrofit2.Response
import theme.BaseTheme
import theme.ThemeManager
import theme.ThemeReporter
import themerecord.ThemeRecordManager
import theme.apply.ThemeApplyPreviewState
import theme.apply.ThemeButtonState
import app.event.ActivityTracker
import app.billing.TrackingSources

/**
 * Every Intent extra is read in init before any other method runs. If the Intent yields no usable
 * key from a Theme, an Item or a plain "key" extra, dataError is set at once and nothing is
 * fetched.
 */
class ThemeContentViewModel(val intent: Intent) : ViewModel() {
    private val _imageUrl = MutableLiveData<String>()
    val imageUrl: LiveData<String> = _imageUrl

    private val _authorAvatar = MutableLiveData<String>()
    val authorAvatar: LiveData<String> = _authorAvatar

    private val _authorName = MutableLiveData<String>()
    val authorName: LiveData<String> = _authorName

    private val _dataError = MutableLiveData(false)
    val dataError: LiveData<Boolean> = _dataError

    /**
     * Written only by setActionStatus and read by obtainTheme, so it stays unset until mTheme is
     * non-null and a status pass has run.
     */
    private var _themeStatus = MutableLiveData<ThemeButtonState>()
    var themeStatus: LiveData<ThemeButtonState> = _themeStatus

    private val _showAd = MutableLiveData<Boolean>()
    val showAd: LiveData<Boolean> = _showAd

    /**
     * Price in gems, taken from remote config with built-in defaults; see setModelData.
     */
    private var _costTheme = MutableLiveData<Int>()
    val costTheme: LiveData<Int> = _costTheme

    private var _downloadSize = MutableLiveData<Long>()
    val downloadSize: LiveData<Long> = _downloadSize

    private val _iconUrl = MutableLiveData<String>()
    val iconUrl: LiveData<String> = _iconUrl

    private val _themeName = MutableLiveData<String>()
    val themeName: LiveData<String> = _themeName

    private val _gotoGPSuccess = MutableLiveData<Boolean>()
    val gotoGPSuccess: LiveData<Boolean> = _gotoGPSuccess

    private val _applyThemeName = MutableLiveData<String>()
    val applyThemeName: LiveData<String> = _applyThemeName

    private val _downloadingProgress = MutableLiveData<Int>()
    val downloadingProgress: LiveData<Int> = _downloadingProgress

    private val _downloadFailed = MutableLiveData<Boolean>()
    val downloadFailed: LiveData<Boolean> = _downloadFailed

    private val _openNewDesigner = MutableLiveData<Designer>()
    val openNewDesigner: LiveData<Designer> = _openNewDesigner

    private val _gemsNotEnough = MutableLiveData<Boolean>()
    val gemsNotEnough: LiveData<Boolean> = _gemsNotEnough

    private val _gemsCount = MutableLiveData<Int>()
    val gemsCount: LiveData<Int> = _gemsCount

    private val _hideGemsCount = MutableLiveData<Boolean>()
    val hideGemsCount: LiveData<Boolean> = _hideGemsCount

    private val _showInterstitialAd = MutableLiveData<Boolean>()
    val showInterstitialAd: LiveData<Boolean> = _showInterstitialAd

    private val _exitThemeContent = MutableLiveData<Boolean>()
    val exitThemeContent: LiveData<Boolean> = _exitThemeContent

    private val _themeApplyPreviewState = MutableLiveData<ThemeApplyPreviewState>()
    val themeApplyPreviewState = _themeApplyPreviewState

    /**
     * Snapshot of VIP status; onStart compares it with the live value to detect a change.
     */
    private var isVipUser: Boolean = false
    /**
     * Stays false until the first onStop; after that, onStart re-posts showAd for non-VIP users.
     */
    private var mIsEnableRefreshAd: Boolean = false

    /**
     * Designer whose page opened this screen, if any; startDesigner compares its key with the
     * theme author's.
     */
    private val mDesigner: Designer?
    private var mTheme: Theme? = null
    private var mSource: String? = null
    private var mPackageName: String? = null
    private var fromVip: Boolean = false
    private var mDownloadUrl: String? = null
    /**
     * Evaluated once at construction: true when remote config "theme_download_type" is "1" or the
     * debug store-download switch is off.
     */
    private val mIsThemeInternalDownload =
        "1" == RemoteConfig.getInstance().getString("theme_download_type") || !DebugConfig.gpDownloadEnabled

    init {
        isVipUser = VipManager.getInstance().isVip()
        _showAd.value = !isVipUser
        // Precedence is Theme extra, then Item, then plain string extras; an Intent carrying both
        // key_item and key uses the item's key.
        val themeItem: Item? = intent.getParcelableExtra("key_item")
        mTheme = intent.getParcelableExtra("key_theme")
        mSource = intent.getStringExtra("key_source")
        val key: String? = if (mTheme != null) {
            mTheme!!.key
        } else if (themeItem != null) {
            themeItem.key
        } else {
            intent.getStringExtra("key")
        }
        mPackageName = if (mTheme != null) {
            mTheme!!.pkg_name
        } else if (themeItem != null) {
            themeItem.pkgName
        } else {
            intent.getStringExtra("package_name")
        }
        fromVip = intent.getBooleanExtra("key_for_vip", false)
        mDesigner = intent.getParcelableExtra("key_designer")
        // A Theme passed in the Intent is still refetched by key, and nothing is published until
        // that fetch succeeds.
        if (!key.isNullOrBlank()) {
            fetchTheme(key)
        } else {
            onDataErrorState()
        }
    }

    /**
     * Moves the apply call onto the IO dispatcher; applyTheme awaits it before posting the applied
     * name.
     */
    private suspend fun applyKeyboardTheme(theme: BaseTheme) {
        withContext(Dispatchers.IO) { ThemeManager.getInstance().applyTheme(theme, false) }
    }

    /**
     * Enqueues an asynchronous request. Non-null data replaces mTheme, including one taken from
     * the Intent, and runs setModelData; onError sets dataError.
     */
    private fun fetchTheme(key: String) {
        val fetchCall = RequestManager.getInstance().getKikaApi().getThemeByKey(key)
        fetchCall.enqueue(object : RequestManager.Callback<ResultData<Theme>>() {
            override fun onError() {
                super.onError()
                onDataErrorState()
            }

            override fun success(call: Response<ResultData<Theme>>?, response: ResultData<Theme>?) {
                response?.data?.let {
                    mTheme = it
                    setModelData()
                }
                // The Elvis branch runs only when data is null, so a successful response with no
                // data still counts as a data error.
                response?.data ?: onDataErrorState()
            }
        })
    }

    /**
     * Opening from the VIP entry forces the internal download path whatever remote config says.
     */
    private fun isInternalDownload(): Boolean {
        return fromVip || mIsThemeInternalDownload
    }

    private fun onDataErrorState() {
        _dataError.value = true
    }

    /**
     * The name extra "n" is added only once themeName holds a non-blank value; setModelData sets
     * the name before it calls this.
     */
    private fun reportContentShow(source: String) {
        val extras: ActivityTracker.TrackExtras = ActivityTracker.newExtras()
        extras.put("source", source)
        themeName.value?.let {
            if (it.isNullOrBlank().not()) {
                extras.put("n", it)
            }
        }
        Analytics.getInstance().logEventWithFlags("theme_detail_show", extras.bundle, 2)
    }

    private fun reportDownloadUnlock(unlockType: String, source: String) {
        val extras: ActivityTracker.TrackExtras = ActivityTracker.newExtras()
        extras.put("unlock_type", unlockType)
        extras.put("source", source)
        themeName.value?.let {
            if (it.isNullOrBlank().not()) {
                extras.put("n", it)
            }
        }
        Analytics.getInstance().logEventWithFlags("themedownload_fixed", extras.bundle, 2)
    }

    /**
     * The unlock reports are skipped silently when the Intent gave no source.
     */
    private fun reportGemUnlock() {
        mSource?.let {
            reportDownloadUnlock("gem", it)
        }
    }

    private fun reportGpUnlock() {
        mSource?.let {
            reportDownloadUnlock("gp", it)
        }
    }

    private fun reportVipUnlock() {
        mSource?.let {
            reportDownloadUnlock("vip", it)
        }
    }

    /**
     * Order of checks: current theme gives APPLIED, installed gives APPLY, otherwise the zip URL
     * and entitlement decide. For example, with the theme not installed, a URL present, a non-VIP
     * user and the pack not preloaded, the result is PURCHASE on the internal path and GP
     * otherwise. Without a URL the result is always GP.
     */
    private fun setActionStatus() {
        if (mTheme == null) return
        if (ThemeManager.getInstance().isCurrentTheme(mPackageName)) {
            _themeStatus.value = ThemeButtonState.APPLIED
            return
        }

        // Packages in the trial whitelist count as installed, so the button goes straight to
        // APPLY.
        val extraPackages = ThemeTrialWhitelist.getInstance().extraPackages
        val hasInstalled = ThemeManager.getInstance().hasInstalledTheme(mPackageName)
                || extraPackages.contains(mPackageName)

        if (!hasInstalled) {
            if (!mDownloadUrl.isNullOrBlank()) {
                if (isVipUser || PreloadManager.getInstance().isPreloaded(mPackageName)) {
                    // An existing task for the same URL shows DOWNLOADING, a state obtainTheme
                    // ignores, so a second download is not started from the button.
                    if (DownloadManager.getInstance().getTask(mDownloadUrl) != null) {
                        _themeStatus.value = ThemeButtonState.DOWNLOADING
                        return
                    }
                    _themeStatus.value = ThemeButtonState.DOWNLOAD

                    return
                }

                if (isInternalDownload()) {
                    _themeStatus.value = ThemeButtonState.PURCHASE

                    return
                } else {
                    _themeStatus.value = ThemeButtonState.GP

                    return
                }
            } else {
                _themeStatus.value = ThemeButtonState.GP

                return
            }
        }
        _themeStatus.value = ThemeButtonState.APPLY
    }

    /**
     * Sets mDownloadUrl and mPackageName before setActionStatus reads them; the fetched package
     * name overrides the one taken from the Intent.
     */
    private fun setModelData() {
        mTheme?.let {
            mDownloadUrl = it.android_raw_zip_url
            mPackageName = it.pkg_name
            // Sets the vip flag on the shared mTheme object, which handleDownloadingProgress later
            // passes to ThemeRecordManager.
            if (fromVip) {
                it.vip = true
            }

            _imageUrl.value = it.preview

            _authorAvatar.value = it.author?.icon

            _authorName.value = it.author?.name

            _downloadSize.value = it.noadZipSize

            _iconUrl.value = it.pushIcon

            _themeName.value = it.name

            // VIP entry outside "store_foryou" reads cost_theme_vip with a default of 300; every
            // other case reads cost_theme with a default of 200. For example, fromVip true, source
            // "inappsearch" and a blank config give 300, while fromVip true with source
            // "store_foryou" gives 200.
            _costTheme.value = if (fromVip && "store_foryou" != mSource) {
                val cost = RemoteConfig.getInstance().getString("cost_theme_vip")
                if (cost.isNullOrBlank().not()) cost.toInt() else 300
            } else {
                val cost = RemoteConfig.getInstance().getString("cost_theme")
                if (cost.isNullOrBlank().not()) cost.toInt() else 200
            }
        }
        // Runs even when mTheme is null; setActionStatus then returns without posting a state.
        setActionStatus()
        mSource?.let {
            reportContentShow(it)
        }
    }

    /**
     * An installed theme is preferred over a local one. If neither is found, nothing is applied
     * and applyThemeName is not posted.
     */
    fun applyTheme() {
        var themeMessage: BaseTheme? = ThemeManager.getInstance().findInstalledTheme(mPackageName)
        val localTheme = ThemeManager.getInstance().findLocalTheme(mPackageName)
        if (themeMessage == null) {
            themeMessage = localTheme
        }

        themeMessage?.let {
            viewModelScope.launch {
                async {
                    applyKeyboardTheme(it)
                }.await()

                // Runs after the IO work completes, back on viewModelScope's main dispatcher,
                // where setting LiveData.value is allowed.
                _applyThemeName.value = it.themeId
            }
        }
    }

    fun consumeGems() {
    }

    /**
     * Broadcasts for other URLs are ignored. A missing progress extra posts -1.
     */
    fun handleDownloadingProgress(intent: Intent?) {
        intent?.let { data ->
            val action = data.action
            val url = data.getStringExtra("url")
            if (TextUtils.equals(url, mDownloadUrl)) {
                if (action == "com.kikatech.action.PACK_THEME_DOWNLOAD_PROGRESS_CHANGED") {
                    _downloadingProgress.value =
                        data.getIntExtra("progress", -1)
                } else if (action == "com.kikatech.action.PACK_THEME_DOWNLOAD_STATUS_CHANGED") {
                    val status = data.getIntExtra("status", -1)
                    val showPackError =
                        data.getBooleanExtra("show_tip", false)
                    // Status 1 records the theme, clears the theme manager's load listener and
                    // posts THEME_DOWNLOADED. Status 3 raises downloadFailed only when show_tip is
                    // set. Every status then recomputes the button.
                    if (status == 1) {
                        ThemeRecordManager.getInstance().addTheme(mTheme)
                        ThemeManager.getInstance().clearLoadListener()
                        EventBus.getDefault().post(EventMessage(EventMessage.EventType.THEME_DOWNLOADED))
                    } else if (status == 3 && showPackError) {
                        _downloadFailed.value = true
                    }
                    setActionStatus()
                }
            }
        }
    }

    /**
     * APPLIED, APPLY, DOWNLOADING and an unset state fall through without action; applying goes
     * through applyTheme instead.
     */
    fun obtainTheme() {
        when (themeStatus.value) {
            ThemeButtonState.GP -> {
                startGooglePlay()
            }
            ThemeButtonState.PURCHASE -> {
                consumeGems()
            }
            ThemeButtonState.DOWNLOAD -> {
                proceedDownloadTheme()
            }
            else -> {
            }
        }
    }

    /**
     * When VIP status has changed since the last check, this updates ads, hides the gems count for
     * "store_foryou" or the internal path, reports the VIP unlock and recomputes the button.
     */
    fun onStart() {
        val isVip = VipManager.getInstance().isVip()
        if (isVipUser != isVip) {
            isVipUser = isVip
            _showAd.value = !isVip
            if (isVip) {
                if ("store_foryou" == mSource || isInternalDownload()) {
                    _hideGemsCount.value = true
                }
                reportVipUnlock()
            }
            setActionStatus()
        } else if (mIsEnableRefreshAd && !isVip) {
            _showAd.value = true
        }

        if ("store_foryou" != mSource) {
            isInternalDownload()
        }
    }

    /**
     * The flag only ever flips from false to true and stays set for the ViewModel's life.
     */
    fun onStop() {
        if (!mIsEnableRefreshAd) {
            mIsEnableRefreshAd = true
        }
    }

    /**
     * Unlike applyTheme, the apply runs on the calling thread. The preview state is posted even
     * when no theme is found.
     */
    fun previewTheme() {
        // As the other theme pages do, the theme is applied before it is tried out.
        val theme = ThemeManager.getInstance().findInstalledTheme(mPackageName)
            ?: ThemeManager.getInstance().findLocalTheme(mPackageName)
        theme?.let { ThemeManager.getInstance().applyTheme(it, false) }
        _themeApplyPreviewState.value =
            ThemeApplyPreviewState(mPackageName, mSource)
    }

    /**
     * Does nothing until both the zip URL and the package name are set. The theme name falls back
     * to an empty string, and the internal-download flag is passed to the service.
     */
    fun proceedDownloadTheme() {
        if (mDownloadUrl.isNullOrBlank()) return
        if (mPackageName.isNullOrBlank()) return
        val appContext = AppContextHolder.getInstance().getContext()

        val themeName = mTheme?.name ?: ""
        PackThemeDownloadService.startDownload(
            appContext,
            themeName,
            mDownloadUrl!!,
            mPackageName!!,
            isInternalDownload()
        )
    }

    /**
     * When the author matches the designer this screen was opened from, exitThemeContent is posted
     * instead of opening that designer again. A null author key never matches.
     */
    fun startDesigner() {
        mTheme?.let {
            val author = it.author ?: return
            val d = mDesigner
            if (d != null && author.key != null && d.key == author.key) {
                _exitThemeContent.value = true
            } else {
                _openNewDesigner.value = author
            }
        }
    }

    /**
     * The GP unlock report fires before mTheme is checked. The tracking source is chosen in order:
     * detail pop enabled, more-theme extra, "inappsearch", "inappsearch_guess_you_like", then a
     * default. The default appends the source percent-encoded; for example, "home" adds
     * "%26utm_medium%3Dhome", which is "&utm_medium=home".
     */
    fun startGooglePlay() {
        reportGpUnlock()
        mTheme?.let {
            val success =
                if (ThemeDetailPopManager.isEnabled()) {
                    DownloadHelper.openGooglePlay(
                        AppContextHolder.getInstance().getContext(),
                        it.download_url,
                        TrackingSources.CLOTHES_DETAIL_DOWNLOAD_SOURCE
                    )
                } else if (intent.getBooleanExtra("key_source_from_more_theme", false)) {
                    DownloadHelper.openGooglePlay(
                        AppContextHolder.getInstance().getContext(),
                        it.download_url,
                        TrackingSources.KEYBOARD_MENU_MORE_THEME_SOURCE
                    )
                } else if (TextUtils.equals(mSource, "inappsearch")) {
                    DownloadHelper.openGooglePlay(
                        AppContextHolder.getInstance().getContext(),
                        it.download_url,
                        TrackingSources.IN_APP_SEARCH_SOURCE
                    )
                } else if (TextUtils.equals(mSource, "inappsearch_guess_you_like")) {
                    DownloadHelper.openGooglePlay(
                        AppContextHolder.getInstance().getContext(),
                        it.download_url,
                        TrackingSources.IN_APP_SEARCH_GUESS_YOU_LIKE_SOURCE
                    )
                } else {
                    DownloadHelper.openGooglePlay(
                        AppContextHolder.getInstance().getContext(),
                        it.download_url,
                        "${TrackingSources.DETAIL_DOWNLOAD_SOURCE}%26utm_medium%3D${mSource}"
                    )
                }
            // The theme is reported only when the store opened, but gotoGPSuccess is posted either
            // way.
            if (success) {
                ThemeReporter.reportTheme(AppContextHolder.getInstance().getContext(), "detail", it.key, it.name)
            }
            _gotoGPSuccess.value = success
        }
    }
}
