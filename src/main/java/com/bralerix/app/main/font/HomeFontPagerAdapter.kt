/*
 * Provides one ViewPager2 page per FontCategory and styles the TabLayout tab titles. setCategories
 * replaces the list and rebuilds the pages, and createFragment asks each category for its
 * fragment. Selecting or reselecting a tab makes its title bold, and unselecting it makes the
 * title normal again. The position-based getters index the list directly, so positions must be
 * below getItemCount.
 */
package com.bralerix.app.main.font

import android.graphics.Typeface
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.tabs.TabLayout

class HomeFontPagerAdapter(
    val fragment: Fragment
) : FragmentStateAdapter(fragment), TabLayout.OnTabSelectedListener {
    /**
     * This holds the last fragment created for position 0, and setCategories does not clear it.
     */
    var firstPageFragment: Fragment? = null
    private val categories = mutableListOf<FontCategory>()

    override fun createFragment(position: Int): Fragment {
        val fontCategory = categories[position]
        val createdFragment = fontCategory.createFragment()
        if (position == 0) {
            firstPageFragment = createdFragment
        }
        return createdFragment
    }

    fun getCategoryName(position: Int): String {
        return categories[position].getType()
    }

    override fun getItemCount(): Int {
        return categories.size
    }
    fun getTitle(position: Int): String {
        return categories[position].title
    }

    override fun onTabReselected(tab: TabLayout.Tab?) {
        // The title is found by android.R.id.text1 inside the tab's custom view, so a tab without
        // a custom view is left as it is.
        tab?.customView?.findViewById<TextView>(android.R.id.text1)?.setTypeface(null, Typeface.BOLD)
    }

    override fun onTabSelected(tab: TabLayout.Tab?) {
        tab?.customView?.findViewById<TextView>(android.R.id.text1)?.setTypeface(null, Typeface.BOLD)
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {
        tab?.customView?.findViewById<TextView>(android.R.id.text1)?.setTypeface(null, Typeface.NORMAL)
    }

    fun setCategories(list: List<FontCategory>) {
        categories.clear()
        categories.addAll(list)
        notifyDataSetChanged()
    }
}
