/*
 * Builds a view model from the launching intent and binds its live data to the detail layout. The
 * status chooses which action is visible: the applied label, the apply button, or the download
 * button, which also serves for PURCHASE. While the status is DOWNLOADING, the progress group
 * shows instead. Progress updates set both the bar and a percent label. The screen closes when the
 * view model reports a data error or asks to exit.
 */
package com.bralerix.sound.ui

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.activity.viewModels
import base.BindingActivity
import com.bralerix.app.ui.subscribe.SubscribeActivity
import com.bralerix.sound.ui.viewmodel.SoundContentViewModel
import com.bralerix.sound.ui.viewmodel.SoundContentViewModelFactory
import com.bralerix.sound.ui.viewmodel.SoundStatus
import com.kika.kikaguide.moduleBussiness.sound.model.Sound
import com.synovik.inputmethod.databinding.ActivitySoundContentBinding

/**
 * Detail of one keyboard sound: download it, then apply it. A VIP-only sound asks a non-VIP user
 * to subscribe first. The screen closes once the sound is applied.
 */
class SoundContentActivity : BindingActivity<ActivitySoundContentBinding>(), View.OnClickListener {

    /**
     * The factory receives the launching intent, which carries the key_sound and key_for_vip
     * extras that newIntent writes.
     */
    private val viewModel: SoundContentViewModel by viewModels { SoundContentViewModelFactory(intent) }

    override fun getViewBinding(): ActivitySoundContentBinding =
        ActivitySoundContentBinding.inflate(layoutInflater)

    override fun getPageName(): String = "SoundContentActivity"

    override fun initViews() {
        binding.setOnClickListener(this)
        binding.ivSoundContentClose.setOnClickListener(this)
        binding.tvSoundDownload.setOnClickListener(this)
        binding.tvSoundApply.setOnClickListener(this)
    }

    override fun initObservers() {
        viewModel.soundStatus.observe(this) { status ->
            binding.tvSoundApplied.visibility = if (status == SoundStatus.APPLIED) View.VISIBLE else View.GONE
            binding.tvSoundApply.visibility = if (status == SoundStatus.APPLY) View.VISIBLE else View.GONE
            binding.tvSoundDownload.visibility =
                if (status == SoundStatus.DOWNLOAD || status == SoundStatus.PURCHASE) View.VISIBLE else View.GONE
            // Only DOWNLOADING shows the progress group, and in that state the applied label and
            // both buttons are hidden.
            binding.setIsProgressGroupVisible(status == SoundStatus.DOWNLOADING)
        }
        viewModel.downloadingProgress.observe(this) { progress ->
            binding.setDownloadProgress(progress)
            // For example, a progress of 42 sets the bar to 42 and the label to "42%".
            binding.setDownloadPercent("$progress%")
        }
        viewModel.soundIconDrawable.observe(this) { binding.ivSoundIcon.setImageDrawable(it) }
        viewModel.dataError.observe(this) { error -> if (error) finish() }
        viewModel.exitContent.observe(this) { exit -> if (exit) finish() }
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, including the return from the subscribe page opened in onClick.
        viewModel.onStart()
    }

    override fun onClick(v: View?) {
        when (v) {
            binding.ivSoundContentClose -> finish()
            binding.tvSoundApply -> viewModel.applySound()
            // In the PURCHASE state the download button opens the subscribe page with source
            // "sound_content" and starts no download. In every other state it asks the view model
            // to download.
            binding.tvSoundDownload -> if (viewModel.soundStatus.value == SoundStatus.PURCHASE) {
                startActivity(SubscribeActivity.newIntent(this, "sound_content"))
            } else {
                viewModel.downloadSound()
            }
        }
    }

    companion object {
        @JvmStatic
        fun newIntent(context: Context, sound: Sound, forVip: Boolean): Intent =
            Intent(context, SoundContentActivity::class.java)
                .putExtra("key_sound", sound)
                .putExtra("key_for_vip", forVip)
    }
}
