/*
 * Builds the "mine" screen: a collapsible app bar with a subscribe card, settings and edit buttons
 * above tabs that drive a ViewPager2 fed by MineDownloadFragmentAdapter. Every page gets the
 * editManager object, through which it registers itself as currentEditor; the delete button puts
 * that editor into edit mode, and the confirm button, a page change or the editor's own
 * confirmEdit call ends it. Page impressions go to MinePageTrack on page selection and on later
 * returns to visibility. The subscribe card and ad slot are refreshed on resume and on each
 * subscription state change.
 */
package com.bralerix.app.main.mine

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.viewpager2.widget.ViewPager2
import base.BindingFragment
import com.google.android.material.tabs.TabLayoutMediator
import com.bralerix.app.consts.FeatureFlags
import com.bralerix.app.main.mine.download.EditManager
import com.bralerix.app.main.mine.download.Editor
import com.bralerix.app.track.TrackSpec
import com.bralerix.app.ui.settings.AppSettingsActivity
import com.bralerix.app.ui.subscribe.SubscribeActivity
import com.bralerix.app.ui.subscribe.Subscribe2
import com.bralerix.app.widget.library.WidgetLibraryPagerFragment
import com.bralerix.widget.hide
import com.bralerix.widget.show
import com.synovik.inputmethod.databinding.FragmentMineBinding
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import ads.AdManager as AdPlacementCache
import app.util.ActivityLauncher
import app.tracking.MinePageTrack

class HomeMineFragment : BindingFragment<FragmentMineBinding>() {
    private lateinit var fragmentPageAdapter: MineDownloadFragmentAdapter
    /**
     * Lets onUserVisibleChanged skip its first visible call and report only on later returns.
     */
    private var isFirstVisible = true
    /**
     * Set by editManager.registerEditor and cleared by unregisterEditor whatever editor is passed;
     * while null, the edit buttons only swap toolbar icons.
     */
    private var currentEditor: Editor? = null
    /**
     * Readable from outside, changed only by toEditStatus and onConfirmEdit.
     */
    var hasOpenEdit: Boolean = false
        private set

