/*
 * Holds the result of a random button pick: optional button info, border style and opacity values,
 * and a thumbnail URL.
 */
package com.quaberia.diy.theme.complete.model

import com.quaberia.diy.theme.res.button.model.ButtonInfo

data class DiyButtonRandomResult(
    val info: ButtonInfo?,
    val keyBorderStyle: Int,
    val keyBorderOpacity: Int,
    val buttonThumbUrl: String
)
