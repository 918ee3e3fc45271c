/*
 * Builds a Sticker2ContentViewModel from the held Intent for any requested class, casting it
 * without checking modelClass.
 */
package com.bralerix.ui.viewmodel

import android.content.Intent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class Sticker2ContentViewModelFactory(val intent: Intent) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return Sticker2ContentViewModel(intent) as T
    }
}
