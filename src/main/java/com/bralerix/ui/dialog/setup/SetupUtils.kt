/*
 * Builds and reads the bundle of setup tracking fields: createBundle stores name, key and source,
 * and fillEventParams copies them into ActivityTracker extras together with the current keyboard
 * status from getImeStatus.
 */
package com.bralerix.ui.dialog.setup

import android.content.Context
import android.os.Bundle
import android.view.inputmethod.InputMethodManager

import androidx.core.content.ContextCompat

import app.event.ActivityTracker
import textutil.InputMethodUtils

object SetupUtils {
    @JvmStatic
    fun createBundle(source: String, name: String, packageName: String): Bundle {
        return Bundle(3).apply {
            putString("name", name)
            putString("key", packageName)
            putString("source", source)
        }
    }
}

// 1: keyboard not enabled, 2: enabled but not default, 0: ready
fun Context.getImeStatus(): Int {
    val imm = ContextCompat.getSystemService(this, InputMethodManager::class.java)
    val isEnabled = InputMethodUtils.isEnabledInputMethod(this, imm)
    val isDefault = InputMethodUtils.isDefaultInputMethod(this, imm)
    // Enabled is checked first, so a keyboard that is not enabled reports 1 whatever the default
    // check returns.
    return if (!isEnabled) {
        1
    } else if (!isDefault) {
        2
    } else {
        0
    }
}

fun Bundle.fillEventParams(context: Context): ActivityTracker.TrackExtras {
    val params = ActivityTracker.newExtras().apply {
        put("name", getString("name") ?: "")
        put("key", getString("key") ?: "")
        put("source", getString("source") ?: "")
        put("n", context.getImeStatus().toString())
        // Keys missing from the bundle become empty strings, and type falls back to "0", since
        // createBundle never sets it.
        put("type", getString("type") ?: "0")
    }
    return params
}
