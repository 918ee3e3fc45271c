/*
 * Backs the button style picker by loading the style list on construction and downloading single
 * styles on demand. fetchButton drives loading and error state around getButtonList, which fetches
 * the remote "diy_button" resource and puts two built-in styles ahead of the remote ones.
 * updateButtonInfoList then attaches a status and a ButtonInfo to each item. downloadButton chains
 * DiyResDownloader.download, control.unzipFile and control.createButtonInfo, patches the matching
 * list item and emits a LoadButtonResult. The hasAlreadyDownload flag allows one download at a
 * time; it is cleared on success and in loadButtonFailed.
 */
package com.quaberia.diy.theme.res.button

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.diy.track.DiyResource
import app.utils.ConsumableValue
import com.quaberia.diy.theme.res.DiyResDownloader
import com.quaberia.diy.theme.res.button.model.ButtonInfo
import com.quaberia.diy.theme.res.button.model.DiyButtonItem
import com.quaberia.diy.theme.res.button.model.LoadButtonResult
import com.quaberia.diy.theme.res.model.DiyResourceApiData
import com.quaberia.diy.theme.res.model.toDiyButtonLists
import com.bralerix.app.data.model.common.Lock
import com.bralerix.app.data.source.DataSetRemoteDataSource
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DiyButtonViewModel(application: Application) : AndroidViewModel(application) {

    internal val control = DiyButtonControl()

    private val _loading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = _loading

    private val _error = MutableLiveData<Boolean>()
    val error: LiveData<Boolean> = _error

    private val _buttons = MutableLiveData<List<DiyButtonItem>>()
    val buttons: LiveData<List<DiyButtonItem>> = _buttons

    internal val _downloadItems = MutableLiveData<LoadButtonResult>()
    val downloadItems: LiveData<LoadButtonResult> = _downloadItems

    private val _onItemClick = MutableLiveData<ConsumableValue<DiyButtonItem>>()
    val onItemClick: LiveData<ConsumableValue<DiyButtonItem>> = _onItemClick

    internal var downloadUrl = ""

    var hasAlreadyDownload = false

    /**
     * This is true only after a non-empty list has been published to _buttons.
     */
    val hasData: Boolean
        get() {
            return (_buttons.value?.size ?: 0) > 0
        }

    init {
        fetchButton()
    }

    fun retry() {
        // The error is reset before refetching so observers leave the error state while the new
        // load runs.
        _error.value = false
        fetchButton()
    }

    private fun fetchButton() {
        _loading.value = true
        viewModelScope.launch {
            val data = getButtonList()
            if (data.isNullOrEmpty()) {
                _error.value = true
            } else {
                _buttons.value = data
            }
            // Loading is cleared after either branch, so the spinner stops on both success and
            // error.
            _loading.value = false
        }
    }

    private suspend fun getButtonList(): List<DiyButtonItem> {
        val buttons = arrayListOf<DiyButtonItem>()
        val data: DiyResourceApiData = DataSetRemoteDataSource.getDiyResource("diy_button", 0)
        withContext(Dispatchers.Default) {
            // The list always starts with two built-in styles: key "0", selected by default and
            // drawn with ButtonInfo.flat, and key "1", locked with Lock.VIDEO and drawn with
            // ButtonInfo.normal.
            val item1 = DiyButtonItem("0", "", "", Lock(0)).apply {
                this.hasSelect = true
                this.buttonInfo = ButtonInfo.flat
            }
            val item2 = DiyButtonItem("1", "", "", Lock.VIDEO).apply {
                this.buttonInfo = ButtonInfo.normal
            }
            buttons.add(item1)
            buttons.add(item2)
            val oldData = data.sections.toDiyButtonLists()
            // Remote items are appended and handed to DiyResource only when the converted sections
            // are non-empty.
            if (oldData.isNotEmpty()) {
                buttons.addAll(oldData)
                DiyResource.setButtonItems(oldData)
            }
            // This runs on Dispatchers.Default, so the file checks and ButtonInfo construction
            // happen off the main thread before the list is published.
            updateButtonInfoList(buttons)
        }
        return buttons
    }

    private fun updateButtonInfoList(list: List<DiyButtonItem>) {
        list.forEach { item ->
            control.getButtonDirectory(getApplication())?.takeIf { it.isNotEmpty() }?.let { directory ->
                var buttonInfo: ButtonInfo? = null
                // A style whose folder is missing or unreadable keeps the buttonInfo it already
                // has. The exception is swallowed so one bad entry doesn't stop the rest of the list.
                try {
                    val buttonFile = File(directory, item.key)
                    buttonInfo = ButtonInfo(buttonFile)
                } catch (e: Exception) {

                }
                // The status is derived from disk independently of whether a ButtonInfo could be
                // built below.
                item.status = getButtonItemStatus(item)
                item.buttonInfo = buttonInfo ?: item.buttonInfo
            }
        }
    }

    // 1 when the style is available locally, 0 when it still has to be downloaded
    private fun getButtonItemStatus(item: DiyButtonItem): Int {
        // Old-style items count as available without a disk check; any other item is 1 only when
        // its "<key>" folder exists, for example after downloadButton has unzipped it.
        val isOldStyle = item.isOldStyle
        if (isOldStyle) return 1
        val button = File(control.getButtonDirectory(getApplication()), item.key)
        if (button.exists()) return 1
        return 0
    }

    fun downloadButton(item: DiyButtonItem) {
        // A call made while another download is running is ignored and emits no LoadButtonResult.
        if (hasAlreadyDownload) return
        downloadUrl = item.downloadUrl
        hasAlreadyDownload = true
        viewModelScope.launch {
            val buttonKey = item.key
            // The zip is written under the exact name and folder that control.unzipFile later
            // reads from.
            val file = File(control.getButtonDirectory(getApplication()), "${buttonKey}.zip")
            // download button style
            if (!DiyResDownloader.download(downloadUrl, file)) {
                loadButtonFailed(buttonKey)
                return@launch
            }

            // unzip download button file
            if (!control.unzipFile(getApplication(), item)) {
                loadButtonFailed(buttonKey)
                return@launch
            }

            // create button info
            val buttonInfo = control.createButtonInfo(getApplication(), item)
            // The matching item is changed in place without reassigning _buttons, so observers of
            // buttons are not notified.
            syncItemButtonInfo(item, buttonInfo)
            _downloadItems.value = LoadButtonResult(buttonKey, true, buttonInfo)
            // The guard is released only after the result is published.
            hasAlreadyDownload = false
        }
    }

    internal fun loadButtonFailed(key: String) {
        // A failure result with a null ButtonInfo is published and the guard is released so the
        // same style can be downloaded again.
        _downloadItems.value = LoadButtonResult(key, false, null)
        hasAlreadyDownload = false
    }

    internal fun syncItemButtonInfo(item: DiyButtonItem, buttonInfo: ButtonInfo?) {
        // Every item with the same key is updated; this does nothing while the list has not loaded
        // yet.
        _buttons.value?.forEach { buttonItem ->
            if (buttonItem.key == item.key) {
                buttonItem.buttonInfo = buttonInfo
            }
        }
    }

    fun updateOnItemClickEvent(item: DiyButtonItem) {
        // Each click is wrapped in a new ConsumableValue, so clicking the same item twice still
        // posts a fresh value.
        _onItemClick.value = ConsumableValue(item)
    }

    companion object {
        private const val TAG = "DiyButtonViewModel"
    }
}
