/*
 * Shows a stay popup that lists mixed resources in a grid and sends a tap on any item to its
 * matching detail screen, then closes itself. ExitThemePackViewModel supplies the list and the
 * feed ad state. The adapter reports a selected position to the view model as an ad request; when
 * loadingFeedAd emits, the fragment calls loadAd, and each feedAdLoaded pair is pushed back into
 * the adapter. Clicks arrive either as view clicks, resolved to an item through the RecyclerView,
 * or as inner clicks that already carry their data. Both paths report tracking before they
 * dismiss. A back press replaces this dialog with ExitAppDialogFragment.
 */
package com.bralerix.app.ui.exit.pack

import android.app.Dialog
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import base.BindingDialogFragment
import app.utils.ClickUtils
import com.bralerix.app.data.model.highlight.HighlightItem
import com.bralerix.app.data.model.keyboard.KeyboardListItem
import com.bralerix.app.data.model.theme.pack.ThemePackItem
import com.bralerix.app.detail.icon.IconsDetailActivity
import com.bralerix.app.detail.theme.ThemePackPreviewActivity
import com.bralerix.app.main.MainActivity
import com.bralerix.app.main.MainBusEvent
import com.bralerix.app.main.keyboard.slide.KeyboardSlideActivity
import com.bralerix.app.track.TrackSpec
import com.bralerix.app.ui.exit.ExitAppDialogFragment
import com.bralerix.app.ui.exit.ExitTrackReporter
import com.bralerix.app.ui.ins.details.HighlightDetailsActivity
import com.bralerix.app.ui.wallpaper.detail.WallpaperDetailNewActivity
import com.bralerix.app.ui.wallpaper.module.Wallpaper
import com.bralerix.app.ui.wallpaper.puzzle.list.PuzzleWallpaperListActivity
import com.bralerix.app.ui.widget.detail.WidgetContentActivity
import com.bralerix.mix.data.MixResourceWrapperItem
import com.bralerix.mix.list.MixClickListener
import com.bralerix.mix.list.MixResourceListAdapter
import com.bralerix.widget.WrapGridLayoutManager
import com.synovik.inputmethod.databinding.DialogThemePackExitBinding
import app.util.ActivityLauncher
import app.mix.helper.MixTracker
import org.greenrobot.eventbus.EventBus

class ExitPackDialogFragment : BindingDialogFragment<DialogThemePackExitBinding>() {

    /**
     * Assigned in initRecyclerView. The observers, click handlers and span lookup all read it, so
     * none of them may run before that assignment.
     */
    private lateinit var listAdapter: MixResourceListAdapter

    private val viewModel by viewModels<ExitThemePackViewModel>()

    companion object {
        private const val TAG = "ExitPackDialogFragment"
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): DialogThemePackExitBinding {
        return DialogThemePackExitBinding.inflate(inflater, container, false)
    }

    /**
     * Builds a spec for highlight detail screens that holds the popup's page name and the layout
     * id as a string extra. For example, layout 3 is stored as "3".
     */
    private fun buildTrackSpec(layout: Int): TrackSpec {
        return TrackSpec().also {
            it.pageName = getReportSource()
            it.putExtra("layout", layout.toString())
        }
    }

    private fun getReportLayout() = "staypop"

    private fun getReportSource() = "themepack_stay"

    /**
     * Bridges adapter callbacks to this fragment. Ad requests go to the view model, clicks go to
     * the two click handlers, and tab switches open MainActivity.
     */
    private val onMixClickListener = object : MixClickListener {
        override fun onPositionSelected(position: Int) {
            viewModel.enqueueAdRequest(position)
        }

        override fun onItemClick(data: Any?, layout: Int, viewType: Int) {
            // A null payload is ignored, so nothing is reported and the dialog stays open.
            handleInnerItemClick(data ?: return, layout, viewType)
        }

        override fun onViewClick(v: View) {
            handleItemClick(v)
        }

        override fun switchMainTab(mainTab: Int, subTabId: Int?) {
            context?.let {
                val intent = MainActivity.newIntent(it, mainTab, subTabId)
                ActivityLauncher.launch(this@ExitPackDialogFragment, intent)
            }
        }
    }

