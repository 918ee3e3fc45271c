/*
 * Shows a centered dialog that lists report reasons from a string array and, when the report
 * button is tapped, sends the chosen reason for one resource. newInstance stores the resource type
 * and key in the arguments, and initViews reads them back, fills the list and wires the button.
 * reportForItem then runs the request in the fragment's lifecycle scope, reading the current
 * choice from ReportListAdapter. A host context that implements ActionListener is told when a
 * report starts.
 */
package com.bralerix.app.report

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.BindingDialogFragment
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import app.image.ToastUtil
import app.utils.NetworkUtils
import app.graphics.ScreenUtils
import com.bralerix.app.data.source.DataSetRemoteDataSource
import com.bralerix.widget.hide
import com.bralerix.widget.show
import com.synovik.inputmethod.databinding.FragmentReportBinding
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class ReportDialogFragment : BindingDialogFragment<FragmentReportBinding>() {
    interface ActionListener {
        fun onReportStart()
    }
    /**
     * These keys must equal the literals put in newInstance; if they differ, initViews falls back
     * to type 0 and an empty key.
     */
    private val RESOURCE_TYPE = "resource_type"
    private val RESOURCE_KEY = "resource_wallpaper"
    private var actionListener: ActionListener? = null
    private val reportListAdapter = ReportListAdapter()

    companion object {

        const val RESOURCE_TYPE_WALLPAPER = 0

        const val RESOURCE_TYPE_CHARGE_PACK = 4

        const val RESOURCE_TYPE_COUPLE_WALLPAPER = 5

        fun newInstance(
            type: Int,
            resourceKey: String,
        ): ReportDialogFragment {
            val args = Bundle().apply {
                putInt("resource_type", type)
                putString("resource_wallpaper", resourceKey)
            }
            val fragment = ReportDialogFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.CenterDialog)
        // The listener is only set when the host context implements ActionListener; otherwise it
        // stays null and onReportStart is never called.
        when (val actionListener = context) {
            is ActionListener -> {
                this.actionListener = actionListener
            }
        }
    }

    override fun onStart() {
        super.onStart()
        dialog?.setCanceledOnTouchOutside(true)
        dialog?.setCancelable(true)
        dialog?.window?.run {
            val layoutParams: WindowManager.LayoutParams = attributes
            layoutParams.dimAmount = 0.5f
            val spaceSize = resources.getDimensionPixelSize(R.dimen.general_dialog_margin_space_size)
            // The dialog spans the screen width minus the margin on both sides, so a 1080 px
            // screen with a 48 px margin gives 984 px.
            layoutParams.width = ScreenUtils.getScreenWidth() - spaceSize * 2
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
            layoutParams.gravity = Gravity.CENTER
            attributes = layoutParams
        }
    }

    override fun initViews() {
        // Without arguments the method returns before the list is filled or the button is wired,
        // which leaves an empty dialog that does nothing.
        val arguments = arguments ?: return
        val type = arguments.getInt(RESOURCE_TYPE, RESOURCE_TYPE_WALLPAPER)
        val key = arguments.getString(RESOURCE_KEY, "")
        binding.recyclerList.run {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(
                requireContext(), RecyclerView.VERTICAL, false
            )
            adapter = reportListAdapter
        }
        reportListAdapter.setReportList(getReportList())
        binding.tvReport.setOnClickListener {
            actionListener?.onReportStart()
            reportForItem(type, key)
        }
    }

    private fun getReportList(): List<ReportItem> {
        val stringArray = resources.getStringArray(R.array.report_item_list)
        // The first entry starts out selected
        return stringArray.mapIndexed { index, s ->
            val select = index == 0
            ReportItem(isSelected = select, text =  s)
        }
    }

    /**
     * Runs in lifecycleScope, so the coroutine is cancelled with the fragment's lifecycle; a
     * missing connection or no selected item only shows a toast and leaves the dialog open.
     */
    private fun reportForItem(type: Int, key: String): Job {
        return lifecycleScope.launch {
            val context = requireContext()
            if (!NetworkUtils.isNetworkConnected(context)) {
                ToastUtil.showToast(R.string.network_error)
                return@launch
            }
            val selectItemType = reportListAdapter.getSelectItem()
            if (selectItemType == null) {
                ToastUtil.showToast(R.string.network_error)
                return@launch
            }
            // position is the item's index in the adapter list and is sent along with its text.
            val (position, it) = selectItemType
            binding.tvReport.hide()
            binding.loadingBar.show()
            // The result of this call picks which toast is shown below.
            val execute =
                DataSetRemoteDataSource.reportContent(type, key, position, it.text)
            // After the request the nullable realBinding is used instead of binding, so these
            // steps are skipped when it is null.
            if (realBinding?.tvReport != null) {
                realBinding?.tvReport?.hide()
            }
            if (realBinding?.loadingBar != null) {
                realBinding?.loadingBar?.hide()
            }
            if (execute) {
                ToastUtil.showToast(R.string.report_item_toast)
            } else {
                ToastUtil.showToast(R.string.network_error)
            }
            // The dialog closes whether the report succeeded or failed; the state-loss variant
            // avoids an exception if state was already saved.
            dismissAllowingStateLoss()
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentReportBinding {
        // The no-title feature is requested before the layout is inflated; if no dialog exists
        // yet, this call is skipped.
        dialog?.window?.run {
            requestFeature(Window.FEATURE_NO_TITLE)
        }
        return FragmentReportBinding.inflate(inflater, container, false)
    }
}
