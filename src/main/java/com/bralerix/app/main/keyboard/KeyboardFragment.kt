/*
 * Hosts the keyboard home tab: a pager of category lists with linked tabs, plus buttons for
 * subscribing, keyboard activation, DIY themes, recommendations, the mine page and vouchers.
 * initViews builds the pager adapter and wires the tab mediator, page-change reporting and click
 * listeners. initObservers reacts to the view model's loading, category and activation-state
 * LiveData, then starts the first category fetch. Category data flows from
 * keyboardViewModel.homeState through showTabs into the adapter, and tab titles and page-show
 * reports read it back by position. onResume refreshes the subscription, voucher and activation UI
 * each time the tab comes back.
 */
package com.bralerix.app.main.keyboard

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.viewpager2.widget.ViewPager2
import com.android.inputmethod.latin.setup.SetupKeyboardActivity
import com.google.android.material.tabs.TabLayoutMediator
import com.bralerix.app.data.model.common.Category
import com.bralerix.app.main.MainTabFragment
import com.bralerix.app.main.mine.MineActivity
import com.bralerix.app.main.voucher.VoucherActivity
import com.bralerix.app.track.TrackSpec
import com.bralerix.app.ui.subscribe.SubscribeActivity
import com.bralerix.app.ui.subscribe.Subscribe2
import com.bralerix.recommend.RecommendActivity
import com.bralerix.widget.setVisible
import com.synovik.inputmethod.databinding.FragmentKeyboardBinding
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import app.storage.PreferenceFacade
import app.utils.setClickListener
import app.diy.track.CreateThemeLauncher
import app.diy.track.DiyTrackReporter
import app.util.ActivityLauncher
import app.tracking.PageNames
import app.tracking.TrackReporter
import ad.events.ActivateNative
import ad.events.DetailEnterInterstitial

class KeyboardFragment : MainTabFragment<FragmentKeyboardBinding>() {
    private val keyboardViewModel: KeyboardViewModel by viewModels()
    /**
     * Cleared on the first visible callback, so onUserVisibleChanged reports a page show only when
     * the tab becomes visible again later.
     */
    private var isFirstVisible = true
    
    /**
     * Created in initViews. showTabs and reportPageShow both read it, so any path that reaches
     * them before initViews has run would throw on the uninitialized lateinit.
     */
    private lateinit var pagerAdapter: KeyboardHomePagerAdapter
    
    /**
     * Builds the tracking page name from the selected tab's text. An empty title is used when
     * there are no tabs or the selected tab has no text.
     */
    private fun getCurrentReportPageName(): String {
        return PageNames.keyboardPage(
            if (binding.tabKeyboards.tabCount > 0) binding.tabKeyboards.getTabAt(binding.tabKeyboards.selectedTabPosition)?.text?.toString() ?: "" else "")
    }
    
    private fun refreshSubscribe() {
        // 0 and 8 are View.VISIBLE and View.GONE, so the subscribe icon shows only to users who
        // are not subscribed.
        binding.ivSubscribe.visibility = if (!Subscribe2.isSubscribed()) 0 else 8
        DetailEnterInterstitial.loadAd(requireActivity())
    }
    
    private fun refreshVoucher() {
        // Each line goes through the nullable realBinding, so it does nothing while no binding
        // exists. The voucher icon and count are hidden for subscribers, and the count shows the
        // stored energy_amount, which is 0 when unset.
        realBinding?.ivVoucher?.setVisible(!Subscribe2.isSubscribed())
        realBinding?.tvVoucher?.setVisible(!Subscribe2.isSubscribed())
        realBinding?.tvVoucher?.setText(PreferenceFacade.getInt("energy_amount", 0).toString())
    }
    
    private fun reportPageShow() {
        // getCategory returns an empty name when the current pager position has no loaded
        // category.
        val category = pagerAdapter.getCategory(binding.pagerKeyboards.currentItem)
        val trackSpec = TrackSpec().apply {
            // For a category named Cute the page name becomes keyboard_page_Cute. With an empty
            // name, pageName keeps whatever default TrackSpec has.
            if (category.isNotEmpty()) {
                pageName = "keyboard_page_$category"
            }
        }
        TrackReporter.report("keyboard_page", "show", trackSpec)
    }
    
    private fun setLoadingStatus(isLoading: Boolean) {
        binding.viewStatus.setLoadingVisible(isLoading)
    }
    
