/*
 * Shows a list of button resources for theme creation, lets the user pick one, downloading it
 * first when needed, and passes the chosen item to a listener. Loading, error, list and download
 * results come from a view model scoped to the activity and are applied to the status page and
 * adapter. A click either selects an item at once or starts a download whose result later selects
 * it. The selected key is saved to the bundle and restored so it can be reselected once the list
 * arrives.
 */
package com.quaberia.diy.theme.res.button

import android.os.Bundle
import androidx.fragment.app.activityViewModels
import app.diy.track.DiyTrackReporter
import app.util.applicationViewModelFactory
import com.quaberia.diy.theme.create.CreateThemeViewModel
import com.quaberia.diy.theme.res.DiyResBaseFragment
import com.quaberia.diy.theme.res.button.model.DiyButtonItem
import com.quaberia.diy.theme.res.button.model.LoadButtonResult
import com.bralerix.app.data.model.common.unlockType
import com.tallatro.util.EventObserver

class DiyButtonFragment : DiyResBaseFragment() {

    companion object {

        private const val TAG = "ButtonFragment"

        /**
         * Bundle key that saveLastSelectItem writes and onRecoverLastItem reads back.
         */
        private const val LAST_SELECT_ID = "last_select_id"

        fun create(): DiyButtonFragment {
            val args = Bundle()
            return DiyButtonFragment().apply {
                arguments = args
            }
        }
    }

    override val hasData: Boolean
        get() = viewModel.hasData

    private val viewModel: DiyButtonViewModel by activityViewModels { applicationViewModelFactory() }

    private val shareViewModel: CreateThemeViewModel by activityViewModels { applicationViewModelFactory() }

    private lateinit var buttonAdapter: DiyButtonAdapter

    /**
     * Empty means nothing to restore, so setButtonList skips reselection.
     */
    private var lastSelectId: String = ""

    override fun initObservers() {
        super.initObservers()
        viewModel.loading.observe(viewLifecycleOwner) { show ->
            binding.statusPage.setLoadingVisible(show)
        }
        viewModel.error.observe(viewLifecycleOwner) { show ->
            binding.statusPage.setErrorVisible(show)
        }
        viewModel.buttons.observe(viewLifecycleOwner) { buttons ->
            setButtonList(buttons)
            onFetchDataCompleted()
        }
        viewModel.downloadItems.observe(viewLifecycleOwner) { result ->
            onDownloadButtonResult(result)
        }
        // Clicks raised by the view model pass needs=false, so no click report is sent for them.
        viewModel.onItemClick.observe(viewLifecycleOwner, EventObserver { item ->
            onItemClick(item, false)
        })
        applyRetry { viewModel.retry() }
    }

    override fun initViews() {
        super.initViews()
        buttonAdapter = DiyButtonAdapter(requireActivity())
        buttonAdapter.onItemClick = { onItemClick(it) }
        applyRecyclerview { list ->
            list.adapter = buttonAdapter
        }
        // Must run after the adapter is created above.
        shareViewModel.putShareList(1, buttonAdapter.getList())
    }

    private fun onDownloadButtonResult(result: LoadButtonResult) {
        // On success the downloaded item is selected with its info and forwarded; on failure every
        // loading indicator is cleared instead.
        if (result.hasSuccess) {
            buttonAdapter.selectItem(result.itemId, true, result.info)
            callbackButtonItem(buttonAdapter.getSelectButtonItem())
        } else {
            buttonAdapter.closeAllLoadingItem()
        }
    }

    private fun onItemClick(item: DiyButtonItem, needs: Boolean = true) {
        // Every click is ignored while hasAlreadyDownload is true.
        if (viewModel.hasAlreadyDownload) {
            return
        }
        if (needs) {
            DiyTrackReporter.reportRsClick(1, "", item.title, item.lock.unlockType(), item.key)
        }
        // Status 1 selects immediately with no download; any other status shows a loading
        // indicator and starts a download, whose outcome arrives through downloadItems.
        when (item.status) {
            1 -> {
                buttonAdapter.selectItem(item.key, false, null)
                callbackButtonItem(item)
            }
            else -> {
                buttonAdapter.showDownloadLoading(item)
                viewModel.downloadButton(item)
            }
        }
    }

    private fun setButtonList(buttons: List<DiyButtonItem>) {
        buttonAdapter.setList(buttons)
        if (lastSelectId.isNotEmpty()) {
            // Posting defers the selection until the recycler view has handled the new list.
            binding.recyclerList.post {
                buttonAdapter.selectItem(lastSelectId, false, null)
            }
        }
    }

    private fun callbackButtonItem(item: DiyButtonItem?) {
        onResChangedListener?.onSelectButtonItem(item)
    }

    override fun onRecoverLastItem(savedInstanceState: Bundle?) {
        // A null bundle or a missing key both give an empty string.
        lastSelectId = savedInstanceState?.getString(LAST_SELECT_ID, "") ?: ""
    }

    override fun notifyChangeTabIcon() {
        shareViewModel.notifyChangeTabItemEvent(buttonAdapter.getSelectButtonItem())
    }

    override fun saveLastSelectItem(outState: Bundle) {
        outState.putString(
            LAST_SELECT_ID,
            buttonAdapter.getSelectButtonItem()?.key ?: ""
        )
    }

}
