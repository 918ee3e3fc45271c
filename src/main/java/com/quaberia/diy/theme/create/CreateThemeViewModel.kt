/*
 * Holds the in-progress keyboard theme being built across the resource tabs (background, buttons,
 * effect, font, sound, text colour) and reports each change to the UI through LiveData. attach
 * must run first: it installs a theme from a DiyCompleteTheme or a default one, replays its
 * resources through the same setters the tabs call, then clears the changed flag. Most setters
 * mutate the shared customTheme2, record the chosen item's lock in lockGroup, set
 * _hasChangedResource and post a one-shot preview event. Background decoding and blurring run in
 * viewModelScope coroutines, each new request cancelling the pending one.
 */
package com.quaberia.diy.theme.create

import android.app.Application
import android.graphics.Bitmap
import android.net.Uri
import android.util.Log
import androidx.annotation.ColorInt
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.diy.track.DiyResource
import app.graphics.BitmapUtils
import app.utils.BitmapLoader
import app.utils.ConsumableValue
import com.quaberia.diy.theme.complete.model.DiyCompleteTheme
import com.quaberia.diy.theme.create.model.DiyThemeLockGroup
import com.quaberia.diy.theme.res.bg.DiyBgBitmapBlurTask
import com.quaberia.diy.theme.res.bg.DiyBgBitmapHandle
import com.quaberia.diy.theme.res.button.model.ButtonInfo
import com.quaberia.diy.theme.res.button.model.DiyButtonItem
import com.quaberia.diy.theme.res.effect.ButtonEffectItem
import com.quaberia.diy.theme.res.font.model.DiyFontInfoItem
import com.quaberia.diy.theme.res.sound.model.DiySoundItem
import com.bralerix.app.data.model.common.Lock
import com.bralerix.app.track.TrackSpec
import com.bralerix.model.CustomTheme2
import debug.DebugConfig
import keysound.ClickLogger
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import java.util.ArrayList
import java.util.HashMap

class CreateThemeViewModel(application: Application) : AndroidViewModel(application) {

    companion object {
        private const val TAG = "CreateThemeViewModel"
    }

    /**
     * Completion flags written by onFinishResTab under a resType key and read by getNextFinishPos
     * under tab positions 0 until tabCount, so both use the same numbering; a missing key counts
     * as unfinished.
     */
    private val tabFinishMap = HashMap<Int, Boolean>()

    private val blurTask = DiyBgBitmapBlurTask()
    private val bgBitmapHandle = DiyBgBitmapHandle()

    /**
     * imageBitmap is the decoded original; adjustImageBitmap is the blurred and
     * brightness-adjusted image derived from it, and both are handed out in the result objects.
     */
    private var imageBitmap: Bitmap? = null
    private var adjustImageBitmap: Bitmap? = null

    private val _adjustBitmapEvent = MutableLiveData<Bitmap>()
    val adjustBitmapEvent: LiveData<Bitmap>
        get() = _adjustBitmapEvent

    private val _bgImageBitmapEvent = MutableLiveData<Bitmap>()
    val bgImageBitmapEvent: LiveData<Bitmap>
        get() = _bgImageBitmapEvent

    private val _buttonChangedEvent = MutableLiveData<Boolean>()

    val buttonChangedEvent: LiveData<Boolean>
        get() = _buttonChangedEvent

    private val _textColorChangedEvent = MutableLiveData<Boolean>()

    val textColorChangedEvent: LiveData<Boolean>
        get() = _textColorChangedEvent

    private val _textMarginEvent = MutableLiveData<Boolean>()

    val textMarginEvent: LiveData<Boolean>
        get() = _textMarginEvent

    private val _textFontChangedEvent = MutableLiveData<Boolean>()

    val textFontChangedEvent: LiveData<Boolean>
        get() = _textFontChangedEvent

    private val _effectItemChangedEvent = MutableLiveData<Boolean>()

    val effectItemChangedEvent: LiveData<Boolean>
        get() = _effectItemChangedEvent

    private val _showPreviewEvent = MutableLiveData<ConsumableValue<Boolean>>()
    val showPreviewEvent: LiveData<ConsumableValue<Boolean>>
        get() = _showPreviewEvent

    private val _changeTabIconEvent = MutableLiveData<ConsumableValue<Any?>>()
    val changeTabIconEvent: LiveData<ConsumableValue<Any?>>
        get() = _changeTabIconEvent

    var isFloatButtonSave = false

