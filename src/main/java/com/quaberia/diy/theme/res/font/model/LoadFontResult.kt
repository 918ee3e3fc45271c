/*
 * Pairs a font with a flag telling whether loading it succeeded.
 */
package com.quaberia.diy.theme.res.font.model

import com.bralerix.font.FontInfo

data class LoadFontResult(val font: FontInfo, val hasSuccess: Boolean)
