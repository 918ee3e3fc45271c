/*
 * Shows a bottom sheet where the user picks a small, medium or large preview of a widget in a
 * horizontally snapping list, then installs it. initViews reads the widget and starting size from
 * the arguments, builds the list and scrolls it to that size. The save button checks the
 * exact-alarm permission first. It then either installs at once or goes through location
 * permission, onRequestPermissionsResult and startLocation before calling addWidget. The size used
 * for installing and tracking is read from the snapped preview each time through
 * getCurrentPosition, never stored.
 */
package com.bralerix.app.detail.widget.set

import android.Manifest
import android.content.pm.PackageManager
import android.content.res.Resources
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResult
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import base.BindingBottomSheetDialogFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.kk.widget.manager.WeatherRepository
import com.kk.widget.manager.WidgetManager
import com.kk.widget.manager.WidgetSizeCalculator
import com.kk.widget.model.Widget
import com.kk.widget.model.WidgetSize
import com.kk.widget.receiver.WidgetReceiver
import com.bralerix.app.guide.ThemePackGuideActivity
import com.bralerix.app.track.TrackSpec
import com.bralerix.app.ui.subscribe.Subscribe2
import com.bralerix.app.ui.widget.detail.WidgetSharedViewModel
import com.bralerix.app.widget.adapter.WidgetChoiceAdapter
import com.synovik.inputmethod.databinding.FragmentWidgetInstallBinding
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import app.tracking.ResourceTrack
import app.tracking.TrackSpecUtils
import app.image.DeviceInfo
import app.image.ToastUtil
import app.utils2.canScheduleExactAlarms
import app.utils2.hasPermission
import app.utils2.openExactAlarmSettings
import app.utils2.requestPermissionWithRationale
import app.utils2.showRationaleDialog
import app.widget.config.WidgetSetNativeConfig

class WidgetInstallFragment : BindingBottomSheetDialogFragment<FragmentWidgetInstallBinding>() {
    private val sharedViewModel: WidgetSharedViewModel by activityViewModels()

