/*
 * Runs the keyboard tab of a theme pack detail screen, driving its preview image and its unlock,
 * download and apply buttons from a view model shared with the host activity. Observers on that
 * view model leave exactly one action control visible per unlock state and forward download
 * progress to the progress bar. When a preview apply state arrives with both a pack name and a
 * source, the fragment launches a tryout keyboard screen. Clicks route back into the view model,
 * and each is paired with a tracker call. A local broadcast receiver, registered in initViews and
 * unregistered in onDestroy, hands download status and progress intents to the view model.
 */
package com.bralerix.app.detail.theme2.keyboard

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.activityViewModels
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import base.AppContextHolder
import app.util.ActivityLauncher
import app.util.applicationViewModelFactory
import app.util.getSource
import app.tracking.ResType
import com.bumptech.glide.Glide
import com.bralerix.app.detail.theme2.ThemePackDetailViewModel2
import com.bralerix.app.detail.theme2.ThemePackTabFragment
import com.bralerix.app.detail.theme2.UnlockReporter as ThemePackTracker
import com.bralerix.themetry.ui.TryoutKeyboardActivity
import com.bralerix.widget.hide
import com.bralerix.widget.show
import com.synovik.inputmethod.databinding.FragmentPackKeyboardDetail2Binding
import com.tallatro.util.EventObserver
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import base.AppContextHolder.appContext
import ads.AdManager

class PackKeyboardDetailFragment2 : ThemePackTabFragment<FragmentPackKeyboardDetail2Binding>() {
    /**
     * Scoped to the host activity, so this state outlives the fragment's view and is shared with
     * anything in that activity that asks for the same view model type.
     */
    private val sharedViewModel by activityViewModels<ThemePackDetailViewModel2> { applicationViewModelFactory() }

    private var mReceiver: DownloadPackThemeReceiver? = null

    /**
     * Filled from the arguments in initViews; both fields stay empty when there are no arguments.
     */
    private var source: String = ""
    private var themeId: String = ""


    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentPackKeyboardDetail2Binding {
        return FragmentPackKeyboardDetail2Binding.inflate(inflater, container, false)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the banner is shown again each time the fragment comes back to
        // the foreground.
        val banner = AdManager.viewAdPlacement
        banner.show(binding.adContainer, requireActivity())
    }

    override fun initViews() {
        super.initViews()
        arguments?.apply {
            source = getSource()
            // A missing "theme_key" entry leaves themeId empty rather than null.
            themeId = getString("theme_key") ?: ""
        }
        bindReceiver()
    }

