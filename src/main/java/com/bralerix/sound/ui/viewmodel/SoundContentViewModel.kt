/*
 * Drives a sound detail screen by reading a Sound and a VIP-only flag from the launching intent
 * and publishing its icon, gem cost, play availability and action status through LiveData for the
 * view to observe. The init block loads the current key-sound preference and calls setModelData,
 * which picks the icon and ends in setActionStatus. _soundStatus is written only in
 * setActionStatus, so applying a sound, a VIP change in onStart and the simulated download all
 * funnel back through it. mState moves from none to downloading to apply only via
 * proceedDownloadSound and onDownloadComplete. Bought sounds persist as a JSON string list in
 * preferences, read and appended on the IO dispatcher.
 */
package com.bralerix.sound.ui.viewmodel

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Resources
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import base.AppContextHolder
import app.emoji.InputPreferences
import com.bluelinelabs.logansquare.LoganSquare
import com.kika.kikaguide.moduleBussiness.sound.model.Sound
import com.bralerix.utils.ZipExtractor
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import theme.BaseTheme
import theme.ThemeManager
import keyboard.sound.SoundManager
import ji.Downloader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.common.Analytics
import app.common.VipManager
import keysound.ClickLogger
import org.greenrobot.eventbus.EventBus
import app.event.ActivityTracker
import app.event2.EventMessage
import textutil.InputMethodUtils
import app.graphics.PrefsStore
import app.graphics.RemoteConfig
import java.io.IOException

class SoundContentViewModel(intent: Intent) : ViewModel() {

    /**
     * Values for mState: no flow started, simulated download running, download finished and ready
     * to apply.
     */
    private var FLOW_NONE = 0
    private val FLOW_DOWNLOADING = 1
    private val FLOW_APPLY = 2

    /**
     * Only affects the status of sound types 5 and 2; other types ignore it.
     */
    private var mState = FLOW_NONE
    /**
     * Null when the intent lacks the extra, in which case init raises dataError and sets no icon
     * or status.
     */
    private var mSound: Sound? = intent.getParcelableExtra("key_sound")
    private val isForVip = intent.getBooleanExtra("key_for_vip", false)
    /**
     * Snapshot of VIP status, compared in onStart to detect that the user became or stopped being
     * VIP while away.
     */
    private var isVipUser = VipManager.getInstance().isVip
    /**
     * Stays false until the first onStop, so onStart can re-show the ad only after the screen has
     * been stopped once.
     */
    private var mIsEnableRefreshAd = false
    /**
     * Stored key-sound preference value; setActionStatus reports APPLIED when it contains this
     * sound's name or pkgName.
     */
    private var mCurrentSoundPkg: String? = null

    private val _showAd = MutableLiveData<Boolean>()
    val showAd: LiveData<Boolean> = _showAd

    private val _soundIconDrawable = MutableLiveData<Drawable>()
    val soundIconDrawable: LiveData<Drawable> = _soundIconDrawable

    private val _soundIconUrl = MutableLiveData<String>()
    val soundIconUrl: LiveData<String> = _soundIconUrl

    private val _costGems = MutableLiveData<Int>()
    val costGems: LiveData<Int> = _costGems

    private val _soundStatus = MutableLiveData<SoundStatus>()
    val soundStatus: LiveData<SoundStatus> = _soundStatus

    private val _isSoundPlayEnabled = MutableLiveData<Boolean>(false)
    val isSoundPlayEnabled: LiveData<Boolean> = _isSoundPlayEnabled

    private val _dataError = MutableLiveData<Boolean>(false)
    val dataError: LiveData<Boolean> = _dataError

    private val _gemsNotEnough = MutableLiveData<Boolean>()
    val gemsNotEnough: LiveData<Boolean> = _gemsNotEnough

    private val _gemsCount = MutableLiveData<Int>()
    val gemsCount: LiveData<Int> = _gemsCount

    private val _hideGemsCount = MutableLiveData<Boolean>()
    val hideGemsCount: LiveData<Boolean> = _hideGemsCount

    private val _downloadingProgress = MutableLiveData<Int>(0)
    val downloadingProgress: LiveData<Int> = _downloadingProgress

