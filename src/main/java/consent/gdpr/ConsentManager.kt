/*
 * Drives the UMP consent flow for an Activity that implements ConsentHost and tells that Activity
 * through finishGdpr when the flow is done. requestConsent starts an asynchronous consent-info
 * update and also reads canRequestAds at once; the three listener classes continue the flow,
 * mostly by calling showForm. All state lives in this object's fields, shared by every request and
 * callback, and resetFlags clears it at the start of each request that is not a SWITCH shortcut.
 * setAdsAllowed must be called before an INIT request can finish, and canShowAds, isConsentNeeded
 * and isFormReadyFor let callers check progress.
 */
package consent.gdpr

import android.app.Activity
import android.util.Log
import ad.splash.SplashAd
import app.graphics.PrefsStore
import app.utils.LogUtil
import com.google.android.ump.ConsentForm
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.FormError
import com.google.android.ump.UserMessagingPlatform
import java.lang.ref.WeakReference

object ConsentManager {
    /**
     * Set by requestConsent when the immediate canRequestAds read is false; cleared by the
     * callbacks that handle the form and by resetFlags.
     */
    var requiresConsent = false
        private set
    /**
     * Set only on the INIT path when the form is loaded while the host is below 70% loaded; only
     * resetFlags clears it, so it stays true after the form is dismissed.
     */
    var formShowing = false
        private set
    /**
     * Null until setAdsAllowed is called; while it is null, showForm ignores INIT requests, so an
     * INIT flow cannot reach finishGdpr.
     */
    private var adsAllowed: Boolean? = null
    /**
     * Last value read from ConsentInformation.canRequestAds; a later SWITCH request made while
     * this is true skips the UMP round trip entirely.
     */
    private var canRequestAds = false
    /**
     * Limits finishGdpr to one call per request cycle for INIT and SWITCH requests; GLOBAL
     * requests ignore it.
     */
    private var formDisplayed = false

    /**
     * Handles a successful consent-info update: refreshes canRequestAds, then either finishes the
     * flow or loads and shows the UMP form, choosing by requestType and host load progress.
     */
    class UpdateSuccessListener(
        activity: Activity,
        consentInformation: ConsentInformation,
        private val requestType: Int
    ) : ConsentInformation.OnConsentInfoUpdateSuccessListener {

        /**
         * Weak references let a pending UMP callback do nothing, rather than keep a closed
         * Activity reachable.
         */
        private var activityRef: WeakReference<Activity>? = WeakReference(activity)
        private var informationRef: WeakReference<ConsentInformation>? = WeakReference(consentInformation)

        override fun onConsentInfoUpdateSuccess() {
            val activity = activityRef?.get() ?: return
            if (activity.isFinishing || activity.isDestroyed) return
            val info = informationRef?.get() ?: return

            canRequestAds = info.canRequestAds()
            if (LogUtil.isEnabled) {
                Log.d("GDPR", "step 1 success canRequest: $canRequestAds")
            }

            if (canRequestAds) {
                // A true requiresConsent means requestConsent read no permission earlier but the
                // fresh status now allows ads, so the waiting host is finished here; GLOBAL
                // requests always finish here.
                if (requiresConsent || requestType == ConsentHost.REQUEST_GLOBAL) {
                    showForm(activity, info, requestType)
                    requiresConsent = false
                }
            } else {
                var showFirst = false
                // privacy_has_show records the first flow that found ad requests blocked; only
                // that flow passes showFirst, so only it makes the dismissal listener store
                // authorization_status.
                val hasShown = PrefsStore.getBooleanOrDefault(null, "privacy_has_show", false)

                if (!hasShown) {
                    showFirst = true
                    if (LogUtil.isEnabled) {
                        Log.d("GDPR", "step 1 no show privacy")
                    }
                    PrefsStore.putBoolean(null, "privacy_has_show", true)
                }

                if (requestType == ConsentHost.REQUEST_INIT) {
                    val host = activity as? ConsentHost
                    // An Activity that is not a host, or the default getLoadProgress, yields 0,
                    // which always takes the show-form branch.
                    val loadProgress = host?.getLoadProgress() ?: 0

                    // The form is only shown while the host is still below 70% loaded
                    if (loadProgress < 70) {
                        if (LogUtil.isEnabled) {
                            Log.d("GDPR", "step 1 GDPR load and show form")
                        }
                        requiresConsent = false
                        // Lets isConsentNeeded and isFormReadyFor report that the form is open.
                        formShowing = true
                        UserMessagingPlatform.loadAndShowConsentFormIfRequired(
                            activity,
                            FormDismissedListener(
                                activity,
                                info,
                                showFirst,
                                requestType
                            )
                        )
                    } else {
                        if (LogUtil.isEnabled) {
                            Log.d("GDPR", "step 1 GDPR wait out time")
                        }
                        // At 70% or more the form is skipped; for example, progress 85 with
                        // requiresConsent true finishes the host with required = true, provided
                        // adsAllowed has been set.
                        if (requiresConsent) {
                            showForm(activity, info, requestType)
                            requiresConsent = false
                        }
                    }
                } else {
                    // SWITCH and GLOBAL requests show the form whatever the load progress and
                    // leave formShowing untouched.
                    UserMessagingPlatform.loadAndShowConsentFormIfRequired(
                        activity,
                        FormDismissedListener(
                            activity,
                            info,
                            showFirst,
                            requestType
                        )
                    )
                }
            }
        }
    }

