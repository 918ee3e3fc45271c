package ad.listener

import ads.display.ShowParams
import ads.listener.AdEventListener

/**
 * Events of one full-screen ad (interstitial, rewarded, app open) while it is shown. The ads report
 * through onShown, onDismissed/onHidden, onFailedToShow/onShowFailed, onClicked and onRewarded; each is
 * passed on to the names the displayers override. Clicks come from [AdEventListener], which the
 * displayers implement as well. Every method does nothing unless overridden.
 */
interface AdCallback : AdEventListener {

    fun onShown(params: ShowParams?) {
        onAdDisplayed()
        onPaid(params)
    }

    fun onDismissed(params: ShowParams?) {
        onAdHidden()
        onDismiss()
    }

    fun onHidden(params: ShowParams?) {
        onAdHidden()
        onClose()
    }

    fun onFailedToShow(code: Int, errorMsg: String, params: ShowParams?) {
        onShowFailed(code, errorMsg, params)
    }

    fun onShowFailed(code: Int, errorMsg: String, params: ShowParams?) {
        onError(code, errorMsg, params)
    }

    fun onRewarded() {}

    fun onAdLoadStarted(params: ShowParams) {}
    fun onAdLoaded(params: ShowParams?) {}
    fun onAdLoadFailed(errorCode: Int, errorMsg: String, params: ShowParams?) {}
    fun onLoad(params: ShowParams) {}
    fun onAdDisplayed() {}
    fun onPaid(params: ShowParams?) {}
    fun onAdHidden() {}
    fun onDismiss() {}
    fun onClose() {}
    fun onError(code: Int, errorMsg: String, params: ShowParams?) {}
}
