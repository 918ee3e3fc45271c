/*
 * Sizes the ad row of the tryout chat so that its ad container spans 70% of the screen width.
 */
package com.bralerix.themetry.ui.vh

import android.widget.FrameLayout

import androidx.recyclerview.widget.RecyclerView

import com.bralerix.themetry.data.model.keyboard.TryoutKeyboardAd
import com.synovik.inputmethod.databinding.TryoutCharAdItemBinding

import app.graphics.ScreenUtils

class TryoutAdVIewHolder(private val binding: TryoutCharAdItemBinding) :
    RecyclerView.ViewHolder(binding.root) {

    companion object {

    }

    fun bind(ad: TryoutKeyboardAd?) {
        // A null ad returns before any layout change.
        ad ?: return
        val maxWidth = (ScreenUtils.getScreenWidth(binding.root.context) * 0.7F).toInt()
        with(binding.adContainer) {
            // The cast requires the container's layout params to be FrameLayout params; assigning
            // them back applies the new width and the wrap-content height.
            with(layoutParams as FrameLayout.LayoutParams) {
                width = maxWidth
                height = FrameLayout.LayoutParams.WRAP_CONTENT
                layoutParams = this
            }
        }
    }
}