    private val _exitContent = MutableLiveData<Boolean>(false)
    val exitContent: LiveData<Boolean> = _exitContent

    init {
        _showAd.value = !isVipUser
        val costGem = RemoteConfig.getInstance().getString("cost_sound")
        // A null or blank config value falls back to 200 gems; any other value is parsed with
        // toInt, which throws on non-numeric text.
        _costGems.value = if (costGem == null || costGem.isBlank()) 200 else costGem.toInt()
        if (mSound == null || !InputMethodUtils.isContextValid(AppContextHolder.getInstance().context)) {
            _dataError.value = true
        } else {
            val theme = ThemeManager.getInstance().currentTheme
            mCurrentSoundPkg = InputPreferences.keySoundName(AppContextHolder.getInstance().context, "Sound Off")
            // A stored "Theme.Sound" with no sound in the current theme is treated here as "Sound
            // Off", while the preference itself is rewritten to "Default".
            if ((theme == null || !theme.hasSound()) && "Theme.Sound" == mCurrentSoundPkg) {
                mCurrentSoundPkg = "Sound Off"
                InputPreferences.setKeySoundName(AppContextHolder.getInstance().context, "Default")
            }
            setModelData()
        }
    }

    // Uses name, or pkgName when name is blank, as the primary key.
    private fun getSoundPrimaryKey(): String? {
        if (mSound == null) return null
        val key = mSound?.name
        if (key.isNullOrBlank()) {
            return mSound?.pkgName
        }
        return mSound?.name
    }

    private fun onDownloadComplete() {
        mState = FLOW_APPLY
        setActionStatus()
    }

    private fun proceedDownloadSound() {
        // Runs on viewModelScope, so the simulated progress stops if the ViewModel is cleared.
        viewModelScope.launch {
            val key = getSoundPrimaryKey()
            if (key != null) {
                // writeBoughtSounds suspends on the IO dispatcher, so DOWNLOADING is shown only
                // after the key is stored.
                writeBoughtSounds(key)
            }
            mState = FLOW_DOWNLOADING
            setActionStatus()
            var progress = 0
            var count = 0
            // Three 600 ms steps; for example 0 becomes a value in 0..33 such as 20, then 20..53
            // such as 45, then 45..78 such as 70, so at most 99 before the final jump.
            while (count < 3) {
                delay(600)
                // Simulated progress: each step rises by a random amount of up to 33
                progress = IntRange(progress, progress + 33).random()
                _downloadingProgress.value = progress
                count++
            }
            // Forced to 100 whatever the random steps reached, then the state moves to FLOW_APPLY.
            _downloadingProgress.value = 100
            onDownloadComplete()
        }
    }

    private suspend fun readBoughtSounds(): MutableList<String> =
        withContext(Dispatchers.IO) {
            val localSounds = PrefsStore.getStringOrDefault(
                AppContextHolder.getInstance().context,
                "pref_local_bought_sounds", ""
            )

            val result = mutableListOf<String>()
            // A parse IOException is only printed, so a corrupt stored value yields an empty list,
            // which the next write then overwrites.
            try {
                val soundList = LoganSquare.parseList(localSounds, String::class.java)
                if (soundList.isNotEmpty()) {
                    result.addAll(soundList)
                }
            } catch (e: IOException) {
                e.printStackTrace()
            }
            result

        }

    /**
     * Logs a "sound_download" event whose unlock_type is "free", "gem" or "vip" depending on the
     * caller.
     */
    private fun reportDownloadUnlock(type: String) {
        val extras: ActivityTracker.TrackExtras = ActivityTracker.newExtras()
        extras.put("unlock_type", type)
        Analytics.getInstance().logEventWithFlags("sound_download", extras.bundle, 2)
    }

    private fun reportFreeUnlock() {
        reportDownloadUnlock("free")
    }

    private fun reportGemUnlock() {
        reportDownloadUnlock("gem")
    }

    private fun reportVipUnlock() {
        reportDownloadUnlock("vip")
    }

