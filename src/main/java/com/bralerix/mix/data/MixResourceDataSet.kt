/*
 * Groups a titled, keyed list of sections, whose offset defaults to -1.
 */
package com.bralerix.mix.data

import androidx.annotation.Keep

@Keep
data class MixResourceDataSet(
    val offset: Int = -1,
    val title: String?,
    val key: String?,
    val sections: List<MixResourceSectionItem>
)
