/*
 * Carries optional settings for an ad load. Every value except parentOid is fixed by its
 * initializer, and no constructor parameter can change it. setParentOid is the only mutator, and
 * it returns the same instance so that it can be chained after create().
 */
package app.ads.loader

import androidx.annotation.Dimension
import androidx.annotation.Px

class LoadParams {

    companion object {
        fun create(): LoadParams = LoadParams()
    }

    // Common configuration.
    private val extras: Map<String, Any>? = null

    val isEnabled: Boolean = false

    private val inline: Boolean = false

    @Px
    val adaptiveBannerWidthMargin: Int = 0

    /**
     * This value is in dp, while the margin above is in pixels.
     */
    @Dimension(unit = Dimension.DP)
    val inlineAdaptiveBannerMaxHeight: Int = 70

    val adaptiveOrientation: Int = 0

    val collapsibleOrientation: Int = 0

    val isCollapsibleExpandable: Boolean = true

    val collapsibleRequestId: String? = null

    private var parentOid: String? = null

    fun getParentOid(): String? = parentOid

    /**
     * Replaces any earlier parent oid. For example, create().setParentOid("x") leaves
     * getParentOid() returning "x".
     */
    fun setParentOid(parentOid: String): LoadParams {
        this.parentOid = parentOid
        return this
    }

    override fun toString(): String {
        // The inline form prints the max height but leaves out the collapsible fields; the
        // anchored form does the reverse.
        return if (inline) {
            "LoadParams(inline: adaptiveBannerWidthMargin=$adaptiveBannerWidthMargin, " +
                    "inlineAdaptiveBannerMaxHeight=$inlineAdaptiveBannerMaxHeight, " +
                    "adaptiveOrientation=$adaptiveOrientation, parentOid=$parentOid, extra=$extras)"
        } else {
            "LoadParams(anchored: adaptiveBannerWidthMargin=$adaptiveBannerWidthMargin, " +
                    "adaptiveOrientation=$adaptiveOrientation, " +
                    "collapsibleOrientation=$collapsibleOrientation, " +
                    "collapsibleExpandable=$isCollapsibleExpandable, " +
                    "collapsibleRequestId=$collapsibleRequestId, parentOid=$parentOid, extra=$extras)"
        }
    }
}
