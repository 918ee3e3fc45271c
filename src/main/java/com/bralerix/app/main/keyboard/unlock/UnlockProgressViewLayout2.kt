package com.bralerix.app.main.keyboard.unlock

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.synovik.inputmethod.databinding.LayoutFakeProgressUnlock2Binding

class UnlockProgressViewLayout2(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    private val inflater = LayoutInflater.from(context)
    private val binding = LayoutFakeProgressUnlock2Binding.inflate(inflater, this, true)

    init {
        // Applies only if the layout starts with the group visible.
        showHalfProgress()
    }

    fun showHalfProgress() {
        // Skipped while the group is gone, so show it before calling.
        if (binding.progressGroup.visibility == GONE) return
        binding.ivCenter.isSelected = false
        binding.progressBar.progress = 50
    }

    fun setProgressVisible(visible: Boolean) {
        binding.progressGroup.visibility = if (visible) VISIBLE else GONE
    }
}
