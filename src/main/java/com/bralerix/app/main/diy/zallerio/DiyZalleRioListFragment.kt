/*
 * Runs the DIY ZalleRio list page inside the DiyEditItemFragment edit framework and connects a
 * DiyZalleRioListViewModel to a DiyZalleRioListAdapter. LiveData from the view model drives the
 * loading bar, the empty view, the item list and single-row deletions, while repository change
 * signals reload the list only outside edit mode. Row callbacks from the adapter open the editor
 * or ask the view model to delete, and each user action is reported through DiyNewPageTrack.
 * Entering and leaving edit mode updates the view model first and then the adapter, and feed ads
 * are loaded on request and cleared on resume for subscribers.
 */
package com.bralerix.app.main.diy.zallerio

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import adsmanager.FeedNativeAd
import app.tracking.DiyNewPageTrack
import com.bralerix.app.data.model.common.Item
import com.bralerix.app.main.diy.DiyEditItemFragment
import com.bralerix.app.main.font.handwriting.FontItemListener
import com.bralerix.app.ui.subscribe.Subscribe2
import com.synovik.inputmethod.databinding.FragmentDiyZallerioListBinding
import com.tallatro.util.EventObserver
import zallerio.ZalleRioNavigator
import zallerio.DiyZalleRioRepository
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R

class DiyZalleRioListFragment : DiyEditItemFragment<FragmentDiyZallerioListBinding>() {
    companion object {
        private const val TAG = "CCF/DiyZalleRioListFragment"

        /**
         * The arguments Bundle is empty, so the fragment takes no parameters.
         */
        fun newInstance(): DiyZalleRioListFragment {
            val args = Bundle()
            val fragment = DiyZalleRioListFragment()
            fragment.arguments = args
            return fragment
        }
    }

    private val viewModel by viewModels<DiyZalleRioListViewModel>()

    // reporter event value
    private var hasReporterShow = false

