package com.bralerix.app.data.model.ins

import androidx.annotation.DrawableRes
import com.bralerix.app.data.model.common.Item

/**
 * The Ins pack banner row of the highlight list: the drawable it shows; a tap opens the Ins pack.
 */
data class InsPackBannerItem(@DrawableRes val banner: Int) : Item
