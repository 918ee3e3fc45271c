/*
 * Holds an offset, -1 by default, and a nullable list of sections.
 */
package com.bralerix.zallerio.model

import androidx.annotation.Keep

@Keep
data class ZalleRioData(
    val offset: Int = -1,
    val sections: List<ZalleRioSection>?
)
