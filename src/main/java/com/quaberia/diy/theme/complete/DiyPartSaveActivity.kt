/*
 * Shows a keyboard preview built from a DIY theme handed over through ObjectCache, lets the user
 * save it, then apply it. createIntent stores the DiyCompleteTheme under a fixed key; initViews
 * reads it back, splits its comma-separated unlocked types into unlockedSet, and initThemeView
 * uses that set to pick the preview's background and font. Saving posts to the keyboard view so
 * the snapshot is taken after pending layout, then passes theme, bitmap and set to the view model,
 * whose LiveData events move the screen through progress, success, failure and apply. Applying
 * opens the tryout screen and sends a local close broadcast before finishing.
 */
package com.quaberia.diy.theme.complete

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.util.Log
import android.view.View
import androidx.activity.addCallback
import androidx.activity.viewModels
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import base.BindingActivity

import ads.diy.DiyDetailNaAd
import ads.diy.DiyUnlockNaAd
import ads.diy.DiyUnlockRwAd

import com.quaberia.diy.theme.complete.model.DiyCompleteTheme
import com.bralerix.app.track.TrackSpec
import com.bralerix.model.CustomTheme2
import com.bralerix.themetry.ui.TryoutKeyboardActivity
import com.bralerix.widget.ViewVisibility
import com.synovik.inputmethod.databinding.ActivityDiyPartSaveBinding

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R

import app.utils.splitToSet
import app.utils.showToastRes

import app.diy.track.DiyResource
import app.diy.track.DiyTrackReporter

import app.util.ActivityLauncher
import app.util.applicationViewModelFactory

import app.list.ObjectCache

import app.tracking.TrackSpecUtils
import app.tracking.UnlockType

import app.analytics2.AnalyticsEvents

import debug.DebugConfig

class DiyPartSaveActivity : BindingActivity<ActivityDiyPartSaveBinding>() {
    private val viewModel: DiyCompleteViewModel by viewModels { applicationViewModelFactory() }

    private val trackSpec = TrackSpec()
    /**
     * Part ids parsed from unlockedTypes, filled once in initViews and read by the preview, the
     * save call and tracking.
     */
    private val unlockedSet = hashSetOf<String>()
    private var customTheme2: CustomTheme2? = null
    /**
     * Stays false until initThemeView runs; setCustomThemeButtonStyle reads it on each resume.
     */
    private var hasSaveButton: Boolean = false
    private var diyComplete: DiyCompleteTheme? = null

    /**
     * downloadComplete and saveThemeFailedEvent are the two outcomes of saveCustomTheme; the value
     * of createThemeEvent is also read later by onBack.
     */
    private fun initDataObservers() {
        viewModel.downloadProgress.observe(this) { progress ->
            binding.progressBar.progressDownload.progress = progress
        }
        viewModel.downloadComplete.observe(this) {
            onSaveThemeSuccessful()
        }
        viewModel.saveThemeFailedEvent.observe(this) {
            onSaveThemeFailed()
        }
        viewModel.createThemeEvent.observe(this) {
            DiyResource.markReady()
        }

        viewModel.applyThemeEvent.observe(this) {
            onApplyThemeResult()
        }
    }

