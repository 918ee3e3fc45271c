/*
 * Hosts a partner web page for a timed reward visit. createIntent packs the title, url, reward
 * time and oid. initViews reads them, passes requestCode, rewardTime and oid to
 * GalvedexTimeManager, configures the WebView and registers the manager as a lifecycle observer,
 * and onPostCreate then loads the url. The manager's reward LiveData writes the outcome through
 * setResult. onClose writes a false outcome only when no reward has been granted. Both the toolbar
 * back button and the back key may first show an exit dialog while the manager allows it.
 */
package com.bralerix.galvedex

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.webkit.URLUtil
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.view.isGone
import app.util.putSource
import app.utils.LogUtil
import base.BindingActivity
import com.bralerix.utils.StatusBarHelper
import com.synovik.inputmethod.databinding.ActivityPartnerWebPageBinding

/**
 * Shows a partner page in a WebView, times the visit with GalvedexTimeManager, and returns the
 * reward outcome to the caller through setResult.
 */
class PartnerWebPageActivity : BindingActivity<ActivityPartnerWebPageBinding>() {
    /**
     * TAG is also the page name and the log tag for download URLs.
     */
    private val TAG = PartnerWebPageActivity::class.java.simpleName

    override fun getPageName(): String {
        return TAG
    }

    /**
     * Set in initViews and loaded in onPostCreate. When it is null, nothing is loaded.
     */
    private var pageUrl: String? = null

    /**
     * Built from binding on first access.
     */
    private val mTimeManager by lazy { GalvedexTimeManager(binding) }
    /**
     * One dialog instance is reused across shows and released in onDestroy.
     */
    private var mRewardDialog: GalveDexDialogFragment? = null

    companion object {
        private const val EXTRA_URL = "extra_url"
        /**
         * Callers add this key themselves; REQUEST_REWARD_TIMEOUT is the value used for reward
         * visits.
         */
        const val EXTRA_REQUEST = "request"
        private const val EXTRA_TITLE = "extra_title"
        private const val EXTRA_REWARD_TIME = "galvedex_reward_time"
        const val EXTRA_REWARD_RESULT = "galvedex_reward_result"
        const val EXTRA_OID = "oid"
        const val REQUEST_REWARD_TIMEOUT = 2

        fun createIntent(
            context: Context,
            title: String,
            url: String,
            rewardTime: Int = 0,
            oid: String,
            source: String? = null,
        ) = Intent(context, PartnerWebPageActivity::class.java).apply {
            putExtra(EXTRA_TITLE, title)
            putExtra(EXTRA_URL, url)
            putExtra(EXTRA_REWARD_TIME, rewardTime)
            putExtra(EXTRA_OID, oid)
            putSource(source ?: "")
        }
    }

    override fun initObservers() {
        super.initObservers()

        // Each reward emission replaces the activity result with requestCode, the outcome and oid,
        // so the caller receives the last value set before finish.
        mTimeManager.reward.observe(this) { result ->
            val intent = Intent().apply {
                putExtra(EXTRA_REQUEST, mTimeManager.requestCode)
                putExtra(EXTRA_REWARD_RESULT, result)
                putExtra(EXTRA_OID, mTimeManager.oid)
            }
            setResult(RESULT_OK, intent)
        }
    }

    override fun initStatusBar() {
        StatusBarHelper.applyDefaultStatusBar(this)
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun initViews() {
        pageUrl = intent?.getStringExtra(EXTRA_URL)
        val pageTitle = intent?.getStringExtra(EXTRA_TITLE)
        // getIntExtra returns 0 when the extra is missing; the ?: 0 below only covers a null
        // intent.
        val requestCode = intent?.getIntExtra(EXTRA_REQUEST, 0)
        val rewardTime = intent?.getIntExtra(EXTRA_REWARD_TIME, 0)
        val oId = intent?.getStringExtra(EXTRA_OID)

        mTimeManager.initTimeParams(
            requestCode = requestCode ?: 0,
            rewardTime = rewardTime ?: 0,
            oid = oId
        )

        binding.name.text = pageTitle
        // Unlike the back key, this button never steps back through WebView history. It either
        // offers the exit dialog or writes the close result and finishes.
        binding.ivBack.setOnClickListener {
            if (mTimeManager.canShowRewardExit()) {
                showRewardExtDialog()
            } else {
                onClose()
                finish()
            }
        }
        binding.webView.settings.javaScriptEnabled = true
        binding.webView.settings.domStorageEnabled = true
        binding.webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                binding.progressBar.isGone = true
            }

            override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                super.onReceivedError(view, request, error)
                val urlStr = request?.url?.toString()
                // Only main-frame failures switch to the local error page. Comparing against that
                // page's URL keeps a failure of the error page itself from reloading it again.
                if (request?.isForMainFrame == true && "file:///android_asset/network_error.html" != urlStr) {
                    view?.loadUrl("file:///android_asset/network_error.html")
                }
            }

            // Urls containing lz_open_browser=1 go to handleOpenBrowser, and market: or Play Store
            // links go to openInBrowser. Returning true keeps them out of the WebView, and
            // anything else loads in place. A throwable from handleOpenBrowser still consumes the
            // url.
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                if (LogUtil.isEnabled) {
                    Log.d(LogUtil.TAG, "load url=$url")
                }
                // A null url is left to the WebView's default handling.
                url ?: return false
                val uri = Uri.parse(url)
                try {
                    if (url.contains("lz_open_browser=1")) {
                        handleOpenBrowser(url)
                        return true
                    }
                } catch (t: Throwable) {
                    return true
                }
                if (url.startsWith("market:")
                        || url.startsWith("https://play.google.com/store/")
                        || url.startsWith("http://play.google.com/store/")) {
                    openInBrowser(uri)
                    return true
                }

