/*
 * Screen listing widget categories as tabs over a ViewPager2 of per-category pages. initViews
 * connects the pager adapter to the pager and to the TabLayout, and TabLayoutMediator titles each
 * tab with its category name. initObservers observes homeState before calling fetchList; the
 * loaded state hands categories to the adapter, and errors show a retry view that fetches again. A
 * page-show event with the current category name is reported on page changes and on the host's tab
 * callbacks, and ads are preloaded on visibility and on resume.
 */
package com.bralerix.app.ui.widget.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.viewpager2.widget.ViewPager2
import base.BindingFragment
import com.google.android.material.tabs.TabLayoutMediator
import com.bralerix.app.data.model.common.Category
import com.bralerix.app.main.TabSelectionListener
import com.bralerix.app.track.TrackSpec
import com.synovik.inputmethod.databinding.FragmentHomeWidgetBinding
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import app.tracking.TrackReporter
import app.widget.config.WidgetDetailEnterInterstitialConfig
import app.widget.config.WidgetDetailExitInterstitialConfig
import app.widget.config.WidgetDetailNativeConfig
import app.widget.config.WidgetSetNativeConfig

class WidgetHomeFragment : BindingFragment<FragmentHomeWidgetBinding>(), TabSelectionListener {
    private val viewModel by viewModels<WidgetHomeViewModel>()
    private var pagerAdapter: WidgetHomePagerAdapter? = null

    companion object {
        fun newInstance(): WidgetHomeFragment {
            val args = Bundle()
            val fragment = WidgetHomeFragment()
            fragment.arguments = args
            return fragment
        }
    }

    private fun reportPageShow() {
        // getCategory returns "" for a position with no category, for example before categories
        // load. The takeIf then turns that, or a null adapter, into an early return, so nothing is
        // reported.
        val categoryName = pagerAdapter?.getCategory(binding.viewPager.currentItem)
            .takeIf { !it.isNullOrEmpty() } ?: return
        TrackReporter.report(
            "widget_page",
            "show",
            TrackSpec().also {
                it.pageName = "widget_page_$categoryName"
            }
        )
    }


    override fun onFirstTabSelect() {
        // Returns early while realBinding is null, because reportPageShow reads binding.viewPager.
        realBinding ?: return
        reportPageShow()
    }

    override fun onSecondTabSelect() {
        realBinding ?: return
        reportPageShow()
    }

    override fun initViews() {
        super.initViews()

        val adapter = WidgetHomePagerAdapter(this)
        // The same adapter also listens for tab selection, so it can switch tab text between bold
        // and normal.
        binding.tabLayout.addOnTabSelectedListener(adapter)
        pagerAdapter = adapter
        binding.viewPager.adapter = pagerAdapter
        // The mediator calls this for each page. Once updateCategories notifies a data change, the
        // tabs are rebuilt with the new names.
        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
            tab.setCustomView(R.layout.tab_keyboards_category)
            tab.text = pagerAdapter?.getCategory(position)
        }.attach()
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                reportPageShow()
            }
        })

    }

    override fun onUserVisibleChanged(visible: Boolean) {
        super.onUserVisibleChanged(visible)
        if (visible) {
            val activity = requireActivity()
            // Preloading runs each time the fragment becomes visible to the user, not only on
            // first display.
            WidgetDetailNativeConfig.preload(activity)
            WidgetSetNativeConfig.preload(activity)
        }
    }

    override fun initObservers() {
        super.initObservers()
        viewModel.homeState.observe(this) {
            // 1: loading, 2: loaded, anything else: error
            when (it.state) {
                1 -> setLoadingStatus(true)
                2 -> {
                    showTabs(it.date as List<Category>)
                }
                else -> showError()
            }
        }
        // Called after the observer is registered, so the first state change is delivered to it.
        viewModel.fetchList()
    }

    private fun setLoadingStatus(loadingOrDone: Boolean) {
        binding.viewStatus.setLoadingVisible(loadingOrDone)
    }

    private fun showError() {
        setLoadingStatus(false)
        binding.viewStatus.setErrorVisible(true)
        // Retry hides the error view and calls fetchList again, letting the observer drive the
        // loading state.
        binding.viewStatus.setRetryListener {
            binding.viewStatus.setErrorVisible(false)
            viewModel.fetchList()
        }
    }

    private fun showTabs(data: List<Category>) {
        setLoadingStatus(false)
        pagerAdapter?.updateCategories(data)
    }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?): FragmentHomeWidgetBinding =
        FragmentHomeWidgetBinding.inflate(inflater, parent, false)

    override fun onResume() {
        super.onResume()
        activity?.let {
            // Runs on every resume, reloading both interstitials while an activity is attached.
            WidgetDetailEnterInterstitialConfig.loadAd(it)
            WidgetDetailExitInterstitialConfig.loadAd(it)
        }

    }
}