    /**
     * Per-resType item lists stored by putShareList and returned by getShareList.
     */
    private val _shareMap = HashMap<Int, List<Any>>()

    /**
     * Kept so that a new blur or decode request can cancel the previous one before it posts a
     * stale bitmap.
     */
    private var bgBlurTask: Job? = null

    private var bgImageTask: Job? = null

    /**
     * Null until attach; until then customTheme2 returns whatever createDefaultTheme gives without
     * storing it.
     */
    private var _customTheme: CustomTheme2? = null

    var resType = 0

    /**
     * Reused by getCustomThemeResult, and also carries the buttonThumbUrl that setButtonItem
     * records.
     */
    private val completeTheme = DiyCompleteTheme()

    private val lockGroup = DiyThemeLockGroup()

    val customTheme2: CustomTheme2
        get() {
            return _customTheme ?: CustomTheme2.createDefaultTheme()
        }

    /**
     * Set by the resource setters and cleared only at the end of initCurrentThemeResource.
     */
    private var _hasChangedResource = false

    val isChangedResource: Boolean
        get() = _hasChangedResource

    /**
     * Must run before setBgImageUri overwrites originalImagePath and downloadUrl, because it
     * compares the new uri and url against the stored ones; a difference in either marks the theme
     * changed.
     */
    private fun checkChangedBgResource(uri: Uri, downloadUrl: String?) {
        if (customTheme2.originalImagePath != BitmapLoader.uriToPath(uri) ||
            customTheme2.downloadUrl != downloadUrl
        ) {
            _hasChangedResource = true
        }
    }

    private fun initCurrentThemeResource() {
        if (!customTheme2.originalImagePath.isNullOrEmpty()) {
            // reload is requested only for an unsaved theme; showPreview false skips both the
            // change check and the preview.
            setBgImageUri(
                customTheme2.getOriginalBackgroundUri(),
                customTheme2.downloadUrl,
                !customTheme2.isSaved,
                showPreview = false,
                lock = Lock.DEFAULT,
            )
        }
        setTextColor(customTheme2.textColor)
        customTheme2.popupBackgroundColor =
            BitmapUtils.colorWithAlpha(255, customTheme2.popupBackgroundColor)
        // Pushing the stored sound into ClickLogger lets keyboard clicks use it as soon as the
        // screen opens.
        @Suppress("DEPRECATION")
        val sound = customTheme2.sound
        ClickLogger.getInstance().setSound(sound)
        // A null item keeps the current font but still posts the font-changed event so the preview
        // redraws with it.
        setFontInfoItem(null, showPreview = false)
        // The replayed setters above set the flag, so it is reset here to report only later user
        // edits.
        _hasChangedResource = false
    }

    /**
     * Resets the adjusted bitmap to the new original, then reapplies the stored blur; with a null
     * bitmap no events fire and setBgBlurBitmap returns early. A color of -1 leaves the popup
     * colour unchanged.
     */
    private fun setDiyBgImageBitmap(bitmap: Bitmap?, @ColorInt color: Int) {
        imageBitmap = bitmap
        adjustImageBitmap = imageBitmap
        if (bitmap != null) {
            _bgImageBitmapEvent.value = bitmap
            _adjustBitmapEvent.value = bitmap
        }
        customTheme2.backgroundColor = -1
        if (color != -1) {
            customTheme2.popupBackgroundColor = color
            setPopupBackgroundColor(customTheme2.popupBackgroundColor)
        }
        setBgBlurBitmap(customTheme2.blur)
    }

    private fun setPopupBackgroundColor(@ColorInt popupBackgroundColor: Int) {
        customTheme2.popupBackgroundColor = BitmapUtils.colorWithAlpha(255, popupBackgroundColor)
    }

    private fun showPreviewKeyboard() {
        _showPreviewEvent.value = ConsumableValue(true)
    }

    fun attach(complete: DiyCompleteTheme? = null) {
        if (DebugConfig.isDebug) Log.i(TAG, "attach: complete: $complete")
        _customTheme = complete?.theme ?: CustomTheme2.createDefaultTheme()
        imageBitmap = complete?.imageBitmap
        adjustImageBitmap = complete?.adjustImageBitmap
        initCurrentThemeResource()
    }

