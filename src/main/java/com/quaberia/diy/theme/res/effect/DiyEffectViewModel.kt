/*
 * Loads the list of button effects when created, puts a "no effect" placeholder first and
 * publishes the list, loading and error state through LiveData. downloadEffectItem runs one
 * download at a time: it fetches the zip, unpacks it with DiyEffectControl, attaches the extracted
 * paths to the item, then emits the key with a success flag on downloadItems. The
 * hasAlreadyDownload flag guards the single download. loadButtonFailed resets that flag on
 * failure.
 */
package com.quaberia.diy.theme.res.effect

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.diy.track.DiyResource
import app.utils.ConsumableValue
import com.quaberia.diy.theme.res.DiyResDownloader
import com.quaberia.diy.theme.res.model.getAllItems
import com.quaberia.diy.theme.res.model.toDiyButtonEffectList
import com.bralerix.app.data.model.common.Lock
import com.bralerix.app.data.source.DataSetRemoteDataSource
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DiyEffectViewModel constructor(internal val application: Application) : AndroidViewModel(application) {

    companion object {
        private const val TAG = "DiyEffectViewModel"
    }

    private val control = DiyEffectControl()

    private val _loading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = _loading

    private val _error = MutableLiveData<Boolean>()
    val error: LiveData<Boolean> = _error

    private val _effects = MutableLiveData<List<ButtonEffectItem>>()
    val effects: LiveData<List<ButtonEffectItem>> = _effects

    internal val _downloadItems = MutableLiveData<Pair<String, Boolean>>()
    val downloadItems: LiveData<Pair<String, Boolean>> = _downloadItems

    private val _onItemClick = MutableLiveData<ConsumableValue<ButtonEffectItem>>()
    val onItemClick: LiveData<ConsumableValue<ButtonEffectItem>> = _onItemClick

    /**
     * Set when a download starts and cleared when it succeeds or through loadButtonFailed, so
     * calls made while a download is running are ignored.
     */
    var hasAlreadyDownload = false

    internal var downloadUrl: String = ""

    init {
        fetchEffects()
    }

    private fun fetchEffects() {
        _loading.value = true

        viewModelScope.launch {
            val items = ArrayList<ButtonEffectItem>()

            val emptyItem = getEmptyItem()
            val effectList = getEffectList()

            // The placeholder goes in at index 0 even when the remote list is empty, so the list
            // always begins with the "no effect" choice.
            items.add(emptyItem)

            if (effectList.isNotEmpty()) {
                items.addAll(effectList)
                // Only a non-empty remote list is passed to DiyResource.
                DiyResource.setEffectItems(effectList)
            }

            if (items.isEmpty()) {
                _error.value = true
            } else {
                _effects.value = items
            }

            _loading.value = false
        }
    }

    /**
     * Fetches the "diy_effect" resource, then on the Default dispatcher flattens its sections into
     * effect items. It attaches each item's local folder contents through updateItemList before
     * returning.
     */
    private suspend fun getEffectList(): List<ButtonEffectItem> {
        val diyResource = DataSetRemoteDataSource.getDiyResource("diy_effect")
        return withContext(Dispatchers.Default) {
            diyResource.sections
                .getAllItems()
                .toDiyButtonEffectList()
                .also { updateItemList(it) }
        }
    }

    // Placeholder entry standing for "no effect", selected by default
    private fun getEmptyItem() = ButtonEffectItem().apply {
        key = "NotEffect"
        id = 0
        type = 0
        isSelected = true
        lock = Lock(0)
    }

    /**
     * Emits the key with false and clears the guard, so the user can start a download again.
     */
    internal fun loadButtonFailed(key: String) {
        _downloadItems.value = key to false
        hasAlreadyDownload = false
    }

    /**
     * Matches on key because the item passed in may be a different object from the entry held in
     * _effects.
     */
    internal fun syncItemButtonEffectFile(item: ButtonEffectItem, rootFile: File) {
        _effects.value?.forEach {
            if (it.key == item.key) {
                it.addEffectPathsFromDir(rootFile)
            }
        }
    }

    internal fun updateItemList(items: List<ButtonEffectItem>) {
        items.forEach {
            val key = it.key
            // The folder is named by the key, the same folder unzipFile extracts into; an item
            // with a null key throws here.
            it.addEffectPathsFromDir(control.getEffectFile(application, key!!))
        }
    }

    fun downloadEffectItem(item: ButtonEffectItem) {
        if (hasAlreadyDownload) return
        downloadUrl = item.downloadUrl
        hasAlreadyDownload = true

        viewModelScope.launch {
            val key = item.key
            val downloadFile = control.getEffectFile(application, "$key.zip")

            // The zip is saved as "<key>.zip" in the storage folder, which is where unzipFile
            // looks for it.
            val downloadSuccess = DiyResDownloader.download(downloadUrl, downloadFile)
            if (!downloadSuccess) {
                loadButtonFailed(key!!)
                return@launch
            }

            val unzipSuccess = control.unzipFile(application, item)
            if (!unzipSuccess) {
                loadButtonFailed(key!!)
                return@launch
            }

            val rootFile = control.getEffectFile(application, key!!)
            // The paths are added both to the passed item and to the list entry with the same key.
            item.addEffectPathsFromDir(rootFile)
            syncItemButtonEffectFile(item, rootFile)

            _downloadItems.value = key to true
            // The guard is cleared only after the success value is posted.
            hasAlreadyDownload = false
        }
    }

    /**
     * True once a list has been published; because of the placeholder, any finished fetch gives a
     * size of at least 1.
     */
    val hasData: Boolean
        get() = (_effects.value?.size ?: 0) > 0

    fun retry() {
        _error.value = false
        fetchEffects()
    }

    fun updateOnItemClickEvent(item: ButtonEffectItem) {
        // Each click gets a fresh ConsumableValue, so clicking the same item twice still posts a
        // new value.
        _onItemClick.value = ConsumableValue(item)
    }

}
