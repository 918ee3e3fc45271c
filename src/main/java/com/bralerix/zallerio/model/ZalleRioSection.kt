/*
 * Holds a keyed, titled section with a nullable list of API items, kept through code shrinking by
 * @Keep.
 */
package com.bralerix.zallerio.model

import androidx.annotation.Keep

@Keep
data class ZalleRioSection(
    val key: String?,
    val title: String?,
    val items: List<ZalleRioApiItem>?
)
