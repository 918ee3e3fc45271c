package app.zallerio.preview

import com.bralerix.app.data.model.common.Item

/**
 * Letter Item in Preview
 */
data class ZalleRioPreviewLetter(
    val text: String,
    val spanCount: Int = 1
) : Item
