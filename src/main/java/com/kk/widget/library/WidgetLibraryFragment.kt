/*
 * Shows a grid of widgets of one size, built from the fragment arguments, and turns a tap on a
 * widget into one of three outcomes: binding it to an existing home-screen widget id, asking the
 * launcher to pin a new one, or opening a guide screen. The view model loads and deletes the list,
 * and the adapter's click events drive itemClick, the delete dialog and recommendation tracking.
 * Weather widgets first pass an exact-alarm check and then a chain of location permission
 * requests, whose results come back in onRequestPermissionsResult. clickWidgetData holds the
 * tapped widget across that asynchronous chain.
 */
package com.kk.widget.library

import android.Manifest
import android.annotation.SuppressLint
import android.appwidget.AppWidgetManager
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.image.DeviceInfo
import app.image.ToastUtil
import base.AppContextHolder
import app.storage.PreferenceFacade
import app.tracking.MinePageTrack
import app.utils.ClickUtils
import app.utils2.canScheduleExactAlarms
import app.utils2.hasPermission
import app.utils2.openExactAlarmSettings
import app.utils2.requestPermissionWithRationale
import app.utils2.showRationaleDialog
import com.kk.widget.manager.WeatherRepository
import com.kk.widget.manager.WidgetBroadcaster
import com.kk.widget.manager.WidgetManager
import com.kk.widget.manager.WidgetSizeCalculator
import com.kk.widget.model.Widget
import com.kk.widget.model.WidgetSize
import com.kk.widget.receiver.WidgetReceiver
import com.bralerix.app.data.model.common.FindMore
import com.bralerix.app.detail.theme.ThemePackPreviewActivity
import com.bralerix.app.guide.ThemePackGuideActivity
import com.bralerix.app.main.MainActivity
import com.bralerix.app.main.mine.download.EditableBindingFragment
import com.bralerix.app.widget.adapter.WidgetAdapter
import com.bralerix.utils.ObjectFileUtils
import com.kk.widget.manager.WidgetUpdater as WidgetUpdateHelper
import com.synovik.inputmethod.databinding.FragmentWidgetLibraryBinding
import com.tallatro.util.EventObserver
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import java.util.Locale

class WidgetLibraryFragment : EditableBindingFragment<FragmentWidgetLibraryBinding>() {
    private var widgetAdapter: WidgetAdapter? = null
    private val widgetLibraryViewModel: WidgetLibraryViewModel by viewModels()
    private var widgetSize: WidgetSize = WidgetSize.SMALL
    var source = "widget"
    private var appWidgetId = AppWidgetManager.INVALID_APPWIDGET_ID
    /**
     * Last tapped widget; onRequestPermissionsResult reads it to resume the location flow once
     * permission is granted.
     */
    private var clickWidgetData: Widget? = null
    /**
     * Only passed to the adapter when it is built; later mode changes go through enableEditMode
     * and disableEditMode.
     */
    private var editMode = false

    /**
     * Runs when delete is confirmed; it acts only if a delete tap has set deletingWidget, and it
     * deletes from the current size list.
     */
    private val onDeleteConfirmed: () -> Unit = {
        widgetLibraryViewModel.deletingWidget?.let {
            widgetLibraryViewModel.delete(it, widgetSize)
            MinePageTrack.trackDelete(
                MinePageTrack.buildSpec(
                    5,
                    5,
                    it.title,
                    it.key,
                    tp = it.type.toString()
                )
            )
        }
    }

