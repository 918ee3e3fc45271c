/*
 * Shows a theme pack's icons in a list under a horizontal selector strip and sends taps on them to
 * the unlock, install or app-picking flows. onViewCreated reads the activity-scoped
 * ThemePackDetailViewModel and attaches IconsDetailViewModel either to its theme pack item or to a
 * request key from the arguments. initViews builds both adapters, and initObservers feeds them
 * from LiveData and flows. The adapter callback mirrors checked icons into checkIconList, which
 * the batch unlock button reads. editItemPosition carries an item tap through to the later
 * app_select_result, and refreshFlag is set before an unlock screen opens so that the next
 * refreshEvent redraws the list.
 */
package com.bralerix.app.detail.icon

import android.annotation.SuppressLint
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import base.BindingFragment
import callback2.IntCallback
import com.bralerix.app.detail.icon.diy.DiyIconDetailActivity
import com.bralerix.app.detail.icon.diy.IconInstallSuccessActivity
import com.bralerix.app.detail.icon.diy.adapter.DiyIconZalleRioAdapter
import com.bralerix.app.detail.icon.diy.data.DiyIconItem
import com.bralerix.app.detail.theme.ThemePackDetailViewModel
import com.bralerix.app.dialog.AppSelectDialogFragment
import com.bralerix.app.track.TrackSpec
import com.bralerix.app.ui.subscribe.Subscribe2
import com.bralerix.zallerio.model.DiyIconZalleRioItem
import com.bralerix.zallerio.selectorbar.MarginRectItemDecoration
import com.bralerix.widget.hide
import com.synovik.inputmethod.databinding.FragmentIconsDetailBinding
import com.tallatro.util.EventObserver
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import app.image.DeviceInfo
import app.image.ToastUtil
import app.list.AppListManager
import com.bralerix.app.tracking.getSpecOrEmpty
import app.util.ActivityLauncher
import app.util.getSource
import app.utils.runWhenAdded
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ui.icon.ApplyIconKey
import ui.icon.ListIconKey
import ui.icon.SetIconKey
import ui.icon.UnlockIconKey
import ui.icon.UnlockRewardKey

class IconsDetailFragment : BindingFragment<FragmentIconsDetailBinding>() {
    internal val iconsDetailViewModel: IconsDetailViewModel by viewModels()
    internal val iconInstallViewModel: IconInstallViewModel by viewModels()
    /**
     * Always equals the adapter's latest checked set, because each onCheckedIconsChanged replaces
     * it entirely. The batch unlock handler passes this same list object to
     * DiyIconDetailActivity.newIntent.
     */
    private val checkIconList = arrayListOf<DiyIconItem>()
    /**
     * A value of -1 means no item is being edited. onItemClicked sets it, and the
     * app_select_result listener ignores results while it is still -1.
     */
    private var editItemPosition: Int = -1
    private lateinit var iconsAdapter: IconsAdapter
    private lateinit var diyIconAdapter: DiyIconZalleRioAdapter

    override fun onResume() {
        super.onResume()
        iconInstallViewModel.onResume(requireContext())
        // When Subscribe2.isStateSaved() is true, the view model takes the subscription-change
        // path; otherwise it only refreshes unlock state.
        if (Subscribe2.isStateSaved()) {
            iconsDetailViewModel.onSubscribeChange()
        } else {
            iconsDetailViewModel.refreshUnlockedChange()
        }
        // Requests ads for all five keys again on every resume.
        UnlockRewardKey.loadAd(requireActivity())
        ListIconKey.loadAd(requireActivity())
        SetIconKey.loadAd(requireActivity())
        ApplyIconKey.loadAd(requireActivity())
        UnlockIconKey.loadAd(requireActivity())
    }

