/*
 * Shows one hashtag group's tags in a two-column grid, and lets the user unlock the group and then
 * apply it to the keyboard. The group travels through a static companion field: createIntent
 * stores it, and initViews hands it to the view model and clears it. From then on, the view
 * model's loading, error, item and status streams drive the screen. Unlocking runs through a
 * bottom sheet that calls back through the UnlockController overrides. Applying stores the group's
 * key for the keyboard, opens the tryout screen and finishes this one. Ads are shown or loaded
 * again on every resume.
 */
package com.bralerix.inputmethod.hashtag.app.details

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.activity.addCallback
import androidx.activity.viewModels
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import base.BindingActivity
import com.bralerix.app.ad.SubscriptionAwareAd
import com.bralerix.app.ad.SubscriptionAwareInterstitialAd
import com.bralerix.app.main.keyboard.unlock.UnlockBottomSheetFragment
import com.bralerix.app.main.keyboard.unlock.UnlockBottomSheetFragment.Companion.attachTrackSpec
import com.bralerix.app.main.keyboard.unlock.UnlockController
import com.bralerix.app.main.keyboard.unlock.UnlockDownloadListener
import com.bralerix.app.track.TrackSpec
import com.bralerix.app.ui.subscribe.Subscribe2
import com.bralerix.inputmethod.hashtag.model.HashTagItemGroup
import com.bralerix.themetry.ui.TryoutKeyboardActivity
import com.bralerix.utils.ShareHelper
import com.bralerix.widget.gone
import com.bralerix.widget.visible
import com.synovik.inputmethod.databinding.ActivityHashtagContentBinding
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import hashtag.HashtagApplyEnter
import hashtag.HashtagApplyExit
import hashtag.HashtagDetailEnter
import hashtag.HashtagDetailExit
import hashtag.HashtagDetailNa
import hashtag.HashtagUnlockNa
import hashtag.HashtagUnlockRw
import status.CoolFontStatus as ZalleRioStatus
import app.hashtag.track.HashTagReporter
import app.keyboard.entry.SpecialKeyboardEntry
import app.tracking.InsTrackReporter
import com.bralerix.app.tracking.getSpecFromIntent
import com.bralerix.app.tracking.putSpecInIntent
import app.util.ActivityLauncher
import app.util.AdBannerHelper
import app.util.hasShownSplashAd
import app.util.putSource
import app.event2.EventMessage
import org.greenrobot.eventbus.EventBus

class HashTagDetailsActivity : BindingActivity<ActivityHashtagContentBinding>(), UnlockController {
    /**
     * Set in initPreviewView; while it is null, the safe call skips setItemGroup's setList.
     */
    private var listAdapter: HashTagPreviewAdapter? = null

    /**
     * Supplied by the unlock flow through setResourceListener and told of a finished download in
     * unlockResource; when it is null, no one is notified.
     */
    private var resourceDownloadListener: UnlockDownloadListener? = null
    private val viewModel by viewModels<HahTagViewModel>()

    /**
     * One listener is shared by the four views wired in setViewListeners, and onViewClick
     * dispatches on the view id.
     */
    private val clickListener = View.OnClickListener { onViewClick(it) }

    /**
     * Both the close button and the back press come here, so HashtagDetailExit is shown before the
     * activity closes.
     */
    private fun finishActivity() {
        HashtagDetailExit.show(this)
        finish()
    }

    private fun initPreviewView() {
        listAdapter = HashTagPreviewAdapter(this)
        binding.recyclerList.apply {
            layoutManager = GridLayoutManager(this@HashTagDetailsActivity, SPAN_COUNT)
            setHasFixedSize(true)
            adapter = listAdapter
        }
        binding.viewDetailStatus.setRetryListener {
            viewModel.retry()
        }
        // HashtagDetailEnter is shown only when the launching intent does not record a splash ad
        // as already shown.
        if (!intent.hasShownSplashAd()) {
            HashtagDetailEnter.show(this)
        }
    }

