/*
 * Loads the page items for one category key and exposes them together with loading and error flags
 * as LiveData. attach must set the key before loadInitial, because a missing or empty key gives an
 * empty list, and an empty list is shown as an error. Exceptions from the repository go to the
 * handler, which clears loading and raises the error flag only when no items are held yet.
 */
package com.bralerix.mix.group

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bralerix.app.data.model.common.PageItem
import app.mix.helper.MixRepository
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch

class MixPageGroupViewModel : ViewModel() {

    var categoryKey: String? = null

    private val _items = MutableLiveData<List<PageItem>>()
    val items: LiveData<List<PageItem>> = _items

    private val _initialLoading = MutableLiveData<Boolean>()
    val initialLoading: LiveData<Boolean> = _initialLoading

    private val _error = MutableLiveData<Boolean>()
    val error: LiveData<Boolean> = _error

    fun attach(categoryKey: String?) {
        this.categoryKey = categoryKey
    }

    fun loadInitial() {
        // After a load succeeds, later calls return at once; only an empty or unset list leads to
        // a fetch.
        if (!_items.value.isNullOrEmpty()) {
            return
        }
        // Set before the coroutine starts, so observers see loading right away, and a retry clears
        // any earlier error first.
        _initialLoading.value = true
        _error.value = false
        viewModelScope.launch(exceptionHandler) {
            val initialItems = getItems()
            if (initialItems.isEmpty()) {
                _error.value = true
            } else {
                _items.value = initialItems
            }
            _initialLoading.value = false
        }
    }

    /**
     * Reached only if the fetch throws. Loading always ends here, but items that are already shown
     * are not replaced by an error page.
     */
    private val exceptionHandler = CoroutineExceptionHandler { _, _ ->
        _initialLoading.value = false
        if (!_items.value.isNullOrEmpty()) {
            return@CoroutineExceptionHandler
        }
        _error.value = true
    }

    private suspend fun getItems(): List<PageItem> {
        val currentCategory = categoryKey
        return if (currentCategory.isNullOrEmpty()) {
            emptyList()
        } else {
            // Always asks for page 0, so only the first page of the group is loaded.
            MixRepository.fetchPageGroup(currentCategory, 0)
        }
    }
}
