/*
 * Supplies the two editor pages to a ViewPager2 and styles the matching tabs. Page titles come
 * from string resources in the order template, then element. createFragment maps position 1 to the
 * element fragment and every other position to the template fragment. The same object also listens
 * for tab changes, bolding the selected or reselected tab's text and setting it back to normal
 * when the tab is unselected.
 */
package com.quaberia.diy.talletor.create

import android.graphics.Typeface
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.tabs.TabLayout
import com.quaberia.diy.talletor.element.TalleTorElementFragment
import com.quaberia.diy.talletor.template.TalleTorTemplateFragment
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R

class TalleTorOptionPageAdapter(fragmentActivity: FragmentActivity) :
    FragmentStateAdapter(fragmentActivity), TabLayout.OnTabSelectedListener {

    private val pages = mutableListOf<String>()

    init {
        pages.add(fragmentActivity.getString(R.string.diy_text_art_tab_template))
        pages.add(fragmentActivity.getString(R.string.diy_text_art_tab_element))
    }

    override fun getItemCount(): Int = pages.size

    override fun createFragment(position: Int): Fragment {
        return when (position) {
            1 -> TalleTorElementFragment.newInstance()
            else -> TalleTorTemplateFragment.newInstance()
        }
    }

    /**
     * Throws IndexOutOfBoundsException for any position other than 0 or 1.
     */
    fun getTitle(position: Int): String {
        return pages[position]
    }

    override fun onTabReselected(tab: TabLayout.Tab?) {
        // Only tabs whose custom view holds a TextView with id android.R.id.text1 are restyled;
        // other tabs are left unchanged.
        tab?.customView?.findViewById<TextView>(android.R.id.text1)?.setTypeface(null, Typeface.BOLD)
    }

    override fun onTabSelected(tab: TabLayout.Tab?) {
        tab?.customView?.findViewById<TextView>(android.R.id.text1)?.setTypeface(null, Typeface.BOLD)
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {
        tab?.customView?.findViewById<TextView>(android.R.id.text1)?.setTypeface(null, Typeface.NORMAL)
    }

}
