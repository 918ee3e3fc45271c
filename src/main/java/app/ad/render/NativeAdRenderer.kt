/*
 * Shows a MAX native ad that has already been loaded inside a container supplied by the caller,
 * and styles it from configuration. render detaches the ad view from any earlier parent and picks
 * a style: the unit's own style, or a delegate's style, with per-show overrides merged on top. It
 * then passes that style to applyViewStyles, which calls one apply method for each sub-view, and
 * finally attaches the view and makes it visible. Each apply method acts only when its style flag
 * is on, and it skips single values that are missing, non-positive or fail to parse. The loader's
 * revenue and click callbacks are registered during render and feed the reporting calls.
 */
package app.ad.render

import ad.converter.integerDpToFloatPx
import ad.converter.integerDpToPx
import ad.converter.parseColorOrNull
import ad.converter.toGradientOrientation
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import android.widget.Button
import android.widget.TextView
import ads.display.ShowParams
import ads.listener.AdEventListener
import ads.report.MaxAdReport
import app.ads.BannerAd
import app.ads.max.MaxAdManager
import com.applovin.mediation.MaxAd
import com.applovin.mediation.nativeAds.MaxNativeAdListener
import com.applovin.mediation.nativeAds.MaxNativeAdLoader
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.kk.valtara.config.AdStyle
import com.kk.valtara.config.AdUnit
import com.kk.valtara.max.R

/**
 * Holds one loaded ad together with the view and loader that produced it. render can be called
 * again for a new parent because it detaches adView first.
 */