    /**
     * Runs once the UMP form closes, with or without an error: re-reads canRequestAds, optionally
     * stores it, then finishes the flow through showForm.
     */
    class FormDismissedListener(
        activity: Activity,
        consentInformation: ConsentInformation,
        private val reportStatus: Boolean,
        private val requestType: Int,
    ) : ConsentForm.OnConsentFormDismissedListener {

        private var activityRef: WeakReference<Activity>? = WeakReference(activity)
        private var informationRef: WeakReference<ConsentInformation>? =
            WeakReference(consentInformation)

        private fun reportAuthorization(isAuth: Boolean) {
            PrefsStore.putBoolean(null, "authorization_status", isAuth)
        }

        override fun onConsentFormDismissed(e: FormError?) {
            val activity = activityRef?.get() ?: return
            if (activity.isFinishing || activity.isDestroyed) return
            val information = informationRef?.get() ?: return

            canRequestAds = information.canRequestAds() // re-check it
            if (LogUtil.isEnabled) {
                Log.d(
                    "GDPR",
                    String.format("step 2 info-> %s: %s , canRequest: $canRequestAds", e?.errorCode, e?.message)
                )
            }

            // reportStatus is the showFirst value, so authorization_status is written only on the
            // first blocked flow recorded by privacy_has_show.
            if (reportStatus) reportAuthorization(canRequestAds)
            showForm(activity, information, requestType)
        }
    }

    /**
     * On a failed consent-info update, INIT and SWITCH requests still finish the host, while
     * GLOBAL requests end without calling finishGdpr.
     */
    class UpdateFailureListener(
        activity: Activity,
        consentInformation: ConsentInformation,
        private val requestType: Int
    ) : ConsentInformation.OnConsentInfoUpdateFailureListener {

        private var activityRef: WeakReference<Activity>? = WeakReference(activity)
        private var informationRef: WeakReference<ConsentInformation>? =
            WeakReference(consentInformation)

        override fun onConsentInfoUpdateFailure(requestConsentError: FormError) {
            val activity = activityRef?.get() ?: return
            val information = informationRef?.get() ?: return
            if (activity.isFinishing || activity.isDestroyed) return

            if (LogUtil.isEnabled) {
                val msg = String.format(
                    "step 2 fail info %s: %s",
                    requestConsentError.errorCode,
                    requestConsentError.message
                )
                Log.e("GDPR", msg)
            }
            if (requestType != ConsentHost.REQUEST_GLOBAL) {
                showForm(activity, information, requestType)
            }
            // Cleared for every request type, including GLOBAL, so isConsentNeeded stops reporting
            // this request as pending unless formShowing is set.
            requiresConsent = false //reset!!
        }
    }

