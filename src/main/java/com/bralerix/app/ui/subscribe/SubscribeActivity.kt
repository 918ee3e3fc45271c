/*
 * Runs the subscription screen: the intent carries a source and an optional tracking spec,
 * initViews reads them and hands them to SubscribeViewModel, and initObservers wires up clicks and
 * LiveData. The view model pushes showcase cards into a looping banner, plan items into a vertical
 * list, toast messages, and a subscribed flag that hides the purchase controls. A purchase always
 * uses the plan currently selected in SubscribeAdapter. Closing by the icon or by back press may
 * first show a one-time limit-unlock dialog while LimitUnlockManager reports a countdown;
 * otherwise the screen finishes.
 */
package com.bralerix.app.ui.subscribe

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.activity.addCallback
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isGone
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.LinearLayoutManager
import ads.AdManager
import base.BindingActivity
import com.bralerix.app.data.model.common.Item
import com.bralerix.app.data.model.subscribe.SubscribeCard
import com.bralerix.app.track.TrackSpec
import com.bralerix.app.ui.limit.LimitUnlockDialogFragment
import com.bralerix.app.ui.limit.LimitUnlockManager
import com.bralerix.app.ui.limit.LimitUnlockTracker
import com.bralerix.utils.openBrowser
import com.bralerix.utils.StatusBarHelper
import com.synovik.inputmethod.databinding.ActivitySubscribeBinding
import com.tallatro.util.EventObserver
import com.tallatro.util.LifecycleAnimator
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import app.utils.showToastRes
import app.tracking.SubscriptionTrack
import app.util.applicationViewModelFactory
import app.util.getOpenType
import app.util.getSubscribeSource
import app.util.putSource
import app.util.putSubscribeSource
import com.bralerix.app.tracking.getSpecFromIntent
import com.bralerix.app.tracking.putSpecInIntent

class SubscribeActivity : BindingActivity<ActivitySubscribeBinding>() {

    companion object {
        private const val TAG = "SubscribeActivity"

        /**
         * Stores the page name as the source plus the full spec, which onClose and onPurchase
         * later read back through getSpecFromIntent.
         */
        @JvmStatic
        fun newIntent(context: Context, trackSpec: TrackSpec): Intent =
            Intent(context, SubscribeActivity::class.java).apply {
                putSource(trackSpec.pageName)
                putSpecInIntent(trackSpec)
            }

        /**
         * Also stores the index as the subscribe source; onClose treats an index of 1 as one of
         * the cases that can show the leave dialog.
         */
        @JvmStatic
        fun newIntent(context: Context, trackSpec: TrackSpec, index: Int): Intent =
            Intent(context, SubscribeActivity::class.java).apply {
                putSource(trackSpec.pageName)
                putSpecInIntent(trackSpec)
                putSubscribeSource(index)
            }

        /**
         * Stores only a source string and no spec, so onClose falls back to a default TrackSpec
         * for this intent.
         */
        @JvmStatic
        fun newIntent(context: Context, source: String): Intent =
            Intent(context, SubscribeActivity::class.java).apply {
                putSource(source)
            }

        // The names the entry points call these by.
        @JvmStatic
        fun create(context: Context, trackSpec: TrackSpec): Intent = newIntent(context, trackSpec)

        @JvmStatic
        fun createIntent(context: Context, trackSpec: TrackSpec, index: Int): Intent = newIntent(context, trackSpec, index)

        @JvmStatic
        fun createWithIndex(context: Context, trackSpec: TrackSpec, index: Int): Intent = newIntent(context, trackSpec, index)
    }

    private val viewModel: SubscribeViewModel by viewModels { applicationViewModelFactory() }
    private lateinit var subscribeAdapter: SubscribeAdapter
    private lateinit var showListAdapter: SubscribeShowListAdapter
    /**
     * Set once the leave dialog has been shown, so the next close or back press finishes the
     * screen instead of showing the dialog again.
     */
    private var isShownLeaveDialog = false

    private fun adaptUI() {
        // Posted so the banner has been measured first; if this ran before layout, width and
        // height would still be 0.
        binding.root.post {
            val height = binding.bannerView.height
            val width = binding.bannerView.width
            // Limit the banner height so its aspect ratio is at least 3.42
            if (width.toDouble() / height < 3.42) {
                binding.bannerView.updateLayoutParams<ConstraintLayout.LayoutParams> {
                    this.height = (width / 3.42).toInt()
                }
            }
        }
    }

    private fun createCtaAnim(): AnimatorSet {
        return AnimatorSet().apply {
            val ctaAnimX = ObjectAnimator.ofFloat(binding.continueLayout, "scaleX", 1f, 0.9f, 1f)
            val ctaAnimY = ObjectAnimator.ofFloat(binding.continueLayout, "scaleY", 1f, 0.9f, 1f)
            // -1 is ValueAnimator.INFINITE, so each scale keeps pulsing from 1 to 0.9 and back
            // until the animator is stopped.
            ctaAnimX.repeatCount = -1
            ctaAnimY.repeatCount = -1
            playTogether(ctaAnimX, ctaAnimY)
            // Setting the duration on the set applies the 1300 ms to both child animators, which
            // keeps X and Y in step.
            duration = 1300
            interpolator = LinearInterpolator()
        }
    }

