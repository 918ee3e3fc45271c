/*
 * Shows a theme pack's widgets in a two-column grid, inside a tab that shares its ViewModel with
 * the host activity, and handles unlocking and installing them. A widget's size and grid width
 * come from its list position: positions whose remainder mod 5 is 2, 3 or 4 are medium and span
 * both columns, and the others are small and take one column. That same position rule gives the
 * WidgetSize passed to install and tracking calls. Adapter item actions arrive through
 * onItemStateListener, while LiveData from the shared ViewModel refreshes the list, per-item
 * loading and the unlock/apply buttons. A fragment result keyed "widget_install" reports finished
 * downloads.
 */
package com.bralerix.app.detail.theme2.widget

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.createViewModelLazy
import androidx.fragment.app.setFragmentResultListener
import androidx.recyclerview.widget.GridLayoutManager
import app.tracking.ResType
import app.util.applicationViewModelFactory
import app.util.getParcelableCompat
import com.bralerix.app.tracking.applyLock
import app.widget.config.WidgetBottomNativeConfig
import callback2.IntCallback
import com.kk.widget.model.Widget
import com.kk.widget.model.WidgetSize
import com.bralerix.app.data.model.common.Lock
import com.bralerix.app.detail.theme2.ThemePackDetailViewModel2
import com.bralerix.app.detail.theme2.ThemePackTabFragment
import com.bralerix.app.detail.theme2.UnlockReporter as ThemePackTracker
import com.bralerix.app.detail.widget.adapter.WidgetListAdapter
import com.bralerix.app.detail.widget.set.WidgetInstallFragment
import com.bralerix.recommend.RecommendManager
import com.synovik.inputmethod.databinding.FragmentPackWidgetDetail2Binding
import com.tallatro.util.EventObserver
import debug.DebugConfig
import ads.AdManager
import widget.host.WidgetManager

/**
 * 主题详情页的 widget Fragment
 */
class PackWidgetDetailFragment2 : ThemePackTabFragment<FragmentPackWidgetDetail2Binding>() {

    companion object {
        private const val TAG = "WidgetDetailFragment"
        /**
         * Number of grid columns, which is also the span given to full-width rows.
         */
        private const val SPAN_COUNT = 2
    }

    // 与宿主 Activity 共享的 ViewModel
    private val sharedViewModel: ThemePackDetailViewModel2
            by createViewModelLazy(
                ThemePackDetailViewModel2::class,
                { requireActivity().viewModelStore },
                factoryProducer = { applicationViewModelFactory() })

    /**
     * Created in initViews; until then the span lookup finds no view type and falls back to the
     * position rule.
     */
    private var widgetAdapter: WidgetListAdapter? = null

    /**
     * Example: position 7 gives 7 % 5 = 2, so MEDIUM; position 6 gives 1, so SMALL.
     */
    private val widgetSizeLookup: (Int) -> WidgetSize = { position ->
        if (isMediumPosition(position)) WidgetSize.MEDIUM else WidgetSize.SMALL
    }

