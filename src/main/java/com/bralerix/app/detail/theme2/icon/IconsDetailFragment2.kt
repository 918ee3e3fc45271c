/*
 * Shows a theme pack's icons as a tab where the user picks a target app for each icon, unlocks
 * locked icons and installs them as shortcuts. The icon list and unlock state come from the
 * activity-scoped ThemePackDetailViewModel2, while installation and the shortcut-permission prompt
 * go through a fragment-scoped IconInstallViewModel. Tapping an icon saves its position and opens
 * the app picker, and the "app_select_result" fragment result later writes the chosen app into
 * that saved position. Install outcomes return as flows and events that drive tracking and, after
 * a short delay, the success screen.
 */
package com.bralerix.app.detail.theme2.icon

import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.RecyclerView
import ads.AdManager
import app.analytics2.AnalyticsEvents
import app.list.AppListManager
import com.bralerix.app.detail.icon.IconInstallViewModel
import com.bralerix.app.detail.icon.IconsAdapter
import com.bralerix.app.detail.icon.diy.IconInstallSuccessActivity
import com.bralerix.app.detail.icon.diy.data.DiyIconItem
import com.bralerix.app.detail.theme2.ThemePackDetailViewModel2
import com.bralerix.app.detail.theme2.ThemePackTabFragment
import com.bralerix.app.detail.theme2.UnlockReporter as ThemePackTracker
import com.bralerix.app.dialog.AppSelectDialogFragment
import com.bralerix.app.dialog.GeneralDialogFragment
import com.bralerix.app.track.TrackSpec
import com.bralerix.recommend.RecommendManager
import com.synovik.inputmethod.databinding.FragmentPackIconsDetail2Binding
import com.tallatro.util.EventObserver
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import debug.DebugConfig
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.image.DeviceInfo
import app.image.ToastUtil
import app.tracking.ResType
import app.util.applicationViewModelFactory

class IconsDetailFragment2 : ThemePackTabFragment<FragmentPackIconsDetail2Binding>() {

    companion object {
        private const val TAG = "IconsDetailFragment2"
    }

    /**
     * Shared with the host activity, so the icon list and unlock state seen here are the same ones
     * the rest of the pack screen uses.
     */
    private val sharedViewModel: ThemePackDetailViewModel2 by activityViewModels { applicationViewModelFactory() }

    /**
     * Scoped to this fragment and driven by its lifecycle through the onPause and onResume calls
     * below.
     */
    private val iconInstallViewModel: IconInstallViewModel by viewModels { applicationViewModelFactory() }
    /**
     * Null until initViews runs, which is why every use goes through a safe call.
     */
    private var iconsAdapter: IconsAdapter? = null
    /**
     * Adapter position of the icon whose target app is being chosen; while it is NO_POSITION,
     * app-select results are ignored, and it is not reset after a result is applied.
     */
    private var editItemPosition = RecyclerView.NO_POSITION

    override fun onPause() {
        super.onPause()
        iconInstallViewModel.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the return from the app settings screen opened by the
        // permission dialog, which sets startPermissionActivity first.
        iconInstallViewModel.onResume(requireContext())
        AdManager.bannerAdManagerDuo.show(binding.adContainer, requireActivity())
    }

    override fun initViews() {
        super.initViews()
        iconsAdapter = IconsAdapter(requireActivity(), object : IconsAdapter.OnIconChangedListener {
            override fun onCheckedIconsChanged(icons: List<DiyIconItem>) {

            }

            override fun onUnlockClicked(icon: DiyIconItem, position: Int) {
                // The same type value 4 is passed to findUnlockItemForType below, so the unlock
                // request and the unlock/apply button state refer to the same entry.
                getOnChangedListener()?.startUnlockItem(4, position)
                ThemePackTracker.trackIconShow(
                    sharedViewModel.reportPageName,
                    sharedViewModel.themePackItem,
                    icon
                )
            }

            override fun onInstallClicked(icon: DiyIconItem) {
                installIcon(icon)
            }

            override fun onItemClicked(position: Int) {
                // Saved before the dialog opens because the chosen app arrives later through the
                // fragment result listener, not through this callback.
                editItemPosition = position
                AppSelectDialogFragment().showAllowingStateLoss(
                    parentFragmentManager,
                    "app_select"
                )
                iconsAdapter?.let {
                    val icon = it.getItem(position)
                    if (icon != null) {
                        ThemePackTracker.trackIconUse(
                            sharedViewModel.reportPageName,
                            sharedViewModel.themePackItem,
                            icon
                        )
                    }
                }

            }

        }).apply {
            hasIgnoreCheckbox = true
        }
        binding.iconsRV.adapter = iconsAdapter
    }