    private fun showError() {
        setLoadingStatus(false)
        binding.viewStatus.setErrorVisible(true)
        // Retry hides the error and fetches again; the new loading and result states arrive
        // through homeState.
        binding.viewStatus.setRetryListener {
            binding.viewStatus.setErrorVisible(false)
            keyboardViewModel.fetchKeyboardsList()
        }
    }
    
    private fun showTabs(dataList: List<Category>?) {
        setLoadingStatus(false)
        // The adapter ignores a null list, so the previous tabs stay in place.
        pagerAdapter.updateCategories(dataList)
    }
    
    override fun initObservers() {
        binding.ivSubscribe.setOnClickListener {
            ActivityLauncher.startActivitySafely(this, SubscribeActivity.create(
                requireActivity(),
                keyboardViewModel.buildSubscribeTrackSpec(getCurrentReportPageName())))
        }
        
        Subscribe2.subscribeStateLiveData.observe(viewLifecycleOwner) {
            refreshSubscribe()
        }
        
        keyboardViewModel.homeState.observe(viewLifecycleOwner) { viewState ->
            when (viewState.state) {
                1 -> setLoadingStatus(true)
                2 -> showTabs(viewState.date as List<Category>?)
                else -> showError()
            }
        }
        
        keyboardViewModel.showActivateState.observe(viewLifecycleOwner) { state ->
            binding.fbKeyboardActivate.visibility = if (state.first) 0 else 8
            binding.tvKeyboardActivate.visibility = if (state.second) 0 else 8
        }
        
        // Issued after the homeState observer is attached, so the fetch result reaches showTabs or
        // showError.
        keyboardViewModel.fetchKeyboardsList()
    }
    
    override fun initViews() {
        pagerAdapter = KeyboardHomePagerAdapter(this)

        // Setup ViewPager2 adapter
        binding.pagerKeyboards.setAdapter(pagerAdapter)
        // The adapter also acts as the tab listener that bolds the selected tab's title.
        binding.tabKeyboards.addOnTabSelectedListener(pagerAdapter)
        
        // Link tabs with pager
        TabLayoutMediator(binding.tabKeyboards, binding.pagerKeyboards) { tab, position ->
            tab.setCustomView(R.layout.tab_keyboards_category)
            tab.text = pagerAdapter.getCategory(position)
        }.attach()
        
        // Report page show on page change
        binding.pagerKeyboards.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                reportPageShow()
            }
        })
        
        // Bind listeners
        binding.fbKeyboardActivate.setOnClickListener {
            startActivity(SetupKeyboardActivity.newIntent(it.context, Bundle()))
        }
        
        binding.fbDiyTheme.setOnClickListener {
            val pageName = getCurrentReportPageName()
            val trackSpec = DiyTrackReporter.createPageSpec(pageName)
            CreateThemeLauncher.startCreateTheme(requireActivity(), trackSpec)
        }
        
        binding.fbRecommend.setClickListener {
            val intent = RecommendActivity.newIntent(requireContext(), source = getCurrentReportPageName())
            // The source passed to the recommend screen is the current page name.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(intent)
        }
        
        binding.ivMine.setClickListener {
            startActivity(MineActivity.createIntent(requireContext()))
        }
        
        binding.tvVoucher.setClickListener(300) {
            startActivity(VoucherActivity.createIntent(requireContext()))
        }
    }
    
    override fun onResume() {
        super.onResume()
        refreshSubscribe()
        refreshVoucher()
        // Activation is rechecked on every resume, and the result reaches the UI through
        // showActivateState.
        keyboardViewModel.updateActivateStatus()
        
        ActivateNative.loadAd(requireActivity())
    }
    
    override fun onUserVisibleChanged(visible: Boolean) {
        super.onUserVisibleChanged(visible)
        if (visible) {
            // The first time the tab becomes visible, no report is sent from here.
            if (!isFirstVisible) {
                reportPageShow()
            }
            isFirstVisible = false
        }
    }
    
    companion object {
        
        fun newInstance(): KeyboardFragment {
            // The empty bundle is still attached, so the fragment's arguments are not null.
            val args = Bundle()
            val fragment = KeyboardFragment()
            fragment.arguments = args
            return fragment
        }
    }
    
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentKeyboardBinding {
        // Inflated with attachToParent set to false; the returned view is attached by the fragment
        // machinery, not here.
        return FragmentKeyboardBinding.inflate(inflater, container, false)
    }
}
