/*
 * Builds a tabbed pager of element groups loaded from DiyTalleTorRepository, with one list page
 * per group. Taps on a page reach onOptionClick, which stores the option in the activity-scoped
 * view model. The view model's selectOptions changes flow back to every child page that implements
 * TalleTorElementSelectCallback. The pages are children of this fragment, which is why the attach
 * listener and childFragmentManager.fragments can reach them.
 */
package com.quaberia.diy.talletor.element

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.talletor.DiyTalleTorRepository
import base.BindingFragment
import callback2.Callback
import com.google.android.material.tabs.TabLayoutMediator
import com.quaberia.diy.talletor.create.TalleTorSharedViewModel
import com.quaberia.diy.talletor.element.list.TalleTorElementListFragment
import com.quaberia.diy.talletor.model.element.TalleTorElementGroup
import com.quaberia.diy.talletor.model.option.TalleTorOption
import com.synovik.inputmethod.databinding.FragmentTalleTorElementBinding
import kotlinx.coroutines.launch

/**
 * The element page of the text-art creator: one tab per element group, each a grid of elements.
 * A tapped element becomes the shared target option that the grid paints with.
 */
class TalleTorElementFragment : BindingFragment<FragmentTalleTorElementBinding>() {

    /**
     * Scoped to the activity, so other fragments of the same activity see the same selection
     * state.
     */
    private val sharedViewModel: TalleTorSharedViewModel by activityViewModels()

    /**
     * One callback instance is created per fragment and is shared by every page.
     */
    private val onOptionClick = object : Callback<TalleTorOption> {
        override fun onResult(res: TalleTorOption) {
            sharedViewModel.selectItem(res)
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentTalleTorElementBinding {
        return FragmentTalleTorElementBinding.inflate(inflater, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Page fragments recreated by the state adapter get the listener back when they attach.
        childFragmentManager.addFragmentOnAttachListener { _, fragment ->
            if (fragment is TalleTorElementListFragment) {
                fragment.onItemClickListener = onOptionClick
            }
        }
    }

    /**
     * The group list is fetched in the view lifecycle's scope, so the coroutine is cancelled if
     * the view is destroyed before it finishes.
     */
    override fun initObservers() {
        super.initObservers()
        viewLifecycleOwner.lifecycleScope.launch {
            setGroups(DiyTalleTorRepository.getElementGroupList())
        }
        // Each emitted option is pushed to the pages currently attached; pages created later do
        // not receive earlier values through this loop.
        sharedViewModel.selectOptions.observe(viewLifecycleOwner) { option ->
            childFragmentManager.fragments.forEach {
                (it as? TalleTorElementSelectCallback)?.onSelectOptions(option)
            }
        }
    }

    private fun setGroups(groups: List<TalleTorElementGroup>) {
        // realBinding is null once the view is gone, so a late result is dropped instead of
        // touching a destroyed view.
        val binding = realBinding ?: return
        // Passing this fragment makes the pages children of its childFragmentManager. A second
        // call replaces the adapter with one built over the new list.
        binding.viewPager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int = groups.size

            // The page receives the group's options and position + 1, so the first tab gets 1.
            override fun createFragment(position: Int): Fragment =
                TalleTorElementListFragment.newInstance(groups[position].options, position + 1)
        }
        // attach must run after the adapter is set, because TabLayoutMediator rejects a ViewPager2
        // without an adapter. Tab titles are read from the same groups list that sizes the
        // adapter.
        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
            tab.text = groups[position].title
        }.attach()
    }

    companion object {
        /**
         * Takes no arguments, so a new instance needs no Bundle.
         */
        fun newInstance(): TalleTorElementFragment = TalleTorElementFragment()
    }
}
