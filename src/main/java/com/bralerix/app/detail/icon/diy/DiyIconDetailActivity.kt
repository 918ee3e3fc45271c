/*
 * Shows a pack's locked icons and unlocks all of them together. The data arrives through
 * ObjectCache: newIntent stores the lists and the optional pack under fixed keys, and initViews
 * reads them back under the same keys and hands them, with the intent, to the view model's attach.
 * The view model's LiveData then fill the banner and both lists. On apply, a subscriber goes
 * straight to unlockAll; anyone else triggers a click report and a rewarded ad, and closing the ad
 * runs unlockAll, which stores each icon, reports, sets RESULT_OK and finishes.
 */
package com.bralerix.app.detail.icon.diy

import android.content.Context
import android.content.Intent
import androidx.activity.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import ad.listener.AdListener2
import app.list.ObjectCache
import app.util.putSource
import base.BindingActivity
import com.bralerix.app.data.model.theme.pack.ThemePackItem
import com.bralerix.app.detail.icon.diy.adapter.DiyIconBannerAdapter
import com.bralerix.app.detail.icon.diy.adapter.DiyIconDetailAppAdapter
import com.bralerix.app.detail.icon.diy.adapter.DiyIconDetailZalleRioAdapter
import com.bralerix.app.detail.icon.diy.data.DiyIconItem
import com.bralerix.app.track.TrackSpec
import com.bralerix.app.tracking.putSpecInIntent
import com.bralerix.app.ui.subscribe.Subscribe2
import com.bralerix.zallerio.model.DiyIconZalleRioItem
import com.synovik.inputmethod.databinding.ActivityDiyIconDetailBinding
import ui.icon.UnlockRewardKey

/**
 * The unlock screen for the locked icons of a pack: the icons in a banner, the cool-font styles
 * and the installed apps below. Unlocking takes the subscription or a rewarded ad; the unlocked
 * icons are stored through the view model and the screen closes.
 */
class DiyIconDetailActivity : BindingActivity<ActivityDiyIconDetailBinding>() {

    companion object {
        private const val KEY_ZALLE_RIO = "key_diy_icon_zalle_rio"
        private const val KEY_ITEMS = "key_diy_icon_items"
        private const val KEY_PACK = "key_diy_icon_pack"

        /**
         * Callers must start the screen through this intent, since initViews reads the cache keys
         * only newIntent writes. Wrapping each list in ArrayList means the caller's later changes
         * to its own lists don't reach the cache.
         */
        fun newIntent(
            context: Context,
            zalleRioItems: List<DiyIconZalleRioItem>,
            items: List<DiyIconItem>,
            trackSpec: TrackSpec,
            themePackItem: ThemePackItem?,
            source: String?
        ): Intent {
            // The lists go into the object cache rather than the intent.
            ObjectCache.put(KEY_ZALLE_RIO, ArrayList(zalleRioItems))
            ObjectCache.put(KEY_ITEMS, ArrayList(items))
            // A null pack puts nothing under KEY_PACK.
            themePackItem?.let { ObjectCache.put(KEY_PACK, it) }
            return Intent(context, DiyIconDetailActivity::class.java).also {
                putSpecInIntent(it, trackSpec)
                // A null source is stored as an empty string.
                it.putSource(source ?: "")
            }
        }
    }

    private val viewModel: DiyIconDetailViewModel by viewModels()
    private val bannerAdapter = DiyIconBannerAdapter()
    private val zalleRioAdapter = DiyIconDetailZalleRioAdapter()
    private val appAdapter = DiyIconDetailAppAdapter()

    override fun getViewBinding(): ActivityDiyIconDetailBinding =
        ActivityDiyIconDetailBinding.inflate(layoutInflater)

    override fun initViews() {
        super.initViews()
        binding.toolbar.setNavigationOnClickListener { finish() }
        binding.bannerView.setAdapter(bannerAdapter)
        binding.rvZalleRio.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.rvZalleRio.adapter = zalleRioAdapter
        // Installed apps are laid out four to a row.
        binding.rvApp.layoutManager = GridLayoutManager(this, 4)
        binding.rvApp.adapter = appAdapter
        binding.btnApply.setOnClickListener { unlock() }

        // Reads back the three cache entries that newIntent wrote, in the order attach expects.
        viewModel.attach(
            intent,
            ObjectCache.getOrDefault<ThemePackItem>(KEY_PACK),
            ObjectCache.getList(KEY_ZALLE_RIO),
            ObjectCache.getList(KEY_ITEMS)
        )
    }

    override fun initObservers() {
        // The banner is rebuilt through create on every emission, not patched.
        viewModel.iconItems.observe(this) { binding.bannerView.create(it) }
        viewModel.zalleRioItems.observe(this) { zalleRioAdapter.setList(it) }
        viewModel.appItems.observe(this) { appAdapter.setList(it) }
    }

    private fun unlock() {
        // Subscribers get no ad and no click report.
        if (Subscribe2.isSubscribed()) {
            unlockAll()
            return
        }
        viewModel.reportUnlockClick(intent)
        // Only onClosed is overridden, so icons are unlocked only once the ad closes.
        UnlockRewardKey.showWithListener(this, null, object : AdListener2 {
            override fun onClosed(oid: String) {
                unlockAll()
            }
        })
    }

    private fun unlockAll() {
        // If the view model holds no icon list yet, nothing is unlocked and the screen stays open.
        val icons = viewModel.iconItems.value ?: return
        icons.forEach { viewModel.unlockIcon(it.icon) }
        viewModel.reportUnlocked(intent, icons)
        // RESULT_OK tells the caller that icons were unlocked.
        setResult(RESULT_OK)
        finish()
    }
}