    /**
     * Copies the theme through DiyResource.copyCustomTheme, but the bitmaps and lockGroup are
     * passed by reference.
     */
    fun createCustomThemeResult(track: TrackSpec): DiyCompleteTheme {
        val newComplete = DiyCompleteTheme()
        newComplete.theme = DiyResource.copyCustomTheme(customTheme2)
        newComplete.track = track
        newComplete.imageBitmap = imageBitmap
        newComplete.adjustImageBitmap = adjustImageBitmap
        newComplete.buttonThumbUrl = completeTheme.buttonThumbUrl
        newComplete.lockGroup = lockGroup
        if (DebugConfig.isDebug) Log.i(TAG, "createCustomThemeResult: newComplete = $newComplete")
        return newComplete
    }

    /**
     * Returns the same completeTheme object each time, holding the live customTheme2 rather than a
     * copy, so later edits show through it.
     */
    fun getCustomThemeResult(track: TrackSpec): DiyCompleteTheme {
        completeTheme.theme = customTheme2
        completeTheme.track = track
        completeTheme.imageBitmap = imageBitmap
        completeTheme.adjustImageBitmap = adjustImageBitmap
        completeTheme.lockGroup = lockGroup
        if (DebugConfig.isDebug) Log.i(TAG, "getCustomThemeResult: completeTheme = $completeTheme")
        return completeTheme
    }

    /**
     * Example: tabCount 3 with {0: true, 1: false} returns 1; when every position is true, or
     * tabCount is 0, it returns -1.
     */
    fun getNextFinishPos(tabCount: Int): Int {
        if (DebugConfig.isDebug) Log.i(TAG, "getNextFinishPos: tabCount: $tabCount, tabFinishMap: $tabFinishMap")
        for (pos in 0 until tabCount) {
            if (tabFinishMap[pos] != true) {
                return pos
            }
        }
        return -1
    }

    fun getShareList(resType: Int): List<Any> {
        return _shareMap[resType] ?: ArrayList()
    }

    override fun onCleared() {
        ClickLogger.getInstance().release()
        super.onCleared()
    }

    fun onFinishResTab(resType: Int, isFinish: Boolean) {
        tabFinishMap[resType] = isFinish
    }

    fun putShareList(resType: Int, itemList: List<Any>) {
        _shareMap[resType] = itemList
    }

    fun notifyChangeTabItemEvent(change: Any?) {
        _changeTabIconEvent.value = ConsumableValue(change)
    }

    fun recoverNinePatchDrawable() {
        // The self-assignments go through the CustomTheme2 property setters so any side effect
        // they have runs again.
        customTheme2.keyBorderOpacity = customTheme2.keyBorderOpacity
        customTheme2.dividerColor = customTheme2.dividerColor
        customTheme2.setKeyBorderStyle(customTheme2.keyBorderStyle, customTheme2.buttonInfo)
        _textMarginEvent.value = true
    }

    fun setBgBlurBitmap(blur: Float) {
        // Blur is always derived from the original, not the previous result, so repeated calls do
        // not compound; brightness is read at call time.
        val oldImageBitmap = imageBitmap ?: return
        customTheme2.isSaved = false
        customTheme2.blur = blur
        val brightness = customTheme2.brightness
        if (DebugConfig.isDebug) Log.i(TAG, "setBgBlurBitmap: blur = $blur , brightness = $brightness")
        bgBlurTask?.cancel()
        bgBlurTask = viewModelScope.launch {
            adjustImageBitmap = blurTask.getBlurBitmap(
                getApplication(),
                oldImageBitmap,
                blur,
                brightness
            )
            // Falls back to the unblurred original when the blur task returns null.
            _adjustBitmapEvent.value = adjustImageBitmap ?: oldImageBitmap
        }
    }

    /**
     * A null uri is ignored. showPreview also decides whether the change is checked, so silent
     * replays from attach do not mark the theme changed.
     */
    fun setBgImageUri(uri: Uri?, downloadUrl: String, reload: Boolean, showPreview: Boolean = true, lock: Lock) {
        if (uri == null) return
        if (showPreview) {
            checkChangedBgResource(uri, downloadUrl)
        }
        customTheme2.originalImagePath = uri.toString()
        customTheme2.downloadUrl = downloadUrl
        lockGroup.bgLock = lock
        bgImageTask?.cancel()
        bgImageTask = viewModelScope.launch {
            val pairResult = bgBitmapHandle.parseBitmap(getApplication(), uri, reload)
            // A newer request cancels this job; skipping here keeps an outdated bitmap from being
            // applied.
            if (!isActive) return@launch
            setDiyBgImageBitmap(pairResult.bitmap, pairResult.color)
            if (showPreview) showPreviewKeyboard()
        }
    }