    override fun initObservers() {
        super.initObservers()
        // Each new list refreshes the adapter, then shows exactly one of the unlock and apply
        // buttons; if no unlock item is found, both keep their previous visibility.
        sharedViewModel.iconList.observe(viewLifecycleOwner) { icons ->
            iconsAdapter?.submitList(icons)
            sharedViewModel.findUnlockItemForType(4)?.let {
                binding.tvUnlock.isVisible = !it.isUnlocked
                binding.applyTV.isVisible = it.isUnlocked
            }
        }

        sharedViewModel.iconUnlockChanged.observe(viewLifecycleOwner, EventObserver {
            // Read from the shared view model when the event fires, not carried in the event
            // itself.
            val position = sharedViewModel.unlockIconItemPosition
            if (DebugConfig.isDebug) {
                Log.i(
                    TAG,
                    "initObservers: iconUnlockChanged: isSuccess: $it, position: $position"
                )
            }
            // Only a successful unlock updates the item, but the button visibility is refreshed in
            // both cases.
            if (it) {
                onUnlockSuccess(position)
            }
            sharedViewModel.findUnlockItemForType(4)?.let {
                binding.tvUnlock.isVisible = !it.isUnlocked
                binding.applyTV.isVisible = it.isUnlocked
            }
        })

        sharedViewModel.iconUnlockItemLoading.observe(viewLifecycleOwner, EventObserver {})

        sharedViewModel.startApplyIcon.observe(viewLifecycleOwner, EventObserver {
            // Installs the first unlocked icon; if there is none, the event is consumed and
            // nothing happens.
            val (icon, _) = sharedViewModel.findFirstUnlockedIconPosition() ?: return@EventObserver
            installIcon(icon)
        })

        binding.tvUnlock.setOnClickListener {
            showUnlockDialog()
        }

        binding.applyTV.setOnClickListener {
            val (icon, _) = sharedViewModel.findFirstUnlockedIconPosition() ?: return@setOnClickListener
            installIcon(icon)
        }

        lifecycleScope.launch {
            // Collection stops when the fragment drops below STARTED and restarts on return, so
            // the permission dialog is only shown while the fragment is visible.
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                iconInstallViewModel.showIconPermission.collect {
                    if (it) {
                        GeneralDialogFragment.setContent(getString(R.string.shortcut_permission))
                            .setNegativeText(getString(R.string.dialog_cancel))
                            .setNegativeClick { true }
                            .setPositiveText(getString(R.string.action_ok))
                            .setPositiveColor(R.color.font_create_positive_text_color)
                            .setPositiveClick {
                                // Set before leaving for the settings screen so the view model can
                                // tell, on resume, that the user came back from it.
                                iconInstallViewModel.startPermissionActivity = true
                                DeviceInfo.openAppSettings(requireActivity())
                                true
                            }
                            .build()
                            .showAllowingStateLoss(childFragmentManager, "shortcut_permission")
                    }
                }
            }
        }

        lifecycleScope.launch {
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                iconInstallViewModel.installSuccess.collect {
                    // An empty list is skipped; only the first installed icon is reported to
                    // tracking.
                    if (it.isEmpty()) return@collect
                    ThemePackTracker.trackIconDownload(
                        sharedViewModel.reportPageName,
                        sharedViewModel.themePackItem,
                        it[0]
                    )
                    AnalyticsEvents.trackIconInstall()
                }
            }
        }

        iconInstallViewModel.successEvent.observe(viewLifecycleOwner, EventObserver { icons ->
            lifecycleScope.launch {
                // The context is checked after the 200 ms wait because the fragment may have been
                // detached during it, and starting the success screen would then fail.
                delay(200)
                val ctx = context ?: return@launch
                val spec = TrackSpec().apply {
                    putExtra("star_type", ResType.SUPERTHEM.typeName)
                }
                val intent = IconInstallSuccessActivity.newIntent(ctx, icons, spec)
                startActivity(intent)
            }
        })

        // Registered on the parent fragment manager, the same one the app picker dialog is shown
        // on, so its result reaches this listener.
        setFragmentResultListener("app_select_result") { _, bundle ->
            if (editItemPosition == RecyclerView.NO_POSITION) return@setFragmentResultListener
            val pkgName = bundle.getString("app_select_package")
                ?: return@setFragmentResultListener
            // A package that AppListManager cannot find drops the result without any message.
            val appInfo = AppListManager.findByPackage(pkgName) ?: return@setFragmentResultListener
            iconsAdapter?.updateAppInfo(editItemPosition, appInfo)
        }
    }

    private fun installIcon(icon: DiyIconItem) {
        // An icon needs a target app before it can be installed; without one only a toast appears,
        // and nothing is installed or tracked.
        if (icon.icon.appInfo == null) {
            ToastUtil.showToast(R.string.icon_alert)
            return
        }
        iconInstallViewModel.installShortcut(requireContext(), icon)
        ThemePackTracker.trackIconApply(
            sharedViewModel.reportPageName,
            sharedViewModel.themePackItem,
            icon
        )
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ) = FragmentPackIconsDetail2Binding.inflate(inflater, container, false)

    private fun onUnlockSuccess(position: Int) {
        // Guards against an unlock event that arrives without a valid item position.
        if (position == RecyclerView.NO_POSITION) return
        iconsAdapter?.unlockItemByPosition(position)
        // Read after the adapter update, so the shared view model and tracking receive the item in
        // its updated state.
        val item = iconsAdapter?.getItem(position)
        if (item != null) {
            sharedViewModel.unlockIcon(item.icon)
            ThemePackTracker.trackIconClick(
                sharedViewModel.reportPageName,
                sharedViewModel.themePackItem,
                item
            )
        }
        // Runs for every valid position, even when the item lookup returned null.
        RecommendManager.show()
    }

    private fun showUnlockDialog() {
        // Passes the icon resource type to the base-class dialog, so the unlock flow is reported
        // as an icon unlock.
        showUnlockDialog(ResType.ICON.typeName)
    }
}
