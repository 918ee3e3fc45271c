/*
 * Holds the editor's shared selection state as LiveData: the chosen option, two separate template
 * streams and the new-or-edit info. Each setter replaces the current value, which observers then
 * receive. createInfo and targetOption read that value directly and stay null until it is first
 * set. LiveData setValue must be called on the main thread.
 */
package com.quaberia.diy.talletor.create

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.quaberia.diy.talletor.model.create.DiyTalleTorInfo
import com.quaberia.diy.talletor.model.option.TalleTorOption
import com.quaberia.diy.talletor.model.template.TalleTorTemplateItem

class TalleTorSharedViewModel : ViewModel() {

    private val _selectOption = MutableLiveData<TalleTorOption>()
    val selectOptions: LiveData<TalleTorOption> = _selectOption

    private val _selectTemplate = MutableLiveData<TalleTorTemplateItem>()
    val selectTemplate: LiveData<TalleTorTemplateItem> = _selectTemplate

    /**
     * Kept apart from _selectTemplate, so observers of selectTemplate never receive items passed
     * to invokeTemplate, and the reverse.
     */
    private val _invokeSelectTemplate = MutableLiveData<TalleTorTemplateItem>()
    val invokeTemplate: LiveData<TalleTorTemplateItem> = _invokeSelectTemplate

    private val _talleTorInfo = MutableLiveData<DiyTalleTorInfo>()
    val talleTorInfo: LiveData<DiyTalleTorInfo> = _talleTorInfo

    /**
     * Null until updateTalleTorInfo is first called.
     */
    val createInfo: DiyTalleTorInfo?
        get() = _talleTorInfo.value

    val targetOption: TalleTorOption?
        get() = _selectOption.value

    fun invokeTemplate(item: TalleTorTemplateItem) {
        _invokeSelectTemplate.value = item
    }

    fun selectItem(option: TalleTorOption) {
        _selectOption.value = option
    }

    fun selectTemplate(option: TalleTorTemplateItem) {
        _selectTemplate.value = option
    }

    fun updateTalleTorInfo(info: DiyTalleTorInfo) {
        _talleTorInfo.value = info
    }

}
