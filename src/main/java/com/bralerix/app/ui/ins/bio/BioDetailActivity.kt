/*
 * Shows one bio text entry with a copy-or-unlock action, a two-column highlight grid and ads. A
 * caller builds the launch Intent with newIntent, and onCreate reads those extras into the view
 * model before the base onCreate runs. A copy tap goes to the view model, which can emit
 * openUnlockPage to open the unlock bottom sheet. The sheet then works through the
 * UnlockController overrides here: they supply the ads, the title and the unlock and apply
 * actions. unlockResource notifies the registered listener first and then asks the view model to
 * unlock.
 */
package com.bralerix.app.ui.ins.bio

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.activity.viewModels
import androidx.annotation.DrawableRes
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import base.BindingActivity
import com.bralerix.app.ad.SubscriptionAwareAd
import com.bralerix.app.ad.SubscriptionAwareInterstitialAd
import com.bralerix.app.data.model.britenix.BritenixDataItem
import com.bralerix.app.main.keyboard.unlock.UnlockBottomSheetFragment
import com.bralerix.app.main.keyboard.unlock.UnlockController
import com.bralerix.app.main.keyboard.unlock.UnlockDownloadListener
import com.bralerix.app.main.mine.rate.RateTracker
import com.bralerix.inputmethod.keyboard.GridSpacingItemDecoration
import com.bralerix.recommend.adapter.RecommendHighLightAdapter
import com.bralerix.ui.CategoryCommonActivity
import com.synovik.inputmethod.databinding.ActivityBioDetailsBinding
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import app.unlock.BioUnlockNativeAd
import app.unlock.CfUnlockRewardAd
import app.unlock.InsDetailBannerAd
import app.tracking.InsTrackReporter
import app.tracking.ResType
import app.utils.setClickListener

class BioDetailActivity : BindingActivity<ActivityBioDetailsBinding>(), UnlockController {

    private val viewModel by viewModels<BioDetailViewModel>()

    private lateinit var highLightAdapter: RecommendHighLightAdapter

    private var resourceDownloadListener: UnlockDownloadListener? = null

    @DrawableRes
    private var detailColor = backgroundResIds[0]

    override fun initObservers() {
        // Every emission builds a new sheet and attaches a tracking spec keyed by the content key,
        // which is null when no content was attached.
        viewModel.openUnlockPage.observe(this) {
            UnlockBottomSheetFragment.create(this).let { fragment ->
                UnlockBottomSheetFragment.attachTrackSpec(
                    fragment = fragment,
                    insReportSpec = InsTrackReporter.createBiosSpec(viewModel.britenixContent?.key)
                )
                // If the sheet has no arguments bundle, the custom button and title strings are
                // skipped and the sheet keeps its own defaults.
                fragment.arguments?.apply {
                    putString("extra_apply_btn_title", getString(R.string.action_ok))
                    putString("extra_apply_title", getUnlockedTitle())
                }
                // Allowing state loss lets the sheet open even after the activity has saved its
                // state, where a normal commit would throw.
                fragment.showAllowingStateLoss(supportFragmentManager, "UnlockSheetFragment")
            }
        }
        viewModel.highLightList.observe(this) {
            // A null or empty list is ignored, so the grid keeps whatever it showed before.
            if (!it.isNullOrEmpty()) {
                highLightAdapter.setData(it)
            }
        }
    }

    override fun initViews() {
        binding.tvContent.text = viewModel.britenixContent?.content
        binding.tvContent.background = ResourcesCompat.getDrawable(resources, detailColor, null)
        binding.tvCopy.setClickListener {
            viewModel.copyOrUnlock(this)
        }
        binding.ivBack.setClickListener {
            finish()
        }
        // The label and the arrow icon open the same highlight category screen.
        listOf(binding.tvHighlightMore, binding.ivHighlightMore).forEach {
            it.setClickListener {
                startActivity(
                    CategoryCommonActivity.createIntent(
                        this,
                        "",
                        getString(R.string.categoyy_highlight_title),
                        "recommend_page",
                        "HIGHLIGHT_FRAGMENT"
                    )
                )
            }
        }
        initHighLight()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Portrait is locked on every API level except 26
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        // Must run before the show event and super.onCreate, because both read the content that
        // initParam attaches to the view model.
        initParam()
        InsTrackReporter.trackRsDetail(
            "show",
            viewModel.britenixContent?.key
        )
        super.onCreate(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the banner is shown again and the reward and native unlock ads
        // are loaded again each time the screen returns.
        InsDetailBannerAd.show(binding.adContainer, this)
        CfUnlockRewardAd.loadAd(this)
        BioUnlockNativeAd.loadAd(this)
    }

    override fun getViewBinding(): ActivityBioDetailsBinding {
        return ActivityBioDetailsBinding.inflate(layoutInflater, null, false)
    }

    override fun setResourceListener(resourceDownloadListener: UnlockDownloadListener?) {
        this.resourceDownloadListener = resourceDownloadListener
    }

    override fun applyResource() {
        RateTracker.launchRateActivity(this, ResType.BIOS.typeName)
    }

    override fun getEmbeddedAd(): SubscriptionAwareAd {
        return BioUnlockNativeAd
    }

    override fun unlockResource() {
        // The listener hears about the unlock before the view model acts, and nothing happens to
        // it if no listener was set.
        resourceDownloadListener?.onDownloaded()
        viewModel.unlockResource(this)
    }

    fun getResourcePage(): FragmentActivity {
        return this
    }

    override fun getTelsaVan(): SubscriptionAwareInterstitialAd {
        return CfUnlockRewardAd
    }

    override fun getUnlockedTitle(): String {
        return getString(R.string.bio_unlock_successfully)
    }

    private fun initHighLight() {
        // The adapter is always created, even when rvSticker is missing from the layout, so the
        // highLightList observer can call setData safely.
        highLightAdapter = RecommendHighLightAdapter()
        val manager = GridLayoutManager(this, 2)
        binding.rvSticker?.apply {
            layoutManager = manager
            adapter = highLightAdapter
            setHasFixedSize(true)
            addItemDecoration(
                GridSpacingItemDecoration(
                    resources.getDimensionPixelSize(R.dimen.main_tab_indicator_margin_bottom), false
                )
            )
        }
    }

    private fun initParam() {
        // The safe cast turns a missing or differently typed parcel into null instead of a
        // ClassCastException.
        val data = intent.getParcelableExtra<Parcelable>("key_parcelable_data") as? BritenixDataItem
        val item = intent?.getParcelableExtra<BioListItem>(EXTRA_BIO_CONTENT_ITEM)
        viewModel.attach(data, item?.content)
        // The card color changes only when a list item was passed, so detailColor keeps its
        // default otherwise.
        item?.let { item -> detailColor = item.itemColor }
    }

    companion object {

        private const val EXTRA_BIO_CONTENT_ITEM = "extra_bio_content_item"

        /**
         * Writes the two extras that initParam reads back; key_source is not read by this class.
         */
        fun newIntent(context: Context, data: BritenixDataItem, contentItem: BioListItem): Intent {
            return Intent(context, BioDetailActivity::class.java).apply {
                putExtra("key_parcelable_data", data)
                putExtra(EXTRA_BIO_CONTENT_ITEM, contentItem)
                putExtra("key_source", "bios_page")
            }
        }
    }
}
