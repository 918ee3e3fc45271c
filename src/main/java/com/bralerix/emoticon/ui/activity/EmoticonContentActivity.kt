/*
 * Shows one emoticon category and drives its single action button from the view model's download
 * state. emoticonName fills the title, emoticonStatus sets the button's label and whether it is
 * enabled, and exitContent closes the screen. A click on the button is sent back to the view model
 * according to the current state, and the view model then moves the state on. onStart and onStop
 * are passed on to the view model.
 */
package com.bralerix.emoticon.ui.activity

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.activity.viewModels
import base.BindingActivity
import com.bralerix.emoticon.ui.viewmodel.EmoticonContentViewModel
import com.bralerix.emoticon.ui.viewmodel.EmoticonContentViewModelFactory
import com.bralerix.inputmethod.keyboard.ui.model.EmoticonEntity
import com.synovik.inputmethod.databinding.ActivityEmoticonContentBinding
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import download.DownloadState

/**
 * Detail of one emoticon (text face) category: its name and one action, download (simulated by
 * the view model), then add to the keyboard. The screen closes once the category is added.
 */
class EmoticonContentActivity : BindingActivity<ActivityEmoticonContentBinding>(), View.OnClickListener {

    /**
     * The factory gets the launching intent, which newIntent fills with the category.
     */
    private val viewModel: EmoticonContentViewModel by viewModels { EmoticonContentViewModelFactory(intent) }

    override fun getViewBinding(): ActivityEmoticonContentBinding =
        ActivityEmoticonContentBinding.inflate(layoutInflater)

    override fun getPageName(): String = "EmoticonContentActivity"

    override fun initViews() {
        // Also hands this listener to the layout's binding variable, so clicks wired in the layout
        // reach onClick.
        binding.setOnClickListener(this)
        binding.setIsGpDownloadVisible(false)
        binding.ivEmoticonContentClose.setOnClickListener(this)
        binding.tvEmoticonApply.setOnClickListener(this)
    }

    override fun initObservers() {
        viewModel.emoticonName.observe(this) { binding.tvEmoticonName.text = it }
        viewModel.emoticonStatus.observe(this) { state ->
            binding.tvEmoticonApply.isEnabled = state == DownloadState.DOWNLOAD || state == DownloadState.ADD
            // Any state not listed here, DOWNLOAD included, shows the download label.
            binding.tvEmoticonApply.setText(
                when (state) {
                    DownloadState.DOWNLOADING -> R.string.downloading
                    DownloadState.ADDED -> R.string.action_added_title
                    DownloadState.ADD -> R.string.action_add_title
                    else -> R.string.download
                }
            )
        }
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
            binding.ivEmoticonContentClose -> finish()
            // Reads the latest state when clicked; every other state is ignored, which matches the
            // disabled button.
            binding.tvEmoticonApply -> when (viewModel.emoticonStatus.value) {
                DownloadState.DOWNLOAD -> viewModel.downloadEmoticon()
                DownloadState.ADD -> viewModel.addEmoticon()
                else -> Unit
            }
        }
    }

    companion object {
        /**
         * The category travels as an intent extra, so EmoticonEntity has to be Parcelable or
         * Serializable.
         */
        fun newIntent(context: Context, emoticon: EmoticonEntity): Intent =
            Intent(context, EmoticonContentActivity::class.java).putExtra("key_emoticon", emoticon)
    }
}
