package app.home.item

import com.bralerix.app.data.model.common.Item

/**
 * Highlight guide group containing multiple guides
 */
data class HighlightGuideGroup2(
    val guides: List<HighlightGuide2>
) : Item {
    /**
     * Prints as HighlightGuideGroup, with each guide shown through its own toString.
     */
    override fun toString(): String = "HighlightGuideGroup(guides=$guides)"
}
