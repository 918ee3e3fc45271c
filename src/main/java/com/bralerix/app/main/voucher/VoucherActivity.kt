/*
 * Shows the user's voucher balance and energy progress, and lists the theme packs of one category,
 * opening a pack preview or a reward-video dialog. VoucherViewModel supplies the category and the
 * unlock check, and its category key starts ThemePackListViewModel, whose pages feed the grid.
 * Voucher and energy counts live in PreferenceFacade, so this screen reads them again whenever it
 * refreshes. initObservers wires every LiveData before it calls initData, and scrolling near the
 * end of the grid requests further pages.
 */
package com.bralerix.app.main.voucher

import android.content.Context
import android.content.Intent
import android.widget.Toast
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.storage.PreferenceFacade
import app.util.getPageName
import app.util.putSource
import app.utils.runWhenActive
import app.utils.setClickListener
import app.utils.showToastRes
import base.BindingActivity
import com.bralerix.app.data.model.theme.pack.ThemePackItem
import com.bralerix.app.detail.theme.ThemePackPreviewActivity
import com.bralerix.app.main.theme.ThemePackListAdapter
import com.bralerix.app.main.theme.ThemePackListViewModel
import com.bralerix.app.track.TrackSpec
import com.bralerix.application.IMEApplication
import com.bralerix.utils.StatusBarHelper
import com.synovik.inputmethod.databinding.ActivityVoucherBinding
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import app.theme.event.PreviewBannerNativeEvent
import app.theme.event.PreviewEnterEvent
import app.theme.event.PreviewExitEvent

class VoucherActivity : BindingActivity<ActivityVoucherBinding>() {

    private val viewModel: VoucherViewModel by viewModels()
    private val themeViewModel: ThemePackListViewModel by viewModels()
    /**
     * Kept so a second reward dialog is not stacked while one is still showing.
     */
    private var rewardDialog: RewardVideoDialogFragment? = null
    /**
     * Empty until the category observer fires; it is passed to the preview screen.
     */
    private var categoryName: String = ""

    companion object {
        const val VOUCHER_AMOUNT = "voucher_amount"
        const val ENERGY_AMOUNT = "energy_amount"
        const val HAS_INITIAL_ENERGY = "has_initial_energy"
        private const val ENTER = "enter"
        const val POPUP = "popup"

        /**
         * The source defaults to ENTER, and callers can pass POPUP instead.
         */
        fun createIntent(context: Context, source: String = ENTER): Intent {
            return Intent(context, VoucherActivity::class.java).also {
                it.putSource(source)
            }
        }
    }

    override fun getPageName(): String {
        return intent.getPageName()
    }

    override fun getViewBinding(): ActivityVoucherBinding
        {
            return ActivityVoucherBinding.inflate(layoutInflater, null, false)
        }

    override fun initObservers() {
        // Both view models drive the same loading and error views, so whichever emits last decides
        // what is visible.
        viewModel.initialLoading.observe(this) {
            binding.recyclerView.isVisible = !it
            binding.statusPage.setLoadingVisible(it)
        }

        viewModel.error.observe(this) {
            binding.statusPage.setErrorVisible(it)
        }

        viewModel.category.observe(this) {
            categoryName = it.name
            // The category key is what starts the theme list loading.
            themeViewModel.initKeyAndLoadInitial(it.key)
        }

        viewModel.voucherChanged.observe(this) {
            updateVoucherView()
        }

        // The pair holds an unlocked flag and the item. On false, a toast shows and the reward
        // dialog opens 2000 ms later with the "resource" source.
        viewModel.checkUnlocked.observe(this) {
            if (it.first) {
                ThemePackPreviewActivity.start(this, it.second, categoryName, true)
            } else {
                showToastRes(R.string.voucher_not_enough)
                IMEApplication.getInstance().mainHandler.postDelayed({
                    showRewardVideoDialog("resource")
                }, 2000)
            }
        }

        // A full result replaces the list, while moreItems below appends pages to it.
        themeViewModel.items.observe(this) { list ->
            val adapter = binding.recyclerView.adapter
            if (adapter is ThemePackListAdapter) {
                adapter.submitList(list)
            }
        }

        themeViewModel.moreItems.observe(this) { list ->
            listAdapter.appendItems(list)
        }

        themeViewModel.initialLoading.observe(this) {
            binding.recyclerView.isVisible = !it
            binding.statusPage.setLoadingVisible(it)
        }

        themeViewModel.error.observe(this) {
            binding.statusPage.setErrorVisible(it)
        }

        // Retry restarts from the category load, which reloads the theme list again.
        binding.statusPage.setRetryListener {
            viewModel.initData()
        }

        // The scroll listener is set up and every observer is attached before any loading begins.
        setupScrollListener()
        viewModel.initData()
    }

    override fun initStatusBar() {
        StatusBarHelper.setTransparentStatusBarNoFit(this)
    }

