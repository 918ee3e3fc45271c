/*
 * Holds the state of a result screen for one stored item. attach stores the key and loads the item
 * from DiyTalleTorRepository in viewModelScope, publishing it through talleTorContent and then a
 * LOCKED or APPLY status. unlocked clears the item's lock, saves it and moves the status to APPLY.
 * deleteItem removes the loaded item and reports success through deleteResult. A separate flag,
 * set by waitTelsaVan and cleared by closeWaitTelsaVan, is exposed read-only as hasWaitAd.
 */
package com.quaberia.diy.talletor.result

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.talletor.DiyTalleTorRepository
import com.quaberia.diy.talletor.model.create.DiyTalleTorContent
import com.bralerix.app.ui.subscribe.Subscribe2
import kotlinx.coroutines.launch
import debug.DebugConfig
import status.CoolFontStatus as ZalleRioStatus

class DiyTalleTorResultViewModel : ViewModel() {

    private val _status = MutableLiveData<ZalleRioStatus>()
    val status: LiveData<ZalleRioStatus> = _status

    private val _talleTorContent = MutableLiveData<DiyTalleTorContent>()
    val talleTorContent: LiveData<DiyTalleTorContent> = _talleTorContent

    private val _deleteResult = MutableLiveData<Boolean>()
    val deleteResult: LiveData<Boolean> = _deleteResult

    private var _textKey = ""
    val textKey: String
        get() = _textKey

    private var hasWaitTelsaVan = false
    val hasWaitAd: Boolean
        get() = hasWaitTelsaVan

    val hasUnlock: Boolean
        get() {
            // Reads the loaded content, so this is false until fetchData has stored an item.
            // Without a subscription and with lock 1 it is true; lock 0 or a subscription makes it
            // false.
            return !Subscribe2.isSubscribed() && _talleTorContent.value?.lock == 1
        }

    fun attach(key: String) {
        _textKey = key
        fetchData()
    }

    private fun fetchData() {
        viewModelScope.launch {
            val data = DiyTalleTorRepository.getTalleTor(textKey)
            _talleTorContent.value = data
            // Runs after the content is stored because hasUnlock reads _talleTorContent.value.
            _status.value = if (hasUnlock) ZalleRioStatus.LOCKED else ZalleRioStatus.APPLY
            if (DebugConfig.enabled) {
                Log.i(TAG, "fetchData: resource: $data")
            }
        }
    }

    fun waitTelsaVan() {
        hasWaitTelsaVan = true
    }

    fun closeWaitTelsaVan() {
        hasWaitTelsaVan = false
    }

    fun deleteItem() {
        viewModelScope.launch {
            val data = _talleTorContent.value
            // Falls back to an empty key when no content has been loaded yet.
            val key = data?.key ?: ""
            val errorCode = DiyTalleTorRepository.deleteTalleTor(key)
            if (DebugConfig.enabled) {
                Log.i(TAG, "deleteItem: textKey = $key , errorCode: $errorCode")
            }
            // Only an errorCode of exactly 1 counts as success.
            _deleteResult.value = errorCode == 1
        }
    }

    fun unlocked() {
        val value = _talleTorContent.value ?: return
        // Changes the lock on the same object talleTorContent holds, so hasUnlock turns false at
        // once, before the repository update runs.
        value.lock = 0
        viewModelScope.launch {
            val errorCode = DiyTalleTorRepository.updateTalleTor(value)
            // Set whatever errorCode the update returns.
            _status.value = ZalleRioStatus.APPLY
            if (DebugConfig.enabled) {
                Log.i(TAG, "unlocked: errorCode: $errorCode")
            }
        }
    }

    companion object {
        private const val TAG = "TA/ResultViewModel"
    }

}
