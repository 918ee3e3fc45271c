/*
 * A progress indicator for the setup steps: it inflates its layout into itself, starts with the
 * group hidden, and maps a step number to a bar value and a selected state on the center icon.
 */
package com.bralerix.ui.dialog.setup

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import androidx.core.view.isGone

import com.synovik.inputmethod.databinding.LayoutFakeProgressSetUpBinding

class SetUpProgressViewLayout @JvmOverloads constructor(
    context: Context,
    attr: AttributeSet?
) : FrameLayout(context, attr) {

    private val inflater = LayoutInflater.from(context)
    private val binding = LayoutFakeProgressSetUpBinding.inflate(inflater, this, true)

    init {
        setProgressVisible(false)
        setProgressStep(1)
    }

    fun setProgressStep(step: Int) {
        // While the group is hidden, the step is ignored rather than stored, including the init
        // call. Step 2 sets the bar to 54, step 3 to 100, and anything else to 8.
        if (binding.progressGroup.isGone) return
        when (step) {
            2 -> {
                binding.progressBar.progress = 54
                binding.ivCenter.isSelected = true
            }
            3 -> {
                binding.progressBar.progress = 100
                binding.ivCenter.isSelected = true
            }
            else -> {
                binding.progressBar.progress = 8
                binding.ivCenter.isSelected = false
            }
        }
    }

    fun setProgressVisible(visible: Boolean) {
        binding.progressGroup.visibility = if (visible) VISIBLE else GONE
    }
}
