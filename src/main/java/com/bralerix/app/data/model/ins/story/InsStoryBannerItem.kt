package com.bralerix.app.data.model.ins.story

import androidx.annotation.DrawableRes
import com.bralerix.app.data.model.common.Item

/**
 * The story banner row of an Ins list: the drawable it shows; a tap opens the story templates.
 */
data class InsStoryBannerItem(@DrawableRes val banner: Int) : Item
