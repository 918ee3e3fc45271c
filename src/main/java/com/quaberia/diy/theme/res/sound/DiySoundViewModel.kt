/*
 * Backs the DIY sound picker: on creation it builds one list from local packs, installed theme
 * sounds and remote DIY sounds, and publishes it through LiveData along with loading and error
 * flags. Downloads go through downloadSoundItem, which fetches the zip, has DiySoundControl unzip
 * and save it, and reports the outcome as a name/success pair. The hasAlreadyDownload flag allows
 * one download at a time. It is cleared when a download succeeds or fails through loadSoundFailed,
 * and it can also be set from outside.
 */
package com.quaberia.diy.theme.res.sound

import android.app.Application
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.kika.kikaguide.moduleBussiness.sound.SoundService
import com.kika.kikaguide.moduleBussiness.sound.model.Sound
import com.kika.modulesystem.SystemContext
import com.quaberia.diy.theme.res.DiyResDownloader
import com.quaberia.diy.theme.res.model.getAllItems
import com.quaberia.diy.theme.res.model.toDiySoundList
import com.quaberia.diy.theme.res.sound.model.DiySoundItem
import com.bralerix.app.data.model.common.Lock
import com.bralerix.app.data.source.DataSetRemoteDataSource
import debug.DebugConfig
import app.diy.track.DiyResource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import keyboard.sound.SoundManager
import app.utils.ConsumableValue
import java.io.File

class DiySoundViewModel(application: Application) :
    AndroidViewModel(application) {

    companion object {

        private const val TAG = "DiySoundViewModel"
    }

    private val _loading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = _loading

    private val _error = MutableLiveData<Boolean>()
    val error: LiveData<Boolean> = _error

    private val _sounds = MutableLiveData<List<DiySoundItem>>()
    val sounds: LiveData<List<DiySoundItem>> = _sounds

    /**
     * First is the sound's name. Second is true only after download, unzip and save have all
     * completed.
     */
    private val _downloadItems = MutableLiveData<Pair<String, Boolean>>()
    val downloadItems: LiveData<Pair<String, Boolean>> = _downloadItems

    private val _onItemClick = MutableLiveData<ConsumableValue<DiySoundItem>>()
    val onItemClick: LiveData<ConsumableValue<DiySoundItem>> = _onItemClick


    private var downloadUrl = ""
    internal val control = DiySoundControl()

    /**
     * Guards downloadSoundItem so a repeated request while a download is running is ignored.
     */
    private var hasAlreadyDownload = false

    init {
        fetchSounds()
    }

    private fun fetchSounds() {
        _loading.value = true
        viewModelScope.launch {
            val data = getSoundList()
            DiyResource.setSoundItems(data)

            // An empty combined list is reported as an error, and _sounds keeps its previous
            // value. DiyResource still receives the empty list.
            if (data.isEmpty()) {
                _error.value = true
            } else {
                _sounds.value = data
            }
            _loading.value = false
        }
    }

    /**
     * The result holds local packs first, then installed theme sounds, then remote DIY sounds. The
     * remote request is made before switching to the Default dispatcher.
     */
    private suspend fun getSoundList(): List<DiySoundItem> {
        val diyResourceApiData =
            DataSetRemoteDataSource.getDiyResource(
                "diy_sound"
            )
        return withContext(Dispatchers.Default) {
            val diySounds = mutableListOf<DiySoundItem>()
            val service = SystemContext.getInstance()
                .getSystemService("kika_sound") as? SoundService

            val myPack: ArrayList<Sound>? =
                service?.querySoundsFromLocal()

            //Add local sounds, locked unless their type is 1
            if (!myPack.isNullOrEmpty()) {
                // Each local model's title is overwritten with its name before wrapping, so the
                // two fields match.
                val calculatedList = myPack.map { model ->
                    model.title = model.name

                    val unLock = if (model.type == 1) 0 else 1
                    val lock = Lock(unLock)
                    return@map DiySoundItem(
                        model, lock
                    )
                }
                diySounds.addAll(calculatedList)
            }

            //Add installed sounds
            val installedPack = SoundManager.getInstance().getThemeSounds()

            if (DebugConfig.isDebug) {
                Log.i(TAG, "getSoundList: installList: ${installedPack.size}")
            }

            if (!installedPack.isNullOrEmpty()) {
                diySounds.addAll(
                    installedPack.map { model ->
                        model.title = model.name
                        // Installed theme sounds always get Lock(0), whatever their type.
                        val lock = Lock(0)
                        return@map DiySoundItem(model, lock)
                    }
                )
            }

            //Add DIY resource sounds
            val diyList = diyResourceApiData.sections.getAllItems().toDiySoundList()
            if (diyList.isNotEmpty()) {
                diySounds.addAll(diyList)
            }

            //Select the first sound by default
            val item = diySounds.getOrNull(0)
            item?.sound?.isSelect = true
            return@withContext diySounds
        }
    }

    /**
     * Publishes a failed result for this name and releases the download guard so another download
     * can start.
     */
    internal fun loadSoundFailed(sound: String) {
        _downloadItems.value = Pair(sound, false)
        hasAlreadyDownload = false
    }


    fun downloadSoundItem(item: Sound) {
        // The flag is set before the coroutine launches, so a second call made before the first
        // download finishes is rejected.
        if (hasAlreadyDownload) return

        downloadUrl = item.download_url
        hasAlreadyDownload = true
        viewModelScope.launch {
            val soundName = item.name
            val newFile = File(SoundManager.getInstance().getZipPath(item))
            // The zip is written to the same getZipPath location that unzipFile later reads for
            // this item.
            val download = DiyResDownloader.download(downloadUrl, newFile)

            if (!download) {
                loadSoundFailed(soundName)
                return@launch
            }

            // saveSoundData runs only after a successful unzip, and the success pair is posted
            // only after saving returns.
            val unzipFile = control.unzipFile(item)
            if (unzipFile) {
                control.saveSoundData(item)
                _downloadItems.value = Pair(soundName, true)
                hasAlreadyDownload = false
            } else {
                loadSoundFailed(soundName)
            }
        }

    }

    fun getHasAlreadyDownload() = hasAlreadyDownload

    /**
     * This evaluates as (size ?: 0) > 0, so a null list and an empty list both give false.
     */
    fun getHasData() = _sounds.value?.size ?: 0 > 0

    /**
     * Clears the error flag before refetching so observers see the error state end.
     */
    fun retry() {
        _error.value = false
        fetchSounds()
    }

    /**
     * Setting this to true blocks downloadSoundItem until something sets it back to false.
     */
    fun setHasAlreadyDownload(hasAlreadyDownload: Boolean) {
        this.hasAlreadyDownload = hasAlreadyDownload
    }

    fun updateOnItemClickEvent(item: DiySoundItem) {
        _onItemClick.value = ConsumableValue(item)
    }


}