    /**
     * Chooses the screen by the item's runtime type, and for theme packs and keyboards also by
     * viewType. The click is then reported and the dialog closed, even when the item matches no
     * branch.
     */
    private fun handleInnerItemClick(realItem: Any, layout: Int, viewType: Int) {
        val activity = requireActivity()
        when (realItem) {
            is HighlightItem -> {
                val intent = HighlightDetailsActivity.createIntent(activity, realItem, buildTrackSpec(layout))
                ActivityLauncher.launch(this, intent)
            }
            is ThemePackItem -> {
                // viewType 18 opens widget content with a spec titled by the item, 19 opens the
                // theme pack preview, and any other viewType opens the icons detail screen with
                // the layout.
                when (viewType) {
                    18 -> {
                        // 小部件
                        val spec = TrackSpec()
                        spec.pageName = getReportSource()
                        spec.title = realItem.title ?: ""
                        val intent = WidgetContentActivity.newIntent(
                            activity,
                            realItem,
                            spec
                        )
                        ActivityLauncher.launch(this, intent)
                    }
                    19 -> {
                        // 主题包
                        val intent = ThemePackPreviewActivity.createIntent(
                            requireActivity(),
                            getReportSource(),
                            realItem
                        )
                        ActivityLauncher.launch(this, intent)
                    }
                    else -> {
                        // 图标包
                        val intent = IconsDetailActivity.createIntent(
                            activity,
                            realItem,
                            null,
                            layout,
                            getReportSource()
                        )
                        ActivityLauncher.launch(this, intent)
                    }
                }
            }
            is KeyboardListItem -> {
                // viewType 22 opens the slide screen with the keyboard group of the section. Any
                // other viewType opens it with the section's keyboard list.
                if (viewType == 22) {
                    onKeyboardGroupClick(realItem)
                } else {
                    onThemeClick(realItem)
                }
            }
        }
        MixTracker.reportHighlightClick(realItem, getReportLayout(), getReportSource(), viewType, layout)
        dismissAllowingStateLoss()
    }

    /**
     * Resolves a clicked row view to its adapter item. A null view, a negative position or a
     * missing item is logged and returns early, so the dialog stays open.
     */
    private fun handleItemClick(v: View?) {
        if (v == null) {
            Log.e(TAG, "handleItemClick: view is null")
            return
        }
        // A cleared binding or a view that is not attached both turn into -1 and are rejected
        // below.
        val position = realBinding?.recyclerView?.getChildLayoutPosition(v) ?: -1
        if (position < 0) {
            Log.e(TAG, "handleItemClick: $position, position not verify")
            return
        }
        val wrapItem = listAdapter.getItem(position)
        if (wrapItem == null) {
            Log.e(TAG, "handleItemClick: position: $position, wrapperItem is null")
            return
        }
        val realItem = wrapItem.item
        // Reported before dispatch, so every resolved item is tracked even when no branch below
        // matches it.
        reportDownloadClick(wrapItem)
        val activity = requireActivity()
        // A branch runs only when the viewType and the item's class agree. For example, viewType 6
        // with a HighlightItem launches nothing but still reports the click and dismisses.
        if (wrapItem.viewType == 4 && realItem is ThemePackItem) {
            // 定制主题
            ThemePackPreviewActivity.start(activity, realItem, getReportSource())
        } else if (wrapItem.viewType == 5 && realItem is ThemePackItem) {
            // 定制图标
            val intent = IconsDetailActivity.createIntent(
                activity,
                realItem,
                null,
                wrapItem.layout
            )
            ActivityLauncher.launch(this, intent)
        } else if (wrapItem.viewType == 6 && realItem is Wallpaper) {
            // 定制壁纸
            val intent = WallpaperDetailNewActivity.createIntent(activity, realItem, getReportSource())
            ActivityLauncher.launch(this, intent)
        } else if (wrapItem.viewType == 23 && realItem is Wallpaper) {
            val intent = PuzzleWallpaperListActivity.newIntent(activity)
            ActivityLauncher.launch(this, intent)
        } else if (wrapItem.viewType == 7 && realItem is HighlightItem) {
            // 创作者高光
            val track = buildTrackSpec(wrapItem.layout)
            val intent = HighlightDetailsActivity.createIntent(activity, realItem, track)
            ActivityLauncher.launch(this, intent)
        } else if (wrapItem.viewType == 8 && realItem is KeyboardListItem) {
            onThemeClick(realItem)
        }
        dismissAllowingStateLoss()
    }

