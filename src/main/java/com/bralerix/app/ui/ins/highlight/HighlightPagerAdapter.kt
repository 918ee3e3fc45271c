/*
 * Supplies one HighlightListFragment page per Category to a ViewPager2 and also styles the
 * TabLayout tab titles. setCategories replaces the list and refreshes every page. createFragment
 * gives each page its key and name, and flags whether it is the banner page and whether it is the
 * last page. As the tab listener, the adapter bolds the text1 view of a selected or reselected tab
 * and sets an unselected one back to normal.
 */
package com.bralerix.app.ui.ins.highlight

import android.graphics.Typeface
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.tabs.TabLayout
import com.bralerix.app.data.model.common.Category
import com.bralerix.app.ui.ins.list.HighlightListFragment

class HighlightPagerAdapter(fragment: Fragment) :
    FragmentStateAdapter(fragment),
    TabLayout.OnTabSelectedListener {
    private val items = arrayListOf<Category>()
    var isShowBanner = false

    fun setCategories(list: List<Category>) {
        items.clear()
        items.addAll(list)
        // The list is replaced in place, and the whole data set is reported changed.
        notifyDataSetChanged()
    }

    override fun createFragment(position: Int): Fragment {
        val item = items[position]
        // isShowBanner is read only when a page is created, so changing it afterwards affects only
        // pages built later.
        val isBanner = isShowBanner && position == 0
        return HighlightListFragment.newInstance(item.key, item.name, isBanner, position == items.size - 1)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    fun getTitle(position: Int): String {
        return items[position].name
    }

    override fun onTabReselected(tab: TabLayout.Tab?) {
        tab?.customView?.findViewById<TextView>(android.R.id.text1)?.setTypeface(null, Typeface.BOLD)
    }

    override fun onTabSelected(tab: TabLayout.Tab?) {
        tab?.customView?.findViewById<TextView>(android.R.id.text1)?.setTypeface(null, Typeface.BOLD)
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {
        tab?.customView?.findViewById<TextView>(android.R.id.text1)?.setTypeface(null, Typeface.NORMAL)
    }
}