    /**
     * Rows whose adapter view type is 1 always take the full width, whatever their position.
     */
    private val widgetSpanSizeLookup: (Int) -> Int = { position ->
        if (widgetAdapter?.getItemViewType(position) == 1) {
            SPAN_COUNT
        } else if (isMediumPosition(position)) {
            // 中尺寸 widget 占满两列
            SPAN_COUNT
        } else {
            // 小尺寸 widget 占一列
            1
        }
    }
    /**
     * Bridges adapter item callbacks to unlock or install, always sizing the widget with
     * widgetSizeLookup so tracking matches the grid.
     */
    private val onItemStateListener = object : WidgetManager {
        override fun addWidget(position: Int, widget: Widget) {
            unlockWidgetItem(widget, position)
        }

        override fun removeWidget(position: Int, widget: Widget) {
            // The size is recomputed from the position, so the install sheet and the apply
            // tracking report the same size the grid shows.
            val widgetSize = widgetSizeLookup(position)
            installWidget(widget, widgetSize)
            ThemePackTracker.trackWidgetApply(
                sharedViewModel.reportPageName,
                sharedViewModel.themePackItem,
                widget, widgetSize
            )
        }

        override fun getWidgetSize(position: Int): WidgetSize {
            return widgetSizeLookup(position)
        }
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentPackWidgetDetail2Binding {
        return FragmentPackWidgetDetail2Binding.inflate(inflater, container, false)
    }

    override fun initViews() {
        super.initViews()
        val activity = requireActivity()
        widgetAdapter = WidgetListAdapter(activity, onItemStateListener).apply {
            // The Int passed to the callback is ignored; any report from the adapter triggers a
            // load of the bottom native ad.
            onAdAbsentListener = (object : IntCallback {
                override fun onResult(value: Int) {
                    WidgetBottomNativeConfig.loadAd(requireActivity())
                }
            })
        }
        binding.widgetsRV.apply {
            // With 2 columns, positions 0 and 1 share a row, positions 2, 3 and 4 each fill a row,
            // and positions 5 and 6 share the next row.
            layoutManager = GridLayoutManager(requireContext(), SPAN_COUNT).apply {
                spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int {
                        return widgetSpanSizeLookup(position)
                    }
                }
            }
            adapter = widgetAdapter
            setHasFixedSize(true)
        }
    }

