package app.home.item

import androidx.annotation.DrawableRes
import com.bralerix.app.data.model.common.Item
import com.bralerix.app.data.model.highlight.HighlightItem

/**
 * Highlight guide model: a highlight item with its background drawable
 */
data class HighlightGuide2(
    val item: HighlightItem,
    @DrawableRes val bgResId: Int
) : Item {
    /**
     * The printed name drops the 2 suffix, so logs show HighlightGuide(...).
     */
    override fun toString(): String = "HighlightGuide(item=$item, bgResId=$bgResId)"
}
