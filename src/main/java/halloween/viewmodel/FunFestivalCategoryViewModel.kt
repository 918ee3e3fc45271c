/*
 * Loads the festival category list through HalloweenHelper on the view model's coroutine scope and
 * publishes it wrapped in ConsumableValue. An initializing flag is set to true before the load and
 * back to false after the list is posted, so observers can show progress around it.
 */
package halloween.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.utils.ConsumableValue
import festival.HalloweenHelper
import halloween.data.module.FestivalCategoryItem
import kotlinx.coroutines.launch

class FunFestivalCategoryViewModel : ViewModel() {
    private val _festivalCategories = MutableLiveData<ConsumableValue<List<FestivalCategoryItem>>>()
    val festivalCategories: LiveData<ConsumableValue<List<FestivalCategoryItem>>> = _festivalCategories

    private val _initializing = MutableLiveData<ConsumableValue<Boolean>>()
    val initializing: LiveData<ConsumableValue<Boolean>> = _initializing

    fun loadCategories() {
        // A call made while the flag still reads true returns at once, so overlapping calls start
        // only one load.
        if (_initializing.value?.peek() == true) return
        _initializing.value = ConsumableValue(true)
        viewModelScope.launch {
            val categories = HalloweenHelper.getCategoryList(false)
            _festivalCategories.value = ConsumableValue(categories)
            _initializing.value = ConsumableValue(false)
        }
    }
}
