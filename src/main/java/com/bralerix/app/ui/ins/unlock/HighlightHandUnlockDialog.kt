/*
 * Shows a dialog of highlight items that the user can unlock by subscribing, by watching a
 * rewarded ad, or through the Galvedex reward page. A header grid marks which slots are unlocked,
 * and a second grid lists the selected items. Items, counts, the reward ad and unlock results all
 * live in the activity-scoped HighlightDetailViewModel, which this fragment reads and writes. A
 * tap that finds the ad not yet loaded sets adShowPending and starts a timer. Whichever comes
 * first then ends the wait: the ad listener's load or error callback, or the timer opening the
 * Galvedex page, whose result comes back through the result launcher.
 */
package com.bralerix.app.ui.ins.unlock

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.content.res.Resources
import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import base.BindingDialogFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.quaberia.diy.ins.activity.DiyInsAvatarActivity
import com.quaberia.diy.ins.activity.DiyInsBiosActivity
import com.quaberia.diy.ins.repository.DiyInsRepository
import com.bralerix.app.ad.AdLoadReportingAd
import com.bralerix.app.track.TrackSpec
import com.bralerix.app.ui.ins.details.HighlightDetailViewModel
import com.bralerix.app.ui.ins.details.adapter.HighlightCountAdapter
import com.bralerix.app.ui.ins.details.options.HighlightOptionItem
import com.bralerix.app.ui.subscribe.SubscribeActivity
import com.bralerix.galvedex.GalvedexRewardManager
import com.bralerix.galvedex.GalvedexTracker
import com.bralerix.zallerio.selectorbar.MarginRectItemDecoration
import com.bralerix.ui.DialogDismissListener
import com.bralerix.widget.gone
import com.bralerix.widget.visible
import com.synovik.inputmethod.databinding.DialogHighlightHandUnlockBinding
import com.tallatro.util.EventObserver
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import app.diy.track.DiyTrackReporter
import app.util.launchActivity
import app.util.putPageName
import app.image.DeviceInfo
import app.tracking.UnlockType
import app.graphics.ScreenUtils
import base.AppContextHolder
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The parent view is set up as a bottom sheet where possible. All lasting state is kept in the
 * shared view model, not in the fragment.
 */
class HighlightHandUnlockDialog : BindingDialogFragment<DialogHighlightHandUnlockBinding>() {


    /**
     * Scoped to the host activity, so the items, counts and reward ad outlive this dialog and the
     * activity sees the unlock results.
     */
    private val viewModel: HighlightDetailViewModel by activityViewModels()

    /**
     * Header grid adapter holding one Boolean per slot, where true counts as unlocked in
     * refreshCountView.
     */
    private val countAdapter = HighlightCountAdapter()
    /**
     * Created only when null, so the same adapter is reused if the view is built again.
     */
    private var listAdapter: HighlightHandUnlockAdapter? = null
    /**
     * True from the moment a tap has to wait for an ad load until the load, the load error or the
     * timeout handles that tap. onAdLoaded shows the ad only while this is set.
     */
    private var adShowPending = false

    /**
     * Timeout coroutine that waits before opening the Galvedex page. It is cancelled when the ad
     * loads in time.
     */
    private var timeOutTask: Job? = null