    /**
     * Set only in initViews when the arguments carry a widget; while it is null the save button
     * and addWidget do nothing.
     */
    private var widget: Widget? = null
    /**
     * The same instance must be attached to the list and queried in getCurrentPosition, because
     * findSnapView only knows the view it snaps to after attachment.
     */
    private val snapHelper = LinearSnapHelper()

    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup?,
    ): FragmentWidgetInstallBinding {
        return FragmentWidgetInstallBinding.inflate(inflater, parent, false)
    }

    override fun initViews() {
        super.initViews()
        val widget = this.arguments?.getParcelable<Widget>(KEY_WIDGET)
        // With no widget argument the list stays empty and no listeners or tracking are set up
        // here.
        if (widget == null) {
            return
        }
        // getInt already returns 0 for a missing key, so the fallback is used only when there are
        // no arguments at all.
        val widgetSizeInt =
            arguments?.getInt(KEY_WIDGET_SIZE)
                ?: WidgetSize.SMALL.ordinal
        this.widget = widget

        val adapter = WidgetChoiceAdapter(requireActivity(), widget) { onItemWidgetClick(it) }
        binding.recyclerView.adapter = adapter
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        snapHelper.attachToRecyclerView(binding.recyclerView)

        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // The indicator and label change only when scrolling settles, so during a fling
                // they still show the previous size.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    onItemSelected(getCurrentPosition(recyclerView))
                }
            }
        })

        binding.indicator.setPageIndicators(3)
        // Labels the starting size right away, because the scroll below runs later and may not end
        // in an idle-state callback.
        onItemSelected(widgetSizeInt)
        if (widgetSizeInt > WidgetSize.SMALL.ordinal) {
            // Posted so the list has laid out before scrolling; the isAdded check covers the
            // fragment being removed before the post runs.
            binding.recyclerView.post {
                if (!isAdded) return@post
                val widgetWidthSmall = resources.getDimensionPixelSize(R.dimen.widget_choice_small_size)
                val widgetWidthMedium = resources.getDimensionPixelSize(R.dimen.widget_choice_medium_width)
                // Moves from the small preview's centre to the chosen one, e.g. small 100 px and
                // medium 200 px give 150 for medium and 200 + 150 = 350 for large. The large case
                // adds one more medium width, which lands on the large centre only if the large
                // preview is as wide as the medium one.
                val scrollDx = if (widgetSizeInt == WidgetSize.MEDIUM.ordinal) {
                    (widgetWidthSmall + widgetWidthMedium) / 2
                } else {
                    widgetWidthMedium + (widgetWidthSmall + widgetWidthMedium) / 2
                }
                binding.recyclerView.scrollBy(scrollDx, 0)
            }
        }
        requireActivity().intent?.let { intent ->
            val spec = arguments?.let { TrackSpecUtils.getSpecFromBundle(it) } ?: TrackSpec()
            ResourceTrack.trackApplyPopupShowWithIntent(intent, spec)
        }
    }

    private fun getCurrentPosition(recyclerView: RecyclerView): Int {
        val layoutManager = recyclerView.layoutManager as LinearLayoutManager
        // The preview the snap helper centres: positions 1, 2 and 3 (small, medium, large) map to 0, 1 and 2,
        // the index used by the indicator, the size label and WidgetSizeCalculator.sizeFromOrdinal.
        val position = snapHelper.findSnapView(layoutManager)?.let { layoutManager.getPosition(it) } ?: 1
        // Clamps to a valid size index: a snapped position 0 gives -1, which becomes 0, and
        // position 4 becomes 2. The fallback of 1 when nothing is snapped yields 0, small.
        return (position - 1).coerceIn(0, 2)
    }

    private fun onItemSelected(position: Int) {
        binding.indicator.setCurrentPage(position)
        binding.sizeTV.text = when (position) {
            0 -> getString(R.string.widget_small)
            1 -> getString(R.string.widget_medium)
            2 -> getString(R.string.widget_large)
            else -> getString(R.string.widget_small)
        }
    }

    private fun onItemWidgetClick(size: WidgetSize) {
        // A tap on a preview only forwards its size to the activity-scoped view model; the
        // selected size still comes from the snap position.
        sharedViewModel.play(size)
    }

    override fun initObservers() {
        val config = WidgetSetNativeConfig
        config.show(binding.adContainer, requireActivity())
        binding.closeIV.setOnClickListener { dismissAllowingStateLoss() }
        binding.tvSave.setOnClickListener {
            // The loading view is visible while a location lookup is running, and ignoring taps
            // keeps a second lookup or install from starting.
            if (binding.loading.isVisible) {
                return@setOnClickListener
            }
            val widget = widget ?: return@setOnClickListener
            val context = it.context.applicationContext

            // 检查精确闹钟权限
            if (widget.needAlarmPermission) {
                // When exact alarms are not allowed, the user is sent to settings and must tap
                // save again; this tap is not tracked.
                if (!context.canScheduleExactAlarms) {
                    requireActivity().openExactAlarmSettings()
                    return@setOnClickListener
                }
            }

            // 检查位置权限
            if (widget.needLocationPermission) {
                if (!context.hasPermission(Manifest.permission.ACCESS_FINE_LOCATION)) {
                    requestLocationPermission()
                } else {
                    startLocation()
                }
            } else {
                addWidget()
            }
            // Tracking runs once the install has started or been deferred, using whichever size is
            // snapped at this moment.
            val intent = activity?.intent ?: return@setOnClickListener
            val spec = arguments?.let { TrackSpecUtils.getSpecFromBundle(it) } ?: TrackSpec()
            val sizeStr = when (getCurrentPosition(binding.recyclerView).let { WidgetSizeCalculator.sizeFromOrdinal(it) }) {
                WidgetSize.SMALL -> "small"
                WidgetSize.MEDIUM -> "medium"
                WidgetSize.LARGE -> "large"
            }
            spec.target = sizeStr
            ResourceTrack.trackApplyPopupSetClickWithIntent(intent, spec)
        }
    }

    private fun addWidget() {
        // Can run from the asynchronous location callback after the view is gone, so it re-checks
        // isAdded and the binding from getRealBinding before reading the list.
        if (!isAdded) return
        val widget = this.widget ?: return
        val binding = getRealBinding() ?: return
        val recyclerView = binding.recyclerView ?: return
        val currentPosition = getCurrentPosition(recyclerView)
        val size = WidgetSizeCalculator.sizeFromOrdinal(currentPosition)
        // The choice is saved before either install path runs.
        WidgetManager.saveWidgetLibrary(size, widget)

        val manufacturer = Build.MANUFACTURER.lowercase()
        // Below Android O, or on those two manufacturers, a guide screen is opened instead of
        // asking the launcher to pin the widget.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O || "xiaomi" == manufacturer || "vivo" == manufacturer) {
            ThemePackGuideActivity.start(requireActivity(), 1)
        } else {
            WidgetReceiver.setPinRequested(true)
            WidgetManager.requestPinWidget(requireActivity(), size, widget)
        }
        // Send result to parent
        val result = Bundle().apply {
            putParcelable(KEY_WIDGET, widget)
            putInt(KEY_WIDGET_SIZE, size.ordinal)
        }
        // Posted on both paths, before the user finishes pinning; listeners get the widget and the
        // size ordinal under the same keys as the arguments.
        setFragmentResult(KEY_WIDGET_INSTALL, result)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Deferred so the view is attached to the bottom sheet container before its parent is
        // read.
        view.post {
            if (!isAdded) return@post
            setupDialog(view)
        }
    }

    private fun setupDialog(view: View) {
        try {
            // The parent is the sheet's container; using the screen height as peek height opens
            // the sheet at full height. A failed cast or a parent without a bottom sheet behaviour
            // is swallowed, leaving the default sheet.
            val parent = view.parent as View
            parent.setBackgroundColor(Color.TRANSPARENT)
            val bottomSheetBehavior = BottomSheetBehavior.from(parent)
            bottomSheetBehavior.peekHeight = Resources.getSystem().displayMetrics.heightPixels
        } catch (ignored: Exception) {
        }
    }

    private fun requestLocationPermission() {
        // From Q on, fine and coarse location are asked for first, and background location in a
        // separate later round from onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            val rationale = getString(R.string.weather_location_permissions)
            this.requestPermissionWithRationale(
                rationale,
                arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION),
                REQUEST_LOCATION
            )
        } else {
            val rationale = getString(R.string.weather_location_permissions_q)
            requireActivity().showRationaleDialog(rationale) {
                requestPermissions(
                    arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION),
                    REQUEST_LOCATION
                )
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>, grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == REQUEST_LOCATION) {
            // Only the first result is checked, which is fine location because it comes first in
            // the requested array.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    startLocation()
                } else {
                    requestPermissions(arrayOf(Manifest.permission.ACCESS_BACKGROUND_LOCATION), REQUEST_BACKGROUND_LOCATION)
                }
            } else {
                // When the system will no longer show a rationale, a denial is treated as
                // permanent. Below Q an explanation is shown, and from Q on app settings open.
                // Otherwise nothing more happens until save is tapped again.
                val shouldShow = ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(), Manifest.permission.ACCESS_FINE_LOCATION)
                if (!shouldShow) {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                        requireActivity().showRationaleDialog(getString(R.string.weather_location_permissions))
                    } else {
                        DeviceInfo.openAppSettings(requireActivity())
                    }
                }
            }
        }
        if (requestCode == REQUEST_BACKGROUND_LOCATION) {
            // Location starts whether or not background access was granted.
            startLocation()
        }
    }

    private fun startLocation() {
        val weatherRepository = WeatherRepository
        val context = requireActivity()
        if (weatherRepository.isLocationEnabled(context)) {
            // The spinner replaces the button text while waiting. The callback restores both only
            // if the view still exists, then installs on a result or shows a toast on null.
            binding.loading.setVisibility(View.VISIBLE)
            binding.tvSave.text = ("")
            weatherRepository.startLocation { weatherBean ->
                val binding = this.getRealBinding()
                if (binding != null) {
                    binding.loading.setVisibility(View.GONE)
                    binding.tvSave.setText(getString(R.string.widget_save))
                }
                if (weatherBean != null) {
                    addWidget()
                } else {
                    ToastUtil.showToast(R.string.request_location_failed, Toast.LENGTH_SHORT)
                }
            }
        } else {
            // 如果没有开启定位，提示用户去开启
            val rationale = getString(R.string.open_location_services)
            requireActivity().showRationaleDialog(rationale) {
                DeviceInfo.openLocationSettings(requireContext())
            }
        }
    }


    override fun onResume() {
        super.onResume()
        // An ad is loaded on every resume. For subscribers the container is hidden, and nothing
        // here makes it visible again.
        WidgetSetNativeConfig.loadAd(requireActivity())
        if (Subscribe2.isSubscribed()) {
            binding.adContainer.visibility = View.GONE
        }
    }

    companion object {
        /**
         * KEY_WIDGET and KEY_WIDGET_SIZE name both the argument fields and the result fields;
         * KEY_WIDGET_INSTALL is the fragment result key that parents listen on.
         */
        const val KEY_WIDGET = "widget"
        const val KEY_WIDGET_SIZE = "widget_size"
        const val KEY_WIDGET_INSTALL = "widget_install"

        /**
         * Distinct codes tell the foreground and background permission rounds apart in
         * onRequestPermissionsResult.
         */
        private const val REQUEST_LOCATION = 1111
        private const val REQUEST_BACKGROUND_LOCATION = 1112

        /**
         * size is a WidgetSize ordinal used as the starting preview. The tracking spec goes into
         * the same bundle so both tracking calls can read it back.
         */
        fun newInstance(widget: Widget, size: Int, trackSpec: TrackSpec): WidgetInstallFragment {
            return WidgetInstallFragment().apply {
                arguments = bundleOf(KEY_WIDGET to widget, KEY_WIDGET_SIZE to size).also {
                    TrackSpecUtils.putSpecInBundle(it, trackSpec)
                }
            }
        }
    }
}
