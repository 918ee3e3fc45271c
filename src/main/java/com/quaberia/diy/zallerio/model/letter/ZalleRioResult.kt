package com.quaberia.diy.zallerio.model.letter

import androidx.annotation.Keep

/**
 * The letter data set of the DIY cool font (remote config "diy_zallerio_rs" or
 * R.raw.diy_zallerio_letters): one section whose items are the 26 letters a..z in order, each with
 * the styled variants a cool font may use for its lower-case and upper-case form.
 */
@Keep
data class ZalleRioResult(val data: ZalleRioLetterData?)

@Keep
data class ZalleRioLetterData(val sections: List<ZalleRioLetterSection>?)

@Keep
data class ZalleRioLetterSection(
    val key: String?,
    val title: String?,
    val items: List<ZalleRioLetterItem>?
)

@Keep
data class ZalleRioLetterItem(
    val key: String?,
    val title: String?,
    val zallerioContent: ZalleRioLetterContent?
)

@Keep
data class ZalleRioLetterContent(
    val lowerCase: List<String>,
    val upperCase: List<String>
)
