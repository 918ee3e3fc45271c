/*
 * Hosts the DIY home tab, which links to the creators for fonts, ZalleRio, keyboard themes, Ins,
 * TalleTor and puzzle wallpapers, and reports each tap to DiyNewPageTrack. All menu views share
 * one click listener that dispatches by view id, while the voucher counter has its own handler.
 * The VIP icon follows the subscription LiveData. Each resume also redraws the voucher views from
 * stored preferences and requests several ad placements. A page-show event is reported each time
 * the tab becomes visible to the user.
 */
package com.bralerix.app.main.diy

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import ad.events.ActivateNative
import ad.placement2.HomepageBannerPlacement
import app.ad.placement.BannerPlacement
import app.diy.config.DiyBottomBannerConfig
import app.diy.track.CreateThemeLauncher
import app.diy.track.DiyTrackReporter
import app.brinovik.FontNavigator
import app.storage.PreferenceFacade
import app.talletor.TalleTorNavigator
import app.tracking.DiyNewPageTrack
import app.tracking.ResType
import app.util.ActivityLauncher
import app.utils.setClickListener
import com.bralerix.app.main.MainTabFragment
import com.bralerix.app.main.mine.MineActivity
import com.bralerix.app.main.voucher.VoucherActivity
import com.bralerix.app.track.TrackSpec
import com.bralerix.app.ui.subscribe.Subscribe2
import com.bralerix.app.ui.subscribe.SubscribeActivity
import com.bralerix.app.ui.wallpaper.puzzle.list.PuzzleWallpaperListActivity
import com.bralerix.widget.ViewVisibility
import com.synovik.inputmethod.databinding.FragmentHomeDiyNewBinding
import zallerio.ZalleRioNavigator
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import ins.InsNavigator

