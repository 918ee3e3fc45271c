/*
 * Shows one category of wallpapers or story templates in a RecyclerView, fed by
 * WallpaperListViewModel LiveData. initViews reads the category from the arguments, attaches it to
 * the view model, and builds the adapter, whose click handler opens a different screen for each
 * item type. For the puzzle category it also sets a two-column staggered grid and a gallery
 * picker. initObservers sends the view model's lists and loading and error flags to the adapter
 * and status page, then starts the first load.
 */
package com.bralerix.app.ui.wallpaper.list

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.tracking.InsTrackReporter
import app.util.startActivityForResult
import base.BindingFragment
import com.bralerix.app.data.model.common.Item
import com.bralerix.app.data.model.ins.story.InsStoryTemplate
import com.bralerix.app.track.TrackSpec
import com.bralerix.app.ui.ins.story.edit.InsStoryEditActivity
import com.bralerix.app.ui.ins.story.list.LoadingItem2
import com.bralerix.app.ui.subscribe.Subscribe2
import com.bralerix.app.ui.wallpaper.WallpaperTrackReporter
import com.bralerix.app.ui.wallpaper.detail.WallpaperDetailNewActivity
import com.bralerix.app.ui.wallpaper.module.Wallpaper
import com.bralerix.app.ui.wallpaper.puzzle.create.PuzzleWallpaperActivity
import com.synovik.inputmethod.databinding.FragmentWallpaperListBinding

class WallpaperListFragment : BindingFragment<FragmentWallpaperListBinding>() {

    companion object {
        private const val KEY_CATEGORY = "category"
        private const val KEY_NAME = "category_name"

        const val KEY_PUZZLE_WALLPAPER = "PUZZLE_WALLPAPER"

        /**
         * Both values go into the arguments Bundle, so initViews and onSaveInstanceState can read
         * them again after the fragment is recreated.
         */
        fun newInstance(category: String, name: String): WallpaperListFragment {
            return WallpaperListFragment().apply {
                arguments = Bundle().apply {
                    putString(KEY_CATEGORY, category)
                    putString(KEY_NAME, name)
                }
            }
        }
    }

    private val viewModel by viewModels<WallpaperListViewModel>()
    lateinit var listAdapter: WallpaperListAdapter
    /**
     * Set from the arguments in initViews and used as the page name for tracking. It may be null
     * if the argument is missing.
     */
    private var categoryName: String? = null
    /**
     * Only assigned in the puzzle branch of initViews.
     */
    private lateinit var getImageLauncher: ActivityResultLauncher<String>


    override fun initObservers() {
        // Items are dropped unless the adapter is already attached to the RecyclerView.
        viewModel.items.observe(viewLifecycleOwner) {
            (binding.recyclerView.adapter as? WallpaperListAdapter)?.submitList(it) ?: return@observe
        }
        // Adds pages from loadMore after the current items instead of replacing the list.
        viewModel.moreItems.observe(viewLifecycleOwner) {
            listAdapter.appendItems(it)
        }
        // While the first load runs, the list is hidden and the status page shows its loading
        // state.
        viewModel.initialLoading.observe(viewLifecycleOwner) {
            binding.recyclerView.isVisible = !it
            binding.statusPage.setLoadingVisible(it)
        }
        viewModel.error.observe(viewLifecycleOwner) {
            binding.statusPage.setErrorVisible(it)
        }

        viewModel.loadingFeedAd.observe(viewLifecycleOwner) {
        }
        viewModel.feedAdLoaded.observe(viewLifecycleOwner) {
        }

        binding.statusPage.setRetryListener { viewModel.retry() }
        // Called after all observers and the retry listener are registered.
        viewModel.loadInitial()
    }

