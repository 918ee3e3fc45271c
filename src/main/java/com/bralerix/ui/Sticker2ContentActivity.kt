/*
 * Shows one sticker group's detail and drives its single action button from a view model built
 * from the launching intent. The activity only renders and forwards: it observes the group name,
 * the download state, a result intent and an exit flag, and passes lifecycle calls and button taps
 * to the view model. The button's label, its enabled state and the tap's effect all come from the
 * same ThemeDownloadState value, so they stay in step.
 */
package com.bralerix.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import androidx.activity.viewModels
import base.BindingActivity
import com.bralerix.model.Sticker2
import com.bralerix.ui.viewmodel.Sticker2ContentViewModel
import com.bralerix.ui.viewmodel.Sticker2ContentViewModelFactory
import com.synovik.inputmethod.databinding.ActivitySticker2ContentBinding
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import theme.apply.ThemeDownloadState

/**
 * Detail of one sticker group of the store: its name and one action, download (add the group to
 * the user's stickers), then apply. A group added here is handed back to the store as the
 * result, so the store marks it added.
 */
class Sticker2ContentActivity : BindingActivity<ActivitySticker2ContentBinding>(), View.OnClickListener {

    /**
     * The factory receives the whole launching intent, which carries the "group" and "contains"
     * extras set by newIntent.
     */
    private val viewModel: Sticker2ContentViewModel by viewModels { Sticker2ContentViewModelFactory(intent) }

    override fun getViewBinding(): ActivitySticker2ContentBinding =
        ActivitySticker2ContentBinding.inflate(layoutInflater)

    override fun getPageName(): String = "Sticker2ContentActivity"

    override fun initViews() {
        binding.setOnClickListener(this)
        binding.setIsGpDownloadVisible(false)
        binding.ivStickerContentClose.setOnClickListener(this)
        binding.tvStickerApply.setOnClickListener(this)
    }

    override fun initObservers() {
        viewModel.groupName.observe(this) { binding.tvStickerName.text = it }
        viewModel.stickerStatus.observe(this) { state ->
            binding.tvStickerApply.isEnabled = state == ThemeDownloadState.DOWNLOAD || state == ThemeDownloadState.APPLY
            binding.tvStickerApply.setText(
                when (state) {
                    ThemeDownloadState.DOWNLOADING -> R.string.downloading
                    ThemeDownloadState.APPLIED -> R.string.action_added_title
                    ThemeDownloadState.APPLY -> R.string.apply
                    else -> R.string.download
                }
            )
        }
        // Setting the result does not close the screen; closing comes only from exitContent, and
        // the latest data posted before finish is what the store receives.
        viewModel.exitData.observe(this) { data -> setResult(Activity.RESULT_OK, data) }
        // Only a true value closes; false is ignored.
        viewModel.exitContent.observe(this) { exit -> if (exit) finish() }
    }

    override fun onStart() {
        super.onStart()
        viewModel.onStart()
    }

    override fun onStop() {
        super.onStop()
        viewModel.onStop()
    }

    override fun onClick(v: View?) {
        when (v) {
            binding.ivStickerContentClose -> finish()
            // The tap reads the current LiveData value instead of the label, so a tap while
            // DOWNLOADING or APPLIED, or before any state arrives, does nothing.
            binding.tvStickerApply -> when (viewModel.stickerStatus.value) {
                ThemeDownloadState.DOWNLOAD -> viewModel.saveSticker2()
                ThemeDownloadState.APPLY -> viewModel.applySticker2()
                else -> Unit
            }
        }
    }

    companion object {
        /**
         * The group must be Parcelable or Serializable for this putExtra overload to compile;
         * contains travels as a boolean extra.
         */
        fun newIntent(context: Context, group: Sticker2.StickerGroup, contains: Boolean): Intent =
            Intent(context, Sticker2ContentActivity::class.java)
                .putExtra("group", group)
                .putExtra("contains", contains)
    }
}