class HomeDiyNewFragment : MainTabFragment<FragmentHomeDiyNewBinding>() {
    companion object {
        private const val TAG = "HomeDiyFragment"

        /**
         * Arguments are set to an empty Bundle, so later reads of arguments find a Bundle rather
         * than null.
         */
        fun newInstance() = HomeDiyNewFragment().apply {
            arguments = Bundle()
        }
    }

    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup?
    ): FragmentHomeDiyNewBinding {
        // The third argument is false because the fragment attaches the returned root view itself.
        return FragmentHomeDiyNewBinding.inflate(inflater, parent, false)
    }

    /**
     * One listener instance is shared by all menu views; onViewClick tells them apart by id.
     */
    private val clickListener = View.OnClickListener { onViewClick(it) }

    override fun initObservers() {
        super.initObservers()
        binding.run {
            // Only these views are routed through onViewClick. A view with an id not listed in its
            // when does nothing on tap.
            listOf(
                ivFontVip,
                ivMine,
                menuFont,
                menuZalleRio,
                menuKeyboard,
                menuIns,
                menuTalleTor,
                menuWallpaper
            ).forEach {
                it.setOnClickListener(clickListener)
            }
            // Observing with viewLifecycleOwner stops updates once the view is destroyed, so
            // refreshSubscribe only touches binding while the view exists. An already-set
            // subscription state is delivered as soon as observation starts.
            Subscribe2.subscribeStateLiveData.observe(viewLifecycleOwner) {
                refreshSubscribe()
            }
            // The voucher counter uses the setClickListener helper with 300 instead of the shared
            // listener, so its taps never reach onViewClick.
            binding.tvVoucher.setClickListener(300) {
                startActivity(VoucherActivity.createIntent(requireContext()))
            }
        }
    }

    /**
     * Builds the spec passed to SubscribeActivity from the VIP icon. The type is the FONT resource
     * type and the source extra is "icon". pageName is left blank, and key, title and tp are all
     * fixed to "0".
     */
    private fun buildSubscribeTrackSpec(): TrackSpec {
        return TrackSpec().apply {
            pageName = ""
            type = ResType.FONT.typeName
            putExtra("source", "icon")
            key = "0"
            title = "0"
            tp = "0"
        }
    }

    private fun onViewClick(v: View?) {
        // A null view gives a null id, so no branch matches and the tap is ignored.
        when (v?.id) {
            R.id.ivFontVip -> {
                ActivityLauncher.launch(this, SubscribeActivity.create(requireActivity(), buildSubscribeTrackSpec()))
            }
            R.id.menuFont -> {
                val trackSpec = FontNavigator.createTrackSpec(
                    "diy_font", "diy_font_add"
                )
                FontNavigator.openCreateFont(requireActivity(), trackSpec)
                DiyNewPageTrack.trackClickWithType("addfont")
            }
            // ZalleRio and TalleTor both build their spec from "diy_font" and "diy_cf_add". Only
            // the click type they report differs ("addcoolfont" against "addtextart").
            R.id.menuZalleRio -> {
                val trackSpec = ZalleRioNavigator.createTrackSpec(
                    "diy_font", "diy_cf_add"
                )
                ZalleRioNavigator.openCreateZalleRio(requireActivity(), trackSpec)
                DiyNewPageTrack.trackClickWithType("addcoolfont")
            }
            R.id.menuKeyboard -> {
                val trackSpec =
                    DiyTrackReporter.createPageSpec("diy_keyboard")
                CreateThemeLauncher.startCreateTheme(requireActivity(), trackSpec)
                DiyNewPageTrack.trackClickWithType("addkeyboard")
            }
            R.id.menuIns -> {
                InsNavigator.openInsPage(requireActivity(), "diy_page")
                DiyNewPageTrack.trackClickWithType("addins")
            }
            R.id.menuTalleTor -> {
                val trackSpec = TalleTorNavigator.createTrackSpec(
                    "diy_font", "diy_cf_add"
                )
                TalleTorNavigator.openCreate(requireActivity(), trackSpec)
                DiyNewPageTrack.trackClickWithType("addtextart")
            }
            R.id.menuWallpaper -> {
                ActivityLauncher.launch(this, PuzzleWallpaperListActivity.newIntent(requireActivity()))
                DiyNewPageTrack.trackClickWithType("addwallpaper")
            }
            // The mine page opens with no click tracking, unlike the DIY menu entries.
            R.id.ivMine -> {
                startActivity(MineActivity.createIntent(requireContext()))
            }
        }
    }

    private fun refreshSubscribe() {
        // The VIP entry is shown only to users who are not subscribed, and is removed from layout
        // otherwise.
        binding.ivFontVip.visibility = if (Subscribe2.isSubscribed().not()) View.VISIBLE else View.GONE
    }

    /**
     * Reads through getRealBinding() with safe calls, so each step is skipped when there is no
     * binding. The voucher icon and count are shown together only for non-subscribers. The count
     * text is the stored "energy_amount" integer, defaulting to 0, so a stored 12 displays "12".
     */
    private fun refreshVoucher() {
        getRealBinding()?.ivVoucher?.run {
            ViewVisibility.setVisible(this, Subscribe2.isSubscribed().not())
        }
        getRealBinding()?.tvVoucher?.run {
            ViewVisibility.setVisible(this, Subscribe2.isSubscribed().not())
        }
        getRealBinding()?.run {
            tvVoucher.text = PreferenceFacade.getInt("energy_amount", 0).toString()
        }
    }

    /**
     * Views are refreshed first, then the four ad placements are asked to load again on every
     * resume.
     */
    override fun onResume() {
        super.onResume()
        refreshSubscribe()
        refreshVoucher()
        ActivateNative.loadAd(requireActivity())
        DiyBottomBannerConfig.loadAd(requireActivity())
        BannerPlacement.loadAd(requireActivity())
        HomepageBannerPlacement.loadAd(requireActivity())
    }

    /**
     * Only the change to visible is reported; hiding the tab sends nothing.
     */
    override fun onUserVisibleChanged(visible: Boolean) {
        super.onUserVisibleChanged(visible)
        if (visible) {
            DiyNewPageTrack.trackPageShow()
        }
    }

}
