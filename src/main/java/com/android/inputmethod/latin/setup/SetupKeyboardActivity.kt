package com.android.inputmethod.latin.setup

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import app.common.Analytics
import app.common.SetupWizardManager
import app.event.ActivityTracker
import app.graphics.PrefsStore
import app.tracking.TrackSpecUtils

import com.bralerix.app.track.TrackSpec
import com.bralerix.ui.dialog.setup.BottomSetUpDialogFragment
import com.bralerix.ui.dialog.setup.SetUpStateListener
import com.bralerix.ui.dialog.setup.fillEventParams
import com.bralerix.ui.dialog.setup.getImeStatus

import textutil.InputMethodUtils

/**
 * Walks the user through the two keyboard setup steps: enable the keyboard in the system
 * input-method settings, then choose it in the input-method picker. The steps are shown in
 * [BottomSetUpDialogFragment]; the system state is checked again on every resume and whenever the
 * window gets focus back (the picker is a system window over this one). Once the keyboard is both
 * enabled and the default, the screen finishes with RESULT_OK. Closing the sheet without choosing
 * a step finishes with RESULT_CANCELED.
 */
open class SetupKeyboardActivity : AppCompatActivity(), SetUpStateListener {

    companion object {
        private const val KEY_EXTRAS = "key_setup_extras"
        private const val EVENT_NAME = "setup_keyboard"

        /**
         * extras is a bundle from SetupUtils.createBundle (name, key, source) or carries a "type";
         * it is reported with the IME status when the steps are shown.
         */
        @JvmStatic
        @JvmOverloads
        fun newIntent(context: Context, extras: Bundle, trackSpec: TrackSpec? = null): Intent {
            val intent = Intent(context, SetupKeyboardActivity::class.java)
            intent.putExtra(KEY_EXTRAS, extras)
            trackSpec?.let { TrackSpecUtils.putSpecInIntent(intent, it) }
            return intent
        }

        @JvmStatic
        fun createIntent(context: Context, extras: Bundle): Intent = newIntent(context, extras)

        internal fun putExtras(intent: Intent, extras: Bundle): Intent = intent.putExtra(KEY_EXTRAS, extras)
    }

    protected var extras: Bundle = Bundle()
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        extras = intent.getBundleExtra(KEY_EXTRAS) ?: Bundle()
        PrefsStore.putBoolean(this, "sp_has_entered_setup_wizard", true)
        ActivityTracker.recordActivityStart(this, EVENT_NAME)
        supportFragmentManager.setFragmentResultListener(
            BottomSetUpDialogFragment.REQUEST_CODE_ENABLE, this
        ) { _, result ->
            onStepChosen(result.getString(BottomSetUpDialogFragment.RESULT_CODE_ENABLE, ""))
        }
    }

    override fun onResume() {
        super.onResume()
        refreshStep()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // The input-method picker takes the focus while it is open.
        if (hasFocus) {
            refreshStep()
        }
    }

    override fun onSetUpDialogShow() {
        Analytics.getInstance().logEventWithFlags(
            EVENT_NAME + "_show", extras.fillEventParams(this).getBundle(), 2
        )
    }

    /**
     * 1: the keyboard is not enabled, 2: enabled but not chosen, 0: done.
     */
    private fun refreshStep() {
        if (isFinishing) {
            return
        }
        val status = getImeStatus()
        if (status == 0) {
            onSetupDone()
        } else {
            showStep(status)
        }
    }

    private fun showStep(step: Int) {
        val dialog = supportFragmentManager.findFragmentByTag(BottomSetUpDialogFragment.SHOW_TAG)
                as? BottomSetUpDialogFragment
        if (dialog != null) {
            if (dialog.realBinding != null) {
                dialog.updateUi(step)
            }
            return
        }
        if (supportFragmentManager.isStateSaved) {
            return
        }
        val sheet = BottomSetUpDialogFragment.newInstance(step, extras.getString("name") ?: "")
        sheet.showNow(supportFragmentManager, BottomSetUpDialogFragment.SHOW_TAG)
        // The sheet's row click listeners mark both rows clickable again; only the current step's
        // row stays clickable once the step is applied to the shown sheet.
        if (sheet.realBinding != null) {
            sheet.updateUi(step)
        }
    }

    private fun onStepChosen(resultCode: String) {
        if (isFinishing) {
            return
        }
        when (resultCode) {
            BottomSetUpDialogFragment.RESULT_START_STEP1 ->
                SetupWizardManager.openInputMethodSettings(this)
            BottomSetUpDialogFragment.RESULT_START_STEP2 ->
                InputMethodUtils.showInputMethodPicker(this)
            else -> {
                setResult(RESULT_CANCELED)
                finish()
            }
        }
    }

    protected open fun onSetupDone() {
        setResult(RESULT_OK)
        finish()
    }

    override fun onDestroy() {
        if (isFinishing) {
            ActivityTracker.reportActivityDuration(this, EVENT_NAME, extras.fillEventParams(this), true)
        }
        super.onDestroy()
    }
}
