/*
 * Pages a ViewPager2 through a list of categories, creating one DiyInsAvatarListFragment per
 * category from its key, its name, the page name and its index. The adapter also acts as a
 * TabLayout listener. It bolds the text1 TextView in a tab's custom view when that tab is selected
 * or reselected, and sets it back to normal when it is unselected. Safe calls skip tabs that lack
 * such a view.
 */
package com.quaberia.diy.ins.adapter

import android.graphics.Typeface
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.tabs.TabLayout
import com.quaberia.diy.ins.fragment.DiyInsAvatarListFragment
import com.bralerix.app.data.model.common.Category

class InsAvatarFragmentPagerAdapter(
    activity: FragmentActivity,
    private val pageName :String
) : FragmentStateAdapter(activity), TabLayout.OnTabSelectedListener {


    private val categoryList: MutableList<Category> = mutableListOf()

    override fun createFragment(position: Int): Fragment {
        val category = categoryList[position]
        return DiyInsAvatarListFragment.newInstance(category.key, category.name,pageName, position)
    }

    override fun getItemCount(): Int {
        return categoryList.size
    }

    fun getTitle(position: Int): String {
        // An out-of-range position gives an empty title, for example position 5 when there are 3
        // categories.
        return categoryList.getOrNull(position)?.name ?: ""
    }


    override fun onTabReselected(tab: TabLayout.Tab?) {
        tab?.customView?.findViewById<TextView>(android.R.id.text1)?.setTypeface(
            null,
            Typeface.BOLD
        )
    }

    override fun onTabSelected(tab: TabLayout.Tab?) {
        tab?.customView?.findViewById<TextView>(android.R.id.text1)?.setTypeface(
            null,
            Typeface.BOLD
        )
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {
        tab?.customView?.findViewById<TextView>(android.R.id.text1)?.setTypeface(
            null,
            Typeface.NORMAL
        )
    }


    fun setGroups(categoryList: List<Category>) {
        this.categoryList.clear()
        this.categoryList.addAll(categoryList)
        // Every page is refreshed, so fragments are recreated from the new category order.
        notifyDataSetChanged()
    }

}
