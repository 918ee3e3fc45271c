/*
 * Lets a ViewModelProvider build EmoticonContentViewModel with the screen's Intent, which the
 * default factory cannot supply.
 */
package com.bralerix.emoticon.ui.viewmodel

import android.content.Intent

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class EmoticonContentViewModelFactory(val intent: Intent) : ViewModelProvider.Factory {
    override fun <T: ViewModel> create(modelClass: Class<T>) =
        EmoticonContentViewModel(intent) as T
}