    private fun onApply() {
        // The page name comes from the intent's track spec; if there is no spec, the report gets a
        // null page name.
        HashTagReporter.reportApply(viewModel.itemGroup.value, intent?.let { getSpecFromIntent(it) }?.pageName)
        val trackSpec = TrackSpec()
        trackSpec.type = "hashtag"
        // Stores the group's resource key for the keyboard, then opens the tryout screen with a
        // spec typed "hashtag" and closes this screen.
        SpecialKeyboardEntry.setHashTagGroup(viewModel.getResourceKey())
        ActivityLauncher.launch(this, TryoutKeyboardActivity.newTryoutIntentWithSpec(this, 24, "", trackSpec))
        finish()
    }

    private fun onStartUnlock() {
        openUnlockBottomSheetFragment()
        HashTagReporter.reportUnlockClick(viewModel.itemGroup.value, intent?.let { getSpecFromIntent(it) }?.pageName)
    }

    /**
     * Leaves exactly one of the two buttons visible. Only a success marks the view model unlocked
     * and reports the unlock. If realBinding is null, the buttons are left as they were.
     */
    private fun onUnlockEnd(unlockSuc: Boolean) {
        realBinding?.apply {
            tvUnlock.visibility = if (!unlockSuc) View.VISIBLE else View.GONE
            tvUnlocked.visibility = if (unlockSuc) View.VISIBLE else View.GONE
        }
        if (unlockSuc) {
            viewModel.unlocked()
            HashTagReporter.reportUnlock(viewModel.itemGroup.value, intent?.let { getSpecFromIntent(it) }?.pageName)
        }
    }

    private fun onViewClick(view: View?) {
        when (view?.id) {
            R.id.ivClose -> {
                finishActivity()
            }

            R.id.ivShare -> {
                ShareHelper.shareText(this, getString(R.string.hashtag_share_text))
            }

            R.id.tvUnlock -> {
                onStartUnlock()
            }

            // The click is reported here, while onApply reports the apply itself, so an apply that
            // starts from applyResource in the unlock sheet has no click report.
            R.id.tvUnlocked -> {
                HashTagReporter.reportApplyClick(viewModel.itemGroup.value, intent?.let { getSpecFromIntent(it) }?.pageName)
                onApply()
            }
        }
    }

    override fun applyResource() {
        onApply()
    }

    override fun getEmbeddedAd(): SubscriptionAwareAd? {
        return HashtagUnlockNa
    }

    fun getResourcePage(): FragmentActivity? {
        return this
    }

    override fun getTelsaVan(): SubscriptionAwareInterstitialAd {
        return HashtagUnlockRw
    }

    override fun getUnlockedTitle(): String {
        return getString(R.string.unlock_successfully)
    }

    override fun initObservers() {
        super.initObservers()
        setViewListeners()
        viewModel.loading.observe(this) {
            binding.viewDetailStatus.setLoadingVisible(it)
            binding.cardContent.visibility = if (it) View.INVISIBLE else View.VISIBLE
        }
        viewModel.error.observe(this) {
            binding.cardContent.visibility = View.INVISIBLE
            binding.viewDetailStatus.setErrorVisible(it)
        }
        // A null group is ignored, which leaves the previous title and list on screen.
        viewModel.itemGroup.observe(this) {
            setItemGroup(it ?: return@observe)
        }
        viewModel.status.observe(this) {
            setActionStatus(it)
        }
        // Routes the back press through finishActivity, so it behaves like the close button.
        onBackPressedDispatcher.addCallback(this) {
            finishActivity()
        }
    }

    override fun initViews() {
        super.initViews()
        // Takes the group stored by createIntent and then clears the static field, so a later
        // launch cannot pick up a stale group. An activity opened without createIntent, or
        // recreated after the field was cleared, passes null instead.
        viewModel.attach(cacheItem, intent.getStringExtra("key_request_key").orEmpty())
        cacheItem = null
        initPreviewView()
    }

