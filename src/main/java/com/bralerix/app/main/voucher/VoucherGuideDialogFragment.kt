/*
 * Shows a guide dialog with the stored voucher count and reports its show, exit and enter events
 * through VoucherTracker. The enter button opens VoucherActivity with the source "popup". Both
 * buttons dismiss the dialog.
 */
package com.bralerix.app.main.voucher

import android.view.LayoutInflater
import android.view.ViewGroup
import app.storage.PreferenceFacade
import app.utils.setClickListener
import base.BindingDialogFragment
import com.synovik.inputmethod.databinding.DialogVoucherGuideBinding

class VoucherGuideDialogFragment : BindingDialogFragment<DialogVoucherGuideBinding>() {
    companion object {
        fun newInstance(): VoucherGuideDialogFragment {
            return VoucherGuideDialogFragment()
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): DialogVoucherGuideBinding {
        return DialogVoucherGuideBinding.inflate(layoutInflater, container, false)
    }

    override fun initViews() {
        binding.apply {
            ivClose.setClickListener(300) {
                VoucherTracker.trackPopupExit()
                // dismissAllowingStateLoss does not throw if the host's state is already saved, so
                // a late tap still closes the dialog.
                dismissAllowingStateLoss()
            }
            ivBtn.setClickListener(300) {
                VoucherTracker.trackPopupEnter()
                startActivity(VoucherActivity.createIntent(requireContext(), "popup"))
                dismissAllowingStateLoss()
            }
            // Shows the int saved under "energy_amount", or 0 when nothing is stored.
            tvVoucher.text = PreferenceFacade.getInt("energy_amount", 0).toString()
        }

        VoucherTracker.trackPopupShow()
    }
}
