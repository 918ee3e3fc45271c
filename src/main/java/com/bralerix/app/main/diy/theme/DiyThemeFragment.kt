/*
 * Shows the user's DIY keyboard themes in a two-column grid, driven by the LiveData of
 * DiyThemeViewModel. The view model's loading, empty, items and delete signals are observed and
 * pushed into DiyThemeListAdapter. The adapter's select and delete callbacks come back here: a
 * selected theme is applied and opened in a tryout screen, and a delete request goes to the view
 * model. Opening and closing the editor in the base class toggles edit mode in the view model and
 * the adapter together. Because listAdapter is lateinit, initThemeListView must run before any
 * observer callback or editor toggle touches it.
 */
package com.bralerix.app.main.diy.theme

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.bralerix.app.data.model.common.Item
import com.bralerix.app.main.diy.DiyEditItemFragment
import com.bralerix.app.ui.subscribe.Subscribe2 as SubscriptionManager
import com.bralerix.themetry.ui.TryoutKeyboardActivity
import com.bralerix.widget.show
import com.synovik.inputmethod.databinding.FragmentDiyThemeBinding
import com.tallatro.util.EventObserver
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import adsmanager.FeedNativeAd
import app.diy.track.CreateThemeLauncher
import app.diy.track.DiyResource
import app.diy.track.DiyTrackReporter
import app.tracking.DiyNewPageTrack
import app.util.ActivityLauncher
import theme.ThemeManager

class DiyThemeFragment : DiyEditItemFragment<FragmentDiyThemeBinding>() {

    companion object {
        /**
         * Number of grid columns, and also the span an ad item claims so that it fills a whole
         * row.
         */
        private const val SPAN_COUNT = 2
    }

    private val viewModel by viewModels<DiyThemeViewModel>()

    private val onItemListener = object : ThemeItemListener {
        override fun onItemSelected(item: ThemeItem) {
            onItemThemeClick(item)
        }

        override fun onItemDeleted(item: ThemeItem) {
            onItemThemeDelete(item)
        }
    }
    private val viewClickListener = View.OnClickListener { v ->
        when (v.id) {
            R.id.tvEmptyAdd -> {
                openCreateThemeActivity()
            }
        }
    }

    private lateinit var listAdapter: DiyThemeListAdapter

    /**
     * Makes the show-tracking event fire only once per fragment instance, on the first list
     * delivery rather than on every reload.
     */
    private var hasReporterShow = false

    override val hasEmpty: Boolean get() {
        // Reads false while the view model has not yet posted an emptiness value.
        return viewModel.empty.value ?: false
    }

    override val name: String get() {
        return "Theme"
    }

    override fun createBinding(inflater: LayoutInflater, root: ViewGroup?): FragmentDiyThemeBinding {
        return FragmentDiyThemeBinding.inflate(inflater, root, false)
    }

    override fun initObservers() {
        super.initObservers()
        initViewListeners()
        initDataObservers()
        DiyTrackReporter.reportKeyboardShow()
    }

    override fun initViews() {
        super.initViews()
        initThemeListView()
    }

