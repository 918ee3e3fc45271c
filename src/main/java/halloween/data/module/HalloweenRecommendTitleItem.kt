package halloween.data.module

import androidx.annotation.StringRes

/**
 * Title row above the recommended themes of the success page.
 */
data class HalloweenRecommendTitleItem(
    val title: String,
    @StringRes val moreRes: Int
)
