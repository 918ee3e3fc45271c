/*
 * Shares the WidgetSize last passed to play through playSound; play sets the value synchronously,
 * so call it on the main thread.
 */
package com.bralerix.app.ui.widget.detail

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.kk.widget.model.WidgetSize

class WidgetSharedViewModel : ViewModel() {
    private val _playSound = MutableLiveData<WidgetSize>()
    val playSound: LiveData<WidgetSize> = _playSound

    fun play(size: WidgetSize) {
        _playSound.value = size
    }
}
