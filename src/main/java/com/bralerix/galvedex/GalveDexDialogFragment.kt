/*
 * Shows an exit confirmation dialog for the partner web page. The positive button only closes the
 * dialog. The negative button closes it and, when the host is a PartnerWebPageActivity, calls its
 * onClose and finishes it. A dismiss listener given to create is forwarded each time the dialog is
 * dismissed.
 */
package com.bralerix.galvedex

import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.ViewGroup
import base.BindingDialogFragment
import com.synovik.inputmethod.databinding.DialogGalvedexExitBinding

class GalveDexDialogFragment : BindingDialogFragment<DialogGalvedexExitBinding>() {

    private var mListener: DialogInterface.OnDismissListener? = null

    fun addListener(listener: DialogInterface.OnDismissListener?) {
        mListener = listener
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): DialogGalvedexExitBinding =
        DialogGalvedexExitBinding.inflate(layoutInflater, container, false)

    override fun initViews() {
        super.initViews()
        binding.tvPositive.setOnClickListener {
            dismissAllowingStateLoss()
        }
        binding.tvNegative.setOnClickListener {
            dismissAllowingStateLoss()
            val activity = requireActivity()
            // In any other host activity the negative button just dismisses the dialog.
            if (activity is PartnerWebPageActivity) {
                activity.onClose()
                activity.finish()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the caller's listener along with the view, so later dismissals notify nobody.
        mListener = null
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        mListener?.onDismiss(dialog)
    }

    companion object {
        fun create(listener: DialogInterface.OnDismissListener?): GalveDexDialogFragment {
            val dialog = GalveDexDialogFragment()
            dialog.addListener(listener)
            return dialog
        }
    }
}
