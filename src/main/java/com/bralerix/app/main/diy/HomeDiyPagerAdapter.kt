/*
 * Supplies the four DIY pages to a ViewPager2 for HomeDiyFragment. It also supplies their titles
 * from string resources, added in the same order as the positions in createFragment. Every page it
 * creates registers the host fragment as its changed listener.
 */
package com.bralerix.app.main.diy

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.bralerix.app.main.diy.zallerio.DiyZalleRioListFragment
import com.bralerix.app.main.diy.theme.DiyThemeFragment
import com.bralerix.app.main.diy.talletor.DiyTalleTorListFragment
import com.bralerix.app.main.font.handwriting.HandWritingFontFragment
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R

class HomeDiyPagerAdapter(private val diyFragment: HomeDiyFragment) :
    FragmentStateAdapter(diyFragment) {
    /**
     * DIY页面的四个fragment
     */
    companion object {
        /**
         * 手写字体
         */
        const val FRAGMENT_FONT = "Font"

        /**
         * 酷体字体
         */
        const val FRAGMENT_COOL_FONT = "ZalleRio"

        /**
         * 主题
         */
        const val FRAGMENT_THEME = "Theme"

        /**
         * TextArt字体
         */
        const val FRAGMENT_TEXT_ART = "TalleTor"
    }

    /**
     * The size of this list is the page count, so adding a title requires a matching branch in
     * createFragment.
     */
    private val titles = ArrayList<String>()

    init {
        titles.add(diyFragment.getString(R.string.diy_page_font_title))
        titles.add(diyFragment.getString(R.string.diy_page_cool_font_title))
        titles.add(diyFragment.getString(R.string.diy_page_theme_title))
        titles.add(diyFragment.getString(R.string.diy_page_text_art_title))
    }

    override fun getItemCount(): Int {
        return titles.size
    }

    fun getTitle(position: Int): String {
        // Positions outside the list return an empty title instead of throwing.
        return titles.getOrNull(position) ?: ""
    }

    override fun createFragment(position: Int): Fragment {
        // Positions 0 to 2 map to fixed pages, and position 3 or any higher value falls to the
        // TalleTor list.
        val fragment: DiyEditItemFragment<*> = when (position) {
            0 -> HandWritingFontFragment()
            1 -> DiyZalleRioListFragment.newInstance()
            2 -> DiyThemeFragment()
            else -> DiyTalleTorListFragment()
        }
        // FragmentStateAdapter may create a page again after its state is restored, and the host
        // is registered on every creation.
        fragment.registerChangedListener(diyFragment)
        return fragment
    }
}