    /**
     * Clears the pending widget when the dialog closes, so a stale selection cannot be deleted
     * later.
     */
    private val onDeleteConfirmDialogDismissed: () -> Unit = {
        widgetLibraryViewModel.deletingWidget = null
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentWidgetLibraryBinding {
        return FragmentWidgetLibraryBinding.inflate(inflater, container, false)
    }

    override fun initObservers() {
        // sizeEvents carries size ordinals, and only events for this fragment's size reload the
        // list; any exception during the reload is swallowed so the collector keeps running.
        WidgetManager.sizeEvents.onEach {
            try {
                if (it == widgetSize.ordinal) refreshUi()
            } catch (e: Exception) {
            }
        }.launchIn(lifecycleScope)
        widgetLibraryViewModel.widgetsList.observe(viewLifecycleOwner, {
            widgetAdapter?.submitList(it)
            // An empty list shows the status page instead, and tapping it opens MainActivity with
            // argument 2.
            val visible = it.isEmpty()
            binding.statusPage.visibility = if (visible) View.VISIBLE else View.GONE
        })
        ClickUtils.setClickListener(binding.statusPage) {
            startActivity(MainActivity.newIntent(requireActivity(), 2))
        }
        binding.rvWidgets.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Tracking is updated only once scrolling settles, and only while the fragment is
                // attached.
                if (!isAdded || newState != RecyclerView.SCROLL_STATE_IDLE) return
                val layoutManager = recyclerView.layoutManager
                // GridLayoutManager extends LinearLayoutManager, so the grid set in initAdapter
                // passes this check.
                if (layoutManager is LinearLayoutManager) {
                    val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
                    if (firstVisibleItemPosition < 0) return
                    val widgetItemTypeWrapped =
                        widgetAdapter?.getItemViewType(firstVisibleItemPosition)
                    // The flag is true when the first visible row is not a widget_item view, for
                    // example a header or recommendation row, or when there is no adapter.
                    MinePageTrack.widgetRecommend = (
                        widgetItemTypeWrapped == null ||
                            widgetItemTypeWrapped != R.layout.widget_item
                    )
                }
            }
        })
    }

    override fun initViews() {
        // A missing argument gives index 0, and an index outside WidgetSize.values() falls back to
        // SMALL.
        val widgetSizeType = arguments?.getInt("widget_size") ?: 0
        widgetSize = WidgetSize.values().getOrNull(widgetSizeType) ?: WidgetSize.SMALL
        source = arguments?.getString("source") ?: "widget"
        appWidgetId = arguments?.getInt("appWidgetId", AppWidgetManager.INVALID_APPWIDGET_ID)
            ?: AppWidgetManager.INVALID_APPWIDGET_ID
        initAdapter()
        loadData()
    }

    override fun onDestroy() {
        super.onDestroy()
        // widgetRecommend lives in the shared MinePageTrack object, so it is reset here to keep it
        // from outliving this screen.
        MinePageTrack.widgetRecommend = false
    }

    override fun onUserVisibleChanged(visible: Boolean) {
        super.onUserVisibleChanged(visible)
        if (visible) {
            // Tags later tracking with the name of the size this page shows, each time the page
            // becomes visible.
            MinePageTrack.target = WidgetSizeCalculator.sizeName(widgetSize)
        }
    }

    fun refreshUi() {
        loadData()
    }

    override fun toEditStatus() {
        editMode = true
        widgetAdapter?.enableEditMode()
    }

    override fun confirmEdit() {
        editMode = false
        widgetAdapter?.disableEditMode()
    }

    private fun initAdapter() {
        // The size lambda reads the field each time it is called, so the adapter always sees the
        // current widgetSize.
        widgetAdapter =
            WidgetAdapter(widgetSizeLookup = { widgetSize }, true, editMode = editMode)
        binding.rvWidgets.adapter = widgetAdapter
        val gridLayoutManager = GridLayoutManager(activity, 2)
        binding.rvWidgets.layoutManager = gridLayoutManager
        // The grid has two columns. Text headers and FindMore rows span both, SMALL widgets take
        // one so two fit per row, any other widget size fills a row, and unknown items take one.
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                val item = widgetAdapter?.getItem(position)
                if (item is String) {
                    return 2
                }
                if (item is FindMore) {
                    return 2
                }
                return if (item is Widget) {
                    if (widgetSize == WidgetSize.SMALL) 1 else 2
                } else {
                    1
                }
            }
        }
        // Install and unlock taps both go through the same itemClick flow.
        widgetAdapter?.installClickEvent?.observe(viewLifecycleOwner, EventObserver {
            itemClick(it.first)
        })
        widgetAdapter?.unlockClickEvent?.observe(viewLifecycleOwner, EventObserver {
            itemClick(it.first)
        })
        widgetAdapter?.deleteClickEvent?.observe(
            viewLifecycleOwner, EventObserver { data ->
                widgetLibraryViewModel.deletingWidget = data
                confirmDelete(onDeleteConfirmed, onDeleteConfirmDialogDismissed)
                MinePageTrack.trackDeleteClick(
                    MinePageTrack.buildSpec(
                        5,
                        5,
                        data.title,
                        data.key,
                        tp = data.type.toString()
                    )
                )
            }
        )
        widgetAdapter?.themePackItemClickEvent?.observe(viewLifecycleOwner, EventObserver { item ->
            ThemePackPreviewActivity.start(
                requireActivity(),
                item,
                "my_widget_recommend"
            )
            MinePageTrack.trackRecommendClick(
                MinePageTrack.buildSpec(
                    5,
                    5,
                    item.title,
                    item.key,
                    tp = item.title,
                    category = widgetLibraryViewModel.reportCategory
                )
            )
        })
        widgetAdapter?.findMoreClickEvent?.observe(viewLifecycleOwner, EventObserver {
            startActivity(MainActivity.newIntent(requireActivity(), 2))
        })
    }

    /**
     * The parameter shadows the field of the same name; the field is set from it below.
     */
    private fun itemClick(clickWidgetData: Widget) {
        val context = activity ?: return
        //判断是否有创建定时闹钟权限
        if (clickWidgetData.needAlarmPermission && !context.canScheduleExactAlarms) {
            context.openExactAlarmSettings()
            return
        }
        // Saved before any permission request so onRequestPermissionsResult can find it.
        this.clickWidgetData = clickWidgetData
        // A nonzero widgetId means the widget is already bound to a home-screen widget, so the
        // user only gets a toast.
        if (clickWidgetData.widgetId != 0) {
            ToastUtil.showToast(R.string.successfully_added, 0)
            return
        }
        // With the "widget" source the page was opened for an existing host widget id. Any widget
        // already bound to that id is removed, the tapped widget takes over the id, and it is
        // persisted and broadcast.
        if ("widget" == source) {
            if (appWidgetId != AppWidgetManager.INVALID_APPWIDGET_ID) {
                WidgetManager.removeWidget(appWidgetId, activity, widgetSize)
            }
            clickWidgetData.widgetId = appWidgetId
            updateWidget(clickWidgetData)
            WidgetUpdateHelper.notifyUpdated()
            return
        }
        if (6 == clickWidgetData.type) { // 地理位置相关小组件需要申请定位权限
            // permissionApproved returns right away. When permission is missing, location starts
            // later from onRequestPermissionsResult instead of here.
            if (permissionApproved(this, context)) {
                startLocation(context, clickWidgetData)
            }
        } else {
            addWidget(context, clickWidgetData)
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun loadData() {
        // Skips loading while the fragment is not attached to a manager, for example when a size
        // event arrives after it is removed.
        if (!isAdded || isDetached || fragmentManager == null) return
        // The second argument is true for every source except "widget".
        widgetLibraryViewModel.loadData(
            widgetSize,
            source != "widget"
        )
    }

    private fun addWidget(activity: FragmentActivity, widget: Widget) {
        // The widget is saved to the library before either path, so the launcher or the guide flow
        // can find it.
        WidgetManager.saveWidgetLibrary(widgetSize, widget)
        val brand = Build.MANUFACTURER.lowercase(Locale.ROOT)
        // Below Android O the launcher pin request API is unavailable, so the guide activity is
        // shown. The two listed manufacturers also get the guide.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O || "xiaomi" == brand || "vivo" == brand) {
            ThemePackGuideActivity.start(
                requireActivity(),
                1
            )
        } else {
            // The receiver is told a pin is pending before the launcher is asked.
            WidgetReceiver.setPinRequested(true)
            WidgetManager.requestPinWidget(activity, widgetSize, widget)
        }
    }

    fun getReportCategory(): String? {
        // Returns null while detached so the view model is not touched.
        return if (!isAdded) null else widgetLibraryViewModel.reportCategory
    }

    /**
     * Reports only the current grant state. When permission is missing it starts a request coded
     * REQUEST_LOCATION: below Q the helper shows its rationale, and from Q a rationale dialog is
     * shown first and the request runs when it is confirmed.
     */
    private fun permissionApproved(fragment: Fragment, context: FragmentActivity): Boolean {
        val permissionApproved = context.hasPermission(
            Manifest.permission.ACCESS_FINE_LOCATION
        )
        if (!permissionApproved) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                fragment.requestPermissionWithRationale(
                    context.getString(R.string.weather_location_permissions),
                    arrayOf(
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION
                    ),
                    REQUEST_LOCATION
                )
            } else {
                context.showRationaleDialog(
                    context.getString(R.string.weather_location_permissions_q)
                ) {
                    fragment.requestPermissions(
                        arrayOf(
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.ACCESS_COARSE_LOCATION
                        ),
                        REQUEST_LOCATION
                    )
                }
            }
        }
        return permissionApproved
    }

    private fun startLocation(activity: FragmentActivity, weatherData: Widget) {
        // If location services are off, the user is sent to the system location settings and the
        // widget is not added now.
        val locationEnabled = WeatherRepository.isLocationEnabled(activity)
        if (locationEnabled) {
            // The widget is added only when the location callback delivers a result; a null result
            // shows a failure toast.
            WeatherRepository.startLocation { bean ->
                if (bean != null) {
                    addWidget(activity, weatherData)
                } else {
                    ToastUtil.showToast(R.string.request_location_failed, 0)
                }
            }
        } else {
            activity.showRationaleDialog(
                activity.getString(R.string.open_location_services)
            ) {
                DeviceInfo.openLocationSettings(activity)
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        val context = activity ?: return
        // Every request code other than REQUEST_LOCATION and REQUEST_BACKGROUND_LOCATION lands
        // here. When the system will no longer show a rationale, below Q a rationale dialog is
        // shown; on Q and above the app settings screen opens.
        if (requestCode != REQUEST_LOCATION && requestCode != REQUEST_BACKGROUND_LOCATION) {
            if (!ActivityCompat.shouldShowRequestPermissionRationale(
                    context, Manifest.permission.ACCESS_FINE_LOCATION
                )
            ) {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    context.showRationaleDialog(
                        context.getString(R.string.weather_location_permissions)
                    )
                } else {
                    DeviceInfo.openAppSettings(context)
                }
            }
        } else if (requestCode == REQUEST_LOCATION) {
            // A grant from the first request either starts location right away below Q, or from Q
            // chains into a separate request for background location.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    // Needs a remembered tap and a non-empty source; otherwise nothing resumes.
                    if (clickWidgetData != null && !TextUtils.isEmpty(source)) {
                        startLocation(context, clickWidgetData!!)
                    }
                } else {
                    requestPermissions(
                        arrayOf(Manifest.permission.ACCESS_BACKGROUND_LOCATION),
                        REQUEST_BACKGROUND_LOCATION
                    )
                }
            }
        }
        // This branch runs whether or not background location was granted, so the earlier
        // foreground grant is enough to continue adding the widget.
        if (requestCode == REQUEST_BACKGROUND_LOCATION) {
            if (clickWidgetData != null && !TextUtils.isEmpty(source)) {
                startLocation(context, clickWidgetData!!)
            }
        }
    }

    /**
     * Binds the widget to appWidgetId. For example, with id 42 the JSON goes to the file
     * "new_widget_42", and the widget is then saved to the library for this size.
     */
    fun updateWidget(widget: Widget) {
        val editWidgetKey = "new_widget_$appWidgetId"
        // A failure while serializing or writing is swallowed, and the library save and broadcast
        // still run.
        runCatching {
            val widgetJson = PreferenceFacade.gson.toJson(widget)
            ObjectFileUtils.saveToFile(AppContextHolder.appContext, editWidgetKey, widgetJson)
        }
        WidgetManager.saveWidgetLibrary(widgetSize, widget, true)
        // The update broadcast carries the size ordinal and the widget id; it is skipped when the
        // fragment has no activity.
        activity?.let {
            WidgetBroadcaster.updateWidgetSize(
                it,
                "android.kk.widget.action.ACTION_APPWIDGET_UPDATE",
                widgetSize.ordinal,
                appWidgetId
            )
        }
    }

    companion object {
        /**
         * Two distinct codes let onRequestPermissionsResult tell the foreground and background
         * location results apart.
         */
        private const val REQUEST_LOCATION = 1111
        private const val REQUEST_BACKGROUND_LOCATION = 1112

        fun newInstance(
            widgetSizeType: Int,
            source: String,
            appWidgetId: Int
        ): WidgetLibraryFragment {
            val fragment = WidgetLibraryFragment()
            val bundle = Bundle()
            // These keys must match the ones read in initViews, or the defaults apply: SMALL,
            // "widget" and an invalid id.
            bundle.putInt("widget_size", widgetSizeType)
            bundle.putInt("appWidgetId", appWidgetId)
            bundle.putString("source", source)
            fragment.arguments = bundle
            return fragment
        }
    }
}
