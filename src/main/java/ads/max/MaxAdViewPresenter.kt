/*
 * Wraps an already loaded MaxAdView as a BannerAd and shows it inside a given parent. render moves
 * the view into that parent and makes both visible. It installs a revenue listener and a
 * click-tracking listener that each send a MaxAdReport to MaxAdManager, then starts or stops auto
 * refresh from the show params. Calling render again with another parent moves the same view there
 * and replaces both listeners.
 */
package ads.max

import android.view.View
import android.view.ViewGroup
import ad.converter.AdLogger
import ads.display.ShowParams
import ads.listener.AdEventListener
import ads.report.MaxAdReport
import app.ads.BannerAd
import app.ads.max.MaxAdManager
import com.applovin.mediation.MaxAd
import com.applovin.mediation.ads.MaxAdView
import com.kk.valtara.config.AdUnit

class MaxAdViewPresenter(
    private val adView: MaxAdView,
    oid: String,
    adUnit: AdUnit,
) : BannerAd(oid, adUnit) {

    /**
     * Format code placed in every MaxAdReport built for revenue and clicks.
     */
    fun getFormatType(): Int = 6

    override fun render(parent: ViewGroup, showParams: ShowParams?, listener: AdEventListener?) {
        parent.removeAllViews()

        // Remove old parent if any
        val oldParent = adView.parent
        // An Android view can have only one parent, so it is detached from any earlier one before
        // addView below, which would otherwise throw.
        if (oldParent != null && oldParent is ViewGroup) {
            oldParent.removeView(adView)
        }

        // The resolved params are used only for revenue reporting; the refresh decision below
        // reads the raw showParams.
        val appliedShowParams = resolveConfig(showParams)

        // Subscribe ad revenue
        adView.setRevenueListener { maxAd ->
            reportRevenue(maxAd.revenue, appliedShowParams)

            // Fire report notification
            val report = MaxAdReport(getEffectiveOid(), getFormatType(), adUnit.value, maxAd)
            MaxAdManager.reportShow(report)
        }

        // Subscribe ad clicked
        adView.setListener(ClickTrackingListener(listener, this, oid))

        // Show
        parent.visibility = View.VISIBLE
        parent.addView(adView)
        adView.visibility = View.VISIBLE

        // Auto refresh depends on the show params
        val isRefresh = showParams?.bannerAutoRefresh ?: false
        AdLogger.logInfo { describeShow(this, isRefresh, showParams) }

        if (isRefresh) {
            adView.startAutoRefresh()
        } else {
            adView.stopAutoRefresh()
        }
    }

    private class ClickTrackingListener(
        private val listener: AdEventListener?,
        private val presenter: MaxAdViewPresenter,
        oid: String,
    ) : BaseAdListener(oid) {

        override fun onAdClicked(ad: MaxAd) {
            super.onAdClicked(ad)

            listener?.onClicked()

            // Fire report notification
            val report = MaxAdReport(presenter.getEffectiveOid(), presenter.getFormatType(), presenter.adUnit.value, ad)
            MaxAdManager.reportLoad(report)
        }
    }

    companion object {

        private fun describeShow(
            presenter: MaxAdViewPresenter,
            isRefresh: Boolean,
            showParams: ShowParams?,
        ): String {
            return "${presenter.oid}, MAX.AdView, show: isRefresh: $isRefresh, params: $showParams"
        }
    }
}
