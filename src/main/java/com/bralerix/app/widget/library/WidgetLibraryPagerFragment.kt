/*
 * Hosts three widget-library pages, one each for small, medium and large widgets, in a ViewPager
 * whose tabs are built by a TabLayoutMediator. initViews reads the widget id and a source tag from
 * the host activity's intent. setViewPager then creates the pages with those values and wires up
 * the adapter and tabs. Edit actions reaching this fragment are forwarded to every page: an edit
 * manager, confirming, and entering edit mode. The report category comes from whichever page is
 * showing.
 */
package com.bralerix.app.widget.library

import android.appwidget.AppWidgetManager
import android.view.LayoutInflater
import android.view.ViewGroup
import com.google.android.material.tabs.TabLayoutMediator
import com.kk.widget.library.WidgetLibraryFragment
import com.kk.widget.model.WidgetSize
import com.bralerix.app.common.SimpleFragmentPageAdapter
import com.bralerix.app.main.mine.download.EditableBindingFragment
import com.bralerix.app.main.mine.download.EditManager
import com.synovik.inputmethod.databinding.WidgetLibraryPagerFragmentBinding
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import app.tracking.MinePageTrack

class WidgetLibraryPagerFragment :
    EditableBindingFragment<WidgetLibraryPagerFragmentBinding>() {

    /**
     * Stays INVALID_APPWIDGET_ID when the intent carries no widget id, and is passed unchanged to
     * each page.
     */
    private var appWidgetId: Int = AppWidgetManager.INVALID_APPWIDGET_ID

    private var source: String = "widget_library"

    /**
     * Pages in tab order; index i here matches title i from addFragments and ViewPager position i.
     */
    private val fragments = mutableListOf<WidgetLibraryFragment>()

    private var firstInit = true

    override fun initViews() {
        // Must run before setViewPager, because each page copies appWidgetId and source when it is
        // created.
        appWidgetId = requireActivity().intent?.getIntExtra(
            AppWidgetManager.EXTRA_APPWIDGET_ID,
            AppWidgetManager.INVALID_APPWIDGET_ID
        ) ?: AppWidgetManager.INVALID_APPWIDGET_ID
        source = requireActivity().intent?.getStringExtra("source") ?: "widget_library"
        setViewPager()
    }

    /**
     * Appends to fragments rather than replacing it, and returns titles in the same small, medium,
     * large order so the adapter pairs them by index. Each title is the localized size name plus a
     * fixed suffix, such as " 4*2" for medium.
     */
    private fun addFragments(): List<String> {
        val mTitles = mutableListOf<String>()
        fragments.add(
            WidgetLibraryFragment.newInstance(
                WidgetSize.SMALL.ordinal,
                source,
                appWidgetId
            )
        )
        fragments.add(
            WidgetLibraryFragment.newInstance(
                WidgetSize.MEDIUM.ordinal,
                source,
                appWidgetId
            )
        )
        fragments.add(
            WidgetLibraryFragment.newInstance(
                WidgetSize.LARGE.ordinal,
                source,
                appWidgetId
            )
        )
        mTitles.add(getString(R.string.widget_small) + " 2*2")
        mTitles.add(getString(R.string.widget_medium) + " 4*2")
        mTitles.add(getString(R.string.widget_large) + " 4*4")
        return mTitles
    }

    private fun setViewPager() {
        val mTitles: List<String> = addFragments()
        val adapter =
            SimpleFragmentPageAdapter(
                this,
                mTitles,
                fragments
            )
        binding.viewPager.adapter = adapter

        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
            tab.setCustomView(R.layout.tab_widget_page_detail)
            tab.text = adapter.getTitle(position)
        }.attach()

        firstInit = false

        // Handles a manager the base already held before the pages existed, when
        // attachEditManager's loop ran over an empty list.
        editManager?.let {
            for (c in fragments) {
                c.attachEditManager(it)
            }
        }
    }

    override fun initObservers() {

    }

    override fun attachEditManager(manager: EditManager) {
        super.attachEditManager(manager)
        for (c in fragments) {
            c.attachEditManager(manager)
        }
    }

    override fun confirmEdit() {
        for (c in fragments) {
            c.confirmEdit()
        }
    }

    override fun toEditStatus() {
        for (c in fragments) {
            c.toEditStatus()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Resets the shared tracking target to "small" once this screen is destroyed.
        MinePageTrack.target = "small"
    }

    fun getReportCategory(): String? {
        // binding is read below, so a detached fragment returns null instead; getOrNull also
        // yields null when the current position has no page.
        if (!isAdded) {
            return null
        }
        return fragments.getOrNull(binding.viewPager.currentItem)?.getReportCategory()
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        WidgetLibraryPagerFragmentBinding.inflate(inflater, container, false)
}
