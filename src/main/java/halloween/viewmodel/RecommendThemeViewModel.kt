/*
 * Pages recommended themes from ThemeCache into items. fetchInitial loads the first page and its
 * title, and fetchMore appends later pages behind a temporary LoadingViewItem. offset holds the
 * next start position and becomes -1 once a page comes back empty, after which no more pages load.
 * initialLoading and error let the screen show a spinner or a retry state for the first page.
 */
package halloween.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bralerix.app.data.model.common.LoadingViewItem
import halloween.ui.recommend.ThemeCache
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class RecommendThemeViewModel : ViewModel() {

    private var offset = 0
    private val _title = MutableLiveData<String>()
    val title: LiveData<String> = _title
    private val _items = MutableLiveData<List<Any>>()
    val items: LiveData<List<Any>> = _items
    private val _initialLoading = MutableLiveData<Boolean>()
    val initialLoading: LiveData<Boolean> = _initialLoading
    private val _error = MutableLiveData<Boolean>()
    val error: LiveData<Boolean> = _error
    private var mMoreJob: Job? = null

    private fun showLoadingMore() {
        _items.value?.toMutableList()?.let {
            it.add(LoadingViewItem(true))
            _items.value = it
        }
    }

    fun enableLoad(): Boolean {
        // Also requires a non-empty list, so fetchMore does nothing until fetchInitial has
        // succeeded.
        return offset != -1 && mMoreJob?.isActive != true && _items.value.isNullOrEmpty().not()
    }

    fun fetchInitial() {
        if (_initialLoading.value == true) {
            return
        }
        _initialLoading.value = true
        viewModelScope.launch {
            _error.value = false
            val res = ThemeCache.getCachedThemes(offset)
            val data = res?.second
            // Cleared before the result is checked so a failed attempt can be retried; after a
            // failure offset is still 0.
            _initialLoading.value = false
            if (data.isNullOrEmpty()) {
                _error.value = true
            } else {
                _title.value = res?.first ?: "NEW"
                // Assigned rather than added, so the first page sets offset to its own size.
                offset = data.size
                _items.value = data
            }
        }
    }

    fun fetchMore() {
        if (!enableLoad()) {
            return
        }
        // The placeholder is published before the launch, so it is the last element when the
        // coroutine reads the list back.
        showLoadingMore()
        mMoreJob = viewModelScope.launch {
            val res = ThemeCache.getCachedThemes(offset)
            val moreData = res?.second
            val oldArr = (_items.value?.toMutableList()) ?: arrayListOf()
            // Drops the placeholder. Example: 20 themes plus the placeholder, then a 10-item page,
            // gives 30 themes and offset 30.
            oldArr.removeLastOrNull()
            if (moreData.isNullOrEmpty()) {
                offset = -1
            } else {
                offset += moreData.size
                oldArr.addAll(moreData)
            }
            _items.value = oldArr
        }
    }

}
