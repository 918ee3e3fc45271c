package com.bralerix.ui

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.fragment.app.FragmentActivity
import app.graphics.PrefsStore
import base.AppContextHolder
import com.google.android.ump.ConsentInformation
import com.google.android.ump.UserMessagingPlatform
import com.synovik.inputmethod.databinding.PrivacyDialogBinding
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R

/**
 * The app's own privacy notice, shown on the main screen once the consent flow has finished. Users
 * whom the consent form (UMP) covers, and users who have seen a privacy notice ("privacy_has_show",
 * also written by the consent flow and the keyboard's privacy popup), don't get it. "Yes" records
 * it as seen; "No" only closes it.
 */
class GdprDialog : AppCompatDialogFragment() {

    private var dismissListener: DialogInterface.OnDismissListener? = null

    fun setDismissListener(listener: DialogInterface.OnDismissListener?) {
        dismissListener = listener
    }

    /**
     * Shows the notice when it is due; returns false when it was not shown.
     */
    fun tryShow(activity: FragmentActivity, isEu: Boolean): Boolean {
        if (isEu || PrefsStore.getBooleanOrDefault(activity, PREF_PRIVACY_HAS_SHOW, false)) {
            return false
        }
        val manager = activity.supportFragmentManager
        if (manager.isStateSaved || manager.findFragmentByTag(TAG) != null) {
            return false
        }
        show(manager, TAG)
        return true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = PrivacyDialogBinding.inflate(inflater, container, false)
        isCancelable = false
        binding.content.text = buildContent()
        binding.content.movementMethod = LinkMovementMethod.getInstance()
        binding.yes.setOnClickListener {
            PrefsStore.putBoolean(it.context, PREF_PRIVACY_HAS_SHOW, true)
            dismissAllowingStateLoss()
        }
        binding.no.setOnClickListener {
            dismissAllowingStateLoss()
        }
        return binding.root
    }

    private fun buildContent(): CharSequence {
        val text = SpannableStringBuilder(getString(R.string.privacy_content)).append(" ")
        val start = text.length
        text.append("Privacy Policy")
        text.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                try {
                    widget.context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(PRIVACY_POLICY_URL)))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }, start, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return text
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dismissListener?.onDismiss(dialog)
    }

    companion object {
        private const val TAG = "GdprDialog"
        private const val PREF_PRIVACY_HAS_SHOW = "privacy_has_show"
        private const val PRIVACY_POLICY_URL = "https://policy-site.example/privacy_policy"

        /**
         * True where the consent form's privacy options are required (the EEA and the UK).
         */
        val isEu: Boolean
            get() = UserMessagingPlatform.getConsentInformation(AppContextHolder.getInstance().context)
                .privacyOptionsRequirementStatus == ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED
    }
}
