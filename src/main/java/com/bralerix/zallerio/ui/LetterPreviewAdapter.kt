/*
 * Banner adapter whose pages each show one string converted by ZalleRio with the current resource.
 * Positions from 26 onward use a separate text view whose size shrinks with the length of the
 * converted string, while earlier positions use a plain text view. zalleRioResource is read when a
 * page is bound, so it needs setting before the pages bind.
 */
package com.bralerix.zallerio.ui

import android.annotation.SuppressLint
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.image.DeviceInfo
import com.bralerix.app.view.banner.adapter.BannerAdapter
import com.bralerix.zallerio.model.ZalleRioResouce
import com.bralerix.modularization.ZalleRio
import com.bralerix.widget.ViewVisibility
import com.synovik.inputmethod.databinding.ItemLetterPreviewBinding

class LetterPreviewAdapter : BannerAdapter<String, RecyclerView.ViewHolder>() {

    var zalleRioResource: ZalleRioResouce? = null

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ItemLetterPreviewBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return LetterPreviewViewHolder(binding)
    }

    override fun onBindHolder(
        holder: RecyclerView.ViewHolder,
        data: String,
        position: Int,
        pageSize: Int
    ) {
        if (holder is LetterPreviewViewHolder) {
            holder.bindHolder(data, position, zalleRioResource)
        }
    }

    class LetterPreviewViewHolder(val binding: ItemLetterPreviewBinding) :
        RecyclerView.ViewHolder(binding.root) {
        @SuppressLint("RestrictedApi")
        fun bindHolder(text: String, position: Int, resouce: ZalleRioResouce?) {
            // Positions 0 to 25 take the plain view and 26 onward the sized one; both visibilities
            // are set every time because holders are reused across positions.
            if (position >= 26) {
                ViewVisibility.show(binding.tvLetterZalleRio)
                ViewVisibility.hide(binding.tvLetter)
                val zalleRioString =
                    ZalleRio.getInstance().getZalleRioString(text, resouce)
                // Nine characters fit at full size: 18 characters give scale 2 and a 25dp maximum,
                // and 9 or fewer characters keep the fixed 50dp.
                var scale = zalleRioString.length / 9F
                var maxSize = if (scale > 1) {
                    // Integer truncation can push the maximum below the minimum, for example 60
                    // characters give scale 6.67 and a maximum of 7dp.
                    DeviceInfo.dpToPxInt((50 / scale).toInt())
                } else {
                    DeviceInfo.dpToPxInt(50)
                }
                val minSize = DeviceInfo.dpToPxInt(10)
                // Uniform autosize needs the maximum above the minimum, so a too-small maximum is
                // raised to one dp above the 10dp minimum.
                if (minSize >= maxSize) {
                    maxSize = minSize + DeviceInfo.dpToPxInt(1)
                }
                if (scale > 1) {
                    // Starts at the maximum size, then autosize shrinks the text in 1px steps down
                    // to minSize to fit the view.
                    binding.tvLetterZalleRio.setTextSize(
                        TypedValue.COMPLEX_UNIT_PX,
                        maxSize.toFloat()
                    )
                    binding.tvLetterZalleRio.setAutoSizeTextTypeUniformWithConfiguration(
                        minSize,
                        maxSize,
                        1,
                        TypedValue.COMPLEX_UNIT_PX
                    )
                } else {
                    // Autosize is switched off explicitly because a recycled holder may have
                    // enabled it for a longer string; otherwise it would override the fixed size.
                    binding.tvLetterZalleRio.setAutoSizeTextTypeWithDefaults(
                        TextView.AUTO_SIZE_TEXT_TYPE_NONE
                    )
                    binding.tvLetterZalleRio.setTextSize(
                        TypedValue.COMPLEX_UNIT_PX,
                        maxSize.toFloat()
                    )
                }
                binding.tvLetterZalleRio.text = zalleRioString
            } else {
                ViewVisibility.hide(binding.tvLetterZalleRio)
                ViewVisibility.show(binding.tvLetter)
                binding.tvLetter.text =
                    ZalleRio.getInstance().getZalleRioString(text, resouce)
            }
        }
    }
}
