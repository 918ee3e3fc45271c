package com.bralerix.app.detail.theme2

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

class PackFragmentPagerAdapter(
    private val fragmentActivity: FragmentActivity,
    private val titles: List<String>,
    private val fragments: List<() -> ThemePackTabFragment<*>>
) : FragmentStateAdapter(fragmentActivity) {

    /**
     * The page count follows titles. fragments needs at least as many entries, or createFragment
     * throws.
     */
    override fun getItemCount(): Int = titles.size

    override fun createFragment(position: Int): Fragment {
        // FragmentStateAdapter asks for a new fragment each time, also for a page it made before.
        val fragment = fragments[position]()
        // The listener is registered each time a page is created.
        if (fragmentActivity is OnChangedListener) {
            fragment.registerStateListener(fragmentActivity)
        }
        return fragment
    }
}
