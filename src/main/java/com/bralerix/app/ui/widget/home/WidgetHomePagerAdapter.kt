/*
 * Pager adapter creating one WidgetListFragment per category, which also acts as the TabLayout
 * listener that bolds the selected tab's text. updateCategories replaces the whole list and
 * notifies, which adds or removes pages.
 */
package com.bralerix.app.ui.widget.home

import android.graphics.Typeface
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.tabs.TabLayout
import com.bralerix.app.data.model.common.Category
import com.bralerix.app.ui.widget.list.WidgetListFragment

class WidgetHomePagerAdapter(fragment: WidgetHomeFragment) :
    FragmentStateAdapter(fragment), TabLayout.OnTabSelectedListener {

    private val categoryList = mutableListOf<Category>()

    override fun createFragment(position: Int): Fragment {
        // A position with no category passes a null key and name to the new page.
        val category = categoryList.getOrNull(position)
        return WidgetListFragment.newInstance(category?.key, category?.name)
    }

    override fun getItemCount(): Int {
        return categoryList.size
    }

    fun updateCategories(categories: List<Category>?) {
        // A null argument leaves the current pages unchanged, while an empty list removes every
        // page.
        categories?.let {
            categoryList.clear()
            categoryList.addAll(categories)
            notifyDataSetChanged()
        }
    }

    fun getCategory(position: Int): String {
        // Out-of-range positions return "", which the fragment's reportPageShow treats as having
        // no category.
        return if (categoryList.size > position) {
            categoryList[position].name
        } else {
            ""
        }
    }

    override fun onTabReselected(tab: TabLayout.Tab?) {
        // Reselecting keeps the tab bold. If the custom view has no android.R.id.text1 view,
        // nothing changes.
        tab?.customView?.findViewById<TextView>(android.R.id.text1)?.setTypeface(null, Typeface.BOLD)
    }

    override fun onTabSelected(tab: TabLayout.Tab?) {
        tab?.customView?.findViewById<TextView>(android.R.id.text1)?.setTypeface(null, Typeface.BOLD)
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {
        tab?.customView?.findViewById<TextView>(android.R.id.text1)?.setTypeface(null, Typeface.NORMAL)
    }
}
