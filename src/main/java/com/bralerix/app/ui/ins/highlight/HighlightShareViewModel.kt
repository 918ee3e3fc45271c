/*
 * Signals a move to the next tab by setting Unit on selectNextTab, which observers react to.
 */
package com.bralerix.app.ui.ins.highlight

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class HighlightShareViewModel : ViewModel() {
    private val _selectNextTab = MutableLiveData<Unit>()
    val selectNextTab = _selectNextTab as LiveData<Unit>

    fun changeSelectNextTab() {
        _selectNextTab.value = Unit
    }
}