    override fun initObservers() {
        super.initObservers()
        // Each emission replaces the adapter contents and re-syncs the buttons; if no unlock item
        // of type 5 exists, both buttons keep their current visibility.
        sharedViewModel.widgetList.observe(viewLifecycleOwner) { list ->
            widgetAdapter?.setList(list)
            val unlockItem = sharedViewModel.findUnlockItemForType(5)
            unlockItem?.let {
                binding.tvUnlock.visibility = if (it.isUnlocked) View.GONE else View.VISIBLE
                binding.applyTV.visibility = if (it.isUnlocked) View.VISIBLE else View.GONE
            }
        }
        // The position is read from the ViewModel when the event arrives, not carried in the event
        // itself.
        sharedViewModel.widgetUnlockChanged.observe(viewLifecycleOwner, EventObserver { isSuccess ->
            val position = sharedViewModel.unlockWidgetItemPosition
            if (DebugConfig.enabled) {
                Log.i(TAG, "initObservers: widgetUnlockChanged: isSuccess: $isSuccess, position: $position")
            }
            // On failure only the unlock/apply buttons are refreshed; the item stays locked in the
            // adapter.
            if (isSuccess) {
                onUnlockSuccess(position)
            }
            val unlockItem = sharedViewModel.findUnlockItemForType(5)
            unlockItem?.let {
                binding.tvUnlock.visibility = if (it.isUnlocked) View.GONE else View.VISIBLE
                binding.applyTV.visibility = if (it.isUnlocked) View.VISIBLE else View.GONE
            }
        })
        sharedViewModel.widgetUnlockItemLoading.observe(viewLifecycleOwner, EventObserver { isLoading ->
            val position = sharedViewModel.unlockWidgetItemPosition
            if (DebugConfig.enabled) {
                Log.i(TAG, "initObservers: widgetUnlockItemLoading: isLoading: $isLoading, position: $position")
            }
            // Loading is shown for a single position, but ending it clears loading on every item.
            if (isLoading) {
                widgetAdapter?.showItemLoading(position)
            } else {
                widgetAdapter?.closeAllItemLoading()
            }
        })
        // Uses the first unlocked widget, where first is the Widget and second is its position; if
        // there is none, nothing happens. Unlike the apply button, this path sends no apply
        // tracking.
        sharedViewModel.startApplyWidget.observe(viewLifecycleOwner, EventObserver {
            val widget = sharedViewModel.findFirstUnlockedWidgetPosition()
                ?: return@EventObserver
            installWidget(widget.first, widgetSizeLookup(widget.second))
        })
        binding.tvUnlock.setOnClickListener {
            showUnlockDialog()
        }
        binding.applyTV.setOnClickListener {
            val widget = sharedViewModel.findFirstUnlockedWidgetPosition()
                ?: return@setOnClickListener
            val widgetInfo = widget.first
            val widgetSize = widgetSizeLookup(widget.second)
            installWidget(widgetInfo, widgetSize)
            ThemePackTracker.trackWidgetApply(
                sharedViewModel.reportPageName,
                sharedViewModel.themePackItem,
                widgetInfo, widgetSize
            )
        }
        // The size arrives as an ordinal: an out-of-range value falls back to SMALL, and a missing
        // key reads as 0.
        setFragmentResultListener("widget_install") { _, result ->
            // WidgetInstallFragment 的结果回调
            val widget: Widget? = result.getParcelableCompat("widget", Widget::class.java)
            if (widget == null) return@setFragmentResultListener
            val size = WidgetSize.values().getOrNull(result.getInt("widget_size"))
                ?: WidgetSize.SMALL
            ThemePackTracker.trackWidgetDownload(
                sharedViewModel.reportPageName,
                sharedViewModel.themePackItem,
                widget, size
            )
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the placement is shown again each time the tab comes back.
        AdManager.viewPlacement.show(binding.adContainer, requireActivity())
    }

    private fun unlockWidgetItem(widget: Widget, position: Int) {
        if (DebugConfig.enabled) {
            Log.i(TAG, "unlockWidget: position: $position, widget: $widget")
        }
        // If the base class returns no listener, no unlock starts, but the show tracking below
        // still runs.
        getOnChangedListener()?.startUnlockItem(5, position)
        val widgetSize = widgetSizeLookup(position)
        ThemePackTracker.trackWidgetShow(
            sharedViewModel.reportPageName,
            sharedViewModel.themePackItem, widget, widgetSize
        )
    }

    private fun installWidget(widget: Widget, widgetSize: WidgetSize) {
        val spec = ThemePackTracker.createWidgetSpec(
            sharedViewModel.reportPageName, sharedViewModel.themePackItem, widget, widgetSize
        )
        // Falls back to Lock.DEFAULT when the pack item is null, so the spec always has a lock
        // applied before the install sheet gets it.
        val packLock = sharedViewModel.themePackItem?.lock ?: Lock.DEFAULT
        spec.applyLock(packLock)
        // The size is passed as its ordinal, which the "widget_install" result listener turns back
        // into a WidgetSize.
        WidgetInstallFragment.newInstance(widget, widgetSize.ordinal, spec)
            .showAllowingStateLoss(parentFragmentManager, "widget_install")
    }

    private fun showUnlockDialog() {
        showUnlockDialog(ResType.WIDGET.typeName)
    }

    private fun onUnlockSuccess(position: Int) {
        // A position of -1 skips the adapter update, the tracking and the recommendation.
        if (position == -1) return
        // 切换到已解锁状态
        widgetAdapter?.unlockItemByPosition(position)
        // The item is read after unlocking it in the adapter. If it is null, the ViewModel update
        // and tracking are skipped, but RecommendManager.show still runs.
        val item = widgetAdapter?.getItemWidget(position)
        val widgetSize = widgetSizeLookup(position)
        if (item != null) {
            sharedViewModel.unlockWidget(item)
            // 解锁成功埋点
            ThemePackTracker.trackWidgetClick(
                sharedViewModel.reportPageName,
                sharedViewModel.themePackItem, item, widgetSize
            )
        }
        RecommendManager.show()
    }

    /**
     * position 模 5(...%5) 大于 1（2、3、4）的属于中尺寸 widget，其余为小尺寸
     */
    private fun isMediumPosition(position: Int): Boolean {
        return (position % 5) > 1
    }
}
