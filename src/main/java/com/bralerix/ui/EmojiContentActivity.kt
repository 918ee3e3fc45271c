/*
 * Shows one emoji's detail page and lets the user apply it, share it or open the store for it. The
 * view model is built from the launching intent and exposes LiveData for the preview image, icon,
 * name, apply status and errors, which bindObserves turns into view updates. Taps go through
 * onClick to view model actions, and onStart and onStop are forwarded to the view model. Once an
 * applied emoji name arrives, the page closes on its next resume. When the remote flag is "1",
 * coming back from a store visit swaps the close button for the more-theme button.
 */
package com.bralerix.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import base.BindingActivity
import base.AppContextHolder
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.bralerix.model.app.Emoji
import com.bralerix.ui.viewmodel.EmojiContentViewModel
import com.bralerix.ui.viewmodel.EmojiContentViewModelFactory
import com.bralerix.utils.ShareHelper
import com.synovik.inputmethod.databinding.ActivityEmojiContentBinding
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import theme.apply.ThemeStoreState
import transform.RoundedCornersTransformation
import app.graphics.DensityUtils
import textutil.InputMethodUtils
import app.graphics.RemoteConfig

class EmojiContentActivity : BindingActivity<ActivityEmojiContentBinding>(), View.OnClickListener {
    /**
     * Holds the remote config string read in initState; only the exact value "1" enables the
     * button swap in onResume.
     */
    private var showRecommend = "0"

    /**
     * The factory is given the activity's intent, so the view model can read the extras written by
     * createIntent; it is first created when bindObserves touches it in onCreate.
     */
    private val viewModel: EmojiContentViewModel by viewModels { EmojiContentViewModelFactory(intent) }
    /**
     * Set by a store tap and cleared in onResume only when showRecommend is "1"; otherwise it
     * stays true.
     */
    private var click = false
    override fun getPageName(): String
        = "EmojiContentActivity"


    /**
     * Set once an emoji has been applied; the activity then finishes on the next resume.
     */
    private var isExitActivity = false

