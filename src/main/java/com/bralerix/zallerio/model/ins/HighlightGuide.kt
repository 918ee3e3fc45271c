/*
 * Pairs a highlight item with a drawable resource ID, so the pair can be used as a single Item.
 */
package com.bralerix.zallerio.model.ins

import androidx.annotation.DrawableRes
import com.bralerix.app.data.model.common.Item
import com.bralerix.app.data.model.highlight.HighlightItem

data class HighlightGuide(val item: HighlightItem, @DrawableRes val bgResId: Int) : Item
