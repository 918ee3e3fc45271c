/*
 * Runs the launch screen. onCreate starts consent, the ad SDK, the user token and analytics, while
 * initViews hands the launch intent to SplashViewModel. The view model's LiveData then drives the
 * progress bar and signals when to show a splash ad or open the home screen. When the ad SDK
 * reports its init as complete, a splash ad is loaded only if the activity is at least STARTED,
 * and other ads are preloaded unless it is finishing. Consent completion reaches the view model
 * through finishGdpr.
 */
package com.bralerix.app.splash

import ad.splash.SplashAd
import app.analytics.FacebookReporter
import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.activity.addCallback
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import app.analytics2.SingularReporter
import base.BindingActivity
import app.bootstrap.ServiceManager
import com.bralerix.app.ad.AdCompletionListener
import com.bralerix.app.ad.AdManager
import com.bralerix.app.data.source.UserManager
import com.bralerix.app.main.MainActivity
import com.bralerix.app.sticker.StickerDesignGuide
import com.bralerix.utils.StatusBarHelper
import com.synovik.inputmethod.databinding.ActivityAppSplashBinding
import com.tallatro.util.EventObserver
import consent.gdpr.ConsentManager
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import debug.DebugConfig
import app.util.getOpenType
import app.utils.showToastRes
import app.tracking.TrackReporter

class LaunchActivity : BindingActivity<ActivityAppSplashBinding>(), ConsentManager.ConsentHost {

    companion object {
        private const val TAG = "SplashActivity"
    }

    private val viewModel by viewModels<SplashViewModel>()

    override fun getViewBinding() =
        ActivityAppSplashBinding.inflate(layoutInflater, null, false)

    override fun getHasDefaultStatusBar(): Boolean
        = false
    override fun getPageName(): String
        = "HomeActivity"

    /**
     * Falls back to 0 while the view model has posted no progress value yet.
     */
    override fun getLoadProgress() = viewModel.progress.value ?: 0

    override fun initObservers() {
        super.initObservers()
        viewModel.progress.observe(this) { progress: Int ->
            onProgressUpdate(progress)
        }
        viewModel.enterMainEvent.observe(this, EventObserver {
            enterHomeActivity()
        })
        viewModel.showSplashEvent.observe(this, EventObserver {
            onShowSplashAd()
        })
        viewModel.notNetWorkEvent.observe(this, EventObserver {
            showToastRes(R.string.no_network_connected_toast)
        })
        // Swallow back presses while the splash is showing.
        onBackPressedDispatcher.addCallback {
        }
    }

    /**
     * The view model is notified the same way whether or not consent was required.
     */
    override fun finishGdpr(required: Boolean) {
        viewModel.finishGdpr()
    }

    override fun initViews() {
        StatusBarHelper.setTransparentStatusBarNoFit(this)
        viewModel.startSplash(this, intent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ServiceManager.initFromApplication()
        // Consent is requested before the ad SDK is set up, and this activity receives the outcome
        // as the ConsentHost.
        ConsentManager.requestConsent(this, ConsentManager.ConsentHost.REQUEST_INIT)
        AdManager.apply {
            // Registered before init is called. onDestroy removes it so the manager stops calling
            // back into this activity.
            addInitCompleteListener(adSdkInitListener)
            init(applicationContext)
            registerRemoteListener()
        }
        UserManager.ensureToken()
        FacebookReporter.init(applicationContext)
        SingularReporter.init(applicationContext)
        SingularReporter.requestUninstallToken()
        initTrackReporter()
        StickerDesignGuide.enableAll()
    }

    override fun onDestroy() {
        // Stops the logo animation before the binding is torn down.
        binding.lottieLogo.cancelAnimation()
        AdManager.removeInitCompleteListener(adSdkInitListener)
        super.onDestroy()
    }

    private fun enterHomeActivity() {
        val intent = MainActivity.newIntent(this)
        intent.addFlags(
            Intent.FLAG_ACTIVITY_CLEAR_TOP
                or Intent.FLAG_ACTIVITY_CLEAR_TASK
        )
        // Forward the launch extras only when not relaunched from recents.
        if (((this.intent?.flags ?: 0) and Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) == 0) {
            // Defaults to "0" when absent, so MainActivity receives the key on this path. The
            // putExtras below then copies every original extra too.
            val launcherType = this.intent?.getStringExtra("launcher_type") ?: "0"
            intent.putExtra("launcher_type", launcherType)
            val extras = this.intent?.extras
            if (extras != null) {
                intent.putExtras(extras)
                if (DebugConfig.debug) {
                    Log.i(TAG, "enterHomeActivity: put push extras $extras")
                }
            }
        }
        startActivity(intent)
        // Finishing here keeps the splash out of the back stack behind the home screen.
        finish()
    }

    private fun initTrackReporter() {
        // A push_type extra takes priority over whatever getOpenType would report for the intent.
        if (this.intent?.hasExtra("push_type") == true) {
            TrackReporter.instance.openType = "push"
        } else {
            TrackReporter.instance.openType = this.intent.getOpenType()
        }
    }

    /*
        广告部分
     */
    private val adSdkInitListener: AdCompletionListener = object : AdCompletionListener {
        override fun onComplete() {
            onLoadSplashAd()
        }
    }

    private fun onLoadSplashAd() {
        if (DebugConfig.debug) {
            Log.i(TAG, "onLoadSplashAd: currentState = ${lifecycle.currentState}")
        }
        // Skips both loading and preloading once the activity is already leaving, for example
        // after home was opened.
        if (isFinishing) {
            return
        }
        // If the SDK completes while the activity is only created or stopped, no splash ad is
        // requested here, but preloading below still runs.
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            viewModel.loadSplashAd(this)
        }
        AdManager.preloadAds(this)
    }

    private fun onProgressUpdate(progress: Int) {
        // realBinding is nullable, so updates arriving when it is null are dropped instead of
        // failing.
        realBinding?.progressBar?.progress = progress
    }

    private fun onShowSplashAd() {
        val hasShow = SplashAd.show(this)
        if (DebugConfig.debug) {
            Log.i(TAG, "onShowSplashAd: hasShow = $hasShow")
        }
        // When no splash ad could be displayed, the bar is set to 100 and the home screen opens at
        // once.
        if (!hasShow) {
            onProgressUpdate(100)
            enterHomeActivity()
        }
    }
}
