/*
 * Holds LiveData for three kinds of push content, and each kind is filled by a fetch that runs in
 * viewModelScope and is cancelled when the view model is cleared. All three fetches share one
 * loading flag, which is set before the remote call and cleared after the result is posted.
 */
package com.bralerix.app.push

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bralerix.app.data.model.theme.pack.ThemePackItem
import com.bralerix.app.data.model.keyboard.KeyboardDetail
import com.bralerix.app.data.source.DataSetRemoteDataSource
import com.bralerix.zallerio.model.ZalleRioResouce
import com.bralerix.zallerio.model.toZalleRioResource
import kotlinx.coroutines.launch

class PushViewModel : ViewModel() {

    /**
     * Every fetch shares this flag, so when fetches overlap it turns false as soon as the first
     * one finishes.
     */
    private val _loading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = _loading

    private val _zalleRio = MutableLiveData<ZalleRioResouce>()
    val zalleRio: LiveData<ZalleRioResouce> = _zalleRio

    private val _keyboardDetail = MutableLiveData<KeyboardDetail?>()
    val keyboardDetail: LiveData<KeyboardDetail?> = _keyboardDetail

    private val _themePack = MutableLiveData<ThemePackItem>()
    val themePack: LiveData<ThemePackItem> = _themePack

    fun fetchZalleRio(key: String) {
        viewModelScope.launch {
            _loading.value = true
            val detail = DataSetRemoteDataSource.getZalleRioItemData(key)
            _zalleRio.value = detail.toZalleRioResource()
            _loading.value = false
        }
    }

    fun fetchKeyboardTheme(key: String) {
        viewModelScope.launch {
            _loading.value = true
            val detail = DataSetRemoteDataSource.getResourceData(key)
            detail?.let {
                _keyboardDetail.value = KeyboardDetail.from(detail)
            } ?: run {
                _keyboardDetail.value = null
            }
            _loading.value = false
        }
    }

    fun fetchThemePack(key: String) {
        viewModelScope.launch {
            _loading.value = true
            // Posts null when no detail comes back.
            _themePack.value = DataSetRemoteDataSource.getThemePackDetail(key)?.item
            _loading.value = false
        }
    }
}
