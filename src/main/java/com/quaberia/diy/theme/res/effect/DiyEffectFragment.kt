/*
 * Lets the user pick a button effect for a theme being created, shown in a list backed by an
 * activity-scoped DiyEffectViewModel. Effect lists from the view model fill the adapter, and taps
 * from the user or from the view model's click event both go through onItemClick. An effect that
 * needs a download is selected only once downloadItems reports success. Each selection is
 * forwarded to onResChangedListener, and the selected key is saved to a Bundle and reapplied when
 * the list arrives.
 */
package com.quaberia.diy.theme.res.effect

import android.os.Bundle
import androidx.fragment.app.activityViewModels
import app.diy.track.DiyTrackReporter
import app.util.applicationViewModelFactory
import com.quaberia.diy.theme.create.CreateThemeViewModel
import com.quaberia.diy.theme.res.DiyResBaseFragment
import com.bralerix.app.data.model.common.unlockType
import com.tallatro.util.EventObserver

class DiyEffectFragment : DiyResBaseFragment() {

    private val viewModel by activityViewModels<DiyEffectViewModel> {
        applicationViewModelFactory()
    }

    private val shareViewModel by activityViewModels<CreateThemeViewModel> {
        applicationViewModelFactory()
    }

    private lateinit var effectAdapter: DiyEffectAdapter

    /**
     * Key restored from saved state; an empty string means there is nothing to reselect.
     */
    private var lastSelectId = ""

    override val hasData: Boolean get() = viewModel.hasData

    override fun initObservers() {
        super.initObservers()
        viewModel.loading.observe(viewLifecycleOwner) { binding.statusPage.setLoadingVisible(it) }
        viewModel.error.observe(viewLifecycleOwner) { binding.statusPage.setErrorVisible(it) }
        viewModel.effects.observe(viewLifecycleOwner) {
            setButtonList(it)
            onFetchDataCompleted()
        }
        // Each pair is the effect key and whether its download succeeded.
        viewModel.downloadItems.observe(viewLifecycleOwner) { onDownloadResult(it.first, it.second) }
        // Passing false skips click tracking for clicks the view model raises itself.
        viewModel.onItemClick.observe(viewLifecycleOwner, EventObserver { onItemClick(it, false) })
        applyRetry { viewModel.retry() }
    }

    private fun onDownloadResult(key: String, isSuccess: Boolean) {
        if (isSuccess) {
            // On success, the adapter's own selected item is forwarded rather than the pair's key.
            effectAdapter.selectItem(key)
            callbackButtonItem(effectAdapter.selectButtonItem)
        } else {
            // On failure, the loading state is cleared on every item, not only the failed one.
            effectAdapter.closeAllLoadingItem()
        }
    }

    override fun initViews() {
        super.initViews()
        effectAdapter = DiyEffectAdapter(requireActivity())
        effectAdapter.onItemClick = { onItemClick(it) }
        applyRecyclerview { it.adapter = effectAdapter }
        // Shares the adapter's list under slot 3, the same number passed to reportRsClick.
        shareViewModel.putShareList(3, effectAdapter.getList())
    }

    override fun notifyChangeTabIcon() {
        shareViewModel.notifyChangeTabItemEvent(effectAdapter.selectButtonItem)
    }

    private fun setButtonList(effectList: List<ButtonEffectItem>) {
        effectAdapter.setList(effectList)
        if (lastSelectId.isNotEmpty()) {
            // Posting defers the selection until after setList has returned.
            binding.recyclerList.post {
                effectAdapter.selectItem(lastSelectId)
            }
        }
    }

    private fun onItemClick(buttonItem: ButtonEffectItem, isUser: Boolean = true) {
        // While this flag is set, every click is ignored.
        if (viewModel.hasAlreadyDownload) {
            return
        }
        if (isUser) {
            DiyTrackReporter.reportRsClick(3, "", buttonItem.title ?: "", buttonItem.lock.unlockType(), buttonItem.key)
        }
        // Non-default effects without a local preview have to be downloaded before they can be selected
        if (buttonItem.type != 0 && !buttonItem.hasPreviewPath()) {
            effectAdapter.showDownloadLoading(buttonItem)
            viewModel.downloadEffectItem(buttonItem)
        } else {
            effectAdapter.selectItem(buttonItem.key)
            callbackButtonItem(buttonItem)
        }
    }

    private fun callbackButtonItem(buttonItem: ButtonEffectItem?) {
        onResChangedListener?.onSelectButtonEffectItem(buttonItem)
    }

    override fun onRecoverLastItem(bundle: Bundle?) {
        // A null bundle or a missing key gives an empty string, so nothing is reselected.
        lastSelectId = bundle?.getString(LAST_SELECT_ITEM_ID, "") ?: ""
    }

    override fun saveLastSelectItem(outState: Bundle) {
        // With nothing selected, an empty string is stored.
        outState.putString(LAST_SELECT_ITEM_ID, effectAdapter.selectButtonItem?.key ?: "")
    }

    companion object {
        private const val LAST_SELECT_ITEM_ID = "last_select_item_id"

        private const val TAG = "DiyEffectFragment"

        fun newInstance() = DiyEffectFragment().apply {
            val args = Bundle()
            arguments = args
        }
    }
}
