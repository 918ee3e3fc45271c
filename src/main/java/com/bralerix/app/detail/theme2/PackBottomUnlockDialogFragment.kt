/*
 * Bottom-sheet dialog that lists a theme pack's resources horizontally and lets the user unlock or
 * apply the selected one. Its data comes from ThemePackDetailViewModel2, which it shares with the
 * host activity. unlockItems fills the list, then refreshes the buttons and scrolls to the
 * selected item, while unlockItemLoading toggles loading on a row and on the bottom controls. Both
 * the bottom buttons and each row's buttons go through unlockForItemResource or
 * applyForItemResource. These map item types 1–5 to a view model call and a ResType for tracking,
 * after telling a listening host activity which page to select.
 */
package com.bralerix.app.detail.theme2

import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.RecyclerView
import adplacement.AdPlacementRegistry
import base.BindingDialogFragment
import com.bralerix.app.detail.theme2.unlock.PackDialogResourceListAdapter
import com.bralerix.app.ext.AnyObserver
import com.bralerix.widget.WrapLinearLayoutManager
import com.bralerix.widget.hide
import com.bralerix.widget.show
import com.synovik.inputmethod.databinding.FragmentDialogUnlockPackBinding
import com.tallatro.util.EventObserver
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import debug.DebugConfig
import app.util.applicationViewModelFactory
import priverix.PriveRixItem
import app.tracking.ResType
import com.bralerix.app.detail.theme2.UnlockReporter as ThemePackTracker

class PackBottomUnlockDialogFragment : BindingDialogFragment<FragmentDialogUnlockPackBinding>() {

    /**
     * Scoped to the activity, so this dialog reads and drives the same unlock state as the host
     * screen.
     */
    private val sharedViewModel: ThemePackDetailViewModel2 by activityViewModels { applicationViewModelFactory() }

    private var listAdapter: PackDialogResourceListAdapter? = null

