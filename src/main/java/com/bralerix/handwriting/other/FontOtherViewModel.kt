/*
 * Keeps the editable state of a custom theme for a font screen and exposes it to the UI through
 * LiveData. On creation it loads the default theme's background image, text color, popup color and
 * font. The background image is parsed in a coroutine and then blurred with the stored blur and
 * brightness, and each stage publishes the current bitmap on adjustBitmapEvent. Setters write
 * straight into customTheme2, and some of them clear its isSaved flag. getCustomTheme gathers the
 * model and both bitmaps into one reused DiyCompleteTheme, while separate events carry a simulated
 * download progress, the apply request and a lock state derived from the subscription.
 */
package com.bralerix.handwriting.other

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.util.Log
import androidx.annotation.ColorInt
import androidx.annotation.IntRange
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.graphics.BitmapUtils
import app.tracking.UnlockType
import app.utils.ConsumableValue
import com.quaberia.diy.theme.complete.model.DiyCompleteTheme
import com.quaberia.diy.theme.complete.model.DiyThemeState
import com.quaberia.diy.theme.res.bg.DiyBgBitmapBlurTask
import com.quaberia.diy.theme.res.bg.DiyBgBitmapHandle
import com.bralerix.app.track.TrackSpec
import com.bralerix.app.ui.subscribe.Subscribe2
import com.bralerix.font.FontInfo
import com.bralerix.model.CustomTheme2
import debug.DebugConfig
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class FontOtherViewModel(application: Application) : AndroidViewModel(application) {
    val customTheme2: CustomTheme2 = CustomTheme2.createDefaultTheme()
    var unlockType: UnlockType = UnlockType.AD

    /**
     * imageBitmap is the parsed, unblurred background, and adjustImageBitmap is the latest blurred
     * result built from it; getCustomTheme hands out both.
     */
    var imageBitmap: Bitmap? = null
    private var adjustImageBitmap: Bitmap? = null
    private val _adjustBitmapEvent = MutableLiveData<Bitmap?>()
    val adjustBitmapEvent: LiveData<Bitmap?> = _adjustBitmapEvent
    private val _downloadProgress = MutableLiveData<Int>()
    val downloadProgress: LiveData<Int> = _downloadProgress
    private val _applyThemeEvent = MutableLiveData<Boolean>()
    val applyThemeEvent: LiveData<Boolean> = _applyThemeEvent
    private val blurTask = DiyBgBitmapBlurTask()
    private val bgBitmapHandle = DiyBgBitmapHandle()
    private val completeTheme = DiyCompleteTheme()

    private val _themeStateEvent = MutableLiveData<DiyThemeState>()
    val themeStateEvent: LiveData<DiyThemeState> = _themeStateEvent

    private val _applyResourceEvent = MutableLiveData<ConsumableValue<Boolean>>()
    val applyResourceEvent: LiveData<ConsumableValue<Boolean>> = _applyResourceEvent

    init {
        initCurrentThemeResource()
    }

    private fun initCurrentThemeResource() {
        // isSaved is read here, before setFontInfoItem below clears it for any non-null font, so
        // needSave follows the default theme's own flag.
        if (customTheme2.originalImagePath.isNullOrEmpty().not()) {
            setBgImageUri(customTheme2.getOriginalBackgroundUri(), customTheme2.downloadUrl, !customTheme2.isSaved)
        }
        setTextColor(customTheme2.textColor)
        customTheme2.popupBackgroundColor = BitmapUtils.colorWithAlpha(255, customTheme2.popupBackgroundColor)
        setFontInfoItem(customTheme2.font)
    }

    private fun setBgBlurBitmap(blur: Float) {
        // Does nothing until a background has been parsed. The local copy keeps this coroutine on
        // the bitmap present at call time, even if imageBitmap is replaced meanwhile.
        val currentImageBitmap = imageBitmap ?: return
        customTheme2.isSaved = false
        customTheme2.blur = blur
        val brightness = customTheme2.brightness
        if (DebugConfig.DEBUG) {
            Log.i(TAG, "setBgBlurBitmap: blur = $blur , brightness = $brightness")
        }
        viewModelScope.launch {
            adjustImageBitmap = blurTask.getBlurBitmap(getApplication(), currentImageBitmap, blur, brightness)
            _adjustBitmapEvent.value = adjustImageBitmap
        }
    }

    private fun setBgImageUri(imageUri: Uri?, url: String, needSave: Boolean) {
        if (imageUri == null) return
        customTheme2.originalImagePath = imageUri.toString()
        customTheme2.downloadUrl = url
        viewModelScope.launch {
            val imageBgInfo = bgBitmapHandle.parseBitmap(getApplication(), imageUri, needSave)
            setDiyBgImageBitmap(imageBgInfo.bitmap, imageBgInfo.color)
        }
    }

    private fun setDiyBgImageBitmap(imageBitmap: Bitmap?, @ColorInt colorInt: Int) {
        this.imageBitmap = imageBitmap
        // Both bitmaps start as the raw image so observers can show it at once, before the blur
        // pass below replaces adjustImageBitmap.
        adjustImageBitmap = imageBitmap
        _adjustBitmapEvent.value = imageBitmap
        customTheme2.backgroundColor = Color.WHITE
        // A white extracted color leaves the popup color as it was. Any other color is stored and
        // then rewritten with alpha argument 0xFF.
        if (colorInt != Color.WHITE) {
            customTheme2.popupBackgroundColor = colorInt
            setPopupBackgroundColor(colorInt)
        }
        setBgBlurBitmap(customTheme2.blur)
    }

    private fun setPopupBackgroundColor(@ColorInt color: Int) {
        customTheme2.popupBackgroundColor = BitmapUtils.colorWithAlpha(0xFF, color)
    }

    fun applyTheme() {
        if (DebugConfig.DEBUG) {
            Log.i(TAG, "applyTheme: ")
        }
        _applyThemeEvent.value = true
    }

    // Simulated progress: three random steps, then complete at 100.
    fun downloadOtherFont() {
        viewModelScope.launch {
            var progress = 0
            repeat(3) {
                delay(600L)
                // Each step adds 0 to 33, so three steps reach at most 99, for example 0 -> 20 ->
                // 45 -> 70, followed by the final 100.
                progress = (progress..progress + 33).random()
                _downloadProgress.value = progress
            }
            _downloadProgress.value = 100
        }
    }

    /**
     * Fills and returns the same DiyCompleteTheme instance on every call, so a caller holding an
     * earlier result sees its fields overwritten.
     */
    fun getCustomTheme(track: TrackSpec): DiyCompleteTheme {
        completeTheme.theme = customTheme2
        completeTheme.track = track
        completeTheme.imageBitmap = imageBitmap
        completeTheme.adjustImageBitmap = adjustImageBitmap
        if (DebugConfig.DEBUG) {
            Log.i(TAG, "getCustomThemeResult: completeTheme = $completeTheme")
        }
        return completeTheme
    }

    fun initThemeStatus() {
        updateThemeState(if (Subscribe2.isSubscribed()) 2 else 0)
    }

    /**
     * True only when the last state type is 0, which initThemeStatus sets for non-subscribers.
     * Before any state is set the value is null, and this returns false.
     */
    fun isLockStatus(): Boolean {
        return themeStateEvent.value?.type == 0
    }

    fun setFontInfoItem(item: FontInfo?) {
        if (item == null) return
        customTheme2.isSaved = false
        customTheme2.font = item
        if (DebugConfig.DEBUG) {
            Log.i(TAG, "setFontInfoItem: item = $item")
        }
    }

    fun setTextColor(@ColorInt color: Int) {
        val textColor = BitmapUtils.colorWithAlpha(0xFF, color)
        // The hint color reuses the same color with alpha argument 0x66, against 0xFF for the
        // text.
        val hintColor = BitmapUtils.colorWithAlpha(0x66, color)
        customTheme2.textColor = textColor
        customTheme2.hintLabelColor = hintColor
        if (DebugConfig.DEBUG) {
            Log.i(TAG, "setTextColor: color = $color")
        }
    }

    fun updateSaveCustomProgress(@IntRange progress: Int) {
        // postValue may be called off the main thread and delivers the value later on it, unlike
        // the value setter used by downloadOtherFont.
        _downloadProgress.postValue(progress)
    }

    fun updateThemeState(type: Int) {
        _themeStateEvent.value = DiyThemeState(type)
    }

    companion object {
        private const val TAG = "FontOtherViewModel"
    }
}