    private val onPageChangeListener = object : ViewPager2.OnPageChangeCallback() {

        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            // Closes an open edit before the new page is reported, so edit mode does not carry
            // over to another tab.
            if (hasOpenEdit) onConfirmEdit()
            reportPageShow()
        }
    }

    @Retention(AnnotationRetention.SOURCE)
    annotation class TabTitles {
        companion object {
            /**
             * Positions 0 to 5 have their own titles; any other position falls through to the
             * theme title.
             */
            fun getTabTitle(context: Context, position: Int): String =
                when (position) {
                    0 -> context.getString(R.string.mine_download_tab_font)
                    1 -> context.getString(R.string.diy_page_cool_font_title)
                    2 -> context.getString(R.string.diy_page_text_art_title)
                    3 -> context.getString(R.string.mine_download_tab_keyboard)
                    4 -> context.getString(R.string.wallpaper)
                    5 -> context.getString(R.string.widget)
                    else -> context.getString(R.string.mine_download_tab_theme)
                }
        }
    }

    override fun initObservers() {
        binding.pagerDownload.registerOnPageChangeCallback(onPageChangeListener)
        binding.vipCard.setOnClickListener(viewClickListener)
        binding.settingsIV.setOnClickListener(viewClickListener)
        binding.imgToolbarDelete.setOnClickListener(viewClickListener)
        binding.imgToolbarConfirm.setOnClickListener(viewClickListener)
        binding.ivBack.setOnClickListener(viewClickListener)
        Subscribe2.subscribeStateLiveData.observe(viewLifecycleOwner) {
            refreshSubscribe()
        }
    }

    override fun onResume() {
        super.onResume()
        refreshSubscribe()
    }

    override fun initViews() {
        fragmentPageAdapter = MineDownloadFragmentAdapter(this, editManager)
        // Keeps two pages on each side of the current one alive.
        binding.pagerDownload.offscreenPageLimit = 2
        // 更新 FragmentPageAdapter
        binding.pagerDownload.adapter = fragmentPageAdapter
        // 关联 TabLayoutMediator
        TabLayoutMediator(binding.tabDownload, binding.pagerDownload) { tab, position ->
            tab.setCustomView(R.layout.tab_mine_category)
            tab.text = TabTitles.getTabTitle(requireContext(), position)
            // The click reports the pager's current item together with the tapped position.
            tab.view.setOnClickListener {
                // Only the widget tab (position 5) sends a category, read from the first
                // WidgetLibraryPagerFragment among the child fragments; it stays null if that page
                // has not been created yet.
                val category = if (position == 5) {
                    (childFragmentManager.fragments.filterIsInstance<WidgetLibraryPagerFragment>()
                        .firstOrNull())?.getReportCategory()
                } else null
                val trackSpec =
                    MinePageTrack.buildSpec(binding.pagerDownload.currentItem, position, category = category)
                MinePageTrack.trackTabClick(trackSpec)
            }
        }.attach()
    }

    fun ceilingTabs() {
        // Safe-calls on realBinding make this a no-op when the view is gone; collapsing the app
        // bar leaves the tabs at the top.
        realBinding?.appBarLayout?.setExpanded(false)
    }

    private fun refreshSubscribe() {
        // The card shows only when the user is not subscribed and the feature flag is on.
        binding.vipCard.isVisible = !Subscribe2.isSubscribed() && FeatureFlags.isMineVip()
        AdPlacementCache.viewPlacement.show(binding.adContainer, requireActivity())
    }

    override fun onUserVisibleChanged(isUserVisible: Boolean) {
        super.onUserVisibleChanged(isUserVisible)
        if (isUserVisible) {
            if (!isFirstVisible) {
                reportPageShow()
            }
            isFirstVisible = false
        }
    }

    private fun reportPageShow() {
        val showSpec = TrackSpec().apply {
            pageName = MinePageTrack.pageName(binding.pagerDownload.currentItem)
        }
        MinePageTrack.trackShow(showSpec)
    }

    /**
     * Uses realBinding safe-calls because editManager can call this outside the view's lifetime;
     * it brings back the delete icon, commits the editor, then clears the flag.
     */
    private fun onConfirmEdit() {
        realBinding?.imgToolbarDelete?.show()
        realBinding?.imgToolbarConfirm?.hide()
        currentEditor?.confirmEdit()
        hasOpenEdit = false
    }

    /**
     * One instance is passed through the adapter to every page, so all pages share the single
     * currentEditor slot.
     */
    private val editManager = object : EditManager {
        override fun registerEditor(editor: Editor) {
            currentEditor = editor
        }

        override fun unregisterEditor(editor: Editor) {
            currentEditor = null
        }

        override fun confirmEdit() {
            onConfirmEdit()
        }
    }

    /**
     * Mirror of onConfirmEdit: hides delete, shows confirm and tells the editor to enter edit
     * mode.
     */
    private fun toEditStatus() {
        binding.imgToolbarDelete.isVisible = false
        binding.imgToolbarConfirm.isVisible = true
        currentEditor?.toEditStatus()
        hasOpenEdit = true
    }

    private fun onViewClick(v: View?) {
        when (v?.id) {
            R.id.vipCard -> {
                ActivityLauncher.start(
                    this, SubscribeActivity.create(
                        requireActivity(),
                        buildSubscribeTrackSpec()
                    )
                )
            }
            R.id.settingsIV -> {
                AppSettingsActivity.start(requireActivity())
                val pagePosition = binding.pagerDownload.currentItem
                // The click is tracked with the page_name of the tab that was open when settings
                // was tapped.
                TrackSpec().let {
                    it.putExtra(
                        "page_name",
                        MinePageTrack.pageName(pagePosition)
                    )
                    MinePageTrack.trackSettingClick(it)
                }
            }
            R.id.imgToolbarDelete -> toEditStatus()
            R.id.imgToolbarConfirm -> onConfirmEdit()
            R.id.ivBack -> activity?.finish()
        }
    }

    private fun buildSubscribeTrackSpec() : TrackSpec {
        // Every field holds a fixed value, so each subscribe launch from this screen is tracked
        // the same way.
        return TrackSpec().apply {
            pageName = "mine_page"
            type = "0"
            putExtra("source", "0")
            key = "0"
            title = "0"
            tp = "0"
        }
    }

    /**
     * One listener serves all five clickable views and routes by view id in onViewClick.
     */
    private val viewClickListener = View.OnClickListener { v: View? -> onViewClick(v) }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentMineBinding {
        return FragmentMineBinding.inflate(inflater, container, false)
    }

    companion object {
        private const val TAG = "HomeMineFragment"
        const val SOURCE = "Mine"

        /**
         * Arguments stay an empty Bundle; the fragment reads nothing from them.
         */
        fun newInstance(): HomeMineFragment {
            val args = Bundle()
            val fragment = HomeMineFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