    private fun initThemeListView() {
        val context = requireActivity()
        listAdapter = DiyThemeListAdapter(context)
        listAdapter.onItemClick = onItemListener

        val layoutManager = GridLayoutManager(context, SPAN_COUNT)
        // Ad items take the full row.
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            // For a position holding an ad this returns 2, a full row; a theme item, or anything
            // else, returns 1, so two themes sit side by side.
            override fun getSpanSize(position: Int): Int {
                return if (listAdapter.getItemViewType(position) == DiyThemeListAdapter.VIEW_TYPE_AD_ITEM) {
                    SPAN_COUNT
                } else {
                    1
                }
            }
        }
        binding.recyclerList.apply {
            setLayoutManager(layoutManager)
            setHasFixedSize(true)
            adapter = listAdapter
            (itemAnimator as? SimpleItemAnimator)?.apply {
                // With change animations off, the range-change notifications sent when edit mode
                // toggles rebind cells in place instead of cross-fading them.
                supportsChangeAnimations = false
            }
        }
    }

    private fun initViewListeners() {
        binding.tvEmptyAdd.setOnClickListener(viewClickListener)
    }

    private fun initDataObservers() {
        viewModel.loadingBar.observe(viewLifecycleOwner) { loading ->
            if (loading) {
                // Hidden while loading, but not shown again when loading ends; only the empty
                // observer makes the add button visible.
                binding.tvEmptyAdd.isVisible = false
            }
            binding.loadingView.isVisible = loading
        }
        // The empty and items values are asserted non-null, so a posted null throws here.
        viewModel.empty.observe(viewLifecycleOwner) { empty ->
            showEmptyView(empty!!)
        }
        viewModel.items.observe(viewLifecycleOwner) { items ->
            setContentList(items!!)
        }
        // Deletion arrives as a one-shot event carrying the theme key; a null key is ignored,
        // otherwise the adapter removes just the matching row.
        viewModel.deleteTheme.observe(viewLifecycleOwner, EventObserver { themeKey ->
            listAdapter.deleteItem(themeKey ?: return@EventObserver)
        })
        viewModel.loadFeedAd.observe(viewLifecycleOwner) {
            // The view model inserts the ad only after the load callback runs.
            FeedNativeAd.loadAdWithCallback(requireActivity()) {
                viewModel.insertFeedNativeAd()
            }
        }
        DiyResource.ready.observe(viewLifecycleOwner) { ready ->
            if (ready) {
                viewModel.reLoadFontList()
            }
        }
    }

    private fun onItemThemeClick(item: ThemeItem) {
        // Items without a theme are ignored; otherwise the theme is applied before the tryout
        // keyboard is launched with it.
        val theme = item.theme ?: return
        ThemeManager.getInstance().applyTheme(theme, false)
        ActivityLauncher.launch(
            this,
            TryoutKeyboardActivity.newKeyboardThemeIntent(
                requireActivity(),
                "diy_keyboard",
                theme
            )
        )
    }

    private fun onItemThemeDelete(item: ThemeItem) {
        viewModel.deleteItem(item)
        // Tracked with the theme count that getRealThemeSize reports right after the delete
        // request is made.
        DiyNewPageTrack.trackDeleteClick(name, viewModel.getRealThemeSize())
    }

    private fun openCreateThemeActivity() {
        val spec = DiyTrackReporter.createPageSpec("diy_keyboard")
        CreateThemeLauncher.startCreateTheme(requireActivity(), spec)
        DiyNewPageTrack.trackCreateClick(name)
    }

    private fun setContentList(items: List<Item>) {
        listAdapter.setFontList(items)
        if (!hasReporterShow) {
            DiyNewPageTrack.trackShow(name, viewModel.getRealThemeSize())
            hasReporterShow = true
        }
    }

    private fun showEmptyView(show: Boolean) {
        binding.tvEmptyAdd.isVisible = show
        if (show) {
            // An empty list also ends editing through notifyCompleteEdit, and notifyEmptyAd runs
            // in both states.
            notifyCompleteEdit()
        }
        notifyEmptyAd(show)
    }

    override fun onResume() {
        super.onResume()
        // Checked on every resume, so feed ads are cleared once the user is subscribed; the
        // empty-state ad is then refreshed from the current emptiness.
        if (SubscriptionManager.isSubscribed()) {
            viewModel.clearFeedAd()
        }
        notifyEmptyAd(hasEmpty)
    }

    override fun onOpenEditor() {
        super.onOpenEditor()
        // The view model and the adapter are switched together here, and onCloseEditor reverses
        // both.
        viewModel.openThemeEdit()
        listAdapter.openListEdit()
        DiyNewPageTrack.trackEditClick(name, viewModel.getRealThemeSize())
    }

    override fun onCloseEditor() {
        super.onCloseEditor()
        viewModel.closeThemeEdit()
        listAdapter.closeListEdit()
    }
}