    override fun initObservers() {
        super.initObservers()
        sharedViewModel.keyboardDetail.observe(viewLifecycleOwner) { detail ->
            detail?.let {
                // With an empty previewImg no load is started, so the image view keeps whatever it
                // already shows.
                if (it.previewImg.isNotEmpty()) {
                    Glide.with(this)
                        .load(detail.previewImg)
                        .placeholder(R.drawable.placeholder_theme_detail_preview)
                        .into(binding.imgThemePreview)
                }
            }
        }

        // The emitted value is ignored; any emission triggers the preview apply.
        sharedViewModel.startApplyKeyboard.observe(viewLifecycleOwner) {
            sharedViewModel.applyThemePreview()
        }

        sharedViewModel.keyboardUnlockChanged.observe(viewLifecycleOwner, EventObserver { isUnlock ->
            if (isUnlock) {
                unlockResource()
            }
        })

        sharedViewModel.keyboardUnlockState.observe(viewLifecycleOwner) {
            // All four controls are hidden first so that only one is visible afterwards; for
            // example, state 3 leaves only the progress bar and an unlisted state such as 0 falls
            // through to the unlock button.
            realBinding?.run {
                tvUnlock.hide()
                tvDownload.hide()
                progressBar.root.hide()
                applyTV.hide()
                // 5/6: ready to apply, 3: downloading, 2/4: needs download, otherwise locked
                when {
                    it == 6 || it == 5 -> {
                        applyTV.show()
                    }
                    it == 3 -> {
                        progressBar.root.show()
                    }
                    it == 2 || it == 4 -> {
                        tvDownload.show()
                    }
                    else -> tvUnlock.show()
                }
            }
        }

        sharedViewModel.downloadKeyboardProgress.observe(viewLifecycleOwner) {
            // Null-safe so that progress arriving after the view is gone is dropped.
            realBinding?.progressBar?.progressDownload?.progress = it
        }

        binding.run {
            imgThemePreview.setOnClickListener {
                val unlockItem = sharedViewModel.findUnlockItemForType(3)
                // This holds only when the item exists and is still locked; a missing item or an
                // unlocked one makes the tap do nothing.
                if (unlockItem?.isUnlocked?.not() == true) {
                    startShowUnlockDialog()
                }
            }
            tvUnlock.setOnClickListener {
                startShowUnlockDialog()
            }
            applyTV.setOnClickListener {
                applyResource()
            }
            tvDownload.setOnClickListener {
                sharedViewModel.downloadTheme()
            }
        }

        sharedViewModel.previewApplyState.observe(viewLifecycleOwner) {
            // Both fields are needed for the tryout intent, so partial states are skipped.
            if (it.packName == null || it.source == null) {
                return@observe
            }
            // The fragment may be detached when the state arrives, leaving no context to launch
            // with.
            val context = context ?: return@observe
            val tracker = ThemePackTracker
            val spec = tracker.buildKeyboardSpec(sharedViewModel.reportPageName, sharedViewModel.themePackItem, sharedViewModel.themeDetail)
            ActivityLauncher.startActivity(
                context,
                TryoutKeyboardActivity.newPackThemeIntent(
                    context,
                    it.packName,
                    it.source,
                    spec
                )
            )
            // Tracking and the success toast run after the launch. The toast uses the application
            // context, so it does not depend on this fragment staying attached.
            tracker.trackKeyboardDownload(sharedViewModel.reportPageName, sharedViewModel.themePackItem, sharedViewModel.themeDetail)
            Toast.makeText(AppContextHolder.getInstance().getContext(), R.string.tp_kb_set_success_msg, Toast.LENGTH_SHORT).show()
        }
    }

    override fun onDestroy() {
        // Unregisters only when bindReceiver created a receiver.
        mReceiver?.let {
            LocalBroadcastManager.getInstance(appContext).unregisterReceiver(it)
        }
        super.onDestroy()
    }

    private fun bindReceiver() {
        val intentFilter = IntentFilter().apply {
            addAction("com.kikatech.action.PACK_THEME_DOWNLOAD_STATUS_CHANGED")
            addAction("com.kikatech.action.PACK_THEME_DOWNLOAD_PROGRESS_CHANGED")
        }
        // Reuses an existing receiver instance instead of creating another one on repeated calls.
        if (mReceiver == null) {
            mReceiver = DownloadPackThemeReceiver()
        }
        mReceiver?.apply {
            LocalBroadcastManager.getInstance(appContext).registerReceiver(this, intentFilter)
        }
    }

    private fun applyResource() {
        sharedViewModel.applyThemePreview()
        // keyboardDetail.value can be null here if no detail has been emitted yet.
        ThemePackTracker.trackKeyboardApply(
            sharedViewModel.reportPageName,
            sharedViewModel.themePackItem,
            sharedViewModel.keyboardDetail.value
        )
    }

    private fun unlockResource() {
        sharedViewModel.unlockTheme()
        ThemePackTracker.trackKeyboardClick(sharedViewModel.reportPageName, sharedViewModel.themePackItem, sharedViewModel.themeDetail)
    }

    private fun startShowUnlockDialog() {
        // The base class shows the dialog, tagged with the keyboard resource type name.
        showUnlockDialog(ResType.KEYBOARD.typeName)
        ThemePackTracker.trackKeyboardShow(sharedViewModel.reportPageName, sharedViewModel.themePackItem, sharedViewModel.keyboardDetail.value)
    }

    inner class DownloadPackThemeReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // The inner class holds a reference to the fragment and can receive broadcasts until
            // onDestroy, so intents arriving while the fragment is not added are ignored.
            if (!isAdded) {
                return
            }
            sharedViewModel.handleDownload(intent)
        }
    }
}
