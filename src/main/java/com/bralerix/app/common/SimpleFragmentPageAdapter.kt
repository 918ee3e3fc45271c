/*
 * ViewPager2 adapter over a fixed list of pre-built fragments, with titles and optional tags
 * looked up by the same position.
 */
package com.bralerix.app.common

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

/**
 * A simple [FragmentStateAdapter] implementation for the [ViewPager2]
 */
class SimpleFragmentPageAdapter: FragmentStateAdapter {
    private val titles: List<String>
    private val tags: List<Any>?
    private val fragments: List<Fragment>

    constructor(fragmentActivity: FragmentActivity, titles: List<String>, fragments: List<Fragment>) : super(fragmentActivity) {
        this.titles = titles
        this.tags = null
        this.fragments = fragments
    }

    constructor(fragment: Fragment, titles: List<String>, fragments: List<Fragment>) : super(fragment) {
        this.titles = titles
        this.tags = null
        this.fragments = fragments
    }

    /**
     * Only this constructor sets tags; with the other two, getTag returns null for every position.
     */
    constructor(fragment: Fragment, titles: List<String>, tags: List<Any>, fragments: List<Fragment>) : super(fragment) {
        this.titles = titles
        this.tags = tags
        this.fragments = fragments
    }

    /**
     * Indexes directly, so the position must be in 0 until fragments.size. The same Fragment
     * instance is handed out each time a position is requested.
     */
    override fun createFragment(position: Int): Fragment {
        return fragments[position]
    }

    /**
     * Unlike createFragment, this returns null for an out-of-range position instead of throwing.
     */
    fun getFragment(position: Int): Fragment? {
        return fragments.getOrNull(position)
    }

    /**
     * The count follows fragments, not titles, so getTitle returns an empty string for any page
     * beyond the titles list.
     */
    override fun getItemCount(): Int {
        return fragments.size
    }

    fun getTag(position: Int): Any? {
        return tags?.getOrNull(position)
    }

    fun getTitle(position: Int): String {
        return titles.getOrNull(position) ?: ""
    }
}
