/*
 * Loads every entry from HalloweenHelper.getAllLocalList into items on the view model's coroutine
 * scope. isEmpty holds a separate flag that only changes when a caller passes a value to
 * updateEmptyStatus.
 */
package halloween.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import festival.HalloweenHelper
import kotlinx.coroutines.launch

class GreetingsManagerViewModel : ViewModel() {

    private var mFirstJob: Job? = null

    private val _items = MutableLiveData<List<Any>>()
    val items: LiveData<List<Any>> = _items

    private val _isEmpty = MutableLiveData<Boolean>()
    val isEmpty: LiveData<Boolean> = _isEmpty

    fun fetchData() {
        // Returns while the earlier load is still running or a non-empty list is already held, so
        // an empty result lets a later call load again.
        if (mFirstJob?.isActive == true || items.value?.isNotEmpty() == true) {
            return
        }
        mFirstJob = viewModelScope.launch {
            val items: List<Any> = HalloweenHelper.getAllLocalList()
            _items.value = items
        }
    }

    fun updateEmptyStatus(isEmpty: Boolean) {
        _isEmpty.value = isEmpty
    }
}
