/*
 * Shows one image as a background, loaded from a URI by Glide and cropped to fill the view.
 */
package com.kk.wallpaper.pack.view

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatImageView

import com.bumptech.glide.Glide

class ImageBackgroundView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatImageView(context, attrs) {

    fun setData(imageUri: Uri) {
        // Set before the Glide call so Glide sees centre-crop and crops the image to fill, instead
        // of fitting it.
        scaleType = ImageView.ScaleType.CENTER_CROP
        Glide.with(this).load(imageUri).into(this)
    }
}
