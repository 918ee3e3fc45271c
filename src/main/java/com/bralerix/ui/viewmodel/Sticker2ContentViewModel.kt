/*
 * Holds the state of a sticker group detail screen, taken from the launching Intent and exposed as
 * LiveData. The constructor reads the "group" and "contains" extras, and init then either flags
 * dataError or fills in the icon, name, sticker list and action status. saveSticker2 moves mState
 * to downloading, preloads images and, for non-APK groups, stores the group on the IO dispatcher.
 * After 500 ms it moves mState to apply. setActionStatus rebuilds stickerStatus from an APK
 * install check, mContains and mState, so it runs again after each of those changes.
 */
package com.bralerix.ui.viewmodel

import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.common.Analytics
import app.common.StickerManager
import app.common.VipManager
import app.graphics.AppVersionUtils
import textutil.InputMethodUtils
import app.graphics.PrefsStore
import base.AppContextHolder
import com.bralerix.model.Sticker2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import theme.apply.ThemeDownloadState

class Sticker2ContentViewModel(intent: Intent) : ViewModel() {

    /**
     * Null when the Intent has no "group" extra; init then sets dataError instead of filling
     * fields, and saveSticker2 and setActionStatus return early.
     */
    private val mGroup: Sticker2.StickerGroup? = intent.getParcelableExtra("group")
    private var mIsEnableRefreshAd = false
    /**
     * Once true, setActionStatus reports APPLIED whatever mState holds.
     */
    private var mContains = intent.getBooleanExtra("contains", false)

    private val isVipUser = VipManager.getInstance().isVip
    /**
     * Ads start visible only for non-VIP users; VIP status is read once, at construction.
     */
    private val _showAd = MutableLiveData<Boolean>().also { it.value = !isVipUser }
    val showAd: LiveData<Boolean> = _showAd

    private val _dataError = MutableLiveData(false)
    val dataError: LiveData<Boolean> = _dataError

    private val _iconUrl = MutableLiveData<String>()
    val iconUrl: LiveData<String> = _iconUrl

    private val _groupName = MutableLiveData<String>()
    val groupName: LiveData<String> = _groupName

    private val _groupGifName = MutableLiveData<String>()
    val groupGifName: LiveData<String> = _groupGifName

    private val _stickerList = MutableLiveData<List<Sticker2>>()
    val stickerList: LiveData<List<Sticker2>> = _stickerList

    private val _stickerStatus = MutableLiveData<ThemeDownloadState>()
    val stickerStatus: LiveData<ThemeDownloadState> = _stickerStatus

    private val _downloadingProgress = MutableLiveData(0)
    val downloadingProgress: LiveData<Int> = _downloadingProgress

    private val _exitData = MutableLiveData<Intent>()
    val exitData: LiveData<Intent> = _exitData

    private val _exitContent = MutableLiveData(false)
    val exitContent: LiveData<Boolean> = _exitContent

    /**
     * With a non-null group this always ends in APPLIED, because even the APK branch's DOWNLOAD
     * falls through to the mContains check.
     */
    fun applySticker2() {
        mContains = true
        setActionStatus()
        _exitContent.value = true
    }

    fun onStart() {
        // Re-emits true only after onStop has run once and the ad is still marked as shown.
        if (mIsEnableRefreshAd && showAd.value == true) {
            _showAd.value = true
        }
    }

    fun onStop() {
        if (!mIsEnableRefreshAd) {
            mIsEnableRefreshAd = true
        }
    }

    /**
     * Checks run in priority order: APK sticker, then mContains, then mState. Example: a
     * non-installed APK sticker with mState FLOW_APPLY first gets DOWNLOAD, then APPLY.
     */
    private fun setActionStatus() {
        val group = mGroup ?: return
        if (InputMethodUtils.isApkSticker(group)) {
            val key = InputMethodUtils.getPackageName(group)
            // Applied means the package is installed and the int pref stored under its package
            // name equals 1; anything else sets DOWNLOAD and continues.
            if (AppVersionUtils.isAppInstalled(AppContextHolder.getInstance().context, key) &&
                PrefsStore.getIntOrDefault(AppContextHolder.getInstance().context, key, 0) == 1
            ) {
                _stickerStatus.value = ThemeDownloadState.APPLIED
                return
            } else {
                _stickerStatus.value = ThemeDownloadState.DOWNLOAD
            }
        }

        if (mContains) {
            _stickerStatus.value = ThemeDownloadState.APPLIED
            return
        }

        when (mState) {
            FLOW_DOWNLOADING -> {
                _stickerStatus.value = ThemeDownloadState.DOWNLOADING
            }
            FLOW_APPLY -> {
                _stickerStatus.value = ThemeDownloadState.APPLY
            }
            else -> {
                _stickerStatus.value = ThemeDownloadState.DOWNLOAD
            }
        }
    }

    private fun setModelData() {
        mGroup?.let {
            _iconUrl.value = it.icon
            // Only one of groupGifName and groupName gets a value, depending on the gif flag.
            if (it.isGifType) {
                _groupGifName.value = it.name
            } else {
                _groupName.value = it.name
            }
            _stickerList.value = it.stickers
            setActionStatus()
        }
    }

    /**
     * Status becomes APPLY unless the contains or installed-APK checks take over first.
     */
    private fun onSaveComplete() {
        mState = FLOW_APPLY
        setActionStatus()
    }

    private var FLOW_NONE = 0
    private val FLOW_APPLY = 1
    private val FLOW_DOWNLOADING = 2
    private var mState = FLOW_NONE

    /**
     * Placed after the FLOW values and mState so they are set when setModelData calls
     * setActionStatus.
     */
    init {
        if (mGroup == null) {
            _dataError.value = true
        } else {
            setModelData()
        }
    }

    fun saveSticker2() {
        mGroup ?: return
        viewModelScope.launch {
            mState = FLOW_DOWNLOADING
            // Start value is random within 0 to 100 inclusive.
            _downloadingProgress.value = (0..100).random()
            setActionStatus()
            reportDownloadUnlock()
            StickerManager.getInstance().preloadImages(mGroup)
            // APK stickers skip the local add, so they publish no exit data.
            if (!InputMethodUtils.isApkSticker(mGroup)) {
                val result = async {
                    addSticker2ToLocal()
                }
                // Only a successful add clears the stored last display item and publishes an
                // Intent carrying the group.
                if (result.await()) {
                    PrefsStore.remove(AppContextHolder.getInstance().context, "sticker2_last_display_item")
                    val i = Intent().apply {
                        putExtra("group", mGroup)
                    }
                    _exitData.value = i
                }
            }
            // Both paths wait 500 ms before reporting 100 and switching to the apply state.
            delay(500)
            _downloadingProgress.value = 100
            onSaveComplete()
        }
    }

    suspend fun addSticker2ToLocal(): Boolean {
        // Runs addGroup off the main thread and returns its boolean result.
        return withContext(Dispatchers.IO) {
            StickerManager.getInstance().addGroup(AppContextHolder.getInstance().context, mGroup)
        }
    }

    private fun reportDownloadUnlock() {
        Analytics.getInstance().logEvent(
            "sticker_download",
            2
        )
    }
}
