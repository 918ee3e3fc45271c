/*
 * Shows the finished handwritten font: it reads a font key from the launching intent, passes it to
 * FontCompleteViewModel, and renders each CompleteResult as an editable name and three character
 * grids. The name is saved through the view model whenever KeyboardStateWatcher reports the soft
 * keyboard closed. Opening the keyboard checks IME setup first and may detour through
 * SetupKeyboardActivity, returning via an activity-result launcher. Every exit goes through
 * finishActivity, which shows the interstitial that onResume loads.
 */
package com.bralerix.handwriting.complete

import android.app.Activity
import android.widget.TextView
import androidx.activity.addCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.BindingActivity
import com.android.inputmethod.latin.setup.SetupKeyboardActivity
import com.bralerix.app.main.MainActivity
import com.bralerix.app.track.TrackSpec
import com.bralerix.ui.dialog.setup.SetupUtils
import com.bralerix.utils.KeyboardStateWatcher
import com.bralerix.utils.StatusBarHelper
import com.bralerix.widget.show
import com.synovik.inputmethod.databinding.ActivityFontCompleteBinding
import app.util.applicationViewModelFactory
import app.util.getSource
import app.util.launchIntent
import app.common.SetupWizardManager
import app.tracking.DiyFontTrack
import app.tracking.PageNames
import com.bralerix.app.tracking.getSpecFromIntent
import textutil.InputMethodUtils
import app.graphics.ScreenUtils
import adsmanager.ResultExitInterstitial

class FontCompleteActivity : BindingActivity<ActivityFontCompleteBinding>() {

    private val viewModel: FontCompleteViewModel by viewModels { applicationViewModelFactory() }

    /**
     * Stays empty if the intent or the "key_font_id" extra is missing, and that value is still
     * handed to attach.
     */
    private var fontKey: String = ""
    private var source: String = ""
    private var keyboardStateWatcher: KeyboardStateWatcher? = null

    /**
     * Runs on editName's handler after SHOW_KEYBOARD_DELAYED and does nothing if realBinding has
     * become null by then. Focus is granted and requested before showSoftInput so the keyboard has
     * a focused field to attach to.
     */
    private val showIMERunnable: Runnable = Runnable {
        realBinding?.let { binding ->
            binding.editName.isFocusableInTouchMode = true
            binding.editName.requestFocus()
            binding.editName.performClick()
            InputMethodUtils.showSoftInput(this@FontCompleteActivity, binding.editName)
        }
    }

    // Saves the edited font name once the soft keyboard is closed
    private val softKeyboardStateListener = object : KeyboardStateWatcher.KeyboardStateListener {
        override fun onSoftKeyboardClosed() {
            checkSaveFontName()
        }

        override fun onSoftKeyboardOpened(statusBarHeight: Int) {
        }
    }

