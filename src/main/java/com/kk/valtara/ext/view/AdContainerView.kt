/*
 * Hosts ad views in a CardView styled by the mode attribute. At construction, standard mode gets
 * no corners, no elevation and a transparent background, while normal mode gets the dimen radius
 * and normalColor. When an AppLovin MaxNativeAdView child is added, the container's height is
 * fixed to that ad's mainView height.
 */
package com.kk.valtara.ext.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorInt
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.kk.valtara.ext.R
import ad.converter.AdLogger

class AdContainerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : CardView(
    context, attrs
){
    private var mode: Int = MODE_NORMAL
    @ColorInt
    private var normalColor: Int = Color.WHITE
    private var normalRadius: Float = 0f

    companion object {
        const val MODE_NORMAL = 0
        const val MODE_STANDARD = 1
    }

    init {
        val ta = context.obtainStyledAttributes(attrs, R.styleable.AdContainerView, 0, 0)
        mode = ta.getInt(R.styleable.AdContainerView_mode, MODE_NORMAL)
        normalColor = ta.getColor(R.styleable.AdContainerView_normalColor, Color.WHITE)
        ta.recycle()
        normalRadius = resources.getDimensionPixelSize(R.dimen.ad_container_radius).toFloat()

        // In normal mode a white normalColor, whether defaulted or set explicitly, is swapped for
        // the ad_container_background color resource.
        if(mode == MODE_NORMAL && normalColor == Color.WHITE) {
            normalColor = ContextCompat.getColor(context, R.color.ad_container_background)
        }

        setContainMode()
    }

    private fun setContainMode() {

        if(mode == MODE_STANDARD) {
            radius = 0f
            elevation = 0f
            maxCardElevation = 0f
            setCardBackgroundColor(Color.TRANSPARENT)

        } else {
            radius = normalRadius
            elevation = 0f
            maxCardElevation = 0f
            setCardBackgroundColor(normalColor)
        }
    }

    private fun setParentHeightForApplovin(mNativeAdView: MaxNativeAdView) {
        val mAdView = mNativeAdView.mainView ?: return
        //获取mainView的高度尺寸
        val h = when {
            mAdView.measuredHeight > 0 -> mAdView.measuredHeight
            mAdView.height > 0 -> mAdView.height
            mAdView.layoutParams.height > 0 -> mAdView.layoutParams.height
            else -> 0
        }
         if(h > 0) {
             //为当前CardView设置尺寸
             layoutParams = (layoutParams ?: ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, h)).apply { height = h }
             AdLogger.logDebug{"AdContainerView: onViewAdded, set parent height to $h"}
         } else {
             AdLogger.logWarn{"AdContainerView: onViewAdded, mainView height is zero, not set parent height"}
         }
    }

    /**
     * The height is copied once, when the child is added; later changes to the ad's height are not
     * followed here.
     */
    override fun onViewAdded(child: View?) {
        super.onViewAdded(child)
        if(child == null) return
        if(childCount == 0) return
        //Applovin原生广告需要把mainView的高度同步到容器
        if(child is MaxNativeAdView) {
            setParentHeightForApplovin(child)
        }
    }
}
