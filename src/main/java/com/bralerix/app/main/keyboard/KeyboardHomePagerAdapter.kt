/*
 * Feeds the keyboard home pager one KeyboardHomeListFragment per category and styles tab titles as
 * tabs are selected. updateCategories replaces the held list and notifies the pager, which then
 * rebuilds pages through getItemCount and createFragment. getCategory supplies tab titles and
 * tracking names from the same list.
 */
package com.bralerix.app.main.keyboard

import android.graphics.Typeface
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.tabs.TabLayout
import com.bralerix.app.data.model.common.Category
import com.bralerix.app.main.keyboard.home.KeyboardHomeListFragment

class KeyboardHomePagerAdapter(fragment: KeyboardFragment) : FragmentStateAdapter(fragment), TabLayout.OnTabSelectedListener {
    private val categoryList = ArrayList<Category>()
    
    override fun getItemCount() = categoryList.size
    
    override fun createFragment(position: Int): Fragment {
        // Because of getOrNull, a position past the end creates a list fragment with a null key
        // and a null name.
        val category = categoryList.getOrNull(position)
        return KeyboardHomeListFragment.newInstance(
            category?.key,
            category?.name)
    }
    
    fun getCategory(position: Int): String {
        // Past the end of the list it returns an empty name, so callers get a title even before
        // any categories have loaded.
        if (categoryList.size > position) {
            return categoryList[position].name
        }
        return ""
    }
    
    override fun onTabSelected(tab: TabLayout.Tab?) {
        // Selected and reselected tabs bold the text1 view in their custom layout, and unselected
        // tabs go back to normal weight.
        tab?.customView?.findViewById<TextView>(android.R.id.text1)?.setTypeface(null, Typeface.BOLD)
    }
    
    override fun onTabUnselected(tab: TabLayout.Tab?) {
        tab?.customView?.findViewById<TextView>(android.R.id.text1)?.setTypeface(null, Typeface.NORMAL)
    }
    
    override fun onTabReselected(tab: TabLayout.Tab?) {
        tab?.customView?.findViewById<TextView>(android.R.id.text1)?.setTypeface(null, Typeface.BOLD)
    }
    
    fun updateCategories(dataList: List<Category>?) {
        // A null list leaves the current pages untouched, while an empty list clears all of them.
        if (dataList != null) {
            categoryList.clear()
            categoryList.addAll(dataList)
            notifyDataSetChanged()
        }
    }
}
