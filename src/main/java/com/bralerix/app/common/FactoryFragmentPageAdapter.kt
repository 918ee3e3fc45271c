/*
 * ViewPager2 adapter whose page count comes from the titles list and whose pages are built on
 * demand by a position-to-Fragment factory. Titles and optional tags are looked up by the same
 * position, and an out-of-range position yields an empty string or null instead of an exception.
 */
package com.bralerix.app.common

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

/**
 * A simple [FragmentStateAdapter] implementation for the [ViewPager2]
 */
class FactoryFragmentPageAdapter: FragmentStateAdapter {
    private val titles: List<String>
    private val tags: List<Any>?
    private var factoryInstance: (Int) -> Fragment

    constructor(fragmentActivity: FragmentActivity, titles: List<String>, factory: (Int) -> Fragment) : super(fragmentActivity) {
        this.titles = titles
        this.tags = null
        this.factoryInstance = factory
    }

    constructor(fragment: Fragment, titles: List<String>, factory: (Int) -> Fragment) : super(fragment) {
        this.titles = titles
        this.tags = null
        this.factoryInstance = factory
    }

    /**
     * Only this constructor sets tags; with the other two, getTag returns null for every position.
     */
    constructor(fragment: Fragment, titles: List<String>, tags: List<Any>, factory: (Int) -> Fragment) : super(fragment) {
        this.titles = titles
        this.tags = tags
        this.factoryInstance = factory
    }

    override fun createFragment(position: Int): Fragment {
        return factoryInstance.invoke(position)
    }

    /**
     * Calls the factory again rather than looking up the page ViewPager2 created, so whether the
     * same instance comes back depends on the factory.
     */
    fun getFragment(position: Int): Fragment {
        return factoryInstance.invoke(position)
    }

    /**
     * Because the count follows titles, the factory must handle every index in 0 until
     * titles.size.
     */
    override fun getItemCount(): Int {
        return titles.size
    }

    fun getTag(position: Int): Any? {
        return tags?.getOrNull(position)
    }

    fun getTitle(position: Int): String {
        return titles.getOrNull(position) ?: ""
    }
}
