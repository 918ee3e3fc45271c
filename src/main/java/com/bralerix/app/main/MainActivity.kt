/*
 * Runs the app's main screen, a navigation bar over five tab fragments that are created once and
 * then shown or hidden inside one container. Navigation taps, push handling, EventBus events,
 * launch intents and packed intents carried in extras all end in setCurrentTab. That method
 * updates the bar and then swaps fragments in a single committed transaction. currentMainTab is
 * the shared state: it skips switching to the tab already showing and picks the fragment that
 * receives pending child-tab requests. Startup registers for bus events and ad SDK completion,
 * then asks for consent; the GDPR step can lead to a one-time keyboard setup screen.
 */
package com.bralerix.app.main

import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.activity.addCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import base.AllowingStateLossDialogFragment
import base.BindingActivity
import com.android.inputmethod.latin.setup.SetupKeyboardActivity
import com.bralerix.app.ad.AdCompletionListener
import com.bralerix.app.ad.AdManager
import com.bralerix.app.consts.isRemoteFlagOn
import com.bralerix.app.main.diy.HomeDiyNewFragment
import com.bralerix.app.main.font.HomeFontFragment
import com.bralerix.app.main.ins.HomeInsFragment
import com.bralerix.app.main.keyboard.KeyboardFragment
import com.bralerix.app.main.mine.MineActivity
import com.bralerix.app.main.theme.HomeThemeFragment
import com.bralerix.app.main.voucher.VoucherGuideDialogFragment
import com.bralerix.app.push.AppPushHandle
import com.bralerix.app.splash.SplashLauncher
import com.bralerix.app.ui.exit.pack.ExitPackDialogFragment
import com.bralerix.app.ui.limit.LimitUnlockManager
import com.bralerix.app.ui.subscribe.Subscribe2 as SubscribeManager
import com.bralerix.recommend.RecommendManager
import com.bralerix.ui.GdprDialog
import com.bralerix.utils.IntentPack
import com.bralerix.utils.IntentPacker
import com.bralerix.utils.StatusBarHelper
import com.synovik.inputmethod.databinding.ActivityMainBinding
import com.tallatro.util.EventObserver
import app.graphics.RemoteConfig
import consent.gdpr.ConsentManager
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import debug.DebugConfig
import app.util.getParcelableExtraCompat
import app.util.putPageName
import app.utils.runWhenIdle
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import com.bralerix.app.main.NavigationListener
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.common.SetupWizardManager
import app.storage.PreferenceFacade

class MainActivity : BindingActivity<ActivityMainBinding>(), ConsentManager.ConsentHost {

    /**
     * Index of the visible tab. Values 1, 2, 3 and 5 map to the keyboard, theme, diy and highlight
     * fragments; 0, 4 and any other value fall back to the font fragment.
     */
    var currentMainTab: Int = 0
        private set
    /**
     * True between onResume and onPause. The recommend observer checks it together with the
     * lifecycle state before opening a page at once.
     */
    private var mResumed: Boolean = false
    /**
     * Each fragment is built when the activity is constructed and reused for every switch.
     * showTargetFragment adds it to the container the first time it is shown.
     */
    private val fontFragment: HomeFontFragment = HomeFontFragment.newInstance()
    private val keyboardFragment: KeyboardFragment = KeyboardFragment.newInstance()
    private val themeFragment: HomeThemeFragment = HomeThemeFragment.create()
    private val diyFragment: HomeDiyNewFragment = HomeDiyNewFragment.newInstance()
    private val highlightFragment: HomeInsFragment = HomeInsFragment.create()

    /**
     * Receives onTabSwitchListener in attach, so tab changes driven by a push go through
     * setCurrentTab like any other switch.
     */
    private val pushHandle: AppPushHandle = AppPushHandle()

    override fun getViewBinding(): ActivityMainBinding
        = ActivityMainBinding.inflate(layoutInflater, null, false)

