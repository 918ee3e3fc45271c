/*
 * Runs a font-picker list inside a theme-creation flow. Fonts observed from the view model fill
 * the adapter. A clicked item is selected at once if its font is already downloaded; otherwise it
 * shows a loading state while the view model downloads it. Download results come back through
 * downloadItems: on success the font is selected and reported to onResChangedListener, and on
 * failure every loading state is cleared. The selected position is saved to a Bundle and restored
 * only after the next font list arrives.
 */
package com.quaberia.diy.theme.res.font

import android.os.Bundle
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.RecyclerView
import app.diy.track.DiyTrackReporter
import app.util.applicationViewModelFactory
import com.quaberia.diy.theme.create.CreateThemeViewModel
import com.quaberia.diy.theme.res.DiyResBaseFragment
import com.quaberia.diy.theme.res.font.model.DiyFontInfoItem
import com.bralerix.app.data.model.common.unlockType
import com.bralerix.font.FontInfo
import com.tallatro.util.EventObserver

class DiyFontFragment : DiyResBaseFragment() {

    private val viewModel: DiyFontViewModel by activityViewModels { applicationViewModelFactory() }
    private val shareViewModel: CreateThemeViewModel by activityViewModels { applicationViewModelFactory() }
    private lateinit var fontAdapter: DiyFontAdapter

    /**
     * -1 equals RecyclerView.NO_POSITION and means there is no selection to restore;
     * onRecoverLastItem sets it and setFontList reads it.
     */
    private var lastSelectItemPosition = -1

    override fun initViews() {
        super.initViews()
        fontAdapter = DiyFontAdapter(requireActivity()).apply {
            onItemClick = { model, position ->
                this@DiyFontFragment.onItemClick(model, position)
            }
        }
        applyRecyclerview {
            it.adapter = fontAdapter
        }

        // This must run after fontAdapter is assigned, because it hands the adapter's list to the
        // shared CreateThemeViewModel under key 2.
        shareViewModel.putShareList(2, fontAdapter.getList())
    }

    private fun callbackFontItem(model: DiyFontInfoItem?) {
        onResChangedListener?.onSelectFontItem(model)
    }

    private fun onDownloadItem(font: FontInfo, success: Boolean) {
        if (success) {
            // The adapter updates the selected item with the downloaded font before the listener
            // is told, so the callback gets the updated item.
            fontAdapter.selectItemUpdateFont(font)
            callbackFontItem(fontAdapter.getSelectItem())
        } else {
            fontAdapter.closeAllLoadingItem()
        }
    }

    private fun onItemClick(model: DiyFontInfoItem, position: Int, fromUser: Boolean = true) {
        // While hasAlreadyDownload is true, every click is dropped, whether it came from the user
        // or from the view model.
        if (viewModel.hasAlreadyDownload) {
            return
        }
        val font = model.info.font
        // Only user clicks are tracked; clicks replayed from viewModel.onItemClick pass fromUser
        // as false.
        if (fromUser) {
            DiyTrackReporter.reportRsClick(
                2,
                "",
                font?.fontName,
                model.lock.unlockType(),
                font?.fontKey ?: ""
            )
        }
        if (model.info.isDownloaded) {
            fontAdapter.selectItem(position)
            callbackFontItem(model)
            return
        }
        // Selection of an undownloaded font waits for its result in onDownloadItem.
        fontAdapter.showDownloadLoading(position)
        viewModel.downloadFont(model)
    }

    private fun setFontList(list: List<DiyFontInfoItem>) {
        fontAdapter.setList(list)
        if (lastSelectItemPosition != RecyclerView.NO_POSITION) {
            // Restore the saved selection once the list has been laid out.
            binding.recyclerList.post {
                fontAdapter.selectItem(lastSelectItemPosition)
            }
        }
    }

    override val hasData: Boolean get() {
        return viewModel.getHasData()
    }

    override fun initObservers() {
        super.initObservers()
        viewModel.loading.observe(viewLifecycleOwner) {
            binding.statusPage.setLoadingVisible(it)
        }

        viewModel.error.observe(viewLifecycleOwner) {
            binding.statusPage.setErrorVisible(it)
        }

        viewModel.fonts.observe(viewLifecycleOwner) {
            setFontList(it)
            onFetchDataCompleted()
        }

        viewModel.downloadItems.observe(viewLifecycleOwner) {
            onDownloadItem(it.font, it.hasSuccess)
        }

        viewModel.onItemClick.observe(viewLifecycleOwner, EventObserver {
            // The event's first and second become the item and position, and fromUser is false so
            // no click is reported.
            onItemClick(it.first, it.second, false)
        })
        applyRetry {
            viewModel.retry()
        }
    }

    override fun notifyChangeTabIcon() {
        shareViewModel.notifyChangeTabItemEvent(fontAdapter.getSelectItem())
    }

    override fun onRecoverLastItem(savedInstanceState: Bundle?) {
        // A null bundle and a missing key both give NO_POSITION, so setFontList restores nothing.
        lastSelectItemPosition = savedInstanceState?.getInt(LAST_SELECT_POSITION, RecyclerView.NO_POSITION)
            ?: RecyclerView.NO_POSITION
    }

    override fun saveLastSelectItem(outState: Bundle) {
        // The adapter's current selection saved here is read back in onRecoverLastItem.
        outState.putInt(LAST_SELECT_POSITION, fontAdapter.getSelectItemPosition())
    }

    companion object {
        private const val TAG = "DiyFontFragment"
        private const val LAST_SELECT_POSITION = "last_select_font_position"
        fun create(): DiyFontFragment {
            val args = Bundle()

            val fragment = DiyFontFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
