package com.bralerix.app.main.keyboard.slide

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bralerix.app.data.model.common.ViewState
import com.bralerix.app.data.model.keyboard.KeyboardListItem
import com.bralerix.app.data.source.DataSetRemoteDataSource
import kotlinx.coroutines.launch

class KeyboardSlideViewModel : ViewModel() {
    private var categoryKey: String? = null
    private var pageOffset = 0
    private var paused = false

    private val _pageListState = MutableLiveData<ViewState<Pair<Int, List<KeyboardListItem>?>>>()
    val pageListState: LiveData<ViewState<Pair<Int, List<KeyboardListItem>?>>> = _pageListState

    var isAllPageComplete = false

    fun attach(categoryKey: String?, pageOffset: Int) {
        this.categoryKey = categoryKey
        this.pageOffset = pageOffset
    }

    fun isPageListLoading(): Boolean {
        // state 1 marks a running page request
        return pageListState.value?.let {
            it.state == 1
        } ?: false
    }

    fun fetchPageThemes() {
        // Set synchronously before launching, so isPageListLoading is true at once.
        _pageListState.value = ViewState(1, Pair(pageOffset, null))
        // Fetch theme list by page; states: 2 = loaded, 3 = nothing loaded
        viewModelScope.launch {
            val list = getKeyboardList()
            if (list.isNotEmpty()) {
                // The pair carries the offset this page started at, before it is advanced.
                _pageListState.value = ViewState(2, Pair(pageOffset, list))
                pageOffset += list.size
                // A page shorter than 20 is taken as the last one, e.g. 7 items ends paging, 20
                // does not.
                if (list.size < 20) {
                    isAllPageComplete = true
                }
            } else {
                _pageListState.value = ViewState(3, Pair(pageOffset, null))
            }
        }
    }

    private suspend fun getKeyboardList(): List<KeyboardListItem> {
        val response = DataSetRemoteDataSource.getPageSectionData(
            categoryKey ?: "",
            pageOffset
        )
        // A null response or null items becomes empty, which reports state 3.
        return response?.items?.map { KeyboardListItem.from(it) } ?: emptyList()
    }

    fun isPaused(): Boolean {
        // Reading clears the flag, so a second call returns false until setPaused(true).
        return paused.also { paused = false }
    }

    fun setPaused(pause: Boolean) {
        paused = pause
    }
}