    private fun initRecyclerView() {
        listAdapter = MixResourceListAdapter(onMixClickListener)
        // Each row has 6 spans, and every item claims its own spanCount of them.
        val layoutManager = WrapGridLayoutManager(context, 6, GridLayoutManager.VERTICAL)
        binding.recyclerView.run {
            this.layoutManager = layoutManager
            adapter = listAdapter
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
            layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    val item = listAdapter.getItem(position)
                    // Items that cannot be found take the full row of 6. An item with spanCount 2
                    // fits three to a row.
                    return item?.spanCount ?: 6
                }
            }
        }
    }

    private fun onKeyboardGroupClick(item: KeyboardListItem) {
        val activity = requireActivity()
        val key = item.sectionKey
        // The group is looked up only when the item has a section key; otherwise null is passed
        // on.
        val keyboardGroup = key?.let { listAdapter.getKeyboardGroupBySelectionKey(it) }
        val intent = KeyboardSlideActivity.createIntent(activity, key, item, getReportSource(), keyboardGroup)
        ActivityLauncher.launch(this, intent)
    }

    private fun onThemeClick(item: KeyboardListItem) {
        // Does nothing once the fragment is detached, because context is then null.
        context?.let {
            val selectionKey = item.sectionKey
            val keyboardList = listAdapter.getKeyboardList(selectionKey.orEmpty())
            val intent = KeyboardSlideActivity.createIntent(it, selectionKey, item, getReportSource(), keyboardList)
            ActivityLauncher.launch(this, intent)
        }
    }

    private fun reportDownloadClick(item: MixResourceWrapperItem?) {
        if (item != null) {
            // Sends the item-click event with the popup's fixed layout and source names and the
            // item's own layout.
            MixTracker.reportItemClick(
                item,
                getReportLayout(),
                getReportSource(),
                item.layout
            )
        }
    }

    override fun initObservers() {
        super.initObservers()
        binding.run {
            closeIV.setOnClickListener {
                dismissAllowingStateLoss()
            }
            // Posts a main-screen bus event and records both the more click and the themes list
            // show. The dialog then closes.
            ClickUtils.setClickListener(tvMore) {
                EventBus.getDefault().post(MainBusEvent(6))
                ExitTrackReporter.reportStayMoreClick()
                ExitTrackReporter.reportThemesListMixShow()
                dismissAllowingStateLoss()
            }
        }

        viewModel.run {
            items.observe(viewLifecycleOwner) {
                listAdapter.submitList(it)
                // The progress bar is hidden on the first list emission, even an empty one. An
                // empty list also hides the grid, so the body stays blank.
                val empty = it.isEmpty()
                binding.recyclerView.isVisible = !empty
                binding.loadingPB.isGone = true
            }
            loadingFeedAd.observe(viewLifecycleOwner) {
                // A null emission is skipped, so clearing the value does not load an ad.
                it ?: return@observe
                loadAd(requireActivity(), it)
            }
            feedAdLoaded.observe(viewLifecycleOwner) {
                it ?: return@observe
                // The pair's first and second values are passed to the adapter, which places the
                // loaded ad.
                listAdapter.updateFeedAd(it.first, it.second)
            }
        }
    }

    override fun initViews() {
        super.initViews()
        // Must run before initObservers delivers any list, because the observers write into
        // listAdapter.
        initRecyclerView()
        ExitTrackReporter.reportStayShow()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Shows the exit confirmation first and then dismisses this dialog. The key is consumed so
        // the default cancel does not also fire.
        dialog.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                // 弹退出框
                val exitDialog = ExitAppDialogFragment()
                exitDialog.showAllowingStateLoss(parentFragmentManager, "exit")
                // 自身消失
                dismissAllowingStateLoss()
                true
            } else {
                false
            }
        }
        return dialog
    }
}
