/*
 * Wraps the font info from a random font pick so it can be passed around as one result value.
 */
package com.quaberia.diy.theme.complete.model

import com.bralerix.font.FontInfo

data class DiyFontRandomResult(
    val info: FontInfo
)