    // Tells the host activity that the consent flow is finished
    private fun showForm(
        activity: Activity,
        consentInformation: ConsentInformation?,
        requestType: Int
    ) {
        // Guards run in order: one finish per cycle for non-GLOBAL requests, a live Activity, then
        // an adsAllowed value for INIT; a call that fails any guard is dropped and never retried.
        if (requestType != ConsentHost.REQUEST_GLOBAL && formDisplayed) return
        if (activity.isFinishing || activity.isDestroyed) return
        if (requestType == ConsentHost.REQUEST_INIT && adsAllowed == null) return
        // For example, INIT or SWITCH gives required = true, while GLOBAL gives true only when
        // privacy options are REQUIRED, so a null consentInformation yields false.
        val required = requestType != ConsentHost.REQUEST_GLOBAL ||
                consentInformation?.privacyOptionsRequirementStatus == ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED
        formDisplayed = true
        (activity as? ConsentHost)?.finishGdpr(required)
    }

    private fun resetFlags() {
        requiresConsent = false
        formShowing = false
        formDisplayed = false
    }

    /**
     * Returns false whenever no consent is pending. Otherwise it clears the flags first, so an
     * immediate second call returns false, and then answers whether ads were allowed and the
     * splash ad is loaded.
     */
    fun canShowAds(): Boolean {
        return if (isConsentNeeded()) {
            resetFlags()
            // Still need GDPR, reset all flags
            adsAllowed == true  && SplashAd.isLoaded()
        } else {
            false
        }
    }

    /**
     * Hosts that are not an Activity are ignored. A SWITCH request made after canRequestAds is
     * already true finishes at once without querying UMP.
     */
    fun requestConsent(listener: ConsentHost, requestType: Int) {
        val activity: Activity = listener as? Activity ?: return
        if (requestType == ConsentHost.REQUEST_SWITCH && canRequestAds) {
            showForm(activity, null, requestType)
            return
        }
        resetFlags() // reset flags
        val params = ConsentRequestParameters
            .Builder()
            .setTagForUnderAgeOfConsent(false)
            .build()

        val info = UserMessagingPlatform.getConsentInformation(activity)
        info.requestConsentInfoUpdate(
            activity,
            params,
            UpdateSuccessListener(activity, info, requestType),
            UpdateFailureListener(activity, info, requestType)
        )
        // Read right after the update starts, so this reflects consent stored from earlier; the
        // callbacks overwrite it when the update returns.
        canRequestAds = info.canRequestAds()
        if (canRequestAds) {
            if (requestType == ConsentHost.REQUEST_GLOBAL) {
                showForm(activity, info, requestType)
            }
        } else {
            // Marks that the callbacks still owe the host a finish once the fresh status arrives.
            requiresConsent = true
        }
        if (LogUtil.isEnabled) {
            Log.d("GDPR", "step 0 -> -> canRequest: $canRequestAds")
        }
    }

    fun setAdsAllowed(allowed: Boolean) {
        adsAllowed = allowed
    }

    /**
     * True while a blocked status awaits its callback, or while an INIT form has been shown and
     * resetFlags has not yet run.
     */
    fun isConsentNeeded(): Boolean {
        return requiresConsent || formShowing
    }

    /**
     * Uses the same 70 cutoff as UpdateSuccessListener: with formShowing true, progress 75 returns
     * true and progress 60 returns false.
     */
    fun isFormReadyFor(loadProgress: Int): Boolean {
        return formShowing && loadProgress >= 70
    }

    /**
     * Implemented by the Activity passed to requestConsent; finishGdpr receives the required flag
     * computed in showForm.
     */
    interface ConsentHost {
        /**
         * The default of 0 keeps hosts that do not track loading below the 70% cutoff.
         */
        fun getLoadProgress(): Int = 0
        fun finishGdpr(required: Boolean)

        companion object {
            const val REQUEST_INIT = 1 //初始化请求广告
            const val REQUEST_SWITCH = 2 //广告开关请求
            const val REQUEST_GLOBAL = 3 //全局请求

        }
    }
}
