/*
 * Saves a user-built keyboard theme off the main thread and reports the outcome to the UI through
 * LiveData. saveCustomTheme checks its inputs, then launches a coroutine that runs
 * saveCustomThemeInfo on Dispatchers.Default. That step writes the preview and background images,
 * resets parts missing from the unlocked set to defaults, configures key sound, and finally
 * registers the theme with ThemeManager. Progress moves through 25, 55, 70 and then 100, after
 * which either createThemeEvent and downloadComplete are published or saveThemeFailedEvent fires.
 * applyTheme works only after a successful save, because it reads the theme back from
 * createThemeEvent.
 */
package com.quaberia.diy.theme.complete

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Color
import android.text.TextUtils
import android.util.Log
import androidx.annotation.IntRange
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.emoji.InputPreferences
import service.ServiceLocator
import service.ServiceType
import com.android.inputmethod.latin.FeedbackManager
import com.quaberia.diy.theme.complete.model.DiyCompleteTheme
import com.bralerix.model.CustomTheme2
import debug.DebugConfig
import theme.ThemeManager
import custom.CustomTheme
import keyboard.sound.KeySound
import keyboard.sound.SoundManager
import java.util.HashSet
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.graphics.BitmapUtils

class DiyCompleteViewModel(application: Application) : AndroidViewModel(application) {

    companion object {
        private const val TAG = "DiyCompleteViewModel"
    }

    /**
     * Progress values are written with postValue, so the background dispatcher can update them;
     * observers may see only the last of several quickly posted values.
     */
    private val _downloadProgress = MutableLiveData<Int>()
    val downloadProgress: LiveData<Int> = _downloadProgress
    private val _downloadComplete = MutableLiveData<Boolean>()
    val downloadComplete: LiveData<Boolean> = _downloadComplete
    private val _saveThemeFailedEvent = MutableLiveData<Boolean>()
    val saveThemeFailedEvent: LiveData<Boolean> = _saveThemeFailedEvent

    /**
     * Holds the registered theme after a successful save, and applyTheme reads it from here, so it
     * serves as state as well as an event.
     */
    private val _createThemeEvent = MutableLiveData<CustomTheme>()
    val createThemeEvent: LiveData<CustomTheme> = _createThemeEvent

    private val _applyThemeEvent = MutableLiveData<Boolean>()
    val applyThemeEvent: LiveData<Boolean> = _applyThemeEvent

