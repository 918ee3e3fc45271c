/*
 * Shows the app's settings screen and sends each tap to a keyboard screen, store page, web link,
 * email, dialog or ad tool. initViews starts a consent request, and ConsentManager later reports
 * back through finishGdpr, which can reveal the privacy-options button. The dictionary, language
 * and preference buttons first pass through requestKeyboardActive, so setup can take priority over
 * them. The subscription-management button is re-evaluated on every resume, and the two
 * ad-debugging buttons appear only in debug builds.
 */
package com.bralerix.app.ui.settings

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import base.BindingActivity
import com.android.inputmethod.latin.setup.SetupKeyboardActivity
import com.applovin.sdk.AppLovinSdk
import com.google.android.gms.ads.MobileAds
import com.google.android.ump.UserMessagingPlatform
import com.bralerix.app.guide.ThemePackGuideActivity
import com.bralerix.app.main.mine.rate.RateUsDialogFragment
import com.bralerix.app.ui.subscribe.Subscribe2 as SubscribeManager
import com.bralerix.ui.LanguageChooserActivity
import com.bralerix.ui.SettingsActivity
import com.bralerix.ui.fragment.SettingsFragment
import com.bralerix.utils.DownloadHelper
import com.synovik.inputmethod.databinding.AppSettingsActivityBinding
import debug.DebugConfig
import consent.gdpr.ConsentManager
import ad.converter.AdLogger
import app.common.SetupWizardManager
import app.utils.ActivityHelper
import app.utils.runWhenActive

class AppSettingsActivity : BindingActivity<AppSettingsActivityBinding>(),
        ConsentManager.ConsentHost {
    companion object {
        fun start(activity: Activity) {
            val intent = Intent(activity, AppSettingsActivity::class.java)
            activity.startActivity(intent)
        }
    }

    /**
     * Called back by ConsentManager after the request made in initViews. When isAvailable is false
     * nothing changes, so this method never hides the button; it only shows it.
     */
    override fun finishGdpr(isAvailable: Boolean) {
        runWhenActive {
            if (isAvailable) {
                binding.btnGdpr.visibility = View.VISIBLE
            }
        }
    }

    override fun initViews() {
        binding.tvVersion.text = "V1.0.63"
        // Has to run at startup so that finishGdpr can be called before the user reaches the
        // consent button.
        ConsentManager.requestConsent(this, ConsentManager.ConsentHost.REQUEST_GLOBAL)
    }

    override fun initObservers() {
        binding.ivBack.setOnClickListener {
            onBackPressed()
        }
        // Each keyboard-related button wraps its navigation in requestKeyboardActive. If setup is
        // still needed, the tap opens setup instead and the requested screen does not open.
        binding.btnDictionary.setOnClickListener {
            requestKeyboardActive {
                startActivity(
                    SettingsFragment.getPersonalDictIntent(
                        this@AppSettingsActivity
                    )
                )
            }
        }
        binding.btnLanguage.setOnClickListener {
            requestKeyboardActive {
                val intent = LanguageChooserActivity.newIntent(this@AppSettingsActivity)
                startActivity(intent)
            }
        }
        binding.btnPreference.setOnClickListener {
            requestKeyboardActive {
                val intent = Intent(this@AppSettingsActivity, SettingsActivity::class.java)
                startActivity(intent)
            }
        }
        binding.btnRateUs.setOnClickListener {
            RateUsDialogFragment.show(this, "setting")
        }
        binding.btnUpdate.setOnClickListener {
            DownloadHelper.openGooglePlay(
                this, "com.example.app"
            )
        }
        binding.btnFeedback.setOnClickListener {
            ActivityHelper.sendEmail(
                this, "support@mail.example", "Feedback"
            )
        }
        binding.btnUseGuid.setOnClickListener {
            ThemePackGuideActivity.start(this)
        }
        binding.btnTermsOfService.setOnClickListener {
            DownloadHelper.openLink(this, "https://legal.example/terms_of_service")
        }
        binding.btnPrivacy.setOnClickListener {
            DownloadHelper.openLink(this, "https://legal.example/privacy_policy")
        }
        binding.btnSubscribeManager.setOnClickListener {
            ActivityHelper.openUrl(
                this, "https://play.google.com/store/account/subscriptions"
            )
        }
        binding.btnGdpr.setOnClickListener {
            onClickUserConsent()
        }
        // The mediation debugger and ad inspector buttons are hidden with GONE unless
        // DebugConfig.DEBUG is set, so release builds leave no empty space for them.
        with(binding.btnTestApplovin) {
            visibility = if (DebugConfig.DEBUG) View.VISIBLE else View.GONE
            setOnClickListener {
                AppLovinSdk.getInstance(applicationContext).showMediationDebugger()
            }
        }

        with(binding.btnTestAdmobInterceptor) {
            visibility = if (DebugConfig.DEBUG) View.VISIBLE else View.GONE
            setOnClickListener {
                // The callback logs on every call. When the inspector opens without error, error
                // is null and the message prints null for the code, message and error.
                MobileAds.openAdInspector(applicationContext) { error ->
                    AdLogger.logInfo {
                        "Admob Interceptor: code: ${error?.code} , message: ${error?.message}, error: $error"
                    }
                }
            }
        }
    }

    private fun onClickUserConsent() {
        // The completion lambda is empty, so any form error or dismissal result is dropped.
        UserMessagingPlatform.showPrivacyOptionsForm(this) {}
    }

    override fun onResume() {
        super.onResume()
        // This is checked in onResume rather than once at creation, so a subscription change made
        // while the screen was in the background shows up when the user comes back.
        binding.btnSubscribeManager.visibility =
                if (SubscribeManager.isSubscribed()) View.VISIBLE else View.GONE
    }

    override fun getViewBinding(): AppSettingsActivityBinding {
        return AppSettingsActivityBinding.inflate(layoutInflater)
    }

    // Sends the user to keyboard setup first when required, otherwise runs the action.
    private fun requestKeyboardActive(action: () -> Unit) {
        // When checkImeSetup returns true, the setup screen starts with an empty Bundle and the
        // action is discarded, not queued. The user has to tap the button again after setup.
        if (SetupWizardManager.getInstance().checkImeSetup(this)) {
            startActivity(SetupKeyboardActivity.newIntent(this, Bundle()))
            return
        }
        action()
    }
}