                return false
            }

            @TargetApi(Build.VERSION_CODES.N)
            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                if (LogUtil.isEnabled) {
                    Log.d(LogUtil.TAG, "load url=${request?.url}")
                }

                val uri = request?.url ?: return false
                val url = uri.toString()
                try {
                    if (url.contains("lz_open_browser=1")) {
                        handleOpenBrowser(url)
                        return true
                    }
                } catch (t: Throwable) {
                    return true
                }
                if (url.startsWith("market:")
                        || url.startsWith("https://play.google.com/store/")
                        || url.startsWith("http://play.google.com/store/")) {
                    openInBrowser(uri)
                    return true
                }
                return false
            }
        }

        binding.webView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                // The bar shows only for progress 1 to 99. For example, 45 shows it at 45, while 0
                // or 100 hides it.
                val isProgressVisible = newProgress in 1..99
                binding.progressBar.isGone = !isProgressVisible
                binding.progressBar.progress = newProgress
            }

            override fun onReceivedTitle(view: WebView, title: String?) {
                // Empty titles and titles that are themselves http or https URLs keep the previous
                // toolbar name.
                if (title != null && title.isNotEmpty() && !URLUtil.isNetworkUrl(title)) {
                    binding.name.text = title
                }
            }
        }
        // Downloads never happen inside the WebView; the url is handed to an external ACTION_VIEW
        // handler instead.
        binding.webView.setDownloadListener { url, userAgent, contentDisposition, mimetype, contentLength ->
            if (LogUtil.isEnabled) {
                Log.d(TAG, "download url=$url")
            }

            val uri = Uri.parse(url)
            openDownloadInBrowser(uri)
        }

        // Lets GalvedexTimeManager receive this activity's lifecycle events.
        lifecycle.addObserver(mTimeManager)
    }

    private fun handleOpenBrowser(url: String) {
        // Prefers Chrome when it is installed, otherwise any handler. The intent is started only
        // when the resolved activity is exported. If nothing resolves, the link is dropped
        // silently, yet the caller still reports it as handled.
        if (isAppInstalled(this, "com.android.chrome")) {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            intent.setPackage("com.android.chrome")
            if (intent.resolveActivityInfo(packageManager, 0)?.exported == true) {
                startActivity(intent)
            }
        } else {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            if (intent.resolveActivityInfo(packageManager, 0)?.exported == true) {
                startActivity(intent)
            }
        }
    }

    /**
     * A null or empty name counts as not installed, and so does NameNotFoundException.
     */
    private fun isAppInstalled(context: Context, packageName: String?): Boolean {
        if (packageName.isNullOrEmpty()) return false
        return try {
            context.packageManager.getPackageInfo(packageName, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    private fun openDownloadInBrowser(uri: Uri) {
        val intent = Intent(Intent.ACTION_VIEW, uri).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
        // Launch only when an exported activity resolves the intent; otherwise nothing happens.
        if (intent.resolveActivityInfo(packageManager, 0)?.exported == true) {
            startActivity(intent)
        }
    }

    private fun openInBrowser(uri: Uri) {
        val url = uri.toString()
        val intent = Intent(Intent.ACTION_VIEW).apply {
            data = if (url.startsWith("market://details?id=")) {
                val changed = url.replace("market://details", "https://play.google.com/store/apps/details")
                Uri.parse(changed)
            } else {
                Uri.parse(url)
            }
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
        if (intent.resolveActivityInfo(packageManager, 0)?.exported == true) {
            startActivity(intent)
        }
    }

    private fun showRewardExtDialog() {
        // Returns early when the dialog is already up, so it is not shown twice.
        if (mRewardDialog?.isDialogShowing() == true) return
        if (mRewardDialog == null) {
            // The callback given to create resets the manager's exit-dialog flag to false.
            mRewardDialog = GalveDexDialogFragment.create {
                mTimeManager.setExitDialogShow(false)
            }
        }
        mRewardDialog?.showAllowingStateLoss(supportFragmentManager, "exit")
        // The flag is raised after show, so the manager knows the dialog is on screen.
        mTimeManager.setExitDialogShow(true)
    }

    fun onClose() {
        // The false outcome is skipped when reward is already true, so an earned reward written by
        // the observer is not overwritten.
        if (mTimeManager.reward.value != true) {
            val result = Intent().apply {
                putExtra(EXTRA_REQUEST, mTimeManager.requestCode)
                putExtra(EXTRA_REWARD_RESULT, false)
                putExtra(EXTRA_OID, mTimeManager.oid)
            }
            setResult(RESULT_OK, result)
        }
    }

    override fun onDestroy() {
        // Views are detached and the WebView destroyed before super.onDestroy. The dialog's
        // listener is cleared after that, so it keeps no callback into this activity.
        binding.root.removeAllViews()
        binding.webView.destroy()
        super.onDestroy()
        mRewardDialog?.addListener(null)
        mRewardDialog = null
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back key priority is: dismiss an open dialog, then offer the exit dialog, then go back
        // in WebView history. Only after that is the close result written and default back
        // handling allowed to finish.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            when {
                mRewardDialog?.isDialogShowing() == true -> {
                    mRewardDialog?.dismissAllowingStateLoss()
                    return true
                }
                mTimeManager.canShowRewardExit() -> {
                    showRewardExtDialog()
                    return true
                }
                binding.webView.canGoBack() -> {
                    binding.webView.goBack()
                    return true
                }
                else -> onClose()
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // Runs after initViews has configured the WebView and registered the time manager.
        pageUrl?.let { binding.webView.loadUrl(it) }
    }

    override fun getViewBinding(): ActivityPartnerWebPageBinding {
        return ActivityPartnerWebPageBinding.inflate(layoutInflater)
    }
}