    /**
     * Runs on every cardListEvent emission and builds a fresh adapter each time; adaptUI runs
     * afterwards so the height check sees the banner with its content set.
     */
    private fun initLoopShowView(list: List<SubscribeCard>) {
        showListAdapter = SubscribeShowListAdapter(this)
        showListAdapter.setList(list)
        binding.bannerView.run {
            setAdapter(showListAdapter, true)
            addLifecycleObserver(this@SubscribeActivity)
        }
        adaptUI()
    }

    /**
     * Must run before the items observer delivers a list or the user taps continue, because
     * setSubscribeList and onPurchase use the lateinit subscribeAdapter.
     */
    private fun initSubscribeView() {
        subscribeAdapter = SubscribeAdapter(this)
        binding.recyclerItems.run {
            layoutManager = LinearLayoutManager(this@SubscribeActivity, LinearLayoutManager.VERTICAL, false)
            adapter = subscribeAdapter
        }
    }

    private fun onClose() {
        // The dialog is possible only on the first close, and only when the open type contains the
        // page marker or the intent's subscribe source is 1; every other path finishes directly.
        if (!isShownLeaveDialog && (source.contains("coolfonts_page") || intent?.getSubscribeSource() == 1)) {
            // Example: for a screen opened with index 1 while the countdown runs, the first back
            // press shows the dialog and returns, and the second back press finishes.
            if (LimitUnlockManager.isCountingDown()) {
                val dialog = LimitUnlockDialogFragment.newInstance(
                    LimitUnlockTracker.fillSubscriptionParams(intent.getSpecFromIntent() ?: TrackSpec())
                )
                dialog.showAllowingStateLoss(supportFragmentManager, "temUnlock")
                isShownLeaveDialog = true
                return
            }
        }

        finish()
    }

    private fun onPurchase() {
        // With no plan selected, the tap does nothing: no purchase starts and no click is tracked.
        val selectedProduct = subscribeAdapter.getSelectProduct() ?: return
        viewModel.purchase(this, selectedProduct)
        // Tracking runs after the purchase starts and receives null when the intent carries no
        // spec.
        SubscriptionTrack.trackSubscriptionClick(intent?.getSpecFromIntent(), selectedProduct)
    }

    private val viewClickListener = View.OnClickListener {
        // Clicks from any other view id fall through with no effect.
        when (it?.id) {
            R.id.closeIV -> onClose()
            R.id.continueLayout -> onPurchase()
            R.id.tvTerms -> openBrowser(this, "https://app-legal.example/terms_of_service")
            R.id.tvPolicy -> openBrowser(this, "https://app-legal.example/privacy_policy")
        }
    }

    private fun setSubscribeList(list: List<Item>) {
        subscribeAdapter.submitList(list)
    }

    /**
     * Stays empty until initViews fills it from getOpenType; onClose reads it to decide whether
     * the leave dialog applies.
     */
    private var source: String = ""

    override fun initObservers() {
        super.initObservers()
        // Registered as a lifecycle observer so the billing repository receives this activity's
        // lifecycle events.
        lifecycle.addObserver(viewModel.billingRepository)
        // The CTA pulse is passed to LifecycleAnimator as a lifecycle observer rather than started
        // here.
        lifecycle.addObserver(LifecycleAnimator(createCtaAnim()))
        binding.run {
            closeIV.setOnClickListener(viewClickListener)
            continueLayout.setOnClickListener(viewClickListener)
            tvTerms.setOnClickListener(viewClickListener)
            tvPolicy.setOnClickListener(viewClickListener)
        }
        viewModel.cardListEvent.observe(this) { list ->
            initLoopShowView(list)
        }
        viewModel.items.observe(this) {
            setSubscribeList(it)
        }
        viewModel.subscribeToastEvent.observe(this, EventObserver {
            showToastRes(it)
        })
        // While subscribed is true the CTA group is gone, so continue can no longer be tapped.
        viewModel.subscribed.observe(this) {
            binding.ctaGroup.isGone = it
        }
    }

    override fun initViews() {
        super.initViews()
        StatusBarHelper.setTransparentStatusBarNoFit(this)
        source = intent.getOpenType()
        // The spec may be null here when the intent was built from a plain source string.
        viewModel.attach(source, intent.getSpecFromIntent())
        initSubscribeView()
        // Back presses go through onClose, so they get the same leave-dialog check as the close
        // icon.
        onBackPressedDispatcher.addCallback {
            onClose()
        }
    }

    override fun onResume() {
        super.onResume()
        // An ad is requested on every resume for as long as the unlock countdown runs.
        if (LimitUnlockManager.isCountingDown()) {
            AdManager.loadAdWithCallback(this)
        }
    }

    /**
     * Returns false because initViews makes the status bar transparent itself.
     */
    override fun getHasDefaultStatusBar(): Boolean
        = false
    override fun getViewBinding(): ActivitySubscribeBinding
        = ActivitySubscribeBinding.inflate(layoutInflater, null, false)
}
