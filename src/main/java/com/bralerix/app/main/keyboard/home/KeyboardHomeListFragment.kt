/*
 * Shows the keyboard themes of one category in a paged two-column grid and loads the next page as
 * the user scrolls near the end. The category id and name come from the arguments set in
 * newInstance and are read in initViews. initObservers relies on listAdapter, which initViews
 * creates, so it must run after it. Each pageListState emission carries a status code and the
 * offset its page started at. Offset 0 drives the full-screen status view and replaces the list,
 * while any later offset drives the adapter's footer loader and appends. Feed ads go in a loop
 * from the adapter to the view model and back.
 */
package com.bralerix.app.main.keyboard.home

import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.BindingFragment
import com.bralerix.app.data.model.keyboard.KeyboardListItem
import com.bralerix.app.main.keyboard.slide.KeyboardSlideActivity
import com.bralerix.app.ui.subscribe.Subscribe2 as SubscribeManager
import com.synovik.inputmethod.databinding.FragmentKeyboardsListBinding
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import ad.events.UnlockRewarded
import app.tracking.PageNames

class KeyboardHomeListFragment : BindingFragment<FragmentKeyboardsListBinding>(), KeyboardHomeListAdapter.ThemeClickListener {
    private val listViewModel by viewModels<KeyboardHomeListViewModel>()
    private lateinit var listAdapter: KeyboardHomeListAdapter
    /**
     * Read from the arguments in initViews; a null id is still passed to fetchPageThemes, which
     * then requests with an empty string.
     */
    private var categoryId: String? = null
    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ) = FragmentKeyboardsListBinding.inflate(inflater, container, false)

    override fun initViews() {
        categoryId = arguments?.getString(EXTRA_CATEGORY_ID)
        listViewModel.setCategoryName(arguments?.getString(EXTRA_CATEGORY_NAME))
        listAdapter = KeyboardHomeListAdapter()
        listAdapter.setOnThemeClickListener(this)
        // Two spans per row; the adapter's own span lookup decides how many spans each item takes.
        val gridLayoutManager = GridLayoutManager(context, 2)
        gridLayoutManager.spanSizeLookup = listAdapter.getSpanSizeLookup()
        binding.rvThemeList.layoutManager = gridLayoutManager
        binding.rvThemeList.adapter = listAdapter
        // load the next page when scrolling down close to the end of the list
        binding.rvThemeList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val totalItemCount = gridLayoutManager.itemCount
                val lastVisibleItem = gridLayoutManager.findLastVisibleItemPosition()
                val visibleThreshold = 3
                // Fetch only when pages remain, no fetch is in flight, the user scrolls down and
                // at most 3 items lie past the last visible one: with 40 items and last visible
                // position 37, 40 - 37 = 3 triggers the next page.
                if (!listViewModel.isAllPageComplete && !listViewModel.isPageListLoading &&
                    dy > 0 && totalItemCount - lastVisibleItem <= visibleThreshold
                ) {
                    // Posting moves the fetch, and the adapter updates it causes, out of the
                    // scroll callback; realBinding is null-checked in case the view is gone by
                    // then.
                    realBinding?.rvThemeList?.post {
                        listViewModel.fetchPageThemes(categoryId)
                    }
                }
            }
        })
        // top spacing for the items of the first row
        binding.rvThemeList.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                val position = parent.getChildAdapterPosition(view)
                val layoutManager = parent.layoutManager as GridLayoutManager?
                if (position < layoutManager!!.spanCount) {
                    outRect.top = resources.getDimensionPixelSize(
                        R.dimen.theme_pack_space
                    )
                }
            }
        })
        UnlockRewarded.loadAd(requireActivity())
    }

    // state holds the page offset; 0 is the first page
    private fun setLoadingStatus(visible: Boolean, state: Int) {
        // A next-page load uses the footer loader, so the grid stays visible while it loads.
        if (state == 0) {
            binding.viewListStatus.setLoadingVisible(visible)
        } else {
            listAdapter.updatePageLoading(visible)
        }
    }

    private fun showError(state: Int) {
        // The retry view appears only for the first page, and a failed later page just stops the
        // footer loader. Retry refetches at the same offset, because the view model advances it
        // only on success.
        setLoadingStatus(false, state)
        if (state == 0) {
            binding.viewListStatus.setErrorVisible(true)
            binding.viewListStatus.setRetryListener {
                binding.viewListStatus.setErrorVisible(false)
                listViewModel.fetchPageThemes(categoryId)
            }
        }
    }

    private fun showThemePage(state: Int, list: List<KeyboardListItem>?) {
        setLoadingStatus(false, state)
        list?.let {
            // Offset 0 replaces the adapter's list, which also covers a first page loaded by
            // retry; later offsets append. A null list only clears the loader.
            if (state == 0) {
                listAdapter.updateThemeList(it)
            } else {
                listAdapter.appendPageThemes(it)
            }
        }
    }

    override fun initObservers() {
        listViewModel.pageListState.observe(this) { viewState ->
            val state = viewState.date!!.first.toInt()
            // The state codes match what the view model sets: 1 for loading, 2 for a loaded page,
            // 3 for an empty result; any other code just clears the loader.
            when (viewState.state) {
                1 -> setLoadingStatus(true, state)
                2 -> showThemePage(state, viewState.date.second)
                3 -> showError(state)
                else -> setLoadingStatus(false, state)
            }
        }
        // Requests a page each time observers are set up, at whatever offset the view model
        // currently holds.
        listViewModel.fetchPageThemes(categoryId)
        // The adapter reports positions lacking an ad and the view model queues them. Each
        // non-null loadingFeedAd value starts a load with the activity, and each feedAdLoaded pair
        // is placed into the adapter.
        listAdapter.onAdAbsent = { position ->
            listViewModel.enqueueAdRequest(position)
        }
        listViewModel.loadingFeedAd.observe(viewLifecycleOwner) {
            if (it != null) {
                listViewModel.loadAd(requireActivity(), it)
            }
        }
        listViewModel.feedAdLoaded.observe(viewLifecycleOwner) {
            listAdapter.updateEmbeddedAd(it.first, it.second)
        }
    }

    override fun onResume() {
        super.onResume()
        // Rechecks keyboard activation each time the screen returns to the foreground.
        listAdapter.updateKeyboardActivate()
        if (SubscribeManager.isSubscribed()) {
            // Because the subscription check runs on every resume, ads already shown are removed
            // once a subscription becomes active.
            listAdapter.hideAllAds()
        }
    }

    override fun onThemeClick(theme: KeyboardListItem) {
        context?.let {
            // The page name is built from the category name kept in the view model, and the slide
            // screen gets the whole loaded list along with the tapped theme.
            val pageName = PageNames.keyboardPage(listViewModel.getCategoryName())
            val slideList = listAdapter.keyboardList
            startActivity(KeyboardSlideActivity.createIntent(it, categoryId, theme, pageName, slideList))
        }
    }

    companion object {
        private const val EXTRA_CATEGORY_ID =
            "extra_category_id"
        private const val EXTRA_CATEGORY_NAME =
            "extra_category_name"

        /**
         * Both values go into the arguments bundle, so they survive fragment re-creation and are
         * read back in initViews.
         */
        fun newInstance(categoryId: String?, categoryName: String?) =
            KeyboardHomeListFragment().apply {
                val arg = Bundle()
                arg.putString(EXTRA_CATEGORY_ID, categoryId)
                arg.putString(EXTRA_CATEGORY_NAME, categoryName)
                arguments = arg
            }
    }
}
