/*
 * Runs the finished-theme sheet only through DiyUnlockSharedViewModel, which it shares with the
 * host activity. Row buttons and the subscribe and Apply buttons become view model calls, and the
 * view model's LiveData feed the list adapter and the download views. One-off streams go through
 * EventObserver, while the list, progress and outcome streams use plain observers. A sheet from
 * forUnlock starts on the list, and startDownloadEvent moves it to the progress view; a sheet from
 * forDownload starts there. Once saving ends, success shows Apply and failure closes the sheet.
 */
package com.quaberia.diy.theme.complete

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.diy.track.DiyTrackReporter
import app.tracking.UnlockType
import app.util.startActivitySafely
import base.BindingBottomSheetDialogFragment
import com.bralerix.app.ui.subscribe.Subscribe2
import com.bralerix.app.ui.subscribe.SubscribeActivity
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.quaberia.diy.theme.complete.model.DiyUnlockItem
import com.synovik.inputmethod.databinding.DialogDiyThemeUnlockBinding
import com.tallatro.util.EventObserver
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R

/**
 * Bottom sheet of the finished DIY theme: the locked parts, each unlocked by a reward ad (or
 * filled by a random pick), or all of them by subscribing; in download mode it shows the save
 * progress and then Apply. It talks to the activity only through the shared view model.
 */
class DiyUnlockDialogFragment : BindingBottomSheetDialogFragment<DialogDiyThemeUnlockBinding>() {

    /**
     * activityViewModels scopes this instance to the host activity, so the sheet and the activity
     * see the same state and events.
     */
    private val sharedViewModel: DiyUnlockSharedViewModel by activityViewModels()

    /**
     * Created in initViews; the observers use safe calls, so anything that arrives while it is
     * still null is dropped.
     */
    private var listAdapter: DiyUnlockListAdapter? = null

    /**
     * Read from the arguments on every access, so a sheet built by forUnlock, with no arguments,
     * counts as not downloading.
     */
    private val isDownloadMode: Boolean
        get() = arguments?.getBoolean(KEY_DOWNLOAD, false) == true

    /** The row buttons, as the view holder wires them: unlock by ad, add a random pick, delete it. */
    private val itemListener = object : DiyUnlockItemListener {
        // Each callback only forwards its item to the view model. This one calls unlockByItem, and
        // the list updates only when the view model answers through its LiveData.
        override fun onRandomClick(item: DiyUnlockItem) {
            sharedViewModel.unlockByItem(item)
        }

        override fun onApplyClick(item: DiyUnlockItem) {
            sharedViewModel.randomByItem(item)
        }

        // The delete is reported with the unlocked count and arrays before deleteRandomItem runs,
        // so the report reflects the state before the item is removed.
        override fun onUnlockClick(item: DiyUnlockItem) {
            DiyTrackReporter.reportDeleteUnlock(
                item,
                sharedViewModel.getUnlockedSize(),
                UnlockType.AD,
                sharedViewModel.unlockedArrays
            )
            sharedViewModel.deleteRandomItem(item)
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): DialogDiyThemeUnlockBinding {
        return DialogDiyThemeUnlockBinding.inflate(inflater, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_FRAME, R.style.KeyboardUnlockDialog)
    }

    override fun initViews() {
        super.initViews()
        listAdapter = DiyUnlockListAdapter(requireContext(), itemListener)
        binding.rvUnlockList.layoutManager = LinearLayoutManager(requireContext())
        binding.rvUnlockList.adapter = listAdapter
        // The view model hears of the subscribe tap before the subscription screen opens; onResume
        // later checks the result.
        binding.tvUnlockVip.setOnClickListener {
            sharedViewModel.onClickSubscribe()
            startActivitySafely(
                SubscribeActivity.newIntent(requireActivity(), DiyTrackReporter.createUnlockPageSpec())
            )
        }
        binding.btnApply.setOnClickListener {
            sharedViewModel.applyResourceEvent()
        }
        showDownloadState(isDownloadMode)
    }

    override fun initObservers() {
        super.initObservers()
        // A plain observer, so the current list is delivered again when the sheet's view is
        // recreated.
        sharedViewModel.unlockItems.observe(viewLifecycleOwner) {
            listAdapter?.setData(it)
        }
        // Each event carries a pair, which goes to showAdLoading as its two arguments.
        sharedViewModel.itemLoading.observe(viewLifecycleOwner, EventObserver {
            listAdapter?.showAdLoading(it.first, it.second)
        })
        sharedViewModel.unlockedItemEvent.observe(viewLifecycleOwner, EventObserver {
            listAdapter?.setUnlockItemState(it.first, it.second)
        })
        sharedViewModel.randomItemResult.observe(viewLifecycleOwner, EventObserver {
            listAdapter?.changeRandomItem(it)
        })
        sharedViewModel.startDownloadEvent.observe(viewLifecycleOwner, EventObserver {
            showDownloadState(true)
        })
        sharedViewModel.downloadingProgress.observe(viewLifecycleOwner) {
            binding.progressDownload.progress = it
        }
        // dismissAllowingStateLoss lets the failure close the sheet even after the activity has
        // saved its state.
        sharedViewModel.downloadFailed.observe(viewLifecycleOwner) {
            dismissAllowingStateLoss()
        }
        // Leaves the download view in place and only swaps the title, hides the progress bar and
        // shows Apply.
        sharedViewModel.downloadSuccessful.observe(viewLifecycleOwner) {
            binding.tvUnlockTitle.text = getString(R.string.unlock_successfully)
            binding.progressDownload.isVisible = false
            binding.btnApply.isVisible = true
        }
    }

    /** The unlock list and the save progress take turns; the title says which one is shown. */
    private fun showDownloadState(download: Boolean) {
        // The two layouts are always opposite, so exactly one of them is visible.
        binding.llUnlockContent.isVisible = !download
        binding.llDownload.isVisible = download
        binding.tvUnlockTitle.text =
            getString(if (download) R.string.diy_save_theme_progress_text else R.string.unlock)
    }

    override fun onResume() {
        super.onResume()
        // Coming back subscribed from the subscription screen unlocks every part and starts the save.
        if (!isDownloadMode && binding.llUnlockContent.isVisible && Subscribe2.isSubscribed()) {
            // The visible list is the guard here. Once the sheet has switched to download mode,
            // later resumes no longer send the subscription change again.
            sharedViewModel.updateSubscribeChangedEvent()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val dialog = dialog
        if (dialog is BottomSheetDialog) {
            // Opens fully expanded, so the whole list shows without dragging the sheet up.
            dialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    /**
     * False before the dialog exists and after it is dismissed.
     */
    fun isDialogShowing(): Boolean = dialog?.isShowing == true

    companion object {
        private const val KEY_DOWNLOAD = "key_download"

        fun forUnlock(): DiyUnlockDialogFragment = DiyUnlockDialogFragment()

        /**
         * The only place where the download flag is set; forUnlock leaves the arguments empty.
         */
        fun forDownload(): DiyUnlockDialogFragment = DiyUnlockDialogFragment().apply {
            arguments = Bundle().apply { putBoolean(KEY_DOWNLOAD, true) }
        }
    }
}
