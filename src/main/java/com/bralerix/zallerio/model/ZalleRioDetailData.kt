/*
 * Wraps a single nullable item, so callers must handle a missing one.
 */
package com.bralerix.zallerio.model

import androidx.annotation.Keep

@Keep
data class ZalleRioDetailData(
    val item: ZalleRioApiItem?
)
