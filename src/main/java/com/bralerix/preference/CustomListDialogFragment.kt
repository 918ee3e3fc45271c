/*
 * Shows a ListPreference choice dialog with an inflated title and a custom cancel button in place
 * of the stock negative button. When the dialog starts, its window gets a rounded background and
 * is centered, with a width of the screen width minus a margin on each side. newInstance stores
 * the preference key under "key", the argument the parent dialog fragment reads to find its
 * preference.
 */
package com.bralerix.preference

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.preference.ListPreferenceDialogFragmentCompat
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import app.graphics.ScreenUtils

class CustomListDialogFragment : ListPreferenceDialogFragmentCompat() {

    companion object {
        fun newInstance(key: String): CustomListDialogFragment {
            val args = Bundle(1)
            args.putString("key", key)
            val fragment = CustomListDialogFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * super runs first so the list items and selection handling are set up before the title and
     * buttons are replaced.
     */
    override fun onPrepareDialogBuilder(builder: AlertDialog.Builder) {
        super.onPrepareDialogBuilder(builder)
        val layoutInflater = LayoutInflater.from(requireContext())
        val titleView =
            layoutInflater.inflate(R.layout.preference_list_dialog_title, null) as TextView
        titleView.text = preference?.getDialogTitle()
        builder.setCustomTitle(titleView)
        // Clearing the stock negative button leaves btnCancel as the only cancel control; it
        // dismisses while allowing state loss.
        builder.setNegativeButton(null, null)
        val buttonView = layoutInflater.inflate(R.layout.preference_list_dialog_button, null)
        builder.setView(buttonView)
        buttonView.findViewById<TextView>(R.id.btnCancel).setOnClickListener {
            dismissAllowingStateLoss()
        }
    }

    override fun onStart() {
        super.onStart()
        // This is done in onStart because the dialog and its window exist by then.
        dialog?.window?.run {
            setBackgroundDrawableResource(R.drawable.bg_dialog_center_20dp)
            val margin = resources.getDimensionPixelSize(R.dimen.general_dialog_margin_space_size)
            attributes = attributes.apply {
                // For example, on a 1080 px screen with a 48 px margin, the width is 1080 - 96 =
                // 984 px.
                width = ScreenUtils.getScreenWidth() - margin * 2
                gravity = Gravity.CENTER
            }
        }
    }
}
