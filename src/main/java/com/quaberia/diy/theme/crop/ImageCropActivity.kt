/*
 * Lets the user crop an image: it takes an image Uri as the intent data and a viewport ratio
 * extra, shows the decoded bitmap in the crop view, and returns the saved crop's Uri as the
 * RESULT_OK data. initViews reads the intent. initObservers wires the view model's three LiveData
 * outputs and the apply button, then starts decoding imageUri. So imageUri must already hold the
 * intent data when that decode call runs.
 */
package com.quaberia.diy.theme.crop

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import app.utils.setClickListener
import base.BindingActivity
import com.bralerix.utils.StatusBarHelper
import com.synovik.inputmethod.databinding.ActivityImageCropBinding
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import debug.DebugConfig

class ImageCropActivity : BindingActivity<ActivityImageCropBinding>() {
    /**
     * Stays Uri.EMPTY until initViews copies the intent data. Decoding EMPTY yields no bitmap,
     * which closes the screen through failedEvent.
     */
    private var imageUri: Uri = Uri.EMPTY
    private val viewModel by viewModels<ImageCropViewModel>()

    override fun getPageName(): String {
        return "ImageCrop"
    }

    override fun getHasDefaultStatusBar() = false

    override fun getViewBinding(): ActivityImageCropBinding {
        return ActivityImageCropBinding.inflate(layoutInflater, null, false)
    }

    override fun initObservers() {
        super.initObservers()
        viewModel.bitmapResult.observe(this) {
            binding.cropView.setImageBitmap(it)
        }

        // A decode failure closes the screen without setting any result.
        viewModel.failedEvent.observe(this) {
            finish()
        }

        viewModel.applyResult.observe(this) {
            onResultCropBitmap(it)
        }

        binding.btnApply.setClickListener {
            // crop() may give null, which apply turns into a null applyResult that
            // onResultCropBitmap ignores.
            val bitmap = binding.cropView.crop()
            viewModel.apply(applicationContext, bitmap)
        }

        viewModel.decodeUriForBitmap(applicationContext, imageUri)
    }

    override fun initViews() {
        super.initViews()
        if (DebugConfig.DEBUG) Log.i(TAG, "initViews: $intent")
        // finish() does not return from this method, so the status bar and ratio setup below still
        // run.
        if (intent?.data == null) {
            finish()
        } else {
            imageUri = intent.data ?: Uri.EMPTY
        }
        StatusBarHelper.applyStatusBarColor(this, ContextCompat.getColor(this, R.color.diy_image_crop_bg_color))
        // Uses the caller's ratio only when the extra is present, otherwise 1.36.
        binding.cropView.setViewportRatio(
            if (intent.hasExtra(EXTRA_VIEWPORT_RATIO))
                intent.getFloatExtra(EXTRA_VIEWPORT_RATIO, DEFAULT_RATIO)
            else DEFAULT_RATIO
        )
    }

    /**
     * A null Uri, from a null crop or a failed save, leaves the screen open with no result set.
     */
    private fun onResultCropBitmap(uri: Uri?) {
        uri?.let {
            val intent = Intent()
            intent.data = it
            setResult(RESULT_OK, intent)
            supportFinishAfterTransition()
        }
    }

    companion object {
        private const val TAG = "ImageCropActivity"
        const val EXTRA_VIEWPORT_RATIO = "ViewportRatio"
        const val DEFAULT_RATIO = 1.36f

        @JvmStatic
        fun newIntent(context: Context, uri: Uri?, ratio: Float) =
            createIntent(context, uri, ratio)

        /**
         * A null uri produces an intent that initViews immediately finishes.
         */
        fun createIntent(
            context: Context,
            uri: Uri?,
            ratio: Float = DEFAULT_RATIO
        ) = Intent(context, ImageCropActivity::class.java).apply {
            putExtra(EXTRA_VIEWPORT_RATIO, ratio)
            data = uri
        }
    }
}