    fun setButtonAlpha(alpha: Int) {
        if (DebugConfig.isDebug) Log.i(TAG, "setButtonAlpha: alpha = $alpha")
        customTheme2.isSaved = false
        customTheme2.keyBorderOpacity = alpha
        customTheme2.setKeyBorderStyle(customTheme2.keyBorderStyle, customTheme2.buttonInfo)
        _buttonChangedEvent.value = true
    }

    fun setButtonEffectItem(item: ButtonEffectItem?) {
        if (DebugConfig.isDebug) Log.i(TAG, "setButtonEffectItem: item = $item")
        if (item == null) return
        customTheme2.buttonEffect = item
        // An effect without a lock is recorded as Lock(0).
        lockGroup.effectLock = item.lock ?: Lock(0)
        _effectItemChangedEvent.value = true
        _hasChangedResource = true
        showPreviewKeyboard()
    }

    fun setButtonItem(item: DiyButtonItem?) {
        customTheme2.isSaved = false
        // A null item falls to ButtonInfo.default because item?.key is then null; an item with key
        // "1" and no buttonInfo gets ButtonInfo.normal.
        val buttonInfo = item?.buttonInfo ?: if (item?.key == "1") ButtonInfo.normal else ButtonInfo.default
        // Style codes: flat is 0, normal is 1, any other button is 2.
        val keyBorderStyle = when {
            ButtonInfo.flat.id == buttonInfo?.id -> 0
            ButtonInfo.normal.id == buttonInfo?.id -> 1
            else -> 2
        }
        @Suppress("CascadeIf")
        val keyBorderOpacity = run {
            val oldStyle = buttonInfo?.isOldStyle == true
            val curOldStyle = customTheme2.buttonInfo?.isOldStyle == true
            when {
                oldStyle && !curOldStyle -> 48
                !oldStyle && curOldStyle -> 255
                else -> customTheme2.keyBorderOpacity
            }
        }
        customTheme2.keyBorderOpacity = keyBorderOpacity
        customTheme2.setKeyBorderStyle(keyBorderStyle, buttonInfo)
        completeTheme.buttonThumbUrl = item?.thumbUrl ?: ""
        lockGroup.buttonLock = item?.lock ?: Lock(0)
        _buttonChangedEvent.value = true
        _hasChangedResource = true
        showPreviewKeyboard()
        if (DebugConfig.isDebug) {
            Log.i(TAG, "setButtonItem: item = $item")
            Log.i(TAG, "setButtonItem: keyBorderStyle = $keyBorderStyle ， keyBorderOpacity = $keyBorderOpacity")
        }
    }

    /**
     * Without font info the font and its lock stay as they were, yet the event still fires and the
     * theme is still marked changed.
     */
    fun setFontInfoItem(item: DiyFontInfoItem?, showPreview: Boolean = true) {
        customTheme2.isSaved = false
        val fontInfo = item?.info
        if (fontInfo != null) {
            customTheme2.font = fontInfo
            lockGroup.fontLock = item.lock
        }
        _textFontChangedEvent.value = true
        _hasChangedResource = true
        if (showPreview) {
            showPreviewKeyboard()
        }
        if (DebugConfig.isDebug) Log.i(TAG, "setFontInfoItem: item = $item")
    }

    fun setSoundItem(item: DiySoundItem?) {
        if (DebugConfig.isDebug) Log.i(TAG, "setSoundItem: item = $item")
        // A null item or sound returns before anything is changed.
        val sound = item?.sound ?: return
        @Suppress("DEPRECATION")
        customTheme2.sound = sound
        lockGroup.soundLock = item.lock
        ClickLogger.getInstance().setSound(sound)
        _hasChangedResource = true
        showPreviewKeyboard()
    }

    fun setTextColor(@ColorInt color: Int) {
        // Text gets full alpha (255) and hint labels alpha 102, which is 40% of 255.
        val colorAlpha = BitmapUtils.colorWithAlpha(255, color)
        val colorAlpha40 = BitmapUtils.colorWithAlpha(102, color)
        customTheme2.textColor = colorAlpha
        customTheme2.hintLabelColor = colorAlpha40
        _textColorChangedEvent.value = true
        if (DebugConfig.isDebug) Log.i(TAG, "setTextColor: color = $color")
    }

}
