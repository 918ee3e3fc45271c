/*
 * Loads the template list once from DiyTalleTorRepository when the view model is created and
 * publishes it through items. Observers see no value until that coroutine finishes.
 */
package com.quaberia.diy.talletor.template

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.talletor.DiyTalleTorRepository
import com.quaberia.diy.talletor.model.template.TalleTorTemplateItem
import kotlinx.coroutines.launch

class TalleTorTemplateViewModel : ViewModel() {
    private val _items = MutableLiveData<List<TalleTorTemplateItem>>()
    val items: LiveData<List<TalleTorTemplateItem>> = _items

    init {
        loadData()
    }

    private fun loadData() {
        viewModelScope.launch {
            val result = DiyTalleTorRepository.getTemplateList()
            // viewModelScope runs on the main dispatcher, so setting value directly is allowed
            // here.
            _items.value = result
        }
    }
}