    private fun setActionStatus() {
        if (mSound == null) return
        val sound = mSound!!

        // The applied check comes first, so an applied sound shows APPLIED regardless of mState or
        // VIP status.
        if (!mCurrentSoundPkg.isNullOrBlank()) {
            val currentPkg = mCurrentSoundPkg!!
            // A substring match, so a stored value such as "piano_v2" also counts as applied for a
            // sound named "piano".
            if (!sound.name.isNullOrBlank() && currentPkg.contains(sound.name)) {
                _soundStatus.value = SoundStatus.APPLIED // Deliver event: sound applied
                return
            } else if (!sound.pkgName.isNullOrBlank() && currentPkg.contains(sound.pkgName)) {
                _soundStatus.value = SoundStatus.APPLIED // Deliver event: sound applied
                return
            }
        }
        // Types 5 and 2 go through the download flow; every other type that is not applied shows
        // APPLY directly.
        when (sound.type) {
            5, 2 -> {
                when (mState) {
                    FLOW_DOWNLOADING -> {
                        _soundStatus.value = SoundStatus.DOWNLOADING
                    }
                    FLOW_APPLY -> {
                        _soundStatus.value = SoundStatus.APPLY
                    }
                    else -> {
                        when {
                            // PURCHASE appears only for a non-VIP user viewing a VIP-only sound;
                            // everyone else gets DOWNLOAD.
                            !isVipUser && isForVip -> {
                                _soundStatus.value = SoundStatus.PURCHASE
                            }
                            else -> {
                                _soundStatus.value = SoundStatus.DOWNLOAD
                            }
                        }
                    }
                }
            }
            else -> {
                _soundStatus.value = SoundStatus.APPLY
            }
        }

    }

    private fun setModelData() {
        mSound?.let { sound ->

            when (sound.type) {
                // Type 5 shows a remote preview and enables playback only when the files are
                // already on disk, otherwise it starts a background download.
                5 -> {
                    if (!sound.preview.isNullOrBlank()) {
                        _soundIconUrl.value = sound.preview
                    }
                    val state: Boolean = SoundManager.getInstance().isSoundDownloaded(mSound)
                    _isSoundPlayEnabled.value = state
                    if (!state) {
                        silenceDownloadSound()
                    }
                }
                // Type 4 uses the current theme's icon, falling back to the launcher icon when
                // there is no theme or no icon.
                4 -> {
                    val theme: BaseTheme? = ThemeManager.getInstance().currentTheme
                    val background: Drawable? = theme?.icon
                    if (background != null) {
                        _soundIconDrawable.value = background
                    } else {
                        _soundIconDrawable.value = ContextCompat.getDrawable(
                            AppContextHolder.getInstance().context,
                            R.mipmap.ic_launcher_keyboard
                        )
                    }
                }
                else -> {
                    val context: Context = AppContextHolder.getInstance().context!!
                    var resId: Int
                    val resources: Resources = context.resources
                    var packageContext: Context = context
                    // Type 3 reads an "ic_preview" drawable from the sound's own package; a
                    // missing package leaves resId at 0.
                    if (sound.type == 3) {
                        // Preview icon comes from the sound's own package
                        try {
                            packageContext = context.createPackageContext(
                                sound.pkgName,
                                Context.CONTEXT_IGNORE_SECURITY
                            )
                            resId = packageContext.resources.getIdentifier(
                                "ic_preview",
                                "drawable",
                                sound.pkgName
                            )
                        } catch (e: PackageManager.NameNotFoundException) {
                            e.printStackTrace()
                            resId = 0
                        }
                    } else {
                        // Type 2 can be played at once without downloading.
                        if (sound.type == 2) {
                            _isSoundPlayEnabled.value = true
                        }
                        resId =
                            resources.getIdentifier(sound.icon, "drawable", context.packageName)
                    }
                    // getIdentifier returns 0 when nothing matches, so the bundled image is used;
                    // the context is reset because that id belongs to this app's resources.
                    if (resId == 0) {
                        resId =
                            R.drawable.sound_item_img
                        packageContext = context
                    }
                    // Any failure loading the drawable also falls back to the bundled
                    // sound_item_img.
                    try {
                        _soundIconDrawable.value = ContextCompat.getDrawable(packageContext, resId)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        _soundIconDrawable.value =
                            ContextCompat.getDrawable(context, R.drawable.sound_item_img)
                    }
                }
            }
            // Status is computed last, after the icon and play flags are set.
            setActionStatus()
        }
    }