    private fun openUnlockBottomSheetFragment() {
        val requestKey = intent.getStringExtra("key_request_key").orEmpty()
        val fragment = UnlockBottomSheetFragment.createWithoutExtras(this)
        fragment.attachTrackSpec(
            InsTrackReporter.createHashtagSpec(requestKey, viewModel.getResourceTitle())
        )
        // If the fragment has no arguments bundle, the button title and unlocked title are not
        // set.
        fragment.arguments?.let {
            it.putString("extra_apply_btn_title", getString(R.string.action_apply_title))
            it.putString("extra_apply_title", getUnlockedTitle())
        }
        fragment.showAllowingStateLoss(supportFragmentManager, "UnlockSheetFragment")
    }

    override fun onResume() {
        super.onResume()
        // With a subscription, this hides the banner, shows the apply button in place of unlock
        // and posts a change event. It runs on every resume, so the event can be posted more than
        // once.
        if (Subscribe2.isStateSaved() && Subscribe2.isSubscribed()) {
            AdBannerHelper.hideAdIfSubscribed(binding.adContainer)
            realBinding?.apply {
                tvUnlock.gone()
                tvUnlocked.visible()
            }
            EventBus.getDefault().post(EventMessage(EventMessage.EventType.HASHTAG_RES_CHANGED, null))
        }
        // Runs after the subscription check above, showing the detail banner and loading the other
        // ad slots on each resume.
        HashtagDetailNa.show(binding.adContainer, this)
        HashtagUnlockRw.loadAd(this)
        HashtagDetailEnter.loadAd(this)
        HashtagDetailExit.loadAd(this)
        HashtagApplyEnter.loadAd(this)
        HashtagApplyExit.loadAd(this)
    }

    override fun setResourceListener(resourceDownloadListener: UnlockDownloadListener?) {
        this.resourceDownloadListener = resourceDownloadListener
    }

    /**
     * APPLY shows only the apply button; every other status shows only the unlock button.
     */
    private fun setActionStatus(it: ZalleRioStatus) {
        if (it == ZalleRioStatus.APPLY) {
            binding.tvUnlock.gone()
            binding.tvUnlocked.visible()
        } else {
            binding.tvUnlocked.gone()
            binding.tvUnlock.visible()
        }
    }

    private fun setItemGroup(it: HashTagItemGroup) {
        binding.tvTitle.text = it.title
        listAdapter?.setList(it.hashTagContent?.tags ?: emptyList())
        HashTagReporter.reportShow(it, intent?.let { intent -> getSpecFromIntent(intent) }?.pageName)
    }

    private fun setViewListeners() {
        binding.ivClose.setOnClickListener(clickListener)
        binding.ivShare.setOnClickListener(clickListener)
        binding.tvUnlock.setOnClickListener(clickListener)
        binding.tvUnlocked.setOnClickListener(clickListener)
    }

    /**
     * Notifies the download listener first, then updates the buttons and the view model as for a
     * successful unlock.
     */
    override fun unlockResource() {
        resourceDownloadListener?.onDownloaded()
        onUnlockEnd(true)
    }

    companion object {
        /**
         * Carries the group from createIntent to the next initViews. It is shared by all
         * instances, so only the most recent createIntent call survives.
         */
        private var cacheItem: HashTagItemGroup? = null
        private const val SPAN_COUNT = 2
        fun setCacheItem(cacheItem: HashTagItemGroup?) {
            this.cacheItem = cacheItem
        }

        fun createIntent(
            context: Context,
            key: String,
            item: HashTagItemGroup,
            trackSpec: TrackSpec,
            source: String = "highlight_page_hashtag"
        ): Intent {
            setCacheItem(item)
            return Intent(context, HashTagDetailsActivity::class.java).apply {
                putExtra("key_request_key", key)
                putSpecInIntent(this, trackSpec)
                putSource(source)
            }
        }
    }

    override fun getViewBinding() = ActivityHashtagContentBinding.inflate(layoutInflater, null, false)
}
