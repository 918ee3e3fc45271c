/*
 * AdStyle holds optional overrides for an ad's look, split into groups: outer background, info
 * area, media area, title, description, tag and call-to-action (CTA) button. A null field means
 * "not overridden". The isChange* checks tell callers whether a group has at least one override.
 * merge lets one style sit on top of another: a field the receiver leaves unset takes the other
 * style's value. The shared empty instance (id "" and baseId 1) stands for "no style".
 */
package com.kk.valtara.config

import androidx.annotation.Dimension
import androidx.annotation.IntRange
import androidx.annotation.Keep

@Keep
data class AdStyle(
    val id: String,   //样式ID
    val baseId: Int = 1,  //基础样式ID
    val bgColor: String? = null,
    @Dimension(unit = Dimension.DP)
    val bgRadius: Int? = null,
    @Dimension(unit = Dimension.DP)
    val bgStrokeWidth: Int? = null,
    val bgStrokeColor: String? = null,
    @IntRange(from = 0, to = 315)
    val bgAngle: Int? = null,
    val bgStartColor: String? = null,
    val bgEndColor: String? = null,

    val infoBgColor: String? = null,
    @IntRange(from = 0, to = 315)
    val infoBgAngle: Int? = null,
    @Dimension(unit = Dimension.DP)
    val infoBgRadius: Int? = null,
    val infoBgStartColor: String? = null,
    val infoBgEndColor: String? = null,

    val mediaBgColor: String? = null,
    val titleColor: String? = null,
    @Dimension(unit = Dimension.SP)
    val titleSize: Int? = null,
    val descColor: String? = null,
    @Dimension(unit = Dimension.SP)
    val descSize: Int? = null,
    val tagTextColor: String? = null,
    @Dimension(unit = Dimension.SP)
    val tagSize: Int? = null,
    val tagBgColor: String? = null,
    @Dimension(unit = Dimension.DP)
    val tagRadius: Int? = null,

    val ctaText: String? = null,
    val ctaTextColor: String? = null,
    @Dimension(unit = Dimension.SP)
    val ctaSize: Int? = null,
    val ctaBgColor: String? = null,
    @Dimension(unit = Dimension.DP)
    val ctaRadius: Int? = null,
    @IntRange(from = 0, to = 315)
    val ctaAngle: Int? = null,
    val ctaStartColor: String? = null,
    val ctaEndColor: String? = null,
    @Dimension(unit = Dimension.DP)
    val ctaStrokeWidth: Int? = null,
    val ctaStrokeColor: String? = null,
    val ctaAnimType: Int? = null, //1=S缩放 2=T平移 3=R旋转
    val choiceLocation: Int? = null
) {

    companion object {
        /**
         * One instance is built once and returned by every getEmpty call. Sharing it is possible
         * because all fields are val.
         */
        private val EMPTY = createEmpty(1)
        /**
         * Only baseId 1 produces a style that isEmpty accepts. For example,
         * createEmpty(2).isEmpty() is false because baseId is not 1.
         */
        fun createEmpty(baseId: Int): AdStyle {
            return AdStyle("", baseId)
        }
        fun getEmpty():AdStyle{
            return EMPTY
        }
    }

    fun fullToString(): String {
        return "AdStyle(id='$id', baseId=$baseId, bgColor=$bgColor, bgRadius=$bgRadius, bgStrokeWidth=$bgStrokeWidth, bgStrokeColor=$bgStrokeColor, bgAngle=$bgAngle, bgStartColor=$bgStartColor, bgEndColor=$bgEndColor, " +
                "infoBgColor=$infoBgColor, infoBgAngle=$infoBgAngle, infoBgRadius=$infoBgRadius, infoBgStartColor=$infoBgStartColor, infoBgEndColor=$infoBgEndColor, " +
                "mediaBgColor=$mediaBgColor, titleColor=$titleColor, titleSize=$titleSize, descColor=$descColor, descSize=$descSize, tagTextColor=$tagTextColor, tagSize=$tagSize, " +
                "tagBgColor=$tagBgColor, tagRadius=$tagRadius, ctaText=$ctaText, ctaTextColor=$ctaTextColor, ctaSize=$ctaSize, " +
                "ctaBgColor=$ctaBgColor, ctaRadius=$ctaRadius, ctaAngle=$ctaAngle, ctaStartColor=$ctaStartColor, ctaEndColor=$ctaEndColor, " +
                "ctaStrokeWidth=$ctaStrokeWidth, ctaStrokeColor=$ctaStrokeColor, ctaAnimType=$ctaAnimType, choiceLocation=$choiceLocation)"
    }

    // String fields count as a change only when non-empty, while Int fields count whenever they
    // are non-null. So bgRadius = 0 counts as a change, but bgColor = "" does not.
    fun isChangeBgStyle():Boolean {
        return !bgColor.isNullOrEmpty() || bgRadius != null || bgStrokeWidth != null || !bgStrokeColor.isNullOrEmpty() || bgAngle != null
                || !bgStartColor.isNullOrEmpty() || !bgEndColor.isNullOrEmpty()
    }

    // ctaText and ctaAnimType are left out here because they have their own checks below.
    fun isChangeCtaBgStyle(): Boolean {
        return !ctaBgColor.isNullOrEmpty() || ctaRadius != null || ctaAngle != null || !ctaStartColor.isNullOrEmpty()
                || !ctaEndColor.isNullOrEmpty() || ctaStrokeWidth != null || !ctaStrokeColor.isNullOrEmpty()
    }

    fun isChangeCtaTextContent(): Boolean {
        return !ctaText.isNullOrEmpty()
    }

    fun isChangeCtaTextStyle(): Boolean {
        return !ctaTextColor.isNullOrEmpty() || ctaSize != null
    }

    fun isChangeDescStyle(): Boolean {
        return !descColor.isNullOrEmpty() || descSize != null
    }

    fun isChangeInfoStyle(): Boolean {
        return !infoBgColor.isNullOrEmpty() || infoBgAngle != null || infoBgRadius != null
                || !infoBgStartColor.isNullOrEmpty() || !infoBgEndColor.isNullOrEmpty()
    }

    fun isChangeMediaStyle(): Boolean {
        return !mediaBgColor.isNullOrEmpty()
    }

    fun isChangeTagStyle(): Boolean {
        return !tagTextColor.isNullOrEmpty() || tagSize != null || !tagBgColor.isNullOrEmpty() || tagRadius != null
    }

    fun isChangeTitleStyle(): Boolean {
        return !titleColor.isNullOrEmpty() || titleSize != null
    }

    //CTA动画:缩放
    fun isCtaOpenScaleAnimation():Boolean{
        // Each of the three animation checks compares ctaAnimType to a different constant, so at
        // most one is true. A null value, or any value outside 1..3, makes all three false.
        return ctaAnimType == 1
    }

    //CTA动画:平移
    fun isCtaOpenTranslateAnimation():Boolean{
        return ctaAnimType == 2
    }

    //CTA动画:旋转
    fun isCtaOpenRotateAnimation():Boolean{
        return ctaAnimType == 3
    }

    // Only id and baseId are checked. A style with id "" and baseId 1 counts as empty even if it
    // sets colors or sizes, while id "" with baseId 2 does not.
    fun isEmpty(): Boolean {
        return id.isEmpty() && baseId == 1
    }

    fun isNotEmpty(): Boolean {
        return !isEmpty()
    }

    // The receiver wins field by field, and source only fills fields that are null. id and baseId
    // always come from the receiver. ctaText is the exception: an empty string also falls back.
    // For example, receiver ctaText "" with source "Install" gives "Install", but receiver bgColor
    // "" stays "" even if source sets "#FFFFFF". A null source returns this unchanged.
    fun merge(source: AdStyle?): AdStyle {
        if (source == null) return this
        return AdStyle(
            id,
            baseId,
            bgColor ?: source.bgColor,
            bgRadius ?: source.bgRadius,
            bgStrokeWidth ?: source.bgStrokeWidth,
            bgStrokeColor ?: source.bgStrokeColor,
            bgAngle ?: source.bgAngle,
            bgStartColor ?: source.bgStartColor,
            bgEndColor ?: source.bgEndColor,

            infoBgColor ?: source.infoBgColor,
            infoBgAngle ?: source.infoBgAngle,
            infoBgRadius ?: source.infoBgRadius,
            infoBgStartColor ?: source.infoBgStartColor,
            infoBgEndColor ?: source.infoBgEndColor,

            mediaBgColor ?: source.mediaBgColor,
            titleColor ?: source.titleColor,
            titleSize ?: source.titleSize,
            descColor ?: source.descColor,
            descSize ?: source.descSize,
            tagTextColor ?: source.tagTextColor,
            tagSize ?: source.tagSize,
            tagBgColor ?: source.tagBgColor,
            tagRadius ?: source.tagRadius,

            if (ctaText.isNullOrEmpty()) source.ctaText else ctaText,
            ctaTextColor ?: source.ctaTextColor,
            ctaSize ?: source.ctaSize,
            ctaBgColor ?: source.ctaBgColor,
            ctaRadius ?: source.ctaRadius,
            ctaAngle ?: source.ctaAngle,
            ctaStartColor ?: source.ctaStartColor,
            ctaEndColor ?: source.ctaEndColor,
            ctaStrokeWidth ?: source.ctaStrokeWidth,
            ctaStrokeColor ?: source.ctaStrokeColor,
            ctaAnimType ?: source.ctaAnimType,
            choiceLocation ?: source.choiceLocation
        )
    }

    // This gives a short summary for logs. ctaText is printed whenever it is non-null, even when
    // empty. The choice part adds the number followed by the text from AdStyleChoice.label, e.g.
    // AdStyle(id='a', baseId=2, ctaAnimType=1).
    fun simpleToString(): String {
        val builder = StringBuilder()
        builder.append("id='$id', baseId=$baseId")
        if (ctaAnimType != null) {
            builder.append(", ctaAnimType=$ctaAnimType")
        }
        if (ctaText != null) {
            builder.append(", ctaText='$ctaText'")
        }
        if (choiceLocation != null) {
            builder.append(", choice=$choiceLocation ${AdStyleChoice.label(choiceLocation)}")
        }
        return "AdStyle($builder)"
    }

    // This replaces the data-class toString with fullToString's output. equals, hashCode and copy
    // are still generated from all constructor fields.
    override fun toString(): String {
        return fullToString()
    }
}