    override fun initObservers() {
        super.initObservers()
        // The switch is forced because currentMainTab already starts at 0. An unforced switch to 0
        // would return early and the font fragment would never be added.
        setCurrentTab(0, true)
        EventBus.getDefault().register(this)
        AdManager.addInitCompleteListener(adSdkInitListener)
        pushHandle.attach(this, onTabSwitchListener)
        handleIntent(intent)
        val activity = this
        // When the result is true, the observer waits 200 ms and opens the recommend page only if
        // the activity is still resumed. Otherwise it sets RecommendManager.shown, and onResume
        // opens the page later.
        RecommendManager.getResult().observe(activity, EventObserver { value ->
            if (value) {
                activity.lifecycleScope.launch {
                    delay(200)
                    if (activity.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED) && activity.mResumed) {
                        RecommendManager.openRecommendPage(activity)
                    } else {
                        RecommendManager.shown = true
                    }
                }
            }
        })
        // Back presses are consumed here and show the exit dialog instead of the default back
        // handling.
        onBackPressedDispatcher.addCallback {
            activity.onMainBack()
        }
    }

    // ConsentHost callback to finish GDPR flow
    override fun finishGdpr(required: Boolean) {
        // If tryShow reports the dialog was shown, the activation check waits until the dialog is
        // dismissed. The listener removes itself so a later dismissal does not run the check
        // again. If the dialog was not shown, the check runs at once.
        val dialog = GdprDialog()
        val activity = this
        dialog.setDismissListener(DialogInterface.OnDismissListener {
            activity.showActivateDialog()
            dialog.setDismissListener(null)
        })
        val isEu = GdprDialog.isEu
        if (!dialog.tryShow(activity, isEu)) {
            showActivateDialog()
        }
    }

    override fun initViews() {
        super.initViews()
        initNavigationView()
        ConsentManager.requestConsent(this, ConsentManager.ConsentHost.REQUEST_SWITCH)
    }

    override fun initStatusBar() {
        StatusBarHelper.setTransparentStatusBarNoFit(this)
    }

    /**
     * Releases the RemoteConfig started in onPostCreate and unregisters from the bus, undoing the
     * registration made in initObservers.
     */
    override fun onDestroy() {
        onAppDestroy()
        EventBus.getDefault().unregister(this)
        super.onDestroy()
        Log.i(TAG, "onDestroy: ")
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replacing the stored intent lets later reads of intent, such as handleTransportIntent in
        // the following onResume, see the new extras.
        setIntent(intent)
        handleIntent(intent)
    }

    override fun onPause() {
        super.onPause()
        Log.i(TAG, "onPause: ")
        mResumed = false
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // The subscription refresh is deferred until the main thread is idle. LimitUnlockManager
        // initializes in a coroutine bound to this activity's lifecycle.
        runWhenIdle {
            SubscribeManager.refreshSubscribeState()
        }
        lifecycleScope.launch {
            LimitUnlockManager.initialize()
        }
        RemoteConfig.getInstance().start()
    }

    override fun onResume() {
        super.onResume()
        Log.i(TAG, "onResume: ")
        mResumed = true
        // This runs on every resume, but the packed extra is removed once it is read, so each
        // intent is acted on only once.
        handleTransportIntent()
        SplashLauncher.resetSplashAdFlag()
        preloadAds()
        // Opens the recommend page that the observer deferred while the activity was not resumed.
        if (RecommendManager.shown) {
            RecommendManager.openRecommendPage(this)
        }
        // Clears the font fragment's activate flag while keyboard setup is still incomplete.
        // showActivateDialog sets the flag back to true after it launches the setup screen.
        if (SetupWizardManager.isImeSetupIncomplete(this)) {
            fontFragment.showActivate = false
        }
    }

    /**
     * Skips the superclass call and writes nothing into outState.
     */
    @SuppressLint("MissingSuperCall")
    override fun onSaveInstanceState(outState: Bundle) {
    }

    /**
     * Events are delivered on the main thread, so the fragment transactions in handleMainEvent run
     * there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MainBusEvent) {
        if (DebugConfig.isDebug) {
            Log.i(TAG, "onMessageEvent: event: $event")
        }
        handleMainEvent(event)
    }

    /**
     * Type 1 opens the highlight tab at position 0. Type 2 opens the theme tab with the event's
     * page name (null becomes "") and item. Types 3 and 6 set a theme child tab (71 and 8) through
     * the NowCheck setter, and type 4 sets child tab 10 through the plain setter. Type 5 opens the
     * keyboard tab, and other types are ignored. Fragment data is always set before the switch.
     */
    private fun handleMainEvent(event: MainBusEvent) {
        when (event.type) {
            1 -> {
                val bundle = Bundle()
                bundle.putInt("position", 0)
                highlightFragment.onLaunchHomeEntry(bundle)
                setCurrentTab(5)
            }

            2 -> {
                val bundle = Bundle()
                bundle.putInt("position", 2)
                bundle.putPageName(event.pageName ?: "")
                themeFragment.onLaunchHomeEntry(bundle, event.zalleRioItem)
                setCurrentTab(2)
            }

            3 -> {
                themeFragment.setSwitchPendingChildTabNowCheck(71)
                setCurrentTab(2)
            }

            4 -> {
                themeFragment.setSwitchPendingChildTab(10)
                setCurrentTab(2)
            }

            5 -> {
                setCurrentTab(1)
            }

            6 -> {
                themeFragment.setSwitchPendingChildTabNowCheck(8)
                setCurrentTab(2)
            }

            else -> {
            }
        }
    }

    private val onTabSwitchListener = object : TabSwitchListener {
        override fun onChildTabChanged(tab: Int) {
            setCurrentTab(tab)
        }
    }

    /**
     * A push_type extra takes precedence: the intent goes to pushHandle and any key_target extra
     * is not handled.
     */
    private fun handleIntent(intent: Intent?) {
        if (intent == null) {
            return
        }
        if (DebugConfig.isDebug) {
            Log.i(
                TAG,
                "handleIntent: intent.extra = " + intent.getExtras()
            )
            Log.i(
                TAG,
                "handleIntent: extra push_type=" + intent.getStringExtra("push_type") + ", extra target=" + intent.getStringExtra("key_target")
            )
        }
        if (intent.hasExtra("push_type")) {
            pushHandle.onProcess(intent)
            return
        }
        if (intent.hasExtra("key_target")) {
            handleTargetIntent(intent)
        }
    }

    /**
     * Reads an IntentPack from the key_intent extra and removes the extra before acting on it. A
     * pack that targets this activity selects the tab from its own key_target extra; -1 or missing
     * extras leave the tab unchanged. Any other pack is rebuilt into an Intent, marked with the
     * splash ad flag and started with NEW_TASK and CLEAR_TOP.
     */
    private fun handleTransportIntent() {
        if (intent.hasExtra("key_intent")) {
            val pack = intent.getParcelableExtraCompat("key_intent", IntentPack::class.java)
            if (pack != null) {
                intent.removeExtra("key_intent")
                val name = pack.getClassName()
                // The match is a substring test on the simple name, so
                // "com.bralerix.app.main.MainActivity" matches, as would any class name containing
                // MainActivity.
                if (name != null && name.contains(MainActivity::class.java.simpleName)) {
                    val tab =
                        if (pack.getExtras() != null) pack.getExtras().getInt("key_target", -1) else -1
                    if (tab != -1) {
                        setCurrentTab(tab)
                        onLaunchHomeTabEntry(pack.getExtras(), tab)
                    }
                    return
                }
                val newIntent: Intent = IntentPacker.toIntent(this, pack)
                SplashLauncher.applySplashAdFlag(newIntent)
                newIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                startActivity(newIntent)
            }
        }
    }

    private fun handleTargetIntent(intent: Intent) {
        // Both extras are removed after reading so the same intent does not repeat the switch. The
        // child tab defaults to -1 when absent.
        val tab = intent.getIntExtra("key_target", 0)
        intent.removeExtra("key_target")
        setCurrentTab(tab)
        val childTab = intent.getIntExtra("key_child_tab", -1)
        intent.removeExtra("key_child_tab")
        // The tab switch above has already updated currentMainTab, so the pending child tab goes
        // to the newly selected fragment.
        getMainTabForFragment().setSwitchPendingChildTab(childTab)
        if (DebugConfig.isDebug) {
            Log.i(
                TAG,
                "handleTargetIntent: targetTab = $tab , childTab = $childTab"
            )
        }
        // Tab 4 has no fragment. setCurrentTab(4) stores 4 and shows the font fragment through the
        // fallback, then MineActivity opens on top. For tab 5, the child tab is passed to the
        // highlight fragment as "position".
        when (tab) {
            4 -> {
                startActivity(MineActivity.createIntent(this))
            }

            5 -> {
                val bundle = Bundle()
                bundle.putInt("position", childTab)
                onLaunchHomeTabEntry(bundle, tab)
            }

            else -> {
            }
        }
    }

    private fun initNavigationView() {
        binding.navigation.setListener(onNavigationListener)
    }

    /**
     * Public entry point that never forces a switch, so selecting the current tab again does
     * nothing.
     */
    fun setCurrentTab(tab: Int) {
        setCurrentTab(tab, false)
    }

    /**
     * Highlights the tab in the navigation bar when the binding exists, then swaps fragments. The
     * fragment swap runs even if the bar cannot be updated.
     */
    private fun setCurrentTab(tab: Int, forceUpdate: Boolean = false) {
        val binding = getRealBinding()
        if (binding != null && binding.navigation != null) {
            binding.navigation.setSelectedIndex(tab)
        }
        switchMainTabForFragment(tab, forceUpdate)
    }

    private fun getMainTabForFragment(): MainTabFragment<*> {
        when (currentMainTab) {
            1 -> return keyboardFragment
            2 -> return themeFragment
            3 -> return diyFragment
            5 -> return highlightFragment
        }
        return fontFragment
    }

    private val onNavigationListener: NavigationListener = object : NavigationListener {
        override fun onTabSelected(tab: Int) {
            setCurrentTab(tab)
        }
    }


    /**
     * Only targets 0 and 5 receive the bundle; a null bundle or any other target is ignored.
     */
    private fun onLaunchHomeTabEntry(bundle: Bundle?, target: Int) {
        if (bundle == null) {
            return
        }
        when (target) {
            0 -> {
                fontFragment.onLaunchHomeEntry(bundle)
            }

            5 -> {
                highlightFragment.onLaunchHomeEntry(bundle)
            }

            else -> {
            }
        }
    }

    private fun onAppDestroy() {
        RemoteConfig.getInstance().release()
    }

    private fun onMainBack() {
        ExitPackDialogFragment()
            .showAllowingStateLoss(supportFragmentManager, "themePack")
    }

    private fun preloadAds() {
        AdManager.prepareLoadAd(this)
    }

    /**
     * When the ad SDK finishes initializing, onLoadAd preloads ads only if the activity is still
     * started and not finishing.
     */
    private val adSdkInitListener: AdCompletionListener = object : AdCompletionListener {
        override fun onComplete() {
            onLoadAd()
        }
    }

    /**
     * Every case passes the target fragment followed by the other four, which are hidden. For
     * example, tab 4 falls into the else branch, so the font fragment is shown and currentMainTab
     * becomes 4.
     */
    private fun switchMainTabForFragment(tab: Int, forceUpdate: Boolean = false) {
        if (!forceUpdate && this.currentMainTab == tab) {
            return
        }
        this.currentMainTab = tab
        val tag = MainTabTag.tagFor(tab)
        val transaction = supportFragmentManager.beginTransaction()
        when (tab) {
            2 -> showTargetFragment(
                transaction,
                themeFragment,
                tag,
                fontFragment,
                keyboardFragment,
                diyFragment,
                highlightFragment
            )

            1 -> showTargetFragment(
                transaction,
                keyboardFragment,
                tag,
                fontFragment,
                themeFragment,
                diyFragment,
                highlightFragment
            )

            3 -> showTargetFragment(
                transaction,
                diyFragment,
                tag,
                fontFragment,
                keyboardFragment,
                themeFragment,
                highlightFragment
            )

            5 -> showTargetFragment(
                transaction,
                highlightFragment,
                tag,
                fontFragment,
                keyboardFragment,
                diyFragment,
                themeFragment
            )

            else -> showTargetFragment(
                transaction,
                fontFragment,
                tag,
                keyboardFragment,
                themeFragment,
                diyFragment,
                highlightFragment
            )
        }
    }

    /**
     * Hides only fragments already added, then shows the target, adding it under the tab's tag on
     * first use. The commit is executed immediately, so the target is attached and visible before
     * onTabSelect is called on it.
     */
    private fun showTargetFragment(
        transaction: FragmentTransaction,
        target: Fragment,
        tag: String,
        vararg uselessFragment: Fragment
    ) {
        for (useless in uselessFragment) {
            if (useless.isAdded) {
                transaction.hide(useless)
            }
        }
        if (target.isAdded) {
            transaction.show(target)
        } else {
            transaction.add(
                R.id.mainContent,
                target,
                tag
            ).show(target)
        }
        transaction.commitAllowingStateLoss()
        supportFragmentManager.executePendingTransactions()
        if (target is TabSelectObserver) {
            target.onTabSelect()
        }
    }

    /**
     * Runs at most once per install: the stored flag is set before the setup screen launches. It
     * also runs only while keyboard setup is incomplete.
     */
    private fun showActivateDialog() {
        val hasShownActivate = PreferenceFacade.getBoolean(HAS_SHOWN_ACTIVATE, false)
        val isImeSetupIncomplete =
            SetupWizardManager.isImeSetupIncomplete(this)
        if (hasShownActivate || !isImeSetupIncomplete) {
            return
        }
        PreferenceFacade.putBoolean(HAS_SHOWN_ACTIVATE, true)
        startActivity(
            SetupKeyboardActivity.createIntent(
                this,
                Bundle().apply { putString("type", "1") }
            )
        )
        fontFragment.showActivate = true
    }

    private fun showVoucherDialogFragment() {
        if (!PreferenceFacade.getBoolean(HAS_VOUCHER_GUIDE, false) && !SubscribeManager.isSubscribed() &&
            isRemoteFlagOn("energy_popup")
        ) {
            PreferenceFacade.putBoolean(HAS_VOUCHER_GUIDE, true)
            val fragment: AllowingStateLossDialogFragment = VoucherGuideDialogFragment.newInstance()
            fragment.showAllowingStateLoss(supportFragmentManager, "VoucherDialogFragment")
        }
    }

    /**
     * Guards the ad SDK callback, which can arrive after the activity has stopped or started
     * finishing.
     */
    private fun onLoadAd() {
        if (DebugConfig.isDebug) {
            Log.i(
                TAG,
                "onLoadAd: currentState = " + lifecycle.currentState
            )
        }
        if (isFinishing || !lifecycle.currentState
                .isAtLeast(Lifecycle.State.STARTED)
        ) {
            return
        }
        preloadAds()
    }

    companion object {
        private const val TAG: String = "MainActivity"
        private const val HAS_SHOWN_ACTIVATE: String = "has_shown_activate"
        private const val HAS_VOUCHER_GUIDE: String = "has_voucher_guide"

        @JvmStatic
        fun newIntent(context: Context): Intent {
            return Intent(context, MainActivity::class.java)
        }

        /**
         * JvmOverloads also generates a Java overload without childTab. When childTab is null no
         * extra is written, so handleTargetIntent reads -1.
         */
        @JvmStatic
        @JvmOverloads
        fun newIntent(context: Context, tab: Int, childTab: Int? = null): Intent {
            val intent: Intent = newIntent(context)
            intent.putExtra("key_target", tab)
            if (childTab != null) {
                intent.putExtra("key_child_tab", childTab)
            }
            return intent
        }
    }
}
