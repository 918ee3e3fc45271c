package ad.listener

import app.ads.BannerAd

/**
 * Listener of one ad placement (oid). The ad caches report through the short names (onLoaded, onShown,
 * onError, ...); each of those passes the event on to the onAd* names that screens override. The caches
 * send onShown when an ad is ready (a load round succeeded), which screens take as onAdLoaded, and
 * onImpression when a shown full-screen ad was dismissed, which screens take as closed. Every method does
 * nothing unless overridden.
 */
interface AdListener2 {

    fun onLoaded(oid: String) {
        onAdLoaded(oid)
    }

    fun onShown(oid: String) {
        onAdLoaded(oid)
        onAdShown(oid)
        onAdShow(oid)
        onAdShowed(oid)
    }

    fun onOpened(oid: String) {
        onAdOpened(oid)
    }

    fun onClosed(oid: String) {
        onAdClosed(oid)
        onAdHidden(oid)
        onAdCompleted(oid)
    }

    fun onClicked(oid: String) {
        onAdClicked(oid, null)
    }

    fun onImpression(oid: String) {
        onAdImpression(oid)
        onClosed(oid)
    }

    fun onError(oid: String, errorMsg: String) {
        onLoadError(oid, errorMsg)
        onAdFailed(oid, errorMsg)
        onAdLoadFailed(oid, errorMsg)
        onAdError(oid, errorMsg)
        onAdLoadError(oid, errorMsg)
    }

    fun onErrorDetail(oid: String, errorMsg: String) {
        onErrorCode(oid, errorMsg)
    }

    fun onCompleted(ad: BannerAd?) {
        if (ad != null) {
            onBannerAdLoaded(ad)
            onBannerLoaded(ad)
        }
    }

    fun onAdLoadStart(placement: String) {}
    fun onAdLoaded(oid: String) {}
    fun onAdShown(oid: String) {}
    fun onAdShow(oid: String) {}
    fun onAdShowed(oid: String) {}
    fun onAdShowFailed(oid: String, errorMsg: String) {}
    fun onShowError(oid: String, errorMsg: String) {}
    fun onAdOpened(placement: String) {}
    fun onAdClosed(oid: String) {}
    fun onAdHidden(placement: String) {}
    fun onAdClicked(placement: String, adId: String?) {}
    fun onAdImpression(placement: String?) {}
    fun onLoadError(oid: String, errorMsg: String) {}
    fun onAdFailed(oid: String, errorMsg: String) {}
    fun onAdLoadFailed(placement: String, message: String?) {}
    fun onErrorCode(oid: String, errorMsg: String) {}
    fun onBannerAdLoaded(ad: BannerAd) {}
    fun onBannerLoaded(ad: BannerAd) {}
    fun onRewarded(oid: String) {
        onRewardEarned(oid)
        onAdRewarded(oid)
    }
    fun onAdRewarded(oid: String) {}
    fun onAdError(oid: String, errorMsg: String) {}
    fun onAdLoadError(oid: String, errorMsg: String) {}
    /** After the shown ad is closed. */
    fun onAdCompleted(oid: String) {}
    fun onRewardEarned(oid: String) {}
}
