package com.bralerix.app.ui.ins.bio

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R

/**
 * Content index 4 uses 4 % 3 = 1, the second drawable. The list must not be empty, or the modulo
 * would divide by zero.
 */
val backgroundResIds = listOf(
    R.drawable.bg_bio_item_1,
    R.drawable.bg_bio_item_2,
    R.drawable.bg_bio_item_3
)

/** The same list in the object form some callers use: BioItemBackgrounds.backgroundResIds. */
object BioItemBackgrounds {
    val backgroundResIds: List<Int> get() = com.bralerix.app.ui.ins.bio.backgroundResIds
}
