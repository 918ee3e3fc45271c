/*
 * Runs a chat-style screen where the user types with a keyboard theme, gets recommended resources,
 * and is sent on to setup or detail screens. Launch extras read by initIntentParams set tryoutType
 * and themePackageName, and these drive the chat seed data, the themed toolbar and background, and
 * which banner and interstitial ad objects are used. Text sent through the IME send action goes to
 * ChatViewModel, whose chatMsg LiveData feeds submitChatMsg. Images committed by the keyboard
 * arrive through onReceiveContent and are added directly. Whether the soft keyboard is raised
 * depends on SetupWizardManager.isImeSetupIncomplete, and the companion factories build the launch
 * intents from a theme object.
 */
package com.bralerix.themetry.ui

import ad.placement.InterstitialAdLoader
import app.emoji.anim.SetBannerAnimation
import app.emoji.anim.SetExitAnimation
import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.view.ContentInfoCompat
import androidx.core.view.OnReceiveContentListener
import androidx.core.view.ViewCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.keyboard.layout.KeyboardTheme
import ad.events.ActivateNative
import ad.events.SetBanner
import ad.events.SetExitInterstitial
import app.util.ActivityLauncher
import app.util.applicationViewModelFactory
import base.BindingActivity
import com.android.inputmethod.latin.setup.SetupKeyboardActivity
import com.bralerix.app.ad.SubscriptionAwareAd
import com.bralerix.app.data.model.theme.pack.ThemePackItem
import com.bralerix.app.detail.icon.IconsDetailActivity
import com.bralerix.app.detail.theme.ThemePackPreviewActivity
import com.bralerix.app.main.mine.rate.RateTracker
import com.bralerix.app.track.TrackSpec
import com.bralerix.app.ui.widget.detail.WidgetContentActivity
import com.bralerix.mix.list.MixClickListener
import com.bralerix.themetry.ui.chat.ChatMessage
import com.bralerix.themetry.ui.chat.ChatViewModel
import com.bralerix.themetry.ui.chat.InputStickerMessage
import com.bralerix.themetry.ui.chat.RecommendMessage
import com.bralerix.ui.dialog.setup.SetupUtils
import com.bralerix.utils.KeyboardStateWatcher
import com.bralerix.utils.StatusBarHelper
import com.bralerix.widget.ViewVisibility
import com.bralerix.widget.show
import com.synovik.inputmethod.databinding.TryoutKeyboardActivityBinding
import zallerio.ZalleRioNavigator
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import custom.CustomTheme
import debug.DebugConfig
import app.event2.EventMessage
import dravozo.TtfSetExitAd
import hashtag.HashtagApplyEnter
import hashtag.HashtagApplyExit
import app.common.PopupState
import app.common.SetupWizardManager
import app.theme2.InnerKeyboardTheme
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import keyboard.theme.pack.ThemePack
import ads.CoverAdPlacement
import ads.PopupAdPlacement
import theme.BaseTheme
import theme.ThemeManager
import app.tracking.ResType
import app.tracking.ResourceTrack
import app.tracking.TrackSpecUtils
import tryoutad.TryoutBannerAd
import tryoutad.TryoutExitInterstitial
import tryoutad.TryoutInterstitial
import textutil.InputMethodUtils
import app.graphics.ScreenUtils
import app.widget.config.WidgetDetailEnterInterstitialConfig
import app.widget.config.WidgetUnlockRewardedConfig

