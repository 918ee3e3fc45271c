/*
 * Holds a parcelable letter set with a type, preview and welcome text, and lists of lower- and
 * upper-case strings. Each getter reorders a list of exactly 26 entries by
 * FontManager.kbOrderIndices(), and returns null when the list is empty or of any other size.
 */
package com.quaberia.diy.zallerio.model.create

import android.os.Parcelable
import android.util.Log

import androidx.annotation.Keep

import debug.DebugConfig

import app.brinovik.FontManager

import kotlinx.parcelize.Parcelize

/**
 * An item from zallerio create source
 */
@Keep
@Parcelize
data class ZalleRioItemLetter(
    val type: Int,
    var preview: String,
    var welcomes: String,
    var lowCase: List<String>,
    var upperCase: List<String>
) : Parcelable {

  fun getKbOrderLowCases(): Array<String?>? {
    if (lowCase.isEmpty()) {
      return null
    }

    if (lowCase.size != 26) {
      if (DebugConfig.DEBUG) {
        Log.e("CCF/$TAG", "getKbOrderLowCases: lowCase size not 26 , ${lowCase.size}")
      }
      return null
    }

    // Slot i takes lowCase[kbOrderIndices()[i]], so if the first index is 16, slot 0 holds
    // lowCase[16]. Every index must lie in 0..25.
    val kbOrderLowCases = Array<String?>(26) {
      lowCase[FontManager.kbOrderIndices()[it]]
    }

    return kbOrderLowCases
  }

  fun getKbOrderUpperCases(): Array<String?>? {
    if (upperCase.isEmpty()) {
      return null
    }

    if (upperCase.size != 26) {
      if (DebugConfig.DEBUG) {
        Log.e("CCF/$TAG", "getKbOrderUpperCases: upperCase size not 26 , ${upperCase.size}")
      }
      return null
    }

    val kbOrderLowCases = Array<String?>(26) {
      upperCase[FontManager.kbOrderIndices()[it]]
    }

    return kbOrderLowCases
  }

  companion object {
    /**
     * Both lists start empty, so both getters return null until the lists are filled.
     */
    fun empty() = ZalleRioItemLetter(0, "My Zallerio", "", ArrayList(), ArrayList())

    private const val TAG = "ZalleRioItemLetter"
  }
}
