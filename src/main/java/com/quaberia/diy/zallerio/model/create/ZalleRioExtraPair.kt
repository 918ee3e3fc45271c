/*
 * A parcelable indicator and text pair.
 */
package com.quaberia.diy.zallerio.model.create

import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class ZalleRioExtraPair(
    val indicator: String,
    val text: String
) : Parcelable {
    /**
     * Only the text counts here; an empty indicator does not make the pair empty.
     */
    fun isNotEmpty() = text.isNotEmpty()
}