    /**
     * Observers are attached before the remote flag is read, and both happen before the first
     * onResume checks that flag.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bindObserves()
        initState()
    }

    override fun onResume() {
        super.onResume()
        // Code after finish still runs, so the recommend block below can update views on a closing
        // page.
        if (isExitActivity && !isFinishing) {
            finish()
        }
        if ("1" == showRecommend) {
            // For example, with the flag "1" the user taps the store button and comes back:
            // more-theme shows, while close stays in the layout but is hidden and cannot be
            // clicked.
            if (click) {
                binding.ivMoreTheme.visibility = View.VISIBLE
                binding.ivEmojiContentClose.visibility = View.INVISIBLE
                binding.ivEmojiContentClose.isClickable = false
                click = false
            }
        }
    }

    override fun onStart() {
        super.onStart()
        viewModel.onStart()
    }

    override fun onStop() {
        super.onStop()
        viewModel.onStop()
    }

    private fun bindObserves() {
        viewModel.dataError.observe(this, Observer { error ->
            if (!error) return@Observer
            Toast.makeText(AppContextHolder.getInstance().getContext(), R.string.connection_error_network, Toast.LENGTH_SHORT).show()
        })
        // A null or blank URL is skipped, so the current preview stays. DiskCacheStrategy.ALL
        // caches both the fetched and the transformed image.
        viewModel.imageUrl.observe(this, Observer { imgUrl ->
            if (!imgUrl.isNullOrBlank()) {
                Glide.with(this).load(imgUrl)
                    .placeholder(R.color.item_default_background)
                    .error(R.color.item_default_background)
                    .apply(
                        RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).transform(
                            CenterCrop(), RoundedCornersTransformation(this, DensityUtils.des2Px(this, 12f), 0)
                        )
                    )
                    .into(binding.imagePreview)
            }
        })
        // This writes to the same imagePreview as the URL observer, so whichever source emits last
        // is what shows. Only the transformed result is disk-cached.
        viewModel.imageResourceData.observe(this, Observer { imageData ->
            if (null == imageData) return@Observer
            Glide.with(this).load(imageData).placeholder(R.color.item_default_background).error(R.color.item_default_background).apply(
                RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE).transform(
                    CenterCrop(), RoundedCornersTransformation(this, DensityUtils.des2Px(this, 12f), 0)
                )
            ).into(binding.imagePreview)
        })
        // The thumbnail is circle-cropped first and then given 4-unit rounded corners.
        viewModel.iconUrl.observe(this, Observer { iconUrl ->
            if (!iconUrl.isNullOrBlank()) {
                Glide.with(this).load(iconUrl)
                    .placeholder(R.color.item_default_background)
                    .error(R.color.item_default_background).apply(RequestOptions().transform(
                        CircleCrop(), RoundedCornersTransformation(this, DensityUtils.des2Px(this, 4f), 0)
                    )).into(binding.ivEmojiThumbnail)
            }
        })
        // Only false shows the snackbar.
        viewModel.gotoGPSuccess.observe(this, Observer {
            if (!it) {
                showSnackBar(R.string.error_start_activity_url)
            }
        })
        viewModel.emojiName.observe(this, Observer { emojiName ->
            if (!emojiName.isNullOrBlank()) {
                binding.tvEmojiName.text = emojiName
            }
        })
        // APPLY and APPLIED each show one label and hide the store button. GP shows only the store
        // button. Any other state leaves the views as they were.
        viewModel.emojiStatus.observe(this, Observer { status ->
            when (status) {
                ThemeStoreState.APPLY -> {
                    binding.tvEmojiApply.visibility = View.VISIBLE
                    binding.tvEmojiApplied.visibility = View.GONE
                    binding.isGpDownloadVisible = false
                }

                ThemeStoreState.APPLIED -> {
                    binding.tvEmojiApplied.visibility = View.VISIBLE
                    binding.tvEmojiApply.visibility = View.GONE
                    binding.isGpDownloadVisible = false
                }

                ThemeStoreState.GP -> {
                    binding.isGpDownloadVisible = true
                    binding.tvEmojiApplied.visibility = View.GONE
                    binding.tvEmojiApply.visibility = View.GONE
                }

                else -> {
                }
            }
        })
        // Any non-blank name marks the page to close, but closing waits for the next onResume
        // rather than happening here.
        viewModel.applyEmojiName.observe(this, Observer { bannerName ->
            if (!bannerName.isNullOrBlank()) {
                isExitActivity = true
            }
        })
    }

    private fun initState() {
        binding.onClickListener = this
        // The value replaces the "0" default, and only "1" turns on the button swap.
        showRecommend = RemoteConfig.getInstance().getString("theme_recommend")
    }

    override fun getViewBinding(): ActivityEmojiContentBinding = ActivityEmojiContentBinding.inflate(layoutInflater)

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.iv_emoji_content_close -> {
                finish()
            }

            R.id.iv_more_theme -> {
                finish()
            }

            R.id.tv_emoji_apply -> {
                // When the input method is not enabled the tap does nothing and gives no feedback.
                if (InputMethodUtils.isImeEnabled(this)) {
                    viewModel.applyEmoji()
                }
            }

            R.id.view_get_in_gp -> {
                // The result is caught by the observer attached in bindObserves.
                viewModel.startGooglePlay()
                // Tells onResume that the user may be coming back from the store.
                click = true
            }

            R.id.iv_emoji_share -> {
                ShareHelper.shareText(this, getString(R.string.emoji_share_content))
            }
        }
    }

    companion object {
        /**
         * Builds the launch intent with the emoji under key_emoji and the source, which may be
         * null, under key_source.
         */
        fun createIntent(context: Context, emoji: Emoji, source: String?): Intent = Intent(context, EmojiContentActivity::class.java).apply {
            putExtra("key_emoji", emoji)
            putExtra("key_source", source)
        }
    }
}