    override fun initViews() {
        categoryName = arguments?.getString(KEY_NAME)
        arguments?.getString(KEY_CATEGORY)?.let { typeString ->
            viewModel.attach(typeString)
        }
        // Each click is routed by the runtime type of the item. Types not listed in the when are
        // ignored.
        listAdapter = WallpaperListAdapter { item ->
            when (item) {
                is Wallpaper -> {
                    WallpaperTrackReporter.reportPageClick(categoryName, item.title)
                    // If the fragment is no longer attached, context is null and the click does
                    // nothing.
                    context?.let { context ->
                        context.startActivity(WallpaperDetailNewActivity.createIntent(context, item, "source"))
                    }
                }

                is InsStoryTemplate -> {
                    WallpaperTrackReporter.reportPageClick(categoryName, item.title)
                    // If categoryName is null, the page name becomes an empty string.
                    val spec = TrackSpec().apply {
                        pageName = categoryName.orEmpty()
                    }
                    val intent = PuzzleWallpaperActivity.createIntent(requireActivity(), item, spec)
                    startActivityForResult(intent)
                }

                is LoadingItem2 -> {
                    InsTrackReporter.trackWallpaperRsClick("gallery")
                    // Opens the system content picker, limited to images by the MIME type.
                    getImageLauncher.launch("image/*")
                }
            }
        }
        listAdapter.setOnAdListener {

        }
        if (viewModel.isPuzzleWallpaper()) {
            binding.recyclerView.layoutManager =
                object : StaggeredGridLayoutManager(2, VERTICAL) {
                    // Returning null means the layout manager never saves its scroll position, so
                    // the list does not restore it.
                    override fun onSaveInstanceState(): Parcelable? {
                        return null
                    }
                }
            binding.recyclerView.setHasFixedSize(true)
            // The picker returns a null Uri when the user cancels, and then nothing is opened.
            getImageLauncher = registerForActivityResult(ActivityResultContracts.GetContent()) {
                activity?.let { activity ->
                    if (it != null)
                        InsStoryEditActivity.startWithGalleryImage(activity, it)
                }
            }
        }
        binding.recyclerView.adapter = listAdapter
        setupScrollListener()

        WallpaperTrackReporter.reportPageShow(categoryName)
    }

    /**
     * Only acts when a StaggeredGridLayoutManager is set, which initViews does only for the puzzle
     * category.
     */
    private fun scrollToTop() {
        if (viewModel.isPuzzleWallpaper()) {
            (binding.recyclerView.layoutManager as? StaggeredGridLayoutManager)
                ?.scrollToPositionWithOffset(0, 0)
        }
    }

    // For grid layouts: loads more items near the end of the list and sets the span sizes.
    private fun setupScrollListener() {
        val layoutManager = binding.recyclerView.layoutManager
        // The puzzle category's StaggeredGridLayoutManager is not a GridLayoutManager, so that
        // layout gets neither paging nor span sizes here.
        if (layoutManager is GridLayoutManager) {
            binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    // The check passes once the visible children plus the last visible position
                    // reach the item count. For example, 10 children with the last visible at
                    // position 40 against 50 items gives 50 >= 50.
                    if (layoutManager.childCount + layoutManager.findLastVisibleItemPosition()
                        >= layoutManager.itemCount
                    ) {
                        // Posting moves the adapter change out of the scroll callback. realBinding
                        // is null after the view is gone, and then the post is skipped.
                        realBinding?.recyclerView?.post {
                            listAdapter.showItemLoading()
                            viewModel.loadMore()
                        }
                    }
                }
            })

            // View types 0, 1 and 2 fill a whole row. For example, with spanCount 3 they take 3
            // spans, while every other type takes one cell.
            layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    return when (listAdapter.getItemViewType(position)) {
                        0,
                        1,
                        2 -> layoutManager.spanCount

                        else -> 1
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Ads are hidden on every resume while the user is subscribed.
        if (Subscribe2.isSubscribed()) {
            listAdapter.hideAllAds()
        }
        // Together with the null saved state above, the puzzle list always shows from the top
        // after a resume.
        scrollToTop()
    }

    /**
     * The puzzle wallpaper page does not save its instance state.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        if (arguments?.getString(KEY_CATEGORY) == KEY_PUZZLE_WALLPAPER) {
            return
        }
        super.onSaveInstanceState(outState)
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentWallpaperListBinding {
        return FragmentWallpaperListBinding.inflate(inflater, container, false)
    }
}