    private fun initThemeView() {
        // Nothing is drawn when no theme came through the cache.
        val customTheme2 = customTheme2 ?: return
        realBinding?.let { realBinding ->
            realBinding.keyboardView?.let { keyboardView ->
                keyboardView.type = 1
                // Unlocked part ids: "0" background, "1" button style, "2" font
                val hasSaveBackground = unlockedSet.contains("0")
                hasSaveButton = unlockedSet.contains("1")
                val hasSaveFont = unlockedSet.contains("2")

                val hasSaveEffect = unlockedSet.contains("2")
                val hasSaveSound = unlockedSet.contains("2")

                val bitmap: Bitmap?
                if (DebugConfig.isDebug) {
                    Log.i(TAG, "initThemeView: hasSaveBackground = $hasSaveBackground , hasSaveButton = $hasSaveButton , hasSaveFont = $hasSaveFont")
                    Log.i(TAG, "initThemeView: hasSaveEffect = $hasSaveEffect , hasSaveSound = $hasSaveSound")
                }
                // Background precedence: an adjusted image wins over the raw image when the
                // background part is unlocked, otherwise the default image is used. Example:
                // unlockedSet {"0"} with adjustImageBitmap null shows imageBitmap, and since "2"
                // is absent the text colors and typeface are reset.
                if (hasSaveBackground) {
                    if (this.diyComplete?.adjustImageBitmap != null) {
                        bitmap = this.diyComplete?.adjustImageBitmap
                    } else {
                        bitmap = this.diyComplete?.imageBitmap
                    }
                } else {
                    bitmap = this.diyComplete?.defaultImageBitmap
                }
                keyboardView.setKbBackground(bitmap)
                if (hasSaveFont) {
                    keyboardView.setKbTextColor(customTheme2)
                    keyboardView.setKbTextFont(customTheme2)
                } else {
                    keyboardView.resetTextColors()
                    keyboardView.resetTypeface()
                }
            }
        }
    }

    private fun initUnlockView() {
        binding.progressBar.progressText.text =
            getString(R.string.diy_save_theme_progress_text)
        // The progress bar stays hidden until onSaveTheme shows it.
        ViewVisibility.hide(binding.progressBar.root)
    }

    private fun onApplyTheme() {
        // The result arrives through applyThemeEvent, which calls onApplyThemeResult.
        viewModel.applyTheme()
        DiyTrackReporter.reportApplyClick(UnlockType.AD, unlockedSet)
    }

    private fun onApplyThemeResult() {
        DiyTrackReporter.reportApply(UnlockType.AD)
        AnalyticsEvents.trackDiyThemeApply()
        // After the tryout screen is launched, the close broadcast lets other receivers of that
        // action finish too, then this screen finishes.
        val tryoutIntent = TryoutKeyboardActivity.newKeyboardThemeIntent(this, "", null)
        ActivityLauncher.launch(this, tryoutIntent)
        sendCloseBroadcast()
        finish()
    }

    private fun onBack(trackUndoUnlockClick: Boolean = true) {
        // The close broadcast is sent only once createThemeEvent holds a value; btnBack passes
        // false, so it just finishes.
        if (trackUndoUnlockClick && viewModel.createThemeEvent.value != null) {
            sendCloseBroadcast()
        }
        finish()
    }

    private fun onSaveTheme() {
        ViewVisibility.hide(binding.llBackGroup)
        ViewVisibility.hide(binding.btnAction)
        ViewVisibility.show(binding.progressBar.root)

        // Posting defers the snapshot until the keyboard view has run its pending layout, so the
        // bitmap shows the applied style. A null bitmap goes to the failure path and the view
        // model is never called.
        realBinding?.keyboardView?.let {
            it.post {
                viewModel.updateSaveCustomProgress(10)
                val customTheme = customTheme2
                val bitmap = realBinding?.keyboardView?.getViewBitmap()
                if (bitmap == null) {
                    onSaveThemeFailed()
                    return@post
                }
                viewModel.saveCustomTheme(customTheme, bitmap, diyComplete, unlockedSet)
            }
        }
        // These events are reported as soon as saving starts, before its outcome is known.
        DiyTrackReporter.reportSave()
        AnalyticsEvents.trackDiyThemeUnlock()
    }

    private fun onSaveThemeFailed() {
        showToastRes(R.string.error_custom_theme_save)
        // Restores the back group and keeps the action button hidden, so going back is the only
        // choice left.
        realBinding?.let { realBinding ->
            ViewVisibility.hide(realBinding.progressBar.root)
            ViewVisibility.hide(realBinding.btnAction)
            ViewVisibility.show(realBinding.llBackGroup)
        }
    }