    // editor list
    private var listAdapter: DiyZalleRioListAdapter? = null

    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup?,
    ): FragmentDiyZallerioListBinding {
        return FragmentDiyZallerioListBinding.inflate(inflater, parent, false)
    }

    override val name: String
        get() = "ZalleRio"

    /**
     * Falls back to false until the empty LiveData has emitted a value.
     */
    override val hasEmpty: Boolean
        get() = viewModel.empty.value ?: false

    override fun initViews() {
        super.initViews()
        initFontListView()
        binding.tvEmptyAdd.setOnClickListener(viewClickListener)
    }

    override fun initObservers() {
        super.initObservers()
        viewModel.loadingBar.observe(viewLifecycleOwner) { isLoading ->
            binding.loadingView.isVisible = isLoading
        }
        viewModel.empty.observe(viewLifecycleOwner) { isEmpty ->
            showEmptyView(isEmpty)
        }
        viewModel.zalleRioItems.observe(viewLifecycleOwner) { items ->
            setContentFont(items)
        }
        // The key arrives wrapped for EventObserver, and the adapter removes only that row instead
        // of replacing the whole list.
        viewModel.deleteFont.observe(viewLifecycleOwner, EventObserver { key ->
            listAdapter?.deleteFont(key)
        })
        viewModel.loadFeedAd.observe(viewLifecycleOwner) {
            FeedNativeAd.loadAdWithCallback(requireActivity()) {
                // The ad callback can arrive after the fragment is detached, so the ad row is
                // inserted only while isAdded is true.
                if (isAdded) {
                    viewModel.insertFeedNativeAd()
                }
            }
        }
        // Reloads only when the change flag is true and hasOpenEditor is false, so a reload never
        // replaces rows while edit mode is showing.
        DiyZalleRioRepository.dataChanged.observe(viewLifecycleOwner) { change ->
            if (change && !hasOpenEditor) {
                viewModel.reLoadList()
            }
        }
    }

    private fun initFontListView() {
        val context = requireActivity()
        listAdapter = DiyZalleRioListAdapter(context)
        // The listener is set before the adapter is attached, because holders receive it when they
        // are created.
        listAdapter!!.stateListener = itemStateListener
        binding.recyclerFontList.apply {
            setLayoutManager(
                LinearLayoutManager(context, RecyclerView.VERTICAL, false),
            )
            setHasFixedSize(true)
            // Once the adapter is attached, change animations are turned off, so the
            // notifyItemRangeChanged over the whole list on entering or leaving edit mode rebinds
            // rows without a cross-fade.
            adapter = listAdapter
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        }
    }

    // refresh cool font list
    private fun setContentFont(items: List<Item>) {
        listAdapter?.setFontList(items)
        // The show event is tracked only on the first list delivery for this fragment instance,
        // with the count from getRealFontSize.
        if (!hasReporterShow) {
            DiyNewPageTrack.trackShow(name, viewModel.getRealFontSize())
            hasReporterShow = true
        }
    }

    private fun showEmptyView(isEmpty: Boolean) {
        binding.tvEmptyAdd.isVisible = isEmpty
        if (isEmpty) {
            // An empty list calls notifyCompleteEdit, while notifyEmptyAd runs for both empty and
            // non-empty lists.
            notifyCompleteEdit()
        }
        notifyEmptyAd(isEmpty)
    }

    private fun startEditorFontActivity(key: String) {
        ZalleRioNavigator.apply {
            val spec = createTrackSpec("diy_font", "diy_cf_edit")
            openZalleRioEditor(requireActivity(), key, track = spec)
        }
    }

    /**
     * Only the two key-based callbacks act: onFontDeleted opens the editor for that key and
     * onFontSelected deletes it, while the Item-based callbacks do nothing.
     */
    private val itemStateListener =
        object : FontItemListener {
            override fun onFontEdit(fontItem: Item) {}

            override fun onFontDelete(fontItem: Item) {}

            override fun onFontShare(fontItem: Item) {}

            override fun onFontDeleted(fontKey: String) {
                onItemFontEdit(fontKey)
            }

            override fun onFontSelected(fontKey: String) {
                onItemFontDelete(fontKey)
            }
        }

    private val viewClickListener =
        View.OnClickListener {
            // tvEmptyAdd is the only view given this listener, and it starts the create flow.
            when (it.id) {
                R.id.tvEmptyAdd -> {
                    startCreateFontActivity()
                }
            }
        }

    private fun onItemFontEdit(key: String) {
        startEditorFontActivity(key)
        // Tracking runs after the editor is requested and sends the current count from
        // getRealFontSize.
        DiyNewPageTrack.trackEditClick(name, viewModel.getRealFontSize())
    }

    private fun onItemFontDelete(key: String) {
        viewModel.deleteItem(key)
        // The count sent to tracking is read after deleteItem returns.
        DiyNewPageTrack.trackDeleteClick(name, viewModel.getRealFontSize())
    }

    override fun onOpenEditor() {
        super.onOpenEditor()
        // The view model is updated before the adapter changes its rows' isEditing flags.
        viewModel.openFontEdit()
        listAdapter?.openFontListEdit()
    }

    override fun onCloseEditor() {
        super.onCloseEditor()
        // Closing mirrors opening: the view model is updated first, then the adapter clears the
        // flags and rebinds every row.
        viewModel.closeFontEdit()
        listAdapter?.closeFontListEdit()
    }

    private fun startCreateFontActivity() {
        ZalleRioNavigator.apply {
            val spec =
                createTrackSpec(
                    pageName = "diy_newpage_zallerio",
                    source = "diy_cf_add",
                )
            openCreateZalleRio(requireActivity(), spec)
        }
        // The create click is tracked with the page name only, without an item count.
        DiyNewPageTrack.trackCreateClick(name)
    }

    override fun onResume() {
        super.onResume()
        // For subscribers, feed ads are cleared every time the page resumes.
        if (Subscribe2.isSubscribed()) {
            viewModel.clearFeedAd()
        }
        // The empty-ad state is refreshed on every resume from hasEmpty, which stays false until
        // the empty LiveData has a value.
        notifyEmptyAd(hasEmpty)
    }
}
