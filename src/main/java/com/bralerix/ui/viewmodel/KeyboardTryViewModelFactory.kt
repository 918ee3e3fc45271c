/*
 * Creates a KeyboardTryViewModel from the held Intent for any requested class, using an unchecked
 * cast to the requested type.
 */
package com.bralerix.ui.viewmodel

import android.content.Intent

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class KeyboardTryViewModelFactory(val intent: Intent) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return KeyboardTryViewModel(intent) as T
    }
}