class TryoutKeyboardActivity :
    BindingActivity<TryoutKeyboardActivityBinding>(),
    OnReceiveContentListener {

    private var keyboardStateWatcher: KeyboardStateWatcher? = null
    /**
     * Handles the return from SetupKeyboardActivity: the soft keyboard is raised only when the
     * result is RESULT_OK and setup is no longer reported incomplete; any other result leaves the
     * screen as it is.
     */
    private val openSetupKeyboardLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == RESULT_OK && !hasSetUpKeyboard()) {
            showKeyboard()
        }
    }
    /**
     * Closing the soft keyboard asks RateTracker to show its rate dialog under "apply_keyboard";
     * the open event is ignored.
     */
    private val softKeyboardStateListener = object :
        KeyboardStateWatcher.KeyboardStateListener {
        override fun onSoftKeyboardClosed() {
            checkRateShow()
        }

        override fun onSoftKeyboardOpened(height: Int) {
        }
    }
    /**
     * Scoped to this activity through the application factory, so the chat state lives as long as
     * the activity's ViewModelStore.
     */
    private val chatViewModel: ChatViewModel by viewModels { applicationViewModelFactory() }

    /**
     * Defaults match the fallbacks in initIntentParams: type 1 and empty strings until the launch
     * intent is read.
     */
    private var tryoutType = 1
    private var themePackageName = ""
    private var source = ""
    private var reportTarget = ""
    private var reportKeyName = ""
    /**
     * When the adapter reports a state change, the ZalleRio creation screen opens with a "Tryout"
     * track spec carrying the current source, and this screen finishes, so back navigation does
     * not return here.
     */
    private val itemStateListener = object : StateListener {
        override fun onStateChanged() {
            ZalleRioNavigator.run {
                openCreateZalleRio(this@TryoutKeyboardActivity, createTrackSpec("Tryout", source))
            }
            finish()
        }
    }

    /**
     * Only item clicks are handled; the layout argument is forwarded into handleInnerItemClick's
     * position parameter.
     */
    private val onMixClickListener = object : MixClickListener {
        override fun onPositionSelected(position: Int) {
        }

        override fun onItemClick(item: Any?, layout: Int, type: Int) {
            handleInnerItemClick(item, layout, type)
        }

        override fun onViewClick(view: View) {
        }

        override fun switchMainTab(root: Int, groupId: Int?) {
        }
    }

    /**
     * isScrollIng makes the keyboard hide once per gesture: the first DRAGGING state hides a
     * visible IME, later states are ignored until IDLE resets the flag.
     */
    private val onScrollListener = object : RecyclerView.OnScrollListener() {
        var isScrollIng = false

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            // Returns early when realBinding is null, so a late scroll callback never touches
            // binding.
            if (realBinding == null) {
                return
            }
            if (!isScrollIng) {
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    isScrollIng = true
                    if (InputMethodUtils.isSoftInputShown(
                            this@TryoutKeyboardActivity,
                            binding.etKeyboardTry
                        )
                    ) {
                        InputMethodUtils.hideSoftInput(this@TryoutKeyboardActivity)
                    }
                }
            } else {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    isScrollIng = false
                }
            }
        }
    }

    private val tryoutChatListAdapter = TryoutChatListAdapter()

    private fun checkRateShow() {
        RateTracker.showRateDialog(this, "apply_keyboard")
    }

    /**
     * Acts only on ThemePackItem and routes by type: 20 opens the icon detail, 19 the theme pack
     * preview, and 18 the widget content screen. A click is reported with the outer "trial_page"
     * spec whatever the type; for example type 19 is reported with ResType.THEME_PACK, while an
     * unlisted type is reported with no type set.
     */
    private fun handleInnerItemClick(item: Any?, position: Int, type: Int) {
        if (item is ThemePackItem) {
            val trackSpec = TrackSpec().apply {
                pageName = "trial_page"
            }
            when (type) {
                20 -> {
                    IconsDetailActivity.createIntent(
                        this,
                        item,
                        null,
                        position,
                        "trial_page_recommend"
                    ).run {
                        ActivityLauncher.start(this@TryoutKeyboardActivity, this)
                    }
                    trackSpec.type = ResType.ICON.typeName
                }

                19 -> {
                    ThemePackPreviewActivity.start(
                        this, item, "trial_page_recommend", false
                    )
                    trackSpec.type = ResType.THEME_PACK.typeName
                }

                18 -> {
                    // This inner spec shadows the outer one and only travels to the widget screen;
                    // the outer spec still gets WIDGET at the end of the branch.
                    TrackSpec().apply {
                        pageName = "trial_page_recommend"
                        title = item.title ?: ""
                    }.let { trackSpec ->
                        WidgetContentActivity.newIntent(this, item, trackSpec).run {
                            ActivityLauncher.start(this@TryoutKeyboardActivity, this)
                        }
                    }

                    trackSpec.type = ResType.WIDGET.typeName
                }
            }

            ResourceTrack.trackTrialRecommendRsClick(trackSpec)
        }
    }

    // True while the keyboard still has to be set up.
    private fun hasSetUpKeyboard(): Boolean {
        return SetupWizardManager.isImeSetupIncomplete(this)
    }

    /**
     * The view model seeds the chat for the current type and package; its messages come back
     * through the chatMsg observer set in initObservers.
     */
    private fun initChatData() {
        chatViewModel.inputInitial(tryoutType, themePackageName)
    }

    /**
     * Missing extras fall back to type 1 and empty strings, and reportKeyName always mirrors
     * themePackageName. onNewIntent calls this again after setIntent, so the new extras replace
     * the old values.
     */
    private fun initIntentParams() {
        val intent = intent
        if (intent != null) {
            tryoutType = intent.getIntExtra(TRYOUT_TYPE, 1)
            themePackageName = intent.getStringExtra(PACKAGE_NAME) ?: ""
            source = intent.getStringExtra(SOURCE) ?: ""
            reportTarget = intent.getStringExtra(TARGET) ?: ""
            reportKeyName = themePackageName
        }
        if (DebugConfig.isDebug) {
            Log.d(
                TAG,
                "initIntentParams: themePackageName = $themePackageName , source = $source"
            )
        }
    }

    private fun initRecommendRvScrollListener() {
        binding.recyclerList.addOnScrollListener(onScrollListener)
    }

    /**
     * Can run more than once (also from onNewIntent), reassigning the listeners, layout manager
     * and adapter each time.
     */
    private fun initTryoutKeyboardView() {
        tryoutChatListAdapter.stateListener = itemStateListener
        tryoutChatListAdapter.onMixItemClick = onMixClickListener
        binding.recyclerList.apply {
            // stackFromEnd keeps a short list pinned to the bottom, as in a chat.
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false).apply {
                stackFromEnd = true
            }
            adapter = tryoutChatListAdapter
        }
        parsePackThemeActionBar()
        binding.toolBar.bindThemePackage(themePackageName)

        // When setup is not reported incomplete, the IME is raised; otherwise the in-app keyboard
        // preview container is shown instead.
        if (!hasSetUpKeyboard()) {
            showKeyboard()
        } else {
            binding.KeyboardContainer.show()
        }

        // Masking with IME_MASK_ACTION strips flag bits, so SEND is matched even when combined
        // with flags; only SEND with non-empty text is posted. Returning true consumes every
        // action, including non-SEND ones.
        binding.etKeyboardTry.setOnEditorActionListener { _: TextView?, actionId: Int, _: KeyEvent? ->
            val inputText = binding.etKeyboardTry.text
            val msg = if (inputText == null) null else inputText.toString()
            if (actionId and EditorInfo.IME_MASK_ACTION == EditorInfo.IME_ACTION_SEND &&
                !msg.isNullOrEmpty()
            ) {
                chatViewModel.inputTextMsg(msg)
                binding.etKeyboardTry.setText("")
            }
            return@setOnEditorActionListener true
        }
        // Registers the activity for the MIME types the EditText supports, so keyboard-committed
        // images reach onReceiveContent.
        ViewCompat.setOnReceiveContentListener(
            binding.etKeyboardTry,
            binding.etKeyboardTry.supportedContentList,
            this@TryoutKeyboardActivity,
        )
    }

    /**
     * Continues only while setup is reported incomplete. It builds the setup bundle from the
     * source, the toolbar's theme name and the package, reuses the launching intent's track spec
     * or a new one, and relabels it "rs_apply_page"; the result returns to
     * openSetupKeyboardLauncher.
     */
    private fun onClickActivate() {
        if (!hasSetUpKeyboard()) {
            return
        }
        val bundle = SetupUtils.createBundle(source, getReportThemeAppName(), themePackageName)
        val trackSpec = intent?.let { TrackSpecUtils.getSpecFromIntent(it) } ?: TrackSpec()

        trackSpec.pageName = "rs_apply_page"
        val intent = SetupKeyboardActivity.newIntent(
            this,
            bundle,
            trackSpec,
        )
        ActivityLauncher.launch(openSetupKeyboardLauncher, intent)
    }

    /**
     * Runs in lifecycleScope, so the load is cancelled with the activity. The result's total
     * colours the mask view, and its index colours the status bar, toolbar and root view.
     */
    private fun parsePackThemeActionBar() = lifecycleScope.launch {
        loadThemeBackground(binding.bgIV, themePackageName).run {
            binding.viewTryoutMask.setBackgroundColor(this.total)
            StatusBarHelper.applyStatusBarColor(this@TryoutKeyboardActivity, this.index)
            binding.toolBar.setBackgroundColor(this.index)
            binding.rootView.setBackgroundColor(this.index)
        }
    }

    /**
     * Hides the preview and activate button and refreshes the hint before the IME request, which
     * runs 200 ms later on the EditText's handler.
     */
    private fun postShowKeyBoard() {
        ViewVisibility.hide(binding.flPreview)
        ViewVisibility.hide(binding.tvActivate)
        updateEditTextHint()
        binding.etKeyboardTry.postDelayed(showIMERunnable, 200L)
    }

    /**
     * Focus is made possible in touch mode and requested before showSoftInput, since the IME
     * attaches to the focused view. The view model receives the type and the current intent just
     * before the keyboard is asked for.
     */
    private val showIMERunnable = Runnable {
        binding.etKeyboardTry.run {
            isFocusableInTouchMode = true
            requestFocus()
            performClick()
        }
        chatViewModel.preparePostShowIme(
            tryoutType,
            intent
        )
        InputMethodUtils.showSoftInput(this, binding.etKeyboardTry)
    }

    /**
     * Skips when the IME is already visible, so no second delayed runnable is queued.
     */
    private fun showKeyboard() {
        if (!InputMethodUtils.isSoftInputShown(this, binding.etKeyboardTry)) {
            postShowKeyBoard()
        }
    }

    /**
     * Every message is appended. Non-recommend messages scroll the list to the last item
     * (itemCount - 1); a RecommendMessage does not scroll but logs a "trial_page" show event.
     */
    private fun submitChatMsg(msg: ChatMessage) {
        tryoutChatListAdapter.submitChatMsg(msg)
        if (msg !is RecommendMessage) {
            binding.recyclerList.layoutManager?.apply {
                scrollToPosition(itemCount - 1)
            }
            return
        }
        TrackSpec().apply {
            pageName = "trial_page"
        }.also {
            ResourceTrack.trackTrialRecommendShow(it)
        }
    }

    /**
     * The hint follows the same setup check as showKeyboard and is refreshed on each resume and
     * before the IME is raised.
     */
    private fun updateEditTextHint() {
        if (!hasSetUpKeyboard()) {
            binding.etKeyboardTry.hint =
                getString(R.string.tryout_input_text_view_active)
        } else {
            binding.etKeyboardTry.hint =
                getString(R.string.tryout_input_text_view_text)
        }
    }

    /**
     * Banner chosen by type: 10 uses CoverAdPlacement, 21 TryoutBannerAd, 16–18 a type-specific
     * animation banner, and anything else SetBanner; shown on every onResume.
     */
    private fun getBannerAd(): SubscriptionAwareAd {
        return when (tryoutType) {
            10 -> CoverAdPlacement
            21 -> TryoutBannerAd

            16, 17, 18 -> {
                SetBannerAnimation.forTryoutType(tryoutType)

            }
            else -> SetBanner
        }
    }

    /**
     * Exit interstitial loaded in initObservers and shown on back. Types 20 and 24 have their own
     * loaders here, unlike the banner mapping; for example type 24 gives HashtagApplyExit.
     */
    private fun getExitInterAd(): InterstitialAdLoader {
        return when (tryoutType) {
            10 -> PopupAdPlacement
            20 -> TtfSetExitAd
            21 -> TryoutExitInterstitial

            16, 17, 18 -> {
                SetExitAnimation.forTryoutType(tryoutType)
            }
            24 -> HashtagApplyExit
            else -> SetExitInterstitial
        }
    }

    /**
     * Entry interstitial exists only for types 21 and 24; for other types nothing is shown when
     * the screen starts.
     */
    private fun getInterAd(): InterstitialAdLoader? {
        return when (tryoutType) {
            21 -> TryoutInterstitial
            24 -> HashtagApplyEnter
            else -> null
        }
    }

    /**
     * Reads the name the toolbar resolved in bindThemePackage, so it depends on
     * initTryoutKeyboardView having run.
     */
    private fun getReportThemeAppName(): String {
        return binding.toolBar.getThemeName()
    }

    /**
     * The keyboard watcher measures against the full screen height of rootView. The chat observer
     * is registered before initChatData seeds messages. The exit ad is preloaded, and any entry ad
     * is shown at once.
     */
    override fun initObservers() {
        keyboardStateWatcher = KeyboardStateWatcher(
            binding.rootView,
            ScreenUtils.getScreenHeight(this@TryoutKeyboardActivity)
        )
        keyboardStateWatcher?.addListener(softKeyboardStateListener)
        chatViewModel.chatMsg.observe(this@TryoutKeyboardActivity) { messages ->
            submitChatMsg(messages)
        }
        initChatData()
        getExitInterAd().loadAd(this)
        getInterAd()?.show(this@TryoutKeyboardActivity)
    }

    override fun initStatusBar() {
        super.initStatusBar()
        StatusBarHelper.applyDefaultStatusBar(this)
    }

    /**
     * Intent params must be read first because initTryoutKeyboardView uses themePackageName for
     * the toolbar and background.
     */
    override fun initViews() {
        super.initViews()
        initIntentParams()
        initTryoutKeyboardView()
        initRecommendRvScrollListener()
        // Hides the IME before going back so it does not stay up over the previous screen.
        binding.toolBar.navigationListener = {
            InputMethodUtils.hideSoftInput(this)
            onBackPressed()
        }
        binding.tvActivate.setOnClickListener {
            onClickActivate()
        }
    }

    /**
     * The exit interstitial is shown after the default back handling has run.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        getExitInterAd().show(this@TryoutKeyboardActivity)
    }

    /**
     * Tells EventBus subscribers the tryout screen closed via KEYBOARD_EXIT_THEME_TRY after
     * releasing the keyboard watcher.
     */
    override fun onDestroy() {
        keyboardStateWatcher?.release()
        EventBus.getDefault().post(EventMessage(EventMessage.EventType.KEYBOARD_EXIT_THEME_TRY))
        super.onDestroy()
    }

    /**
     * setIntent makes later reads of intent, in showIMERunnable and onClickActivate, see the new
     * extras before the view and chat are rebuilt.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        initIntentParams()
        initTryoutKeyboardView()
        initChatData()
    }

    /**
     * Pauses the keyboard preview; onResume resumes it, keeping the two paired.
     */
    override fun onPause() {
        super.onPause()
        binding.KeyboardContainer.pausePreview()
    }

    /**
     * Re-raises the IME after returning to the screen when setup is not reported incomplete and
     * the keyboard is hidden.
     */
    override fun onPostResume() {
        super.onPostResume()
        if (!hasSetUpKeyboard() &&
            !InputMethodUtils.isSoftInputShown(this, binding.etKeyboardTry)
        ) {
            postShowKeyBoard()
        }
    }

    /**
     * Splits the payload into URI items and the rest. With no URI items, the whole payload is
     * returned for default handling. Otherwise only the first URI becomes an InputStickerMessage,
     * and just the non-URI remainder is returned, so any further URI items are consumed without
     * being shown.
     */
    override fun onReceiveContent(view: View, payload: ContentInfoCompat): ContentInfoCompat? {
        val pair = payload.partition { item -> item.uri != null }
        val imageContent = pair.first
        val clip = imageContent?.clip ?: return payload
        clip.apply {
            if (itemCount > 0) {
                getItemAt(0)?.uri?.let { uri ->
                    submitChatMsg(InputStickerMessage(uri))
                }
            }
        }
        return pair.second
    }

    /**
     * Besides the hint and preview, each resume shows the banner and preloads the native,
     * widget-enter interstitial and unlock-rewarded ads.
     */
    override fun onResume() {
        super.onResume()

        updateEditTextHint()
        binding.KeyboardContainer.resumePreview()
        getBannerAd().show(binding.adContainer, this)
        ActivateNative.loadAd(this)
        WidgetDetailEnterInterstitialConfig.loadAd(this)
        WidgetUnlockRewardedConfig.loadAd(this)
    }

    /**
     * While visible, PopupState holds this screen's tryoutType with killPending true; onStop
     * resets it to 15 and false.
     */
    override fun onStart() {
        super.onStart()
        PopupState.setKillPending(true)
        PopupState.setState(tryoutType)
    }

    override fun onStop() {
        super.onStop()
        PopupState.setKillPending(false)
        PopupState.setState(15)
    }

    override fun getViewBinding(): TryoutKeyboardActivityBinding {
        return TryoutKeyboardActivityBinding.inflate(layoutInflater)
    }

    companion object {
        const val PACKAGE_NAME = "key_package_name"
        const val TRYOUT_TYPE = "key_tryout_type"
        const val SOURCE = "key_source"
        const val TARGET = "key_target"
        const val EXTRA_THEME_IS_VIP = "extra_theme_is_vip"
        const val EXTRA_THEME_KEY = "extra_theme_key"
        private const val TAG = "TryoutKeyboard"

        /**
         * Maps the active theme to the identifier the extras use: themeId for inner themes,
         * packageName for APK themes and packs, and name for custom themes; an unknown theme gives
         * an empty string.
         */
        private val currentThemePackageName: String
            get() {
                return when (val theme = ThemeManager.getInstance().currentTheme) {
                    is InnerKeyboardTheme -> theme.themeId
                    is KeyboardTheme -> theme.packageName
                    is ThemePack -> theme.packageName
                    is CustomTheme -> theme.name
                    else -> ""
                }
            }

        /**
         * Uses the currently applied theme as the package extra.
         */
        fun newTryoutIntent(context: Context, tryoutType: Int, source: String): Intent {
            val intent = Intent(context, TryoutKeyboardActivity::class.java)
            intent.putExtra(TRYOUT_TYPE, tryoutType)
            intent.putExtra(SOURCE, source)
            intent.putExtra(PACKAGE_NAME, currentThemePackageName)
            return intent
        }

        /**
         * Same as newTryoutIntent, but also stores the track spec when one is given, which
         * onClickActivate later reads back.
         */
        fun newTryoutIntentWithSpec(
            context: Context,
            tryoutType: Int,
            source: String,
            trackSpec: TrackSpec?,
        ): Intent {
            val intent = Intent(context, TryoutKeyboardActivity::class.java)
            intent.putExtra(TRYOUT_TYPE, tryoutType)
            intent.putExtra(SOURCE, source)
            intent.putExtra(PACKAGE_NAME, currentThemePackageName)
            trackSpec?.run {
                TrackSpecUtils.putSpecInIntent(intent, this)
            }
            return intent
        }

        @JvmStatic
        fun newApkThemeIntent(
            context: Context,
            themePackageName: String,
            source: String,
        ): Intent {
            // putExtra replaces the current-theme value set by newTryoutIntent with the given
            // package name, under type 1.
            val intent = newTryoutIntent(context, 1, source)
            intent.putExtra(PACKAGE_NAME, themePackageName)
            return intent
        }

        @JvmStatic
        fun newPackThemeIntent(
            context: Context,
            themePackageName: String,
            source: String,
            trackSpec: TrackSpec? = null,
        ): Intent {
            // Type 3 with an explicit package, with no lookup of the current theme.
            val intent = Intent(context, TryoutKeyboardActivity::class.java)
            intent.putExtra(TRYOUT_TYPE, 3)
            intent.putExtra(PACKAGE_NAME, themePackageName)
            intent.putExtra(SOURCE, source)
            trackSpec?.run {
                TrackSpecUtils.putSpecInIntent(intent, this)
            }
            return intent
        }

        @JvmStatic
        fun newKeyboardThemeIntent(
            context: Context,
            source: String,
            baseTheme: BaseTheme?,
        ): Intent {
            // Picks the type from the theme class: inner 4, APK 1, pack 3, custom 5, anything else
            // 15 with an empty package. For example, a CustomTheme named "Neon" gives type 5 with
            // PACKAGE_NAME "Neon".
            return when (baseTheme) {
                is InnerKeyboardTheme -> {
                    newTryoutIntent(
                        context,
                        4,
                        source
                    ).apply {
                        this.putExtra(PACKAGE_NAME, baseTheme.themeId)
                    }
                }

                is KeyboardTheme -> newApkThemeIntent(context, baseTheme.packageName, source)
                is ThemePack -> newPackThemeIntent(context, baseTheme.packageName, source, null)
                is CustomTheme -> {
                    newTryoutIntent(
                        context,
                        5,
                        source
                    ).apply {
                        this.putExtra(PACKAGE_NAME, baseTheme.name)
                    }
                }

                else -> Intent(context, TryoutKeyboardActivity::class.java).apply {
                    putExtra(TRYOUT_TYPE, 15)
                    putExtra(PACKAGE_NAME, "")
                    putExtra(SOURCE, source)
                }
            }
        }
    }
}