    /**
     * Any exception is printed and turned into null, which saveCustomTheme reports as a failed
     * save.
     */
    private fun insertCustomThemeInfo(theme: CustomTheme2): CustomTheme? {
        try {
            val customTheme = ThemeManager.getInstance().saveCustomTheme(theme)
            ThemeManager.getInstance().hasCustomThemes()
            ThemeManager.getInstance().setSaveListener(null)
            theme.isSaved = true
            return customTheme
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
    }

    private suspend fun saveCustomThemeInfo(
        theme: CustomTheme2,
        previewBitmap: Bitmap,
        diyComplete: DiyCompleteTheme?,
        unlockedSet: HashSet<String>
    ): CustomTheme? {
        // Returns null when an image write or the registration fails; registration comes last, so
        // the stored theme carries the image paths and default styles set before it.
        return withContext(Dispatchers.Default) {
            // Unlocked parts are keyed by string index: "0" background, "1" button, "2" font, "3"
            // effect and "4" sound, as the flags below read them.
            val hasSaveBackground: Boolean = unlockedSet.contains("0")
            val hasSaveButton: Boolean = unlockedSet.contains("1")
            val hasSaveFont: Boolean = unlockedSet.contains("2")
            val hasSaveEffect: Boolean = unlockedSet.contains("3")
            val hasSaveSound: Boolean = unlockedSet.contains("4")
            if (DebugConfig.isDebug) {
                Log.i(
                    TAG,
                    "saveCustomThemeInfo: hasSaveBackground = $hasSaveBackground" +
                            " , hasSaveButton = $hasSaveButton" +
                            " , hasSaveFont = $hasSaveFont"
                )
                Log.i(
                    TAG,
                    "saveCustomThemeInfo: hasSaveEffect = $hasSaveEffect , hasSaveSound = $hasSaveSound"
                )
            }
            val backgroundBitmap: Bitmap?
            val originalBitmap: Bitmap?
            if (hasSaveBackground) {
                backgroundBitmap = diyComplete?.imageBitmap
                originalBitmap = diyComplete?.adjustImageBitmap
            } else {
                backgroundBitmap = diyComplete?.defaultImageBitmap
                originalBitmap = backgroundBitmap
            }
            val backgroundInfo = saveThemeBackgroundInfo(
                theme,
                previewBitmap,
                backgroundBitmap,
                originalBitmap
            )
            // Posted even when the background step failed, so a failed save still shows 55 before
            // returning null.
            updateSaveCustomProgress(55)
            if (!backgroundInfo) {
                return@withContext null
            }
            // Locked parts fall back to default styles, and a theme that already has the default
            // is left unchanged.
            if (!hasSaveButton && !theme.hasDefaultButtonStyle()) {
                theme.setDefaultButtonStyle()
            }
            if (!hasSaveFont && !theme.hasDefaultFontStyle()) {
                theme.setDefaultFontStyle()
            }
            if (!hasSaveEffect && !theme.hasDefaultButtonEffectStyle()) {
                theme.setDefaultButtonEffectStyle()
            }
            saveThemeMediaInfo(theme, hasSaveSound)
            updateSaveCustomProgress(70)
            insertCustomThemeInfo(theme)
        }
    }

    /**
     * Writes the preview as JPEG at quality 90, then the background images, and stores each
     * absolute path on the theme; returns false if any write returns null or throws.
     */
    private fun saveThemeBackgroundInfo(
        theme: CustomTheme2,
        previewBitmap: Bitmap,
        backgroundBitmap: Bitmap?,
        originalBitmap: Bitmap?
    ): Boolean {
        try {
            val outputFile = BitmapUtils.saveBitmapToFile(
                previewBitmap,
                theme.getPreviewFile(getApplication()),
                Bitmap.CompressFormat.JPEG,
                90
            )
                ?: return false
            theme.previewImagePath = outputFile.absolutePath
            theme.version = 4
            // A null background clears both image paths, so the theme keeps no background image.
            if (backgroundBitmap == null) {
                theme.originalImagePath = null
                theme.backgroundImagePath = null
            } else {
                // backgroundBitmap goes to the original-background file, and originalBitmap, or
                // backgroundBitmap when that is null, goes to the background file.
                val backgroundOriginFile = BitmapUtils.saveBitmapToFile(
                    backgroundBitmap,
                    theme.getOriginalBackgroundFile(getApplication()),
                    Bitmap.CompressFormat.JPEG,
                    90
                )
                if (backgroundOriginFile == null) {
                    return false
                }
                // An existing non-asset path is overwritten with the new file and an empty one is
                // filled in, so only an asset path survives.
                if (!TextUtils.isEmpty(theme.originalImagePath)) {
                    // Built-in asset backgrounds keep their original path
                    if (!theme.originalImagePath.contains("/android_asset/")) {
                        theme.originalImagePath = backgroundOriginFile.absolutePath
                    }
                } else {
                    theme.originalImagePath = backgroundOriginFile.absolutePath
                }
                val backgroundFile = BitmapUtils.saveBitmapToFile(
                    originalBitmap ?: backgroundBitmap,
                    theme.getBackgroundFile(getApplication()),
                    Bitmap.CompressFormat.JPEG,
                    90
                )
                backgroundFile ?: return false
                theme.backgroundImagePath = backgroundFile.absolutePath
                theme.backgroundColor = Color.WHITE
            }
            return true
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        return false
    }


    private fun saveThemeFailed() {
        _saveThemeFailedEvent.postValue(true)
    }

    /**
     * Does nothing when the theme has no sound. A locked sound resets to the default and turns key
     * sound off, while an unlocked one is loaded at the user's keypress volume and enabled.
     */
    private fun saveThemeMediaInfo(theme: CustomTheme2, hasSaveSound: Boolean) {
        if (theme.sound != null) {
            if (!hasSaveSound) {
                theme.setDefaultSoundStyle()
                val prefs =
                    ServiceLocator.getService(ServiceType.SERVICE_SETTING) as InputPreferences
                FeedbackManager.getInstance().setKeySound(null)
                prefs.setSoundOn(false)
            } else {
                val sound: KeySound? = SoundManager.fromSound(theme.sound)
                if (sound != null) {
                    val prefs =
                        ServiceLocator.getService(ServiceType.SERVICE_SETTING) as InputPreferences
                    sound.setVolume(prefs.getKeypressVolume())
                    FeedbackManager.getInstance().setKeySound(sound)
                    prefs.setSoundOn(true)
                } else {
                    val prefs =
                        ServiceLocator.getService(ServiceType.SERVICE_SETTING) as InputPreferences
                    FeedbackManager.getInstance().setKeySound(null)
                    prefs.setSoundOn(false)
                }
            }
        }
    }


    fun applyTheme() {
        if (DebugConfig.isDebug) {
            Log.i(TAG, "applyTheme: ")
        }
        // Does nothing until a save has succeeded and published its theme.
        val value = _createThemeEvent.value ?: return
        ThemeManager.getInstance().applyTheme(value, false)
        // Uses setValue, so callers must be on the main thread.
        _applyThemeEvent.value = true
    }

    fun saveCustomTheme(
        customTheme2: CustomTheme2?,
        previewBitmap: Bitmap?,
        diyComplete: DiyCompleteTheme?,
        unlockedSet: HashSet<String>
    ) {
        if (DebugConfig.isDebug) {
            Log.i(
                TAG,
                "saveCustomTheme: customTheme2 = $customTheme2 , previewBitmap = $previewBitmap , diyComplete = $diyComplete"
            )
            Log.i(TAG, "saveCustomTheme: unlockedSet = $unlockedSet ")
        }
        // Missing inputs fail at once through setValue, with no progress updates.
        if (customTheme2 == null || previewBitmap == null) {
            _saveThemeFailedEvent.value = true
            return
        }
        // viewModelScope runs on the main dispatcher and cancels this work when the ViewModel is
        // cleared, which lets the results below use setValue.
        viewModelScope.launch {
            updateSaveCustomProgress(25)
            val theme =
                saveCustomThemeInfo(customTheme2, previewBitmap, diyComplete, unlockedSet)
            // The 1100 ms pause runs on both success and failure, before 100 is posted.
            delay(1100L)
            updateSaveCustomProgress(100)
            if (theme == null) {
                saveThemeFailed()
                return@launch
            }
            // The theme is set before downloadComplete, so completion observers can already read
            // createThemeEvent.
            _createThemeEvent.value = theme
            _downloadComplete.value = true
        }
    }

    /**
     * Uses postValue, so it can be called from any thread, including the Default dispatcher in
     * saveCustomThemeInfo.
     */
    fun updateSaveCustomProgress(@IntRange progress: Int) {
        _downloadProgress.postValue(progress)
    }

}