    /**
     * Only a RESULT_OK return with IME setup now complete opens the keyboard. A cancelled setup,
     * or an OK while setup is still incomplete, leaves it closed.
     */
    private val openSetupKeyboardLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                if (!SetupWizardManager.isImeSetupIncomplete(applicationContext)) {
                    showKeyboard()
                }
            }
        }

    override fun getHasDefaultStatusBar(): Boolean
        = false

    override fun getViewBinding(): ActivityFontCompleteBinding {
        return ActivityFontCompleteBinding.inflate(layoutInflater, null, false)
    }

    override fun initViews() {
        super.initViews()
        StatusBarHelper.setupStatusBar(this)
        intent?.let { intent ->
            source = intent.getSource()
            fontKey = intent.getStringExtra("key_font_id").orEmpty()
        }
        // Runs after the intent is read so that attach receives the real font key.
        viewModel.attach(fontKey)
    }

    override fun initObservers() {
        super.initObservers()
        binding.ivBack.setOnClickListener { finishActivity() }
        binding.ivEdit.setOnClickListener { openKeyboard() }
        // onTryNow finishes the screen before the click is tracked. A missing spec falls back to a
        // default TrackSpec.
        binding.tvTryNow.setOnClickListener {
            onTryNow()
            DiyFontTrack.trackConfirmClick(intent?.getSpecFromIntent() ?: TrackSpec())
        }
        binding.tvContinue.setOnClickListener {
            onContinue()
            DiyFontTrack.trackRewriteClick(intent?.getSpecFromIntent() ?: TrackSpec())
        }

        viewModel.loadingBar.observe(this) { loading ->
            binding.loadingBar.isVisible = loading
        }
        viewModel.contentResult.observe(this) { result ->
            setContentResult(result)
        }

        // Reports keyboard open and close on rootView to softKeyboardStateListener. It is released
        // in onDestroy.
        keyboardStateWatcher =
            KeyboardStateWatcher(binding.rootView, ScreenUtils.getStatusBarHeight(this))
                .also {
                    it.addListener(softKeyboardStateListener)
                }
        // System back uses the same exit as the back icon, so it also shows the interstitial.
        onBackPressedDispatcher.addCallback {
            finishActivity()
        }
    }

    override fun onResume() {
        super.onResume()
        // Loads the exit interstitial on each resume, ahead of the show call in finishActivity.
        ResultExitInterstitial.loadAd(this)
    }

    override fun onDestroy() {
        keyboardStateWatcher?.release()
        super.onDestroy()
    }

    private fun openKeyboard() {
        if (SetupWizardManager.isImeSetupIncomplete(applicationContext)) {
            val bundle = SetupUtils.createBundle(PageNames.fontsPage("ownfont"), "", "")
            val intent = SetupKeyboardActivity.newIntent(this, bundle)
            openSetupKeyboardLauncher.launchIntent(intent)
        } else {
            showKeyboard()
        }
    }

    private fun showKeyboard() {
        // Posts showIMERunnable to run 200 ms later. Each call posts it again.
        binding.editName.postDelayed(showIMERunnable, SHOW_KEYBOARD_DELAYED)
    }

    private fun checkSaveFontName() {
        val name = binding.editName.text?.toString().orEmpty()
        // isEmpty does not trim, so an emptied field saves nothing, but a name of only spaces is
        // still passed to updateFontName.
        if (name.isEmpty()) {
            return
        }
        viewModel.updateFontName(name)
    }

    private fun setContentResult(result: CompleteResult) {
        // Results for which isIncomplete is true are ignored, and nothing is bound or shown.
        if (result.isIncomplete()) {
            return
        }
        binding.editName.setText(result.name, TextView.BufferType.EDITABLE)

        // Every accepted result builds new adapters for the lowercase, uppercase and special
        // lists, placed in recyclerFont1, 2 and 3.
        FontCompleteListAdapter(
            this, result.lowerList
        ).also { adapter ->
            binding.recyclerFont1.apply {
                // Each row holds SPAN_COUNT cells. For example, 26 characters fill three rows of 8
                // plus a fourth row of 2.
                layoutManager = GridLayoutManager(
                    this@FontCompleteActivity,
                    SPAN_COUNT,
                    RecyclerView.VERTICAL,
                    false
                )
                isNestedScrollingEnabled = false
                this.adapter = adapter
            }
        }
        FontCompleteListAdapter(
            this, result.uppercaseList
        ).also { adapter ->
            binding.recyclerFont2.apply {
                layoutManager = GridLayoutManager(
                    this@FontCompleteActivity,
                    SPAN_COUNT,
                    RecyclerView.VERTICAL,
                    false
                )
                isNestedScrollingEnabled = false
                this.adapter = adapter
            }
        }
        FontCompleteListAdapter(
            this, result.specialList
        ).also { adapter ->
            binding.recyclerFont3.apply {
                layoutManager = GridLayoutManager(
                    this@FontCompleteActivity,
                    SPAN_COUNT,
                    RecyclerView.VERTICAL,
                    false
                )
                isNestedScrollingEnabled = false
                this.adapter = adapter
            }
        }
        // The cards and the try group appear only after a result has been bound.
        binding.cardEditName.show()
        binding.cardCharacter.show()
        binding.tryGroup.show()

        // For a loaded result, its name is saved right away instead of waiting for the keyboard to
        // close.
        if (result.loaded) {
            viewModel.updateFontName(result.name)
        }
    }

    private fun onTryNow() {
        val intent = MainActivity.newIntent(this, 3, 1)
        startActivity(intent)
        finishActivity()
    }

    private fun onContinue() {
        finishActivity()
    }

    /**
     * The back icon, system back, try now and continue all end here. The ad is shown before
     * finish().
     */
    private fun finishActivity() {
        ResultExitInterstitial.show(this)
        finish()
    }

    companion object {
        private const val SHOW_KEYBOARD_DELAYED = 200L
        private const val SPAN_COUNT = 8
    }
}
