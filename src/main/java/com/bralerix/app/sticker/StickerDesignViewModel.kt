/*
 * Holds the state of the sticker design screen. attach records the font item and its starting
 * color and background keys. fetch loads the config from StickerDesignRepository and publishes
 * loading, error, status and config through LiveData. The report methods send tracking events
 * built from the attached font and the selected color and background items. status becomes UN_LOCK
 * when a config loads and LOCKED after unlockResrouce, which isLocked checks.
 */
package com.bralerix.app.sticker

import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.tracking.ResType
import app.tracking.ResourceTrack
import com.bralerix.app.tracking.applyLock
import com.bralerix.app.tracking.getSpecOrEmpty
import app.util.getPageName
import app.util.putSource
import com.bralerix.app.data.model.common.Lock
import com.bralerix.app.track.TrackSpec
import com.bralerix.handwriting.model.BaseFontItem
import kotlinx.coroutines.launch

/**
 * 贴纸设计页面的 ViewModel，负责配置加载和状态管理。
 */
class StickerDesignViewModel : ViewModel() {

    val UN_LOCK = 1

    val LOCKED = 2

    private val _stickerConfig = MutableLiveData<StickerConfig>()
    val stickerConfig: LiveData<StickerConfig> = _stickerConfig

    private val _loading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = _loading


    private val _error = MutableLiveData<Boolean>()
    val error: LiveData<Boolean> = _error

    private val _status = MutableLiveData<Int?>()
    val status: LiveData<Int?> = _status

    var fontItem: BaseFontItem? = null

    private var startColorKey: String? = null

    private var startBgKey: String? = null

    private var _hasAlreadyShareFont = false

    private val reportUnlockList by lazy {
        "vip_ad"
    }

    var fontColorItem: StickerColorItem? = null
    var backgroundItem: StickerColorItem? = null

    var pageName: String = ""

    fun attach(fontItem: BaseFontItem?,pageName: String?) {
        this.startColorKey = fontItem?.stickerFontColorKey
        this.startBgKey = fontItem?.stickerFontBgKey
        this.fontItem = fontItem
        this.pageName = pageName ?: ""
    }

    fun fetch() {
        viewModelScope.launch {
            _loading.value = true
            _error.value = false
            val config = StickerDesignRepository.getStickerDesignConfig()
            // Both lists must be present; a config missing either one is handled as a load error,
            // the same as null.
            if (config != null && config.fontColor != null && config.stickerBackground != null) {
                _loading.value = false
                _status.value = UN_LOCK
                _stickerConfig.value = config
                // The show event is sent on every successful fetch, so calling fetch again reports
                // again.
                reportShow()
            } else {
                _loading.value = false
                _error.value = true
            }
        }
    }

    val hasAlreadyShare: Boolean
        get() = _hasAlreadyShareFont

    fun waitAlreadyShareFont() {
        _hasAlreadyShareFont = true
    }

    fun closeWaitShareStatus() {
        _hasAlreadyShareFont = false
    }

    fun isLocked(): Boolean {
        return _status.value == LOCKED
    }

    fun unlockResrouce() {
        _status.value = LOCKED
    }

    fun isStartSelect(colorKey: String?, bgKey: String?): Boolean {
        // Returns false when the item had no starting color or background key; otherwise true only
        // when both keys match, e.g. starting keys c1/b1 checked with c1/b2 gives false.
        if (startColorKey.isNullOrEmpty() || startBgKey.isNullOrEmpty()) {
            return false
        }
        return startColorKey == colorKey && bgKey == startBgKey
    }

    fun reportUnlocked(intent: Intent?) {
        intent?.let {
            val trackSpec = buildTrackSpec(intent)
            // Unlock and apply reports mark the spec with the video lock, while the unlock click
            // report sends it without one.
            val spec = trackSpec.applyLock(Lock.VIDEO)
            ResourceTrack.trackDetailUnlockWithIntent(intent, spec)
        }
    }


    fun buildTrackSpec(intent: Intent?): TrackSpec {
        // Starts from the spec carried by the intent, or a new one; the intent's page name wins
        // over the stored pageName.
        val trackSpec = intent?.getSpecOrEmpty() ?: TrackSpec()
        trackSpec.pageName = intent?.getPageName() ?: pageName
        val colorTitle = fontColorItem?.title.orEmpty()
        val bgTitle = backgroundItem?.title.orEmpty()
        // The title joins the color and background titles with an underscore, e.g. "Red" and ""
        // gives "Red_"; it is left untouched when both are empty.
        if (colorTitle.isNotEmpty() || bgTitle.isNotEmpty()) {
            trackSpec.title = "${colorTitle}_$bgTitle"
        }
        trackSpec.type = ResType.STICKER_FONT_DESIGN.typeName
        // Key, unlock list and the two fixed "0" fields are set only when a font item is attached;
        // otherwise the spec is returned without them.
        return fontItem?.run {
            trackSpec.key = key
            trackSpec.unlockList = reportUnlockList
            trackSpec.tp = "0"
            trackSpec.target = "0"
            trackSpec
        } ?: trackSpec
    }

    fun reportApplied(intent: Intent?) {
        intent?.let {
            val trackSpec = buildTrackSpec(intent)
            val spec = trackSpec.applyLock(Lock.VIDEO)
            ResourceTrack.trackDetailApplyWithIntent(intent, spec)
        }
    }

    fun reportUnlockClick(intent: Intent?) {
        intent?.let {
            val trackSpec = buildTrackSpec(intent)
            ResourceTrack.trackDetailUnlockClickWithIntent(intent, trackSpec)
        }
    }
    private fun reportShow() {
        // There is no incoming intent here, so a new one is built carrying the stored page name as
        // its source.
        val intent = Intent().putSource(this.pageName)
        val trackSpec = buildTrackSpec(intent)
        ResourceTrack.trackDetailShowWithIntent(intent, trackSpec)
    }

}
