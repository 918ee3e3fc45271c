/*
 * Loads the widget page's sections from DataSetRemoteDataSource, maps each section to a Category
 * and publishes the outcome through homeState as a ViewState. fetchList first posts code 1 with an
 * empty list, then starts a coroutine in viewModelScope that posts code 2 with the categories, or
 * code 3 when the list is empty.
 */
package com.bralerix.app.ui.widget.home

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bralerix.app.data.model.common.Category
import com.bralerix.app.data.model.common.ViewState
import com.bralerix.app.data.source.DataSetRemoteDataSource
import kotlinx.coroutines.launch

class WidgetHomeViewModel : ViewModel() {
    private val _homeState = MutableLiveData<ViewState<List<Category>>>()
    val homeState: LiveData<ViewState<List<Category>>> = _homeState

    private suspend fun getWidgetCategories(): List<Category> {
        // A null page or null sections become an empty list here, so fetchList takes the code 3
        // branch instead of failing.
        return DataSetRemoteDataSource.getWidgetPageData()?.sections.orEmpty()
            .map { Category.from(it) }
    }

    fun fetchList() {
        _homeState.value = ViewState(1, emptyList())
        viewModelScope.launch {
            val categories = getWidgetCategories()
            if (categories.isNotEmpty()) {
                _homeState.value = ViewState(2, categories)
            } else {
                _homeState.value = ViewState(3, emptyList())
            }
        }
    }
}
