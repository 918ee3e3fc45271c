/*
 * Keeps the "type" Intent extra, defaulting to empty, and asks RatePrompt for its DIY rating
 * prompt only when that type is "custom".
 */
package com.bralerix.ui.viewmodel

import android.content.Context
import android.content.Intent

import androidx.lifecycle.ViewModel

import rate.RatePrompt

class KeyboardTryViewModel(intent: Intent) : ViewModel() {

    private val mType: String = intent.getStringExtra("type") ?: ""

    fun showRate(context: Context) {
        if ("custom" == mType) {
            RatePrompt.getInstance().tryShowDiyRate(context)
        }
    }
}