    private fun onSaveThemeSuccessful() {
        ViewVisibility.hide(binding.progressBar.root)
        ViewVisibility.hide(binding.llBackGroup)
        // Relabels btnAction so the same button now calls onApplyTheme.
        binding.btnAction.text = getString(R.string.action_apply_title)
        ViewVisibility.show(binding.btnAction)
        DiyTrackReporter.reportUnlock(UnlockType.AD)
    }

    /**
     * ivBack and the system back press use onBack's default, which may broadcast; btnBack skips
     * the broadcast and reports the undo click instead.
     */
    private val viewClickListener = View.OnClickListener { view ->
        when (view.id) {
            R.id.ivBack -> onBack()
            R.id.btnBack -> {
                onBack(false)
                DiyTrackReporter.reportUndoUnlockClick(unlockedSet)
            }
            R.id.btnSaveNow -> onSaveTheme()
            R.id.btnAction -> onApplyTheme()
        }
    }

    private fun sendCloseBroadcast() {
        val intent = Intent("action_finish_diy_event")
        // A local broadcast reaches only receivers registered for this action string inside this
        // app's process.
        LocalBroadcastManager.getInstance(applicationContext).sendBroadcast(intent)
    }

    /**
     * With the button part unlocked the theme's key borders are applied, otherwise the default
     * button style built from the theme is used.
     */
    private fun setCustomThemeButtonStyle() {
        if (hasSaveButton) {
            binding.keyboardView.applyKeyBordersIfSet(customTheme2)
        } else {
            binding.keyboardView.setDefaultButtonStyle(customTheme2)
        }
    }

    private fun setViewClickListeners() {
        binding.ivBack.setOnClickListener(viewClickListener)
        binding.btnBack.setOnClickListener(viewClickListener)
        binding.btnSaveNow.setOnClickListener(viewClickListener)
        binding.btnAction.setOnClickListener(viewClickListener)
    }

    override fun getViewBinding(): ActivityDiyPartSaveBinding {
        return ActivityDiyPartSaveBinding.inflate(layoutInflater, null, false)
    }

    override fun initObservers() {
        super.initObservers()
        setViewClickListeners()
        initDataObservers()
        // Routes the system back press through onBack so it follows the same close rule as ivBack.
        onBackPressedDispatcher.addCallback {
            onBack()
        }
    }

    override fun initViews() {
        super.initViews()
        // Reads the theme that createIntent stored; when nothing is stored the default null leaves
        // diyComplete and customTheme2 null.
        diyComplete = ObjectCache.getOrDefault(KEY_SAVE_PART_DATA, null, false)
        customTheme2 = diyComplete?.theme
        TrackSpecUtils.copyFrom(trackSpec, diyComplete?.track)

        // Example: unlockedTypes "0,2" yields {"0","2"}, so the background and font are unlocked.
        // A null or empty result leaves the set empty and the preview falls back to defaults.
        val set = diyComplete?.unlockedTypes?.let { it.splitToSet(",") }
        if (!set.isNullOrEmpty()) {
            unlockedSet.addAll(set)
        }

        initUnlockView()
        initThemeView()
        DiyTrackReporter.reportUndoShow(unlockedSet)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume so the button style follows hasSaveButton.
        setCustomThemeButtonStyle()
        DiyDetailNaAd.show(binding.adContainer, this)
        DiyDetailNaAd.loadAd(this)
        DiyUnlockRwAd.loadAd(this)
        DiyUnlockNaAd.loadAd(this)
    }

    companion object {

        private const val KEY_SAVE_PART_DATA = "key_save_part"
        private const val TAG = "DiyPartSaveActivity"

        /**
         * The theme travels through ObjectCache under one fixed key rather than as an intent
         * extra, so a later call overwrites the stored theme before this screen reads it.
         */
        fun createIntent(context: Context, complete: DiyCompleteTheme): Intent {
            val intent = Intent(context, DiyPartSaveActivity::class.java);
            ObjectCache.put(KEY_SAVE_PART_DATA, complete)
            return intent
        }
    }
}
