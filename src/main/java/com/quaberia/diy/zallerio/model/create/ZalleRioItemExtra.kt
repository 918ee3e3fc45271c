package com.quaberia.diy.zallerio.model.create

import android.os.Parcelable
import android.util.Log

import androidx.annotation.Keep

import debug.DebugConfig

import kotlinx.parcelize.Parcelize

import kotlin.Pair as Pair2

@Keep
@Parcelize
data class ZalleRioItemExtra(
    var historyLowCase: List<ZalleRioExtraPair>,
    var historyUpperCase: List<ZalleRioExtraPair>
) : Parcelable {

  /**
   * Rebuilds "My Zallerio" letter by letter. A letter with no matching pair, or with empty text,
   * stays plain.
   */
  fun createZalleRioPreview(): String {
    if (historyLowCase.isEmpty() && historyUpperCase.isEmpty()) {
      return "My Zallerio"
    }

    val template = "My Zallerio"
    val customFonts = template
        // 0 = lowCase, 1 = upperCase, -1 = kept as is
        .map {
          // Only 'C', 'M' and 'Z' use the upper-case history, so any other capital added here would
          // be looked up as lower case.
          when (it) {
            ' ' -> Pair2(it.toString(), -1) // not a letter
            'C', 'M', 'Z' -> Pair2(it.toString(), 1) // upper case
            else -> Pair2(it.toString(), 0) // lower case
          }
        }.joinToString(separator = "") {
          val (originIndicator, type) = it
          when (type) {
            // find takes the first pair with a matching indicator. For example, a low-case pair
            // ("o", "0") gives "My C00lf0nt".
            0 -> historyLowCase.find { it.indicator == originIndicator }?.text
            1 -> historyUpperCase.find { it.indicator == originIndicator }?.text
            else -> originIndicator
          }?.takeIf { it.isNotEmpty() } ?: originIndicator
        }

    if (DebugConfig.DEBUG) {
      Log.i(TAG, "createZalleRioPreview: preview: $customFonts")
    }
    return customFonts
  }

  fun createWelcomeText(): String {
    if (historyLowCase.isEmpty() && historyUpperCase.isEmpty()) {
      return "Aloha! Welcome to FontsApp!"
    }

    val template = "Aloha! Welcome to FontsApp!"
    val customFonts = template
        // 0 = lowCase, 1 = upperCase, -1 = kept as is
        .map {
          // Same rules as the preview, except that '!' is also kept as is.
          when (it) {
            ' ', '!' -> Pair2(it.toString(), -1) // not a letter
            'A', 'F', 'W' -> Pair2(it.toString(), 1) // upper case
            else -> Pair2(it.toString(), 0) // lower case
          }
        }.joinToString(separator = "") {
          val (originIndicator, type) = it
          when (type) {
            0 -> historyLowCase.find { it.indicator == originIndicator }?.text
            1 -> historyUpperCase.find { it.indicator == originIndicator }?.text
            else -> originIndicator
          }?.takeIf { it.isNotEmpty() } ?: originIndicator
        }

    if (DebugConfig.DEBUG) {
      Log.i(TAG, "createWelcomeText: welcome: $customFonts")
    }
    return customFonts
  }

  companion object {
    fun empty() = ZalleRioItemExtra(ArrayList(), ArrayList())

    private const val TAG = "CCF/ZalleRioItemExtra"
  }
}
