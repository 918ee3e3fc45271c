/*
 * One row of the mine-page font list. Its type decides which nullable resource is set, and the
 * add-DIY row (type 2) has neither and an empty preview.
 */
package com.bralerix.app.main.mine.zallerio

import com.quaberia.diy.zallerio.model.create.DiyZalleRioResource
import com.bralerix.zallerio.model.ZalleRioResouce

data class MineZalleRioItem(
    val type: Int,
    val preview: String,
) {
    var zalleRioResource: ZalleRioResouce? = null

    var diyZalleRioResource: DiyZalleRioResource? = null

    companion object {
        const val TYPE_FONT_COOL = 0

        const val TYPE_FONT_DIY = 1

        const val TYPE_ADD_DIY = 2
    }
}