internal class NativeAdRenderer(
    private val adView: MaxNativeAdView,
    private val adLoader: MaxNativeAdLoader,
    private val ad: MaxAd,
    oid: String,
    adUnit: AdUnit
) : BannerAd(oid, adUnit) {
    /**
     * Optional hook. When it is set, render calls its animateCallToAction last, after the view is
     * attached and visible, and passes the merged style.
     */
    var listener: NativeAdViewBinder? = null
    /**
     * Constant type code 4, sent in both the click report and the show report.
     */
    val adType: Int
        get() = 4
    override fun render(
        parent: ViewGroup,
        showParams: ShowParams?,
        adListener: AdEventListener?
    ) {
        // Clears the container first so that the ad view ends up as its only child.
        parent.removeAllViews()
        // 将 adView 从旧的父视图中移除（如果有的话）
        val oldParent: ViewParent? = adView.getParent()
        // A View can have only one parent. addView below throws IllegalStateException if adView is
        // still attached elsewhere, for example to the container from an earlier render.
        if (oldParent is ViewGroup) {
            oldParent.removeView(adView)
        }

        var style:AdStyle = this.adUnit.adStyle
        // A non-empty delegate oid brings in the style looked up for it, but only when that lookup
        // is non-empty. Otherwise the unit's own style stays.
        if(!getDelegateOid().isNullOrEmpty()){
            val newStyle= getStyle(getDelegateOid()?:"")
            if(newStyle.isNotEmpty()){
                style = newStyle
            }
        }
        // Per-show overrides from showParams are merged on top. When showParams is null, merge
        // receives null.
        val config =style.merge(showParams?.style)
        // Styles are applied while adView is detached, before it is added to the container.
        applyViewStyles(parent, adView,config)

        // Resolved once here and captured by the revenue callback, so later revenue events report
        // against this render's parameters.
        val fixedShowParams = resolveConfig(showParams)
        // The lambda's ad is the one delivered with the revenue event, not the ad field of this
        // class.
        adLoader.setRevenueListener { ad ->
            onRevenuePaid(this@NativeAdRenderer, fixedShowParams, ad)
        }
        // 注册点击回调
        adLoader.setNativeAdListener(object : MaxNativeAdListener() {
            // Passes the click to the caller's listener, then sends a report built from the
            // effective oid, adType 4, the unit value and the clicked ad.
            override fun onNativeAdClicked(ad: MaxAd) {
                super.onNativeAdClicked(ad)
                adListener?.onAdClicked()
                MaxAdManager.reportLoad(MaxAdReport(getEffectiveOid(), adType, adUnit.value, ad))
            }
        })

        // 使用已加载好的 ad 渲染
        parent.addView(adView)
        adView.setVisibility(View.VISIBLE)
        // The ad view and the container are both set to VISIBLE, whatever state they were in
        // before.
        parent.setVisibility(View.VISIBLE)
        listener?.animateCallToAction(getEffectiveOid(), parent, adView, config)
    }


    /**
     * Styles only the sub-views that exist in the inflated layout. A null title, body, CTA, media
     * or looked-up view is skipped, so sparse layouts still render.
     */
    private fun applyViewStyles(parent: ViewGroup, adView: MaxNativeAdView, style: AdStyle) {
        val context = parent.context
        // MainView
        if (adView.mainView != null) {
            applyMainBackground(context, adView.mainView, style) // 提取的主背景
        }

        // InfoView
        val infoView = adView.findViewById<View>(R.id.f)
        if (infoView != null) {
            applyInfoStyle(context, infoView, style)
        }
        val mediaContent = adView.getMediaContentViewGroup()
        if (mediaContent != null) {
            applyMediaStyle(mediaContent, style)
        }

        val tagView = adView.findViewById<TextView?>(R.id.g)
        if (tagView != null) {
            applyTagStyle(context, tagView, style)
        }

        val titleView = adView.titleTextView
        if (titleView != null) {
            applyTitleStyle(titleView,style)
        }

        val bodyView = adView.bodyTextView
        if (bodyView != null) {
            applyDescStyle(bodyView,style)
        }

        val ctaButton = adView.callToActionButton
        if (ctaButton != null) {
            applyCtaStyle(context, ctaButton,style)
        }
    }


    private fun applyMainBackground(context: Context, view: View, style: AdStyle) {
        // When the background flag is off, the view keeps its existing background.
        if (!style.isChangeBgStyle()) return
        val mainBg = GradientDrawable().apply {
            gradientType = GradientDrawable.LINEAR_GRADIENT // 线性渐变
            shape = GradientDrawable.RECTANGLE
            orientation = style.bgAngle.toGradientOrientation()
            // The radius is configured in dp and converted to pixels for the current display.
            style.bgRadius?.let { cornerRadius = context.integerDpToFloatPx(it) }
            // A stroke needs both a color that parses and a width that converts to more than 0 px.
            // A width of 0 dp draws no stroke.
            if (style.bgStrokeColor != null && style.bgStrokeWidth != null) {
                val color = style.bgStrokeColor.parseColorOrNull()
                val width = context.integerDpToPx(style.bgStrokeWidth)
                if (color != null && width > 0) setStroke(width, color)
            }
            // When both gradient ends are configured, bgColor is ignored. If either end then fails
            // to parse, no fill is set at all: a start of #FF0000 with an invalid end leaves the
            // drawable unfilled.
            if (style.bgStartColor != null && style.bgEndColor != null) {
                val startColorInt = style.bgStartColor.parseColorOrNull()
                val endColorInt = style.bgEndColor.parseColorOrNull()
                if (startColorInt != null && endColorInt != null) {
                    colors = intArrayOf(startColorInt, endColorInt)
                }
            } else {
                val bgColorInt = style.bgColor.parseColorOrNull()
                if (bgColorInt != null) setColor(bgColorInt)
            }
        }
        // The drawable replaces the background even when no fill or stroke was set on it.
        view.background = mainBg
    }


    /**
     * Text, text style and background each have their own flag, so any subset of them can change.
     */
    private fun applyCtaStyle(context: Context, button: Button, style: AdStyle) {
        // 文本内容
        if (style.isChangeCtaTextContent()) {
            button.setText(style.ctaText)
        }

        // 文本样式
        if (style.isChangeCtaTextStyle()) {
            style.ctaTextColor.parseColorOrNull()?.let { button.setTextColor(it) }
            // Sizes are in sp. A null, zero or negative size keeps the button's current size, and
            // a ctaSize of 12 gives 12sp.
            style.ctaSize?.takeIf { it > 0 }?.let { button.setTextSize(TypedValue.COMPLEX_UNIT_SP, it.toFloat()) }
        }

        // CTA 背景
        if (style.isChangeCtaBgStyle()) {
            val ctaDrawable = GradientDrawable().apply {
                gradientType = GradientDrawable.LINEAR_GRADIENT
                shape = GradientDrawable.RECTANGLE
                orientation = style.ctaAngle.toGradientOrientation()
                style.ctaRadius?.let { cornerRadius = context.integerDpToFloatPx(it) }
                if (style.ctaStrokeColor != null && style.ctaStrokeWidth != null) {
                    val color = style.ctaStrokeColor.parseColorOrNull()
                    val width = context.integerDpToPx(style.ctaStrokeWidth)
                    if (color != null && width > 0) setStroke(width, color)
                }

                // Follows the same rule as the main background. Two configured ends take priority
                // over ctaBgColor, and a failed parse of either end leaves the button drawable
                // unfilled.
                if (style.ctaStartColor != null && style.ctaEndColor != null) {
                    val s = style.ctaStartColor.parseColorOrNull()
                    val e = style.ctaEndColor.parseColorOrNull()
                    if (s != null && e != null) colors = intArrayOf(s, e)
                } else {
                    val bgInt = style.ctaBgColor.parseColorOrNull()
                    if (bgInt != null) setColor(bgInt)
                }
            }
            button.background = ctaDrawable
        }
    }

    /**
     * Color and size are applied separately, so a color that fails to parse still lets a valid
     * size through.
     */
    private fun applyDescStyle(bodyView: TextView, style: AdStyle) {
        if (style.isChangeDescStyle()) {
            style.descColor.parseColorOrNull()?.let { bodyView.setTextColor(it) }
            style.descSize?.takeIf { it > 0 }?.let {
                bodyView.setTextSize(TypedValue.COMPLEX_UNIT_SP, it .toFloat())
            }
        }
    }
    private fun applyTitleStyle(titleView: TextView, style: AdStyle) {
        if (style.isChangeTitleStyle()) {
            style.titleColor.parseColorOrNull()?.let { titleView.setTextColor(it) }
            // Only a positive titleSize reaches setTextSize.
            style.titleSize?.takeIf { it > 0 }?.let {
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, (style.titleSize ?: 14).toFloat())
            }
        }
    }

    /**
     * No stroke is drawn here, unlike the main and CTA backgrounds. The fill follows the same
     * gradient-or-solid rule.
     */
    private fun applyInfoStyle(context: Context, view: View, style: AdStyle) {
        if (!style.isChangeInfoStyle()) return
        val infoDrawable = GradientDrawable().apply {
            gradientType = GradientDrawable.LINEAR_GRADIENT
            shape = GradientDrawable.RECTANGLE
            orientation = style.infoBgAngle.toGradientOrientation()
            style.infoBgRadius?.let { cornerRadius = context.integerDpToFloatPx(it) }

            if (style.infoBgStartColor != null && style.infoBgEndColor != null) {
                val startColorInt = style.infoBgStartColor.parseColorOrNull()
                val endColorInt = style.infoBgEndColor.parseColorOrNull()
                if (startColorInt != null && endColorInt != null) {
                    colors = intArrayOf(startColorInt, endColorInt)
                }
            } else {
                val bgColorInt = style.infoBgColor.parseColorOrNull()
                if (bgColorInt != null) setColor(bgColorInt)
            }
        }
        view.background = infoDrawable
    }

    /**
     * Solid color only. A mediaBgColor that fails to parse leaves the media background unchanged.
     */
    private fun applyMediaStyle(mediaContent: View, style: AdStyle) {
        if (style.isChangeMediaStyle()) {
            style.mediaBgColor.parseColorOrNull()?.let { mediaContent.setBackgroundColor(it) }
        }
    }

    private fun applyTagStyle(context: Context, tagView: TextView, style: AdStyle) {
        if (!style.isChangeTagStyle()) return
        style.tagTextColor.parseColorOrNull()?.let { tagView.setTextColor(it) }
        style.tagSize?.takeIf { it > 0 }?.let { tagView.setTextSize(TypedValue.COMPLEX_UNIT_SP, it.toFloat()) }

        // A null or empty tag background keeps the existing one. A non-empty string that fails to
        // parse still installs a drawable with no color.
        if(style.tagBgColor.isNullOrEmpty()) return
        val tagDrawable = GradientDrawable().apply {
            gradientType = GradientDrawable.LINEAR_GRADIENT
            shape = GradientDrawable.RECTANGLE
            style.tagRadius?.let { cornerRadius = context.integerDpToFloatPx(it) }
            style.tagBgColor.parseColorOrNull()?.let { setColor(it) }
        }
        tagView.background = tagDrawable
    }


    companion object {
        /**
         * Runs on each revenue event from the loader. It reports the revenue with the show
         * parameters resolved during render, then sends a show report with the same fields as the
         * click report.
         */
        private fun onRevenuePaid(
            adView: NativeAdRenderer,
            showParams: ShowParams?,
            ad: MaxAd
        ) {
            adView.reportRevenue(ad.revenue, showParams)
            MaxAdManager.reportShow(MaxAdReport(adView.getEffectiveOid(), adView.adType, adView.adUnit.value, ad))
        }
    }


}
