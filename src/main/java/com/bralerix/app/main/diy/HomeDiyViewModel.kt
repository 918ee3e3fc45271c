/*
 * Holds two tab-click events, for the font and keyboard tabs, as LiveData of ConsumableValue. Each
 * report call sets a new wrapper around true. Because the payload never changes, a repeat click
 * still produces a new value object.
 */
package com.bralerix.app.main.diy

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.utils.ConsumableValue

class HomeDiyViewModel: ViewModel() {

    private val _reportFontTabClickEvent = MutableLiveData<ConsumableValue<Boolean>>()
    val reportFontTabClickEvent: LiveData<ConsumableValue<Boolean>> = _reportFontTabClickEvent

    fun reportFontTabClick() {
        // Assigning value is a LiveData setValue call and must run on the main thread.
        _reportFontTabClickEvent.value = ConsumableValue(true)
    }

    private val _reportKeyboardTabClickEvent = MutableLiveData<ConsumableValue<Boolean>>()
    val reportKeyboardTabClickEvent: LiveData<ConsumableValue<Boolean>> = _reportKeyboardTabClickEvent

    fun reportKeyboardTabClick() {
        _reportKeyboardTabClickEvent.value = ConsumableValue(true)
    }

}