    /**
     * Called once on dismiss and then cleared.
     */
    var dismissListener: DialogDismissListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.KeyboardUnlockDialog)
    }


    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): DialogHighlightHandUnlockBinding {
        return DialogHighlightHandUnlockBinding.inflate(inflater, container, false)
    }

    /**
     * The header and list are filled before the listeners are attached. The reward config fetch
     * runs in lifecycleScope, so it is cancelled with the fragment.
     */
    override fun initViews() {
        initHeaderView()
        initLockList()
        initListener()

        viewModel.reportUnlockPopShow()
        lifecycleScope.launch {
            GalvedexRewardManager.fetchRewardConfig()
        }
    }

    /**
     * The ad listener added here is removed in onDestroyView. The LiveData observers use the
     * fragment itself as their lifecycle owner.
     */
    override fun initObservers() {
        viewModel.rewardAd.addListener(adListener)
        viewModel.countItems.observe(this) {
            refreshCountView(it)
        }
        viewModel.showItemAdLoadingEvent.observe(this, EventObserver {
            listAdapter?.showAdLoading(it)
        })
        viewModel.selectItems.observe(this) {
            listAdapter?.setData(it)
        }
        viewModel.unlockByItemEvent.observe(this, EventObserver {
           listAdapter?.setUnlockItemState(it, true)
        })
    }

    /**
     * Returns from the Galvedex page. Only RESULT_OK with galvedex_reward_result true counts as a
     * reward and is reported. Any other result only hides the loading state, and a RESULT_OK that
     * carries no data returns before doing anything.
     */
    override fun registerResultLauncher(): ActivityResultLauncher<Intent> {
        return registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                val data = result.data ?: return@registerForActivityResult
                if (data.getBooleanExtra("galvedex_reward_result", false)) {
                    onUnlockTaskLoaded()
                    reportGalvedexReward()
                } else {
                    hideUnlockTaskLoading()
                }
            } else {
                hideUnlockTaskLoading()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Deferred until the view is attached to its parent, and skipped if the fragment was
        // detached before then.
        view.post {
            if (!isAdded) {
                return@post
            }
            setupDialog(view)
        }
    }

    /**
     * Clears the container background and sets the peek height to the full screen height, so the
     * sheet opens fully. If the parent is not a View or has no BottomSheetBehavior, the exception
     * is swallowed and the defaults stay.
     */
    private fun setupDialog(view: View) {
        try {
            val parent = view.parent as View
            parent.setBackgroundColor(Color.TRANSPARENT)
            val behavior = BottomSheetBehavior.from(parent)
            behavior.peekHeight = Resources.getSystem().displayMetrics.heightPixels
        } catch (ignored: Exception) {
        }
    }

    private fun initHeaderView() {
        with(binding.includeHeader) {
            val adapter = countAdapter
            // Three columns with a 1.5dp inset on the left and right, the same Rect passed to all
            // three arguments.
            rvCount.layoutManager = GridLayoutManager(rvCount.context, 3)
            val spacing = DeviceInfo.dpToPxFloat(1.5f).toInt()
            val rectInset = Rect(spacing, 0, spacing, 0)
            rvCount.addItemDecoration(MarginRectItemDecoration(rectInset, rectInset, rectInset))
            rvCount.adapter = adapter
            // Draws the current counts at once instead of waiting for the observer to deliver
            // them.
            viewModel.countItems.value?.let {
                refreshCountView(it)
            }
        }
    }

    private fun initListener() {
        with(binding) {
            // Opens the subscription page while the dialog stays open. onResume later refreshes
            // the status.
            llUnlockVip.setOnClickListener {
                val subscribeSource = DiyTrackReporter.createUnlockPageSpec()
                val intent = SubscribeActivity.create(requireActivity(), subscribeSource)
                launchActivity(this@HighlightHandUnlockDialog, intent)
                viewModel.reportUnlockPopUnlockAllClick(UnlockType.VIP.typeName)
            }
            // setWaitLockItem is called with no argument before the CA unlock type is set.
            llUnlockNext.setOnClickListener {
                viewModel.setWaitLockItem()
                viewModel.unlockType = UnlockType.CA.typeName
                val ad = viewModel.rewardAd
                // An ad that is already loaded is shown at once. Otherwise loading is shown and
                // the ad appears from onAdLoaded, or the Galvedex timeout takes over.
                if (ad.isLoaded()) {
                    ad.show(requireActivity())
                } else {
                    showUnlockTaskLoading()
                    adShowPending = true
                    ad.loadAdWithCallback(requireActivity())
                    startTimeoutGalvedex()
                }
                viewModel.reportUnlockPopUnlockAllClick(UnlockType.CA.typeName)
            }

            // The dialog is dismissed first, then saveSource 1 and the save-all event are set on
            // the view model.
            btnSaveAll.setOnClickListener {
                dismissAllowingStateLoss()
                viewModel.saveSource = 1
                viewModel.reportUnlockPopApplyClick()
                viewModel.updateSaveAllItemsEvent()
            }

            // The top area acts as a tap-outside-to-close target.
            viewTop.setOnClickListener {
                dismissAllowingStateLoss()
            }

            tvAvatar.setOnClickListener {
                dismissAllowingStateLoss()
                goToAvatar()
            }

            llBios.setOnClickListener {
                dismissAllowingStateLoss()
                goToBio()
            }
        }
    }

    /**
     * Does nothing if the fragment is no longer attached. Otherwise the current highlight is
     * saved, selected as well when isTelsaVan is set, and the avatar page opens with enter_type 1
     * and first_ins_page_type 0.
     */
    private fun goToAvatar() {
        val context = activity ?: return
        viewModel.highlightItem?.let {
            DiyInsRepository.saveHighlightSelection(it)
            if (viewModel.isTelsaVan) {
                DiyInsRepository.selectHighlight(it)
            }
        }

        viewModel.reportUnlockPopAvatarClick()
        val pageName = viewModel.detailPageName
        val intent = Intent(context, DiyInsAvatarActivity::class.java).apply {
            putPageName(pageName)
            putExtra("enter_type", 1)
            putExtra("first_ins_page_type", 0)
        }
        startActivity(intent)
    }

    /**
     * Same steps as goToAvatar but reports the bios click and opens the bios page with
     * first_ins_page_type 1.
     */
    private fun goToBio() {
        val context = activity ?: return
        viewModel.highlightItem?.let {
            DiyInsRepository.saveHighlightSelection(it)
            if (viewModel.isTelsaVan) {
                DiyInsRepository.selectHighlight(it)
            }
        }

        viewModel.reportUnlockPopBiosClick()
        val pageName = viewModel.detailPageName
        val intent = Intent(context, DiyInsBiosActivity::class.java).apply {
            putPageName(pageName)
            putExtra("enter_type", 1)
            putExtra("first_ins_page_type", 1)
        }
        startActivity(intent)
    }

    /**
     * More than MAX_SHOW_ITEM_COUNT items fixes the list at 160dp so it scrolls. For example, 6
     * items get the 160dp height, while 4 items keep the layout height. The grid has four columns.
     */
    private fun initLockList() {
        val rvList = binding.recyclerList
        val selectItems = viewModel.selectItems.value ?: arrayListOf()
        if (selectItems.size > MAX_SHOW_ITEM_COUNT) {
            val params = rvList.layoutParams as ViewGroup.MarginLayoutParams
            params.height = DeviceInfo.dpToPxInt(160)
            rvList.layoutParams = params
        }
        val context = rvList.context
        rvList.layoutManager = GridLayoutManager(context, 4)
        if (listAdapter == null) {
            listAdapter = HighlightHandUnlockAdapter(rvList.context)
        }
        // Reassigned on every call, because the lambda captures this fragment instance.
        listAdapter?.onUnlockClick = {
            onItemClick(it)
        }
        rvList.adapter = listAdapter
        viewModel.selectItems.value?.let {
            listAdapter?.setData(it)
        }
    }

    /**
     * An item whose locked flag is true goes straight to the per-item save event without an ad.
     * Any other item becomes the waiting item and follows the same show-or-load-with-timeout path
     * as llUnlockNext, using unlock type AD.
     */
    private fun onItemClick(item: HighlightOptionItem) {
        if (item.locked) {
            viewModel.saveSource = 1
            viewModel.reportUnlockPopDownloadClick(UnlockType.AD.typeName, item)
            viewModel.updateSaveItemEvent(item)
            return
        }
        viewModel.setWaitLockItem(item)
        viewModel.unlockType = UnlockType.AD.typeName
        val ad = viewModel.rewardAd
        if (ad.isLoaded()) {
            ad.show(requireActivity())
        } else {
            showUnlockTaskLoading()
            adShowPending = true
            ad.loadAdWithCallback(requireActivity())
            startTimeoutGalvedex()
        }
        viewModel.reportUnlockPopUnlockClick(item.title)
    }

    /**
     * Removed before the view is torn down, so ad callbacks no longer reach this binding.
     */
    override fun onDestroyView() {
        viewModel.rewardAd.removeListener(adListener)
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Re-reads unlock status whenever the dialog returns to the front, for example after the
        // subscription page closes.
        viewModel.refreshStatus()
    }

    /**
     * The listener is cleared after it is called, so a listener that was set once fires only once.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dismissListener?.onDialogDismiss()
        dismissListener = null
    }

    /**
     * Slots left = MAX_SHOW_ITEM_COUNT - 1 - unlocked count. For [true,false,false] this is 4-1-1
     * = 2, so the title shows 2 and the unlock buttons stay. At 3 or more unlocked slots it is 0
     * or less, and only save-all is shown. Both branches hide the loading overlay.
     */
    private fun refreshCountView(list: List<Boolean>) {
        countAdapter.setList(list)
        val count = list.count { it }
        val countLeft = MAX_SHOW_ITEM_COUNT - 1 - count
        if (countLeft <= 0) {
            binding.includeHeader.tvCount.gone()
            binding.includeHeader.ivUnlockTitle.gone()
            binding.includeHeader.ivLockedTitle.visible()

            binding.progressLoading.root.gone()
            binding.llUnlockGroup.gone()
            binding.btnSaveAll.visible()
        } else {
            binding.includeHeader.tvCount.visible()
            binding.includeHeader.ivUnlockTitle.visible()
            binding.includeHeader.ivLockedTitle.gone()

            binding.progressLoading.root.gone()
            binding.llUnlockGroup.visible()
            binding.btnSaveAll.gone()

            val strId = R.string.highlight_count_title
            binding.includeHeader.tvCount.text = String.format(getString(strId), countLeft)
        }
    }

    private val adListener = object : AdLoadReportingAd() {
        // A reward finishes the unlock the same way as a successful Galvedex result.
        override fun onAdRewarded(oid: String) {
            super.onAdRewarded(oid)
            onUnlockTaskLoaded()
        }

        // Clears the waiting state only for a pending tap. The timeout coroutine keeps running.
        override fun onAdLoadError(oid: String, errorMsg: String) {
            if (adShowPending) {
                hideUnlockTaskLoading()
                adShowPending = false
            }
        }

        override fun onAdLoaded(oid: String) {
            // The ad is shown only if a tap is still waiting for it. A load that finishes after
            // the timeout opened the Galvedex page, or that no tap asked for, is ignored.
            if (adShowPending) {
                adShowPending = false
                // The ad arrived in time, so the Galvedex fallback timer is stopped.
                timeOutTask?.cancel()
                val ad = viewModel.rewardAd
                ad.show(requireActivity())
            }
        }
    }

    /**
     * Hides every loading indicator and then reports success to the view model.
     */
    private fun onUnlockTaskLoaded() {
        hideUnlockTaskLoading()
        viewModel.onAdRewardResult(true, false)
    }

    /**
     * The waiting item is passed through the view model event, which the observer forwards to
     * listAdapter.showAdLoading.
     */
    private fun showUnlockTaskLoading() {
        binding.progressLoading.progressText.text = getString(R.string.loading)
        binding.progressLoading.root.visible()
        viewModel.currentWaitUnlockItem?.let {
            viewModel.showItemAdLoadingEvent(it)
        }
    }

    /**
     * Hides both the overlay and the per-item spinner in the list.
     */
    private fun hideUnlockTaskLoading() {
        binding.progressLoading.root.gone()
        listAdapter?.hideAdLoading()
    }

    private fun showResourceDownload() {
    }

    // Opens the Galvedex reward page when the reward video has not loaded in time.
    private fun startTimeoutGalvedex() {
        // When the reward page is disabled, no timer starts, and only the ad load or error ends
        // the wait.
        if (!GalvedexRewardManager.isRewardEnabled()) {
            return
        }
        // A second tap while a timer is active keeps the first timer, so the timeout counts from
        // the earlier tap.
        timeOutTask?.let {
            if (it.isActive) {
                return
            }
        }
        timeOutTask =
            lifecycleScope.launch {
                delay(GalvedexRewardManager.getRewardTimeout())
                // No Galvedex page opens if the fragment has lost its activity or the screen is
                // off when the delay ends. In that case adShowPending stays set.
                val host = activity ?: return@launch
                if (ScreenUtils.isScreenOn(AppContextHolder.getInstance().getContext())) {
                    // Cleared before the Galvedex page opens, so an ad that loads afterwards is not
                    // shown on top of it.
                    adShowPending = false
                    GalvedexRewardManager.launchRewardPage(
                        host, requestLauncher,
                        viewModel.rewardAd.getPlacementId(), getGalvedexTrackSpec()
                    )
                }
            }
    }

    /**
     * A new spec is built on each call. It is used both to launch the Galvedex page and to report
     * its reward, with enter_type marking the timeout origin and oid the ad placement.
     */
    private fun getGalvedexTrackSpec(): TrackSpec {
        val spec = TrackSpec()
        spec.pageName = viewModel.pageName
        spec.putExtra("enter_type", "reward_video_timeout")
        spec.putExtra("oid", viewModel.rewardAd.getPlacementId())
        return spec
    }

    private fun reportGalvedexReward() {
        GalvedexTracker.trackReward(getGalvedexTrackSpec())
    }

    companion object {
        const val FRAG_TAG = "HighlightHandUnlockDialog"

        /**
         * Serves as both the item count above which the list gets a fixed height and the base of
         * the slots-left count.
         */
        const val MAX_SHOW_ITEM_COUNT = 4

        private val extras = bundleOf()

        fun newInstance(): HighlightHandUnlockDialog {
            return HighlightHandUnlockDialog()
        }
    }
}
