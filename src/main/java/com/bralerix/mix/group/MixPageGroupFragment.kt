/*
 * Shows a tabbed pager of resource lists for one page group, whose key comes from the fragment
 * arguments. The key is handed to the view model in initViews, and initObservers ties the view
 * model's loading, error and item LiveData to the status page and content area, sets up retry and
 * starts the first load. When items arrive, showTabs builds one list fragment and one tab per
 * item, styles tabs on selection and links the tabs to the pager. Every child list gets the same
 * callback, which reports the group key and supplies no ad.
 */
package com.bralerix.mix.group

import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import base.BindingFragment
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.bralerix.app.ad.SubscriptionAwareAd
import com.bralerix.app.common.SimpleFragmentPageAdapter
import com.bralerix.app.data.model.common.PageItem
import com.bralerix.mix.list.FeedReportHost
import com.bralerix.mix.list.MixResourceListFragment
import com.synovik.inputmethod.databinding.FragmentMixPageGroupBinding
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R

class MixPageGroupFragment : BindingFragment<FragmentMixPageGroupBinding>() {

    /**
     * Scoped to this fragment, so loaded items survive view recreation, and loadInitial's early
     * return then skips a second fetch.
     */
    private val viewModel: MixPageGroupViewModel by viewModels()

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentMixPageGroupBinding {
        return FragmentMixPageGroupBinding.inflate(inflater, container, false)
    }

    override fun initObservers() {
        super.initObservers()
        viewModel.run {
            // While the first load runs, the content is hidden and the status page shows its
            // loading state; both flip back when the flag turns false.
            initialLoading.observe(viewLifecycleOwner) {
                binding.content.isVisible = !it
                binding.statusPage.setLoadingVisible(it)
            }
            error.observe(viewLifecycleOwner) {
                binding.statusPage.setErrorVisible(it)
            }
            items.observe(viewLifecycleOwner) {
                showTabs(it)
            }
        }
        // Retry calls loadInitial again, which fetches only while no items are held.
        binding.statusPage.setRetryListener {
            viewModel.loadInitial()
        }
        // The key must already be attached by this point, otherwise getItems returns an empty list
        // and the error state is shown.
        viewModel.loadInitial()
    }

    override fun initViews() {
        super.initViews()
        // The key is null if the fragment was not built through newInstance, which makes every
        // load end in the error state.
        viewModel.attach(arguments?.getString(EXTRA_MIX_PAGE_GROUP_KEY))
    }

    private fun showTabs(items: List<PageItem>) {
        val titles = arrayListOf<String>()
        val fragments = arrayListOf<Fragment>()
        for (item in items) {
            // Null titles and keys become empty strings, so each item still gets a tab, and an
            // empty key is passed to the child list as it is.
            titles.add(item.title ?: "")
            fragments.add(
                MixResourceListFragment.withArgs(item.key ?: "", "key").newInstance(mixCallback)
            )
        }
        val pagerAdapter = SimpleFragmentPageAdapter(this, titles, fragments)
        binding.viewPager.adapter = pagerAdapter
        // Tab text is looked up as android.R.id.text1 inside the custom view the mediator sets
        // below. Selected tabs become bold in the select color, and unselected tabs go back to
        // normal weight in the unselect color. Reselecting only reapplies bold.
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {
                val textView = tab?.customView?.findViewById<TextView>(android.R.id.text1)
                textView?.setTypeface(null, Typeface.BOLD)
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                val textView = tab?.customView?.findViewById<TextView>(android.R.id.text1)
                textView?.apply {
                    setTypeface(null, Typeface.NORMAL)
                    setTextColor(
                        ResourcesCompat.getColor(
                            this@MixPageGroupFragment.resources,
                            R.color.tab_keyboard_text_unselect_color,
                            null
                        )
                    )
                }
            }

            override fun onTabSelected(tab: TabLayout.Tab?) {
                val textView = tab?.customView?.findViewById<TextView>(android.R.id.text1)
                textView?.apply {
                    setTextColor(
                        ResourcesCompat.getColor(
                            this@MixPageGroupFragment.resources,
                            R.color.tab_keyboard_text_select_color,
                            null
                        )
                    )
                    setTypeface(null, Typeface.BOLD)
                }
            }
        })

        // The mediator makes one tab per adapter position, inflates the custom tab layout and
        // takes the title from the adapter at the same position.
        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
            tab.setCustomView(R.layout.tab_keyboards_category)
            tab.text = pagerAdapter.getTitle(position)
        }.attach()
    }

    /**
     * Shared by all child lists: both the report source and the report layout are the group key,
     * or empty if it is missing; scroll changes are ignored and no feed ad is given.
     */
    private val mixCallback = object : FeedReportHost {
        override fun getReportSource(): String {
            return arguments?.getString(EXTRA_MIX_PAGE_GROUP_KEY) ?: ""
        }

        override fun getReportLayout(): String {
            return arguments?.getString(EXTRA_MIX_PAGE_GROUP_KEY) ?: ""
        }

        override fun onScrollStateChanged(newState: Int) {
        }

        override fun getFeedAd(): SubscriptionAwareAd? {
            return null
        }
    }

    companion object {
        private const val EXTRA_MIX_PAGE_GROUP_KEY = "mix_page_group_key"

        /**
         * The key is stored in the arguments bundle, so it is still there when the system
         * recreates the fragment.
         */
        fun newInstance(categoryKey: String): MixPageGroupFragment {
            return MixPageGroupFragment().apply {
                arguments = Bundle().apply {
                    putString(EXTRA_MIX_PAGE_GROUP_KEY, categoryKey)
                }
            }
        }
    }
}
