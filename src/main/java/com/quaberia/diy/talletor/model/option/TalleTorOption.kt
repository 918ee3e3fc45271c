package com.quaberia.diy.talletor.model.option

import android.os.Parcelable
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

/**
 * One element (a text or emoji cell) that can be painted onto the text-art grid.
 * [title] is the title of the element group it belongs to.
 */
@Parcelize
data class TalleTorOption(
    val type: Int,
    val title: String,
    val text: String
) : Parcelable {

    @IgnoredOnParcel
    var hasSelect: Boolean = false

    @IgnoredOnParcel
    var reportPosition: Int = 0
}