    override fun onPause() {
        super.onPause()
        iconInstallViewModel.onPause()
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentIconsDetailBinding {
        return FragmentIconsDetailBinding.inflate(inflater, container, false)
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun initViews() {
        super.initViews()
        val context = requireActivity()
        iconsAdapter = IconsAdapter(context, object : IconsAdapter.OnIconChangedListener {
            override fun onCheckedIconsChanged(icons: List<DiyIconItem>) {
                // The list is cleared first so it matches the adapter exactly. For example,
                // unchecking the last checked icon leaves the list empty.
                checkIconList.clear()
                if (icons.isNotEmpty()) {
                    checkIconList.addAll(icons)
                }
                val size = icons.size
                realBinding?.batchUnlockTV?.apply {
                    // With 3 checked icons the button shows batch_unlock_icon formatted with 3 and
                    // is enabled; with 0 it shows select_icons and is disabled.
                    text = if (size > 0) {
                        getString(R.string.batch_unlock_icon, size)
                    } else {
                        getString(R.string.select_icons)
                    }
                    isEnabled = size > 0
                }
            }

            override fun onUnlockClicked(icon: DiyIconItem, position: Int) {
                // Does nothing if the fragment is no longer attached to a context.
                val context = this@IconsDetailFragment.context ?: return
                val icons = arrayListOf(icon)
                val spec =
                    activity?.intent?.getSpecOrEmpty() ?: TrackSpec()
                spec.putExtra("star_type", arguments?.getString("star_type").orEmpty())
                val intent = DiyIconDetailActivity.newIntent(
                    context = context,
                    zalleRioItems = iconsDetailViewModel.zalleRioItems.value ?: arrayListOf(),
                    items = icons,
                    trackSpec = spec,
                    themePackItem = iconsDetailViewModel.themePackItem,
                    source = activity?.intent?.getSource()
                )
                ActivityLauncher.launch(this@IconsDetailFragment, intent)
                // Makes the next refreshEvent redraw the list, so unlock results show when the
                // user comes back.
                iconsDetailViewModel.refreshFlag = true
                iconsDetailViewModel.reportUnlockClick(activity?.intent, icon)
            }

            override fun onInstallClicked(icon: DiyIconItem) {
                val appInfo = icon.icon.appInfo
                // An icon without appInfo has no target app for a shortcut, so a toast is shown
                // and no install or report happens.
                if (appInfo == null) {
                    ToastUtil.showToast(R.string.icon_alert)
                    return
                }
                iconInstallViewModel.installShortcut(requireContext(), icon)
                iconsDetailViewModel.reportApplyClick(activity?.intent, icon)
            }

            override fun onItemClicked(position: Int) {
                // Stored so the app_select_result listener in initObservers knows which row gets
                // the package the dialog returns.
                editItemPosition = position
                AppSelectDialogFragment().showAllowingStateLoss(
                    parentFragmentManager,
                    "app_select"
                )
                // getItem can return null, and in that case no edit click is reported.
                val icon = iconsAdapter.getItem(position)
                icon?.let {
                    iconsDetailViewModel.reportEditClick(activity?.intent, it)
                }
            }
        })
        // When the adapter reports that it has no ad, a feed ad is requested; the integer it
        // passes is ignored.
        iconsAdapter.onAdAbsentListener = object : IntCallback {
            override fun onResult(result: Int) {
                loadFeedAd()
            }
        }
        binding?.iconsRV?.adapter = iconsAdapter
        diyIconAdapter = DiyIconZalleRioAdapter(requireActivity())
        diyIconAdapter.onItemClick = {
            selectZalleRio(it, true)
        }
        binding?.rvZalleRio?.apply {
            layoutManager = LinearLayoutManager(requireActivity(), LinearLayoutManager.HORIZONTAL, false)
            setHasFixedSize(true)

            // Integer division: if dpToPxInt(5) returned 15, spaceMinSize would be 7. The first
            // item gets the larger space on its left, the last item on its right, and every inner
            // gap is 2 × spaceMinSize.
            val spaceMinSize = DeviceInfo.dpToPxInt(5) / 2
            val spaceMaxSize = resources.getDimensionPixelSize(R.dimen.highlight_list_horizontal_space_size)
            val itemDecoration = MarginRectItemDecoration(
                firstRect = Rect(spaceMaxSize, 0, spaceMinSize, 0),
                lastRect = Rect(spaceMinSize, 0, spaceMaxSize, 0),
                defaultRect = Rect(spaceMinSize, 0, spaceMinSize, 0)
            )
            addItemDecoration(itemDecoration)
            adapter = diyIconAdapter
        }
    }

    private fun loadFeedAd() {
        // The load callback can arrive after the fragment has detached, so insertion waits on
        // runWhenAdded. It is also skipped when no cached ad can be taken.
        ListIconKey.loadAdWithCallback(requireActivity()) {
            runWhenAdded {
                val ad = ListIconKey.takeCachedAd() ?: return@runWhenAdded
                iconsAdapter.insertFeedAd(ad)
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun initObservers() {
        iconsDetailViewModel.items.observe(viewLifecycleOwner, {
            iconsAdapter.submitList(it)
            binding?.apply {
                statusView.hide()
                loadingBar.isVisible = false

                // Hidden for subscribers, for an empty list, or when every entry is an unlocked
                // DiyIconItem. Any other entry makes it visible, so [unlocked, locked] shows the
                // button, and so does an entry that is not a DiyIconItem.
                batchUnlockTV.isGone = when {
                    Subscribe2.isSubscribed() -> true
                    it.isEmpty() -> true
                    it.any { item -> !(item is DiyIconItem && item.icon.unlocked) } -> false
                    else -> true
                }
            }
        })
        iconsDetailViewModel.refreshEvent.observe(viewLifecycleOwner, EventObserver {
            // The redraw happens only after this fragment has opened an unlock screen. The flag is
            // then cleared, so later events are ignored until the next launch.
            if (iconsDetailViewModel.refreshFlag) {
                iconsDetailViewModel.refreshFlag = false
                iconsAdapter.notifyDataSetChanged()
            }
        })
        iconsDetailViewModel.zalleRioItems.observe(viewLifecycleOwner, {
            diyIconAdapter.setList(it)
            if (it.isNullOrEmpty()) return@observe
            // indexOfFirst returns -1 when nothing is selected. The check below therefore skips
            // both "no selection" and "first item selected", and only a later selection is
            // applied.
            val position = it.indices.indexOfFirst { index -> it[index].isSelect }
            if (position <= 0) return@observe
            selectZalleRio(it[position])
            // Scrolls only when the preselected item is at index 3 or later.
            if (position >= 3) {
                binding?.rvZalleRio?.scrollToPosition(position)
            }
        })
        iconsDetailViewModel.loading.observe(viewLifecycleOwner) {
            binding?.statusView?.setLoadingVisible(it)
        }
        iconsDetailViewModel.error.observe(viewLifecycleOwner) {
            binding?.statusView?.setErrorVisible(it)
        }
        binding?.statusView?.retryListener = {
            iconsDetailViewModel.onRetry(activity?.intent)
        }

        //检查权限
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops while the view is below STARTED and restarts on start, so the
            // permission prompt is not shown while the fragment is stopped.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                iconInstallViewModel.showIconPermission.collect(
                    ShortcutPermissionCollector(this@IconsDetailFragment))
            }
        }

        //安装结果
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                iconInstallViewModel.installSuccess.collect(InstallSuccessCollector(this@IconsDetailFragment))
            }
        }

        // Uses the fragment's lifecycleScope rather than the view's. Context is read again after
        // the 200 ms delay because the fragment may have detached during it.
        iconInstallViewModel.successEvent.observe(viewLifecycleOwner, EventObserver{
            lifecycleScope.launch {
                delay(200)
                val context = context ?: return@launch
                val spec = TrackSpec().also {
                    val value = arguments?.getString("star_type").orEmpty()
                    it.putExtra("star_type", value)
                }
                val intent = IconInstallSuccessActivity.newIntent(context, it, spec)
                startActivity(intent)
            }
        })
        binding?.batchUnlockTV?.setOnClickListener {
            // The tap is ignored while no icon is checked, which matches the disabled state set in
            // onCheckedIconsChanged.
            if (checkIconList.size <= 0) return@setOnClickListener
            val spec =
                activity?.intent?.getSpecOrEmpty() ?: TrackSpec()
            spec.putExtra("star_type", arguments?.getString("star_type").orEmpty())
            val intent = DiyIconDetailActivity.newIntent(
                context = requireActivity(),
                zalleRioItems = iconsDetailViewModel.zalleRioItems.value ?: arrayListOf(),
                items = checkIconList,
                trackSpec = spec,
                themePackItem = iconsDetailViewModel.themePackItem,
                source = activity?.intent?.getSource()
            )
            // Unlike the single-icon path, which goes through ActivityLauncher, this path calls
            // startActivity directly.
            startActivity(intent)
            iconsDetailViewModel.refreshFlag = true
            iconsDetailViewModel.reportUnlockClick(activity?.intent, checkIconList)
        }
        setFragmentResultListener("app_select_result") { _, bundle ->
            if (editItemPosition == -1) return@setFragmentResultListener
            val selectPkg = bundle.getString("app_select_package")
                ?: return@setFragmentResultListener
            val appInfo = AppListManager.findByPackage(selectPkg)
            appInfo ?: return@setFragmentResultListener
            iconsAdapter.updateAppInfo(editItemPosition, appInfo)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // When request_key is absent or empty, the theme pack attach path is taken; otherwise the
        // request-key path is used.
        val requestKey = arguments?.getString("request_key")
        val themePackDetailViewModel: ThemePackDetailViewModel by activityViewModels()
        val zalleRio = themePackDetailViewModel.zalleRioIconItem?.zalleRio
        if (requestKey.isNullOrEmpty()) {
            binding?.statusView?.hide()
            // Returns without attaching, so nothing loads, when the activity view model has no
            // theme pack item.
            val themePackItem = themePackDetailViewModel.themePackItem ?: return
            iconsDetailViewModel.attach(
                themePackItem,
                zalleRio,
                activity?.intent,
                themePackDetailViewModel.packType
            )
        } else {
            // On the request-key path, the loading bar and the batch unlock button start hidden.
            binding?.loadingBar?.isGone = true
            binding?.batchUnlockTV?.isGone = true
            iconsDetailViewModel.attach(
                requestKey,
                zalleRio,
                activity?.intent,
                themePackDetailViewModel.packType
            )
        }
    }

    /**
     * Only user taps are reported. Preselection from the zalleRioItems observer passes false.
     */
    private fun selectZalleRio(item: DiyIconZalleRioItem, userAction: Boolean = false) {
        // Both adapters are updated so the selector strip and the icon list stay on the same item.
        diyIconAdapter.setSelect(item)
        iconsAdapter.updateZalleRio(item)
        if (userAction) {
            iconsDetailViewModel.reportCfClick(activity?.intent)
        }
    }
}
