/*
 * Loads the highlight categories and publishes their progress as ViewState values through
 * homeState. loadCategories first sets state 1 with an empty list. It then runs initBios in
 * viewModelScope before fetching the page, so the bio pool is refreshed before the categories
 * appear. Finally it sets state 2 with the data, or state 3 when a null data set, null sections or
 * an empty result gives nothing.
 */
package com.bralerix.app.ui.ins.highlight

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bralerix.app.data.model.common.Category
import com.bralerix.app.data.model.common.ViewState
import com.bralerix.app.data.source.DataSetRemoteDataSource
import kotlinx.coroutines.launch

class HighlightGroupViewModel : ViewModel() {
    private val _homeState = MutableLiveData<ViewState<List<Category>>>()
    val homeState = _homeState as LiveData<ViewState<List<Category>>>

    private suspend fun getCategories(): List<Category> {
        val dataSet = DataSetRemoteDataSource.getPageData("highlight", "highlight")
        return dataSet?.sections?.map {
            Category.from(it)
        } ?: emptyList()
    }

    fun loadCategories() {
        _homeState.value = ViewState(1, emptyList())
        viewModelScope.launch {
            HighlightBioHelper.initBios()
            val data = getCategories()
            if (data.isNotEmpty()) {
                _homeState.value = ViewState(2, data)
            } else {
                _homeState.value = ViewState(3, emptyList())
            }
        }
    }
}
