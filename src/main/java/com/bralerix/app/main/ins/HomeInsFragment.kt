/*
 * Hosts four list pages in a swipe-disabled ViewPager2 with a TabLayout: highlight groups,
 * hashtags, bios and stories. It also shows subscribe, voucher and profile entry points. A
 * launcher can pass a Bundle through onLaunchHomeEntry. setTargetTab reads it once, when the tabs
 * exist, and jumps to its "position". The subscribe icon and voucher views follow Subscribe2's
 * state, and refresh on resume and when the tab becomes visible. A STORY_BANNER_CLICK event
 * arriving over EventBus switches to the story tab while the fragment is visible.
 */
package com.bralerix.app.main.ins

import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.event2.EventMessage
import app.storage.PreferenceFacade
import app.tracking.PageNames
import app.tracking.ResType
import app.util.ActivityLauncher
import app.utils.setClickListener
import base.BindingFragment
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.bralerix.app.common.SimpleFragmentPageAdapter
import com.bralerix.app.main.MainTabFragment
import com.bralerix.app.main.mine.MineActivity
import com.bralerix.app.main.voucher.VoucherActivity
import com.bralerix.app.track.TrackSpec
import com.bralerix.app.ui.ins.bio.BioListFragment
import com.bralerix.app.ui.ins.hashtag.list.InsHashTagListFragment
import com.bralerix.app.ui.ins.highlight.HighlightGroupFragment
import com.bralerix.app.ui.ins.story.list.InsStoryListFragment
import com.bralerix.app.ui.subscribe.SubscribeActivity
import com.bralerix.app.ui.subscribe.Subscribe2
import com.bralerix.widget.ViewVisibility
import com.synovik.inputmethod.databinding.FragmentHomeHighlightBinding
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class HomeInsFragment : MainTabFragment<FragmentHomeHighlightBinding>() {

   companion object {
      fun create(): HomeInsFragment {
         val bundle = Bundle()
         val fragment = HomeInsFragment()
         fragment.arguments = bundle
         return fragment
      }
   }

   private var pagerAdapter: SimpleFragmentPageAdapter? = null
   /**
    * Null until initTabViews creates the adapter, and it touches binding, so it is only usable
    * while the view exists.
    */
   val currentTabFragment: Fragment?
      get() = pagerAdapter?.getFragment(binding.pagerThemes.currentItem)

   // Reading the pending extra consumes it
   private var pendingLaunchExtra: Bundle? = null
      get() {
         val bundle = field
         field = null
         return bundle
      }

   private fun initTabViews() {
      val tabTitles = arrayListOf(
         getString(R.string.theme_pack_tab_highlight_name),
         getString(R.string.home_ins_tab_hashtag),
         getString(R.string.home_highlight_bio_title),
         getString(R.string.home_ins_tab_story)
      )
      val fragments = arrayListOf<BindingFragment<*>>(
         HighlightGroupFragment.newInstance(true),
         InsHashTagListFragment.newInstance(),
         BioListFragment.newInstance(),
         InsStoryListFragment.create(),
      )
      pagerAdapter = SimpleFragmentPageAdapter(this, tabTitles, fragments)
      binding.pagerThemes.apply {
         // With four pages, a limit of three keeps every page alive beside the current one, so
         // switching tabs does not recreate them.
         offscreenPageLimit = 3
         isUserInputEnabled = false  // 禁止滑动
         adapter = pagerAdapter
      }
      binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
         override fun onTabSelected(tab: TabLayout.Tab?) {
            tab?.customView?.findViewById<TextView>(android.R.id.text1)?.let { text ->
               text.setTypeface(null, Typeface.BOLD)  // 选中时字体加粗
            }
         }

         override fun onTabReselected(tab: TabLayout.Tab?) {
            tab?.customView?.findViewById<TextView>(android.R.id.text1)?.let { text ->
               text.setTypeface(null, Typeface.BOLD)  // 选中时字体加粗
            }
         }

         override fun onTabUnselected(tab: TabLayout.Tab?) {
            tab?.customView?.findViewById<TextView>(android.R.id.text1)?.let { text ->
               text.setTypeface(null, Typeface.NORMAL)
            }
         }
      })
      // Each tab's icon is chosen by comparing its title with the same string resources used to
      // build tabTitles. A title matching none falls back to the highlight icon.
      TabLayoutMediator(binding.tabLayout, binding.pagerThemes) { tab, position ->
         tab.setCustomView(R.layout.tab_ins_home)
         val title = pagerAdapter?.getTitle(position)
         tab.text = title
         val iconRes = when (title) {
            getString(R.string.theme_pack_tab_highlight_name) -> R.drawable.ic_tab_highlight_selector
            getString(R.string.home_ins_tab_hashtag) -> R.drawable.ic_tab_hashtag_selector
            getString(R.string.home_highlight_bio_title) -> R.drawable.ic_tab_bio_selector
            getString(R.string.home_ins_tab_story) -> R.drawable.ic_tab_ins_staory_selector
            else -> R.drawable.ic_tab_highlight_selector
         }
         tab.setIcon(iconRes)
      }.attach()
      // Applies a position stored before the view was built, now that the adapter has pages.
      setTargetTab()
   }

   private fun refreshSubscribe() {
      binding.ivSubscribe.visibility =
         if (!Subscribe2.isSubscribed()) View.VISIBLE else View.GONE
   }

   private fun refreshVoucher() {
      realBinding?.ivVoucher?.let { ViewVisibility.setVisible(it, !Subscribe2.isSubscribed()) }
      realBinding?.tvVoucher?.let { ViewVisibility.setVisible(it, !Subscribe2.isSubscribed()) }
      // Shows the stored "energy_amount" preference, 0 if unset, as the voucher count.
      realBinding?.tvVoucher?.text = PreferenceFacade.getInt("energy_amount", 0).toString()
   }

   private fun setTargetTab() {
      // These early returns happen before the getter runs, so a pending extra survives until the
      // fragment is added and has pages.
      if (isAdded) {
         val targetCount = pagerAdapter?.itemCount ?: 0
         if (targetCount <= 0) {
            return
         }
         val action = pendingLaunchExtra
         if (action != null) {
            // A missing key gives 0, the first tab. An out-of-range value, such as 5 with four
            // pages, is dropped without switching, and the extra is still consumed.
            val tabPosition = action.getInt("position", 0)
            if (tabPosition in 0 until targetCount) {
               binding.pagerThemes.setCurrentItem(tabPosition, false)
            }
         }
      }
   }

   private fun switchToStoryTab() {
      // 当点击story banner时，切换到story标签页
      val storyTabIndex = 3
      if (storyTabIndex < binding.tabLayout.tabCount) {
         // Selecting the tab moves the pager through the attached mediator, even though swiping is
         // disabled.
         binding.tabLayout.selectTab(binding.tabLayout.getTabAt(storyTabIndex))
      }
   }

   fun buildSubscribeTrackSpec(tab: String): TrackSpec {
      //订阅埋点
      return TrackSpec().apply {
         pageName = PageNames.insPage(tab)
         type = ResType.INS.typeName
         putExtra("source", "icon")
         key = "0"
         title = "0"
         tp = "0"
      }
   }

   override fun initObservers() {
      binding.ivSubscribe.setOnClickListener {
         // The page name is the selected tab's visible text, or empty when there are no tabs or no
         // text.
         val pageName = if (binding.tabLayout.tabCount > 0) {
            val position = binding.tabLayout.selectedTabPosition
            val tabTitle = binding.tabLayout.getTabAt(position)?.text?.toString()
            tabTitle ?: ""
         } else {
            ""
         }
         ActivityLauncher.launch(
            this,
            SubscribeActivity.create(requireActivity(), buildSubscribeTrackSpec(pageName))
         )
      }
      Subscribe2.subscribeStateLiveData.observe(viewLifecycleOwner) {
         // The refresh is posted to the UI thread because it changes view visibility. If the
         // fragment is detached, activity is null and the refresh is skipped.
         activity?.runOnUiThread { refreshSubscribe() }
      }
   }

   override fun initViews() {
      super.initViews()
      initTabViews()
      binding.ivMine.setClickListener {
         startActivity(MineActivity.createIntent(requireContext()))
      }
      binding.tvVoucher.setClickListener(300) {
         startActivity(VoucherActivity.createIntent(requireContext()))
      }
      // Registration happens when the views are built, and the matching unregister is in
      // onDestroy.
      EventBus.getDefault().register(this)
   }

   override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentHomeHighlightBinding {
      return FragmentHomeHighlightBinding.inflate(inflater, container, false)
   }

   override fun onDestroy() {
      EventBus.getDefault().unregister(this)
      super.onDestroy()
   }

   fun onLaunchHomeEntry(extra: Bundle?) {
      // Only stores the bundle. It takes effect at the next setTargetTab, from initTabViews,
      // onResume or becoming visible.
      pendingLaunchExtra = extra
   }

   @Subscribe(threadMode = ThreadMode.MAIN)
   fun onMessageEvent(eventMsg: EventMessage) {
      if (eventMsg.type == EventMessage.EventType.STORY_BANNER_CLICK) {
         // Banner clicks are ignored while this fragment is hidden.
         if (isVisible) {
            switchToStoryTab()
         }
      }
   }

   override fun onResume() {
      super.onResume()
      refreshSubscribe()
      refreshVoucher()
      // Runs on every resume, but it acts only while an unconsumed extra is pending.
      setTargetTab()
   }

   override fun onUserVisibleChanged(isVisibleToUser: Boolean) {
      super.onUserVisibleChanged(isVisibleToUser)
      if (isVisibleToUser) {
         refreshSubscribe()
         // Re-applies a pending extra that arrived while the fragment was hidden. The voucher
         // views are not refreshed here, only in onResume.
         setTargetTab()
      }
   }
}