    override fun initViews() {
        // Runs before updateVoucherView so that a first visit already shows the granted 70%
        // energy.
        giveAwayEnergy()
        binding.recyclerView.adapter = listAdapter

        binding.ivBack.setClickListener(300) {
            finish()
        }

        binding.ivPlus.setClickListener(300) {
            showRewardVideoDialog("energy")
        }

        updateVoucherView()

        val trackSpec = TrackSpec()
        trackSpec.putExtra("coupon", PreferenceFacade.getInt(VOUCHER_AMOUNT, 0).toString())
        trackSpec.pageName = getPageName()
        VoucherTracker.trackShow(trackSpec)
    }

    override fun onResume() {
        super.onResume()
        // realBinding is null-checked here. The balance is re-read on resume because the preview
        // or reward flow may have changed it.
        realBinding?.let {
            it.tvVoucher?.text = PreferenceFacade.getInt(VOUCHER_AMOUNT, 0).toString()
        }

        PreviewBannerNativeEvent.loadAd(this)
        PreviewEnterEvent.loadAd(this)
        PreviewExitEvent.loadAd(this)
    }

    private fun updateVoucherView() {
        binding.tvVoucher.text = PreferenceFacade.getInt(VOUCHER_AMOUNT, 0).toString()
        val energy = PreferenceFacade.getInt(ENERGY_AMOUNT, 0)
        // Energy is shown as a percentage, and calculateProcess treats it as 0 to 100.
        binding.tvProgress.text = "$energy%"
        calculateProcess(energy)
    }

    // Slides the progress bar to the given percentage and centres the label over its end.
    private fun calculateProcess(process: Int) {
        // Posted so that the card and label widths are measured before use.
        binding.progress.post {
            realBinding?.let { vb ->
                with(vb) {
                    val cvWidth = cvProgress.right - cvProgress.left
                    // Example: a card 400 px wide at 70 gives 280. The bar is shifted by -120, so
                    // its visible end sits at 280, and the label's start margin is card left + 280
                    // - half the label width.
                    val translationX = cvWidth * process / 100
                    progress.translationX = (translationX - cvWidth).toFloat()
                    tvProgress.updateLayoutParams<ConstraintLayout.LayoutParams> {
                        marginStart = cvProgress.left + translationX - tvProgress.width / 2
                    }
                }
            }
        }
    }

    // Grants the starting energy only once.
    private fun giveAwayEnergy() {
        if (!PreferenceFacade.getBoolean(HAS_INITIAL_ENERGY, false)) {
            // This sets energy to 70 rather than adding to it. The flag stops later launches from
            // granting it again.
            PreferenceFacade.putInt(ENERGY_AMOUNT, 70)
            PreferenceFacade.putBoolean(HAS_INITIAL_ENERGY, true)
            showToastRes(R.string.meeting_gift, Toast.LENGTH_SHORT)
        }
    }

    /**
     * Items other than ThemePackItem are ignored. With a zero balance, the unlock decision comes
     * back through checkUnlocked. Any other balance opens the preview directly with the unlock
     * flag true.
     */
    private val listAdapter = ThemePackListAdapter { item ->
        if (item is ThemePackItem) {
            val amount = PreferenceFacade.getInt(VOUCHER_AMOUNT, 0)

            val trackSpec = TrackSpec()
            trackSpec.title = item.title ?: ""
            trackSpec.key = item.key ?: ""
            trackSpec.putExtra("coupon", amount.toString())
            VoucherTracker.trackResourceClick(trackSpec)
            if (amount == 0) {
                viewModel.checkIfUnlocked(item)
            } else {
                ThemePackPreviewActivity.start(this, item, categoryName, true)
            }
        }
    }

    private fun setupScrollListener() {
        val layoutManager = binding.recyclerView.layoutManager
        // Paging and span sizing apply only when the grid layout manager is in use.
        if (layoutManager !is GridLayoutManager) return
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Example: 6 children, last visible 14 and 20 items gives 20 >= 20, so a load
                // starts. The check is made on every scroll event.
                if (layoutManager.childCount + layoutManager.findLastVisibleItemPosition() >=
                    layoutManager.itemCount
                ) {
                    // Deferred so the adapter is not changed inside the RecyclerView scroll
                    // callback.
                    realBinding?.recyclerView?.post {
                        listAdapter.showItemLoading()
                        themeViewModel.loadMore()
                    }
                }
            }
        })
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // Ad rows and the loading row span the full width, and every other row takes one
                // cell.
                return when (listAdapter.getItemViewType(position)) {
                    R.layout.item_theme_pack_ad, R.layout.loading_font_item -> layoutManager.spanCount
                    else -> 1
                }
            }
        }
    }

    private fun showRewardVideoDialog(from: String) {
        // Returns early while a dialog is showing. Otherwise the new dialog replaces the stored
        // reference.
        if (rewardDialog?.isDialogShowing() == true) return
        runWhenActive {
            rewardDialog = RewardVideoDialogFragment.newInstance(from)
            rewardDialog?.showAllowingStateLoss(supportFragmentManager, "RewardVideoDialogFragment")
        }
    }

}
