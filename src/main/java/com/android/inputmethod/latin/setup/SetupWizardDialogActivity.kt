package com.android.inputmethod.latin.setup

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

import app.common.SetupWizardManager

/**
 * The setup steps opened by [SetupWizardManager]: type 1 is the start step, 2 the enable step and
 * 3 a request that checks no flag. The manager's "shown" flag of the type is set when the screen
 * opens, and wizardCompleted once the keyboard is enabled and chosen.
 */
class SetupWizardDialogActivity : SetupKeyboardActivity() {

    companion object {
        private const val KEY_TYPE = "key_wizard_type"

        @JvmStatic
        fun start(context: Context, type: Int) {
            val intent = Intent(context, SetupWizardDialogActivity::class.java)
            intent.putExtra(KEY_TYPE, type)
            SetupKeyboardActivity.putExtras(intent, Bundle().apply { putString("type", type.toString()) })
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }

        /**
         * always: open without regard to the manager's flags (type 3), else as the enable step.
         */
        @JvmStatic
        fun start(context: Context, always: Boolean) {
            start(context, if (always) 3 else 2)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val manager = SetupWizardManager.getInstance()
        when (intent.getIntExtra(KEY_TYPE, 3)) {
            1 -> manager.startSetupShown = true
            2 -> manager.enableSetupShown = true
        }
    }

    override fun onSetupDone() {
        SetupWizardManager.getInstance().wizardCompleted = true
        super.onSetupDone()
    }
}
