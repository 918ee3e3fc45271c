/*
 * Shows a last confirmation before the app closes: "leave now" finishes the host activity, while
 * "see more" only closes the dialog so the user stays. A back press also finishes the activity
 * instead of just dismissing the dialog.
 */
package com.bralerix.app.ui.exit

import android.app.Dialog
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.ViewGroup
import base.BindingDialogFragment
import com.synovik.inputmethod.databinding.ExitAppDialogFragmentBinding

class ExitAppDialogFragment : BindingDialogFragment<ExitAppDialogFragmentBinding>() {

    override fun initObservers() {
        binding.run {
            leaveNow.setOnClickListener {
                requireActivity().finish()
            }
            seeMore.setOnClickListener {
                dismissAllowingStateLoss()
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Matching only ACTION_UP makes one back press act once, not on both key down and key up.
        // Returning true consumes the key so the dialog's default cancel does not also run.
        dialog.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                requireActivity().finish()
                true
            } else {
                false
            }
        }
        return dialog
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): ExitAppDialogFragmentBinding {
        return ExitAppDialogFragmentBinding.inflate(inflater, container, false)
    }
}