    /**
     * Performs the real file download for type 5, independent of the simulated progress in
     * proceedDownloadSound.
     */
    private fun silenceDownloadSound() {
        if (mSound == null) return
        val sound = mSound!!
        // Only for downloadable sounds (type 5)
        if (5 == sound.type) {
            sound.isDownloading = true
            Downloader().setUrl(sound.download_url)
                .setPath(SoundManager.getInstance().getZipPath(sound))
                .setListener { progress, e, _ ->
                    when {
                        e == null -> {
                            sound.progress = progress
                            // At 100 the zip is extracted, and the sound is saved and playback
                            // enabled only if SoundManager then reports the files present.
                            if (progress == 100) {
                                sound.isDownloading = false
                                try {
                                    val zipPath = SoundManager.getInstance().getZipPath(sound)
                                    val soundPath = SoundManager.getInstance().getSoundPath(sound)
                                    ZipExtractor.unzipFromPath(zipPath, soundPath)
                                    if (SoundManager.getInstance().isSoundDownloaded(sound)) {
                                        SoundManager.getInstance().saveSound(sound)
                                        _isSoundPlayEnabled.value = true
                                    }
                                } catch (e: IOException) {
                                    // An extraction failure is only printed, leaving playback
                                    // disabled.
                                    e.printStackTrace()
                                }
                            }
                        }
                        else -> {
                            // Download errors are only printed; sound.isDownloading stays true.
                            e.printStackTrace()
                        }
                    }
                }.start()
        }
    }

    /**
     * Read, append, serialize and store; the key is appended without checking for duplicates, then
     * REFRESH_SOUND is posted on the default EventBus.
     */
    private suspend fun writeBoughtSounds(soundKey: String) {
        withContext(Dispatchers.IO) {
            val soundList = readBoughtSounds()
            soundList.add(soundKey)
            val localSounds = LoganSquare.serialize(soundList)
            PrefsStore.putString(
                AppContextHolder.getInstance().context,
                "pref_local_bought_sounds",
                localSounds
            )
            EventBus.getDefault().post(EventMessage(EventMessage.EventType.REFRESH_SOUND))
        }
    }

    fun applySound() {
        val sound = mSound ?: return
        SoundManager.applySound(sound)
        // Stores the value setActionStatus matches against (name for type 5, pkgName otherwise),
        // so the next status becomes APPLIED before the screen is asked to exit.
        mCurrentSoundPkg = if (sound.type == 5) {
            sound.name
        } else {
            sound.pkgName
        }
        setActionStatus()
        _exitContent.value = true
    }

    fun consumeGems() {
    }

    /**
     * Logs a free unlock, then starts the bought-key write and simulated download.
     */
    fun downloadSound() {
        reportFreeUnlock()
        proceedDownloadSound()
    }

    /**
     * Releases ClickLogger, which playKeySound uses for previews.
     */
    override fun onCleared() {
        ClickLogger.getInstance().release()
        super.onCleared()
    }

    /**
     * Becoming VIP hides the gem count for VIP-only sounds, logs a VIP unlock and starts the
     * download flow; losing VIP recomputes the status, which can return PURCHASE. With no change,
     * a non-VIP user sees the ad again after a previous onStop.
     */
    fun onStart() {
        val isVip: Boolean = VipManager.getInstance().isVip
        if (isVipUser != isVip) {
            isVipUser = isVip
            _showAd.value = !isVip
            if (isVip) {
                if (isForVip) {
                    _hideGemsCount.value = true
                }
                reportVipUnlock()
                proceedDownloadSound()
            } else {
                setActionStatus()
            }
        } else if (mIsEnableRefreshAd && !isVip) {
            _showAd.value = true
        }
    }

    fun onStop() {
        if (!mIsEnableRefreshAd) {
            mIsEnableRefreshAd = true
        }
    }

    fun playKeySound() {
        // Plays the preview through ClickLogger, then calls setVolume(0) on it.
        val sound = mSound
        if (sound != null) {
            ClickLogger.getInstance().playSound(sound)
            ClickLogger.getInstance().setVolume(0)
        }
    }
}
