/*
 * Counts completed characters for a resource that may be null: null or blank-key input gives all
 * zeros, otherwise the lower- and upper-case history sizes fill the first two slots and the last
 * two stay zero.
 */
@file:JvmName("DiyZalleRioResourceKt")

package com.quaberia.diy.zallerio.model.create

import android.util.Log
import com.bralerix.handwriting.model.CompleteCharacterCount
import debug.DebugConfig

fun DiyZalleRioResource?.getCharacterCompleteCount(): CompleteCharacterCount {
    val resource = this
    if (resource == null || resource.isEmpty()) {
        return CompleteCharacterCount(0, 0, 0, 0)
    }

    val lowerCount = resource.extra.historyLowCase.size
    val upperCount = resource.extra.historyUpperCase.size
    if (DebugConfig.isDebug) {
        Log.i("CCF//DiyZalleRioResource", "getCharacterCompleteCount: lowerCount = $lowerCount , upperCount = $upperCount")
    }

    return CompleteCharacterCount(lowerCount, upperCount, 0, 0)
}
