/*
 * Builds an EmojiContentViewModel from the held Intent and ignores modelClass, so it suits only
 * that view model.
 */
package com.bralerix.ui.viewmodel

import android.content.Intent

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class EmojiContentViewModelFactory(
    val intent: Intent
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return EmojiContentViewModel(intent) as T
    }
}
