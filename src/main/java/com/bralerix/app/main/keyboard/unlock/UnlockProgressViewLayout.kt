package com.bralerix.app.main.keyboard.unlock

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.synovik.inputmethod.databinding.LayoutFakeProgressUnlockBinding

class UnlockProgressViewLayout(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    private val inflater = LayoutInflater.from(context)
    private val binding = LayoutFakeProgressUnlockBinding.inflate(inflater, this, true)

    init {
        // The group is hidden first, so the following resetProgress returns without changes.
        setProgressVisible(false)
        resetProgress()
    }

    fun showMidProgress() {
        // Progress changes are skipped while the group is gone; call setProgressVisible(true)
        // first.
        if (binding.progressGroup.visibility == GONE) return
        // The selected center icon marks the mid stage.
        binding.ivCenter.isSelected = true
        binding.progressBar.progress = 54
    }

    fun resetProgress() {
        if (binding.progressGroup.visibility == GONE) return
        binding.ivCenter.isSelected = false
        binding.progressBar.progress = 8
    }

    fun setProgressVisible(visible: Boolean) {
        binding.progressGroup.visibility = if (visible) VISIBLE else GONE
    }
}
