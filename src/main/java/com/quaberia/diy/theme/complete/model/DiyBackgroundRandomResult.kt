/*
 * Holds the result of a random background pick: a Uri to the image together with its download URL
 * string.
 */
package com.quaberia.diy.theme.complete.model

import android.net.Uri

data class DiyBackgroundRandomResult(
    val uri: Uri,
    val downloadUrl: String
)
