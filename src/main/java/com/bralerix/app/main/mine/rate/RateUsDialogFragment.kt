/*
 * Dialog-fragment version of the same rating prompt, with the same star, submit and suggestion
 * flow as the activity, but with the source kept in fragment arguments. show attaches the fragment
 * with state loss allowed. onCreate applies the centered no-title style and raises the ad cover.
 * onStart sizes the window, blocks dismissal by outside touch, marks the prompt as shown and
 * reports the show event. onDismiss lowers the cover and then forwards to an optional listener.
 */
package com.bralerix.app.main.mine.rate

import android.content.DialogInterface
import android.content.DialogInterface.OnDismissListener
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import app.graphics.PrefsStore
import app.util.getSource
import app.util.putSource
import app.graphics.ScreenUtils
import base.BindingDialogFragment
import com.kk.valtara.ext.util.AdCoverManager
import com.bralerix.utils.DownloadHelper
import com.synovik.inputmethod.databinding.DialogRateUsBinding
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R

class RateUsDialogFragment : BindingDialogFragment<DialogRateUsBinding>() {
    /**
     * Set only through the private setOnDismissListener, and called after the ad cover has been
     * hidden.
     */
    private var rateDismissListener: OnDismissListener? = null

    /**
     * Assigned in initViews, so getLightStarCount and lightStar must not run before it.
     */
    private lateinit var starViews: List<ImageView>

    companion object {
        private const val FRAG_TAG = "rate"
        fun show(activity: FragmentActivity, source: String) {
            val fragment = RateUsDialogFragment().apply {
                arguments = Bundle().also {
                    it.putSource(source)
                }
            }
            // Allowing state loss lets the dialog be shown even after the activity has saved its
            // state, though the transaction is then not kept across a restore.
            fragment.showAllowingStateLoss(activity.supportFragmentManager, FRAG_TAG)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle must run before the dialog is created, which is why it is called in onCreate.
        setStyle(STYLE_NO_TITLE, R.style.CenterDialog)
        AdCoverManager.showAdCovered()
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): DialogRateUsBinding {
        // Requests no title on the window before any content is set; the safe calls skip this if
        // there is no dialog yet.
        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
        return DialogRateUsBinding.inflate(inflater, container, false)
    }

    override fun initViews() {
        super<BindingDialogFragment>.initViews()

        binding.tvRateInfo.text = getString(R.string.mine_rate_info1, getString(R.string.english_ime_name_short))

        starViews = listOf(
            binding.imgStar1,
            binding.imgStar2,
            binding.imgStar3,
            binding.imgStar4,
            binding.imgStar5
        )
        starViews.forEachIndexed { index, imageView ->
            imageView.setOnClickListener {
                // The zero-based index plus one, so the third star lights three stars.
                lightStar(index + 1)
            }
        }

        binding.btnRateSubmit.setOnClickListener {
            doRateSubmit()
        }

        // Closing dismisses the dialog without reporting any click event.
        binding.imgClose.setOnClickListener { dismissAllowingStateLoss() }

        setSuggestionCount()
        binding.etSuggestion.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                setSuggestionCount()
                binding.btnSuggestionSubmit.isEnabled = s?.isNotEmpty() == true
            }
        })

        binding.btnSuggestionSubmit.setOnClickListener {
            val suggestion = binding.etSuggestion.text?.toString()
            // Reports the lit-star count together with the suggestion; the source is read back
            // from the arguments set in show.
            RateTracker.trackStep2Click(getLightStarCount(), suggestion, arguments.getSource(""))
            dismissAllowingStateLoss()
        }
    }

    private fun doRateSubmit() {
        val count = getLightStarCount()
        // Five stars open the store for the host activity's package and dismiss the dialog. Any
        // lower count, for example 3, keeps the dialog and shows the suggestion container. Step-1
        // is reported in both cases.
        if (count == 5) {
            DownloadHelper.openGooglePlay(activity, activity?.packageName)
            dismissAllowingStateLoss()
        } else {
            binding.rlSuggestionContainer.visibility = View.VISIBLE
        }
        RateTracker.trackStep1Click(count, arguments.getSource(""));
    }

    private fun setSuggestionCount() {
        val count = binding.etSuggestion.text?.length ?: 0
        binding.tvSuggestionCount.text = getString(R.string.mine_rate_suggestion_count, count)
    }

    private fun getLightStarCount() = starViews.count { it.isActivated }

    private fun lightStar(count: Int) {
        starViews.forEachIndexed { index, imageView ->
            imageView.isActivated = index < count
        }

        // Taps pass only 1 to 5, so the 0 branch is reached only through a direct call.
        when (count) {
            0 -> binding.tvRateInfo.text = getString(R.string.mine_rate_info1)
            5 -> binding.tvRateInfo.text = getString(R.string.mine_rate_info3)
            else -> binding.tvRateInfo.text = getString(R.string.mine_rate_info2)
        }
        binding.btnRateSubmit.isEnabled = count > 0
    }

    private fun setOnDismissListener(onDismissListener: OnDismissListener?) {
        rateDismissListener = onDismissListener
    }

    override fun onStart() {
        super.onStart()
        // The back button still cancels the dialog, but touches outside it do not.
        dialog?.also {
            it.setCanceledOnTouchOutside(false)
            it.setCancelable(true)
        }
        dialog?.window?.also { window ->
            val params = window.attributes
            params.dimAmount = 0.5f
            val margin = resources.getDimensionPixelSize(R.dimen.general_dialog_margin_space_size)
            // For example, on a 1080 px wide screen with a 40 px margin, the dialog is 1000 px
            // wide and centered, with equal gaps on both sides.
            params.width = ScreenUtils.getScreenWidth() - 2 * margin
            params.height = WindowManager.LayoutParams.WRAP_CONTENT
            params.gravity = Gravity.CENTER
            window.attributes = params
        }
        // Written on every start, including a return from the background, so shouldShowRate stays
        // false afterwards; trackShow still reports only once per process.
        PrefsStore.putBoolean(activity, "rate_sp_key_shown", true)
        RateTracker.trackShow(arguments.getSource(""))
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Pairs with showAdCovered in onCreate and runs on every path that dismisses the dialog.
        AdCoverManager.hideAdCovered()
        rateDismissListener?.onDismiss(dialog)
    }
}