    private var resType: String = ResType.LOCKSCREEN.typeName

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run before the dialog is created, which is why it is called in onCreate
        // rather than later.
        setStyle(STYLE_NO_TITLE, R.style.BottomDialog)
    }

    override fun onStart() {
        super.onStart()
        dialog?.setCancelable(true)
        dialog?.setCanceledOnTouchOutside(true)
        // The window exists only once the dialog is built, so sizing happens here: full width,
        // content height, pinned to the bottom with half dimming behind. The attributes are
        // reassigned so the changes take effect.
        val window = dialog?.window
        if (window != null) {
            val wlp = window.attributes
            wlp.dimAmount = 0.5f
            wlp.width = ViewGroup.LayoutParams.MATCH_PARENT
            wlp.height = ViewGroup.LayoutParams.WRAP_CONTENT
            wlp.gravity = Gravity.BOTTOM
            window.attributes = wlp
        }
    }

    override fun initObservers() {
        super.initObservers()
        val adContainer = binding.adContainer
        // The native ad is requested into its container each time the view's observers are set up.
        AdPlacementRegistry.dialogNative.show(adContainer, requireActivity())

        sharedViewModel.unlockItems.observe(viewLifecycleOwner, AnyObserver {
            // Order matters: the list is set first, so the button state and the scroll target
            // reflect the new items.
            listAdapter?.setList(it)
            updateCurrentButtonState()
            selectForType()
        })
        sharedViewModel.unlockItemLoading.observe(viewLifecycleOwner, EventObserver { type ->
            val t = type.first.toInt()
            val loading = type.second
            if (DebugConfig.isDebug) {
                Log.i(TAG, "initObservers: unlockItemLoading: type: $t, isLoading: $loading")
            }
            listAdapter?.updateItemLoading(t, loading)
            // The bottom controls follow the same flag, whichever item's load it was.
            refreshControlLoadingState(loading)
        })
    }

    private fun selectForType() {
        //滚动到当前选择item
        val position = sharedViewModel.findCurrentSelectItemPosition()
        if (position >= 0) {
            // Posted so the scroll runs after the RecyclerView has handled the new adapter data.
            realBinding?.recyclerView?.post {
                realBinding?.recyclerView?.scrollToPosition(position)
            }
        }
        if (DebugConfig.isDebug) {
            Log.i(TAG, "selectForType: position: $position")
        }
    }

    override fun initViews() {
        super.initViews()
        arguments?.let {
            // Falls back to LOCKSCREEN when the argument is absent.
            resType = it.getString(KEY_TYPE, ResType.LOCKSCREEN.typeName)
        }
        initRecyclerview()
        binding.tvUnlock.setOnClickListener {
            // With no selected item the tap does nothing.
            val unlockItem = sharedViewModel.findCurrentSelectItem() ?: return@setOnClickListener
            unlockForItemResource(unlockItem)
        }
        binding.tvApply.setOnClickListener {
            val unlockItem = sharedViewModel.findCurrentSelectItem() ?: return@setOnClickListener
            applyForItemResource(unlockItem)
        }
        binding.ivClose.setOnClickListener {
            dismiss()
        }

        ThemePackTracker.trackSuperThemeView(sharedViewModel.reportPageName, sharedViewModel.themePackItem)
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentDialogUnlockPackBinding {
        return FragmentDialogUnlockPackBinding.inflate(inflater, container, false)
    }

    private fun initRecyclerview() {
        val context = requireActivity()
        // Row buttons reuse the same unlock and apply paths as the bottom buttons, so tracking and
        // page selection stay the same either way.
        listAdapter = object : PackDialogResourceListAdapter(context) {
            override fun onItemUnlockClick(item: PriveRixItem) {
                unlockForItemResource(item)
            }

            override fun onItemApplyClick(item: PriveRixItem) {
                applyForItemResource(item)
            }
        }
        binding.recyclerView.let {
            it.layoutManager = WrapLinearLayoutManager(
                context, RecyclerView.HORIZONTAL, false
            )
            it.adapter = listAdapter
        }
    }

    private fun updateCurrentButtonState() {
        val unlockItem = sharedViewModel.findCurrentSelectItem()
        if (DebugConfig.isDebug) {
            Log.i(TAG, "updateCurrentButtonState: unlockItem: $unlockItem")
        }
        if (unlockItem == null) {
            Log.e(TAG, "updateCurrentButtonState: unlockItem is null")
            return
        }

        // Precedence: the isVisible flag wins over isUnlocked and shows only the loading bar. An
        // unlocked item shows Apply, and anything else shows Unlock.
        if (unlockItem.isVisible) {
            realBinding?.loadingBar?.show()
            realBinding?.tvUnlock?.hide()
            realBinding?.tvApply?.hide()
        } else if (unlockItem.isUnlocked) {
            realBinding?.tvApply?.show()
            realBinding?.tvUnlock?.hide()
            realBinding?.loadingBar?.hide()
        } else {
            //锁定状态
            var name = getString(R.string.unlock)
            // Types 4 and 5 add progress to the label. An icon item with index 2 and a max count
            // of 10 shows the unlock text followed by (2/10). A widget item uses columns/rows
            // instead, e.g. (3/4).
            when (unlockItem.type) {
                4 -> {
                    name = "$name (${unlockItem.index}/${sharedViewModel.iconUnlockMaxCount})"
                }

                5 -> {
                    name = "$name (${unlockItem.columns}/${unlockItem.rows})"
                }
            }
            realBinding?.run {
                this.tvUnlock.content = name
                tvUnlock.show()
                tvApply.hide()
                loadingBar.hide()
            }
        }
    }


    /**
     * Unlike updateCurrentButtonState, a finished load with no selected item falls back to showing
     * Unlock, and the label text is left as it was.
     */
    private fun refreshControlLoadingState(isLoading: Boolean) {
        val view = realBinding ?: return
        if (isLoading) {
            view.loadingBar.show()
            view.tvUnlock.hide()
            view.tvApply.hide()
        } else {
            view.loadingBar.hide()
            val unlockItem = sharedViewModel.findCurrentSelectItem()
            if (DebugConfig.isDebug) {
                Log.i(TAG, "updateCurrentButtonState: unlockItem: $unlockItem")
            }
            if (unlockItem != null && unlockItem.isUnlocked) {
                view.tvUnlock.hide()
                view.tvApply.show()
            } else {
                view.tvApply.hide()
                view.tvUnlock.show()
            }
        }
    }

    /**
     * Only a host activity that implements OnChangedListener is told the item type; any other host
     * is ignored.
     */
    private fun checkSelectPage(type: Int) {
        (activity as? OnChangedListener)?.checkSelectPageState(type)
    }

    private fun unlockForItemResource(item: PriveRixItem) {
        val type = item.type
        checkSelectPage(type)
        // Types outside 1–5 start nothing and are not tracked.
        val resType = when (type) {
            1 -> {
                sharedViewModel.startUnlockLockscreenWallpaper()
                ResType.LOCKSCREEN
            }

            2 -> {
                sharedViewModel.startUnlockWallpaper()
                ResType.WALLPAPER
            }

            3 -> {
                sharedViewModel.startUnlockKeyboard()
                ResType.KEYBOARD
            }

            4 -> {
                sharedViewModel.startUnlockIcon()
                ResType.ICON
            }

            5 -> {
                sharedViewModel.startUnlockWidget()
                ResType.WIDGET
            }

            else -> null
        }
        resType?.let {
            ThemePackTracker.trackResourceUnlockClick(it, sharedViewModel.reportPageName, sharedViewModel.themePackItem)
        }
    }

    private fun applyForItemResource(item: PriveRixItem) {
        // The sheet is dismissed first, for both bottom and row Apply taps, before the page is
        // selected and the resource applied.
        dismiss()
        val type = item.type
        checkSelectPage(type)
        val resType = when (type) {
            1 -> {
                sharedViewModel.applyLockscreenWallpaper()
                ResType.LOCKSCREEN
            }

            2 -> {
                sharedViewModel.applyWallpaper()
                ResType.WALLPAPER
            }

            3 -> {
                sharedViewModel.applyKeyboard()
                ResType.KEYBOARD
            }

            4 -> {
                sharedViewModel.applyIcon()
                ResType.ICON
            }

            5 -> {
                sharedViewModel.applyWidget()
                ResType.WIDGET
            }

            else -> null
        }
        resType?.let {
            // Tracked as a download, while the unlock path tracks a click.
            ThemePackTracker.trackResourceDownload(resType, sharedViewModel.reportPageName, sharedViewModel.themePackItem)
        }
    }

    companion object {
        private const val TAG = "PackBottomUnlockDialog"
        private const val KEY_TYPE = "type_key"

        /**
         * The type string goes into arguments so it survives fragment recreation, and initViews
         * reads it back.
         */
        fun newInstance(type: String): PackBottomUnlockDialogFragment {
            return PackBottomUnlockDialogFragment().apply {
                arguments = Bundle().apply {
                    putString(KEY_TYPE, type)
                }
            }
        }
    }
}
