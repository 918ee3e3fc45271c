/*
 * Shows the detail screen for one keyboard theme. It renders the preview, icon, author, price,
 * size and action buttons from LiveData exposed by ThemeContentViewModel, and sends button taps
 * back to that view model or to other screens. The view model is built from the launching intent,
 * so the extras written by the companion factories are its input. A local broadcast receiver,
 * registered in onCreate and unregistered in onDestroy, passes pack-theme download broadcasts to
 * the view model. The download progress and button state that follow from them arrive back here
 * through the observers.
 */
package com.bralerix.ui

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.Toast
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import base.BindingActivity
import base.AppContextHolder
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestOptions
import com.kika.kikaguide.moduleBussiness.theme.model.Designer
import com.kika.kikaguide.moduleBussiness.theme.model.Theme
import com.bralerix.app.ui.subscribe.SubscribeActivity
import com.bralerix.model.app.Item
import com.bralerix.themetry.ui.TryoutKeyboardActivity
import com.bralerix.ui.viewmodel.ThemeContentViewModel
import com.bralerix.ui.viewmodel.ThemeContentViewModelFactory
import com.bralerix.utils.ShareHelper
import com.synovik.inputmethod.databinding.ActivityThemeContentBinding
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import app.common.Analytics
import app.graphics.DensityUtils
import app.graphics.FileSizeFormatter
import app.graphics.PrefsStore
import app.graphics.RemoteConfig
import theme.apply.ThemeButtonState
import transform.RoundedCornersTransformation
import transform.AvatarTransformation

/**
 * One onClick handles every tappable view by id. initState hands this activity to the binding as
 * its click listener, so taps do nothing before initState has run.
 */
class ThemeContentActivity : BindingActivity<ActivityThemeContentBinding>(), View.OnClickListener {

    /**
     * Set to true on the Google Play tap. onResume reads it and clears it, so each tap swaps the
     * toolbar buttons at most once.
     */
    private var googlePlayClicked = false
    /**
     * Created lazily in bindReceiver and kept, so onDestroy unregisters the same instance it
     * registered. It stays null if bindReceiver never ran, and onDestroy then skips unregistering.
     */
    private var mReceiver: DownloadPackThemeReceiver? = null

    /**
     * The viewModels delegate calls the factory only when it first creates the view model for this
     * owner, so on later creations the existing instance keeps the state it already built.
     */
    private val viewModel by viewModels<ThemeContentViewModel> {
        ThemeContentViewModelFactory(intent)
    }

    /**
     * Stays "0" until initState reads the remote value. Only the exact string "1" turns on the
     * recommend behaviour in showMoreTheme and onResume; any other value, empty included, leaves
     * it off.
     */
    private var showRecommend: String = "0"

    /**
     * initState runs last, so the click listener and the remote showRecommend value are not set
     * while the receiver and observers are being attached.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        bindReceiver()
        bindObserves()
        initState()
    }

    /**
     * Every observer uses this activity as lifecycle owner, so values reach it only while the
     * activity is started, and it is removed on destroy. Most observers ignore null, blank or
     * false values and leave the view as it was.
     */
    private fun bindObserves() {
        with(viewModel) {
            // The toast uses the context from AppContextHolder rather than the activity.
            dataError.observe(this@ThemeContentActivity, Observer { noData ->
                if (noData) Toast.makeText(AppContextHolder.getInstance().getContext(), R.string.connection_error_network, Toast.LENGTH_SHORT).show()
                else Unit
            })

            // The first count makes the gems area visible, and every count rewrites the text. A
            // count of 0 still shows "0".
            gemsCount.observe(this@ThemeContentActivity, Observer { gemsCount ->
                if (binding.isGemsVisible == false) binding.isGemsVisible = true else Unit
                binding.tvGemsCount.text = gemsCount.toString()
            })

            // Only true has an effect. False never re-shows the area; only the gemsCount observer
            // does that.
            hideGemsCount.observe(this@ThemeContentActivity, Observer { hideGemsCount ->
                if (hideGemsCount) binding.isGemsVisible = false
                else Unit
            })

            // 预览图
            imageUrl.observe(this@ThemeContentActivity, Observer { url ->
                if (!url.isNullOrBlank()) {
                    // The same placeholder covers both loading and failure. CenterCrop runs before
                    // the rounded corners, so the 12dp radius, converted to pixels for this
                    // screen, rounds the cropped frame.
                    Glide.with(this@ThemeContentActivity)
                    .load(url)
                    .placeholder(R.drawable.placeholder_image_preview)
                    .error(R.drawable.placeholder_image_preview)
                    .apply(RequestOptions()
                    .transform(CenterCrop(), RoundedCornersTransformation(this@ThemeContentActivity, DensityUtils.dp2px(this@ThemeContentActivity, 12f), 0)))
                    .into(binding.imagePreview)
                } else Unit
            })

            // 主题图标、主题名称
            iconUrl.observe(this@ThemeContentActivity, Observer { iconUrl ->
                if (!iconUrl.isNullOrBlank()) {
                    // dontAnimate shows the icon without a transition, and the 4dp corner radius
                    // is converted to pixels. A plain color stands in while loading and on error.
                    Glide.with(this@ThemeContentActivity)
                    .load(iconUrl)
                    .placeholder(R.color.item_default_background)
                    .error(R.color.item_default_background)
                    .apply(RequestOptions()
                    .dontAnimate()
                    .transform(RoundedCornersTransformation(this@ThemeContentActivity, DensityUtils.dp2px(this@ThemeContentActivity, 4f), 0)))
                    .into(binding.ivThemeThumbnail)
                } else Unit
            })

            // A null or blank name keeps whatever text the view already has.
            themeName.observe(this@ThemeContentActivity, Observer { themeName ->
                if (!themeName.isNullOrBlank()) {
                    binding.tvThemeName.text = themeName
                } else Unit
            })

            // 设计者头像、名字
            authorAvatar.observe(this@ThemeContentActivity, Observer { avatarUrl ->
                if (!avatarUrl.isNullOrBlank()) {
                    // The avatar is loaded as a bitmap and passed through AvatarTransformation.
                    // The avatar placeholder shows during loading and on failure.
                    Glide.with(this@ThemeContentActivity)
                    .asBitmap()
                    .load(avatarUrl)
                    .apply(RequestOptions()
                    .placeholder(R.drawable.placeholder_avatar)
                    .centerCrop()
                    .error(R.drawable.placeholder_avatar)
                    .transform(AvatarTransformation(this@ThemeContentActivity)))
                    .into(binding.ivAuthorAvatar)
                } else Unit
            })

            // The placeholder view is hidden on every value, null included, so a null name removes
            // the placeholder and leaves the name text unchanged.
            authorName.observe(this@ThemeContentActivity, Observer { authorName ->
                binding.viewAuthorNamePlaceholder.visibility = View.GONE
                if (!authorName.isNullOrBlank()) {
                    // The name is inserted into a formatted string resource rather than shown
                    // bare.
                    binding.tvAuthorName.text = getString(R.string.theme_designer_name, authorName)
                } else Unit
            })

            // A null cost keeps the previous price text.
            costTheme.observe(this@ThemeContentActivity, Observer { costTheme ->
                if (costTheme != null) {
                    binding.tvGemsPurchase.text = costTheme.toString()
                } else Unit
            })

            gemsNotEnough.observe(this@ThemeContentActivity, Observer { notEnough ->
                if (notEnough) {
                    Toast.makeText(AppContextHolder.getInstance().getContext(), R.string.gems_not_enough, Toast.LENGTH_SHORT).show()
                } else Unit
            })

            // Only positive sizes are shown, converted by FileSizeFormatter.toMegabytes. Zero or
            // negative sizes leave the label's text and visibility untouched.
            downloadSize.observe(this@ThemeContentActivity, Observer { downloadSize ->
                if (downloadSize > 0L) {
                    binding.tvThemeSize.text = getString(R.string.theme_download_size, FileSizeFormatter.toMegabytes(downloadSize))
                    binding.tvThemeSize.visibility = View.VISIBLE
                } else Unit
            })

            // Each of the six named states shows exactly one of six controls: applied, apply,
            // download, progress group, purchase group or Google Play button. It hides the other
            // five, so only one action is ever offered. Any other value leaves the buttons as they
            // are.
            themeStatus.observe(this@ThemeContentActivity, Observer { themeStatus ->
                when (themeStatus) {
                    ThemeButtonState.APPLIED -> {
                        binding.tvThemeApplied.visibility = View.VISIBLE
                        binding.tvThemeApply.visibility = View.GONE
                        binding.tvThemeDownload.visibility = View.GONE

                        binding.isProgressGroupVisible = false
                        binding.isPurchaseGroupVisible = false
                        binding.isGpDownloadVisible = false
                    }
                    ThemeButtonState.APPLY -> {
                        binding.tvThemeApply.visibility = View.VISIBLE
                        binding.tvThemeApplied.visibility = View.GONE
                        binding.tvThemeDownload.visibility = View.GONE

                        binding.isProgressGroupVisible = false
                        binding.isPurchaseGroupVisible = false
                        binding.isGpDownloadVisible = false
                    }
                    ThemeButtonState.DOWNLOAD -> {
                        binding.tvThemeDownload.visibility = View.VISIBLE
                        binding.tvThemeApplied.visibility = View.GONE
                        binding.tvThemeApply.visibility = View.GONE

                        binding.isProgressGroupVisible = false
                        binding.isPurchaseGroupVisible = false
                        binding.isGpDownloadVisible = false
                    }
                    // Besides switching to the progress group, this state hides the author avatar,
                    // author name and size label, drops the container background and scrolls to
                    // the bottom so the progress is in view. No other branch restores these views;
                    // the size label can come back only through the downloadSize observer.
                    ThemeButtonState.DOWNLOADING -> {
                        binding.isProgressGroupVisible = true
                        binding.tvThemeApplied.visibility = View.GONE
                        binding.tvThemeApply.visibility = View.GONE
                        binding.tvThemeDownload.visibility = View.GONE

                        binding.isPurchaseGroupVisible = false
                        binding.isGpDownloadVisible = false

                        binding.ivAuthorAvatar.visibility = View.GONE
                        binding.tvAuthorName.visibility = View.GONE
                        binding.tvThemeSize.visibility = View.GONE
                        binding.rlContentContainer.background = null
                        binding.svContentContainer.fullScroll(View.FOCUS_DOWN)
                    }
                    ThemeButtonState.PURCHASE -> {
                        binding.isPurchaseGroupVisible = true
                        binding.tvThemeApplied.visibility = View.GONE
                        binding.tvThemeApply.visibility = View.GONE
                        binding.tvThemeDownload.visibility = View.GONE

                        binding.isProgressGroupVisible = false
                        binding.isGpDownloadVisible = false
                    }
                    ThemeButtonState.GP -> {
                        binding.isGpDownloadVisible = true
                        binding.tvThemeApplied.visibility = View.GONE
                        binding.tvThemeApply.visibility = View.GONE
                        binding.tvThemeDownload.visibility = View.GONE

                        binding.isProgressGroupVisible = false
                        binding.isPurchaseGroupVisible = false
                    }
                    else -> {
                    }
                }
            })

            // A non-blank name opens KeyboardTryActivity with fixed arguments and finishes this
            // screen, so back navigation skips the detail page.
            applyThemeName.observe(this@ThemeContentActivity, Observer { previewThemeName ->
                if (!previewThemeName.isNullOrBlank()) {
                    val intent = KeyboardTryActivity.newIntent(this@ThemeContentActivity,
                    "theme", previewThemeName, -1, false)
                    startActivity(intent)
                    finish()
                } else Unit
            })

            // Only values from 0 to 100 inclusive reach the bar. For example, 42 sets the bar to
            // 42 and the label to "42%", while -1 or 101 changes nothing. The completion icon
            // appears at exactly 100 and is never hidden again here.
            downloadingProgress.observe(this@ThemeContentActivity, Observer { downloadingProgress ->
                if (downloadingProgress >= 0 && downloadingProgress < 101) {
                    binding.downloadProgress = downloadingProgress
                    binding.downloadPercent = "$downloadingProgress%"
                } else Unit
                if (downloadingProgress == 100) {
                    binding.ivDownloadComplete.visibility = View.VISIBLE
                } else Unit
            })

            downloadFailed.observe(this@ThemeContentActivity, Observer { failed ->
                if (failed) {
                    showSnackBar(R.string.download_failed)
                } else Unit
            })

            // The designer screen opens on top of this one, which stays in the back stack.
            openNewDesigner.observe(this@ThemeContentActivity, Observer { designer ->
                if (designer != null) {
                    val intent = DesignerActivity.newIntent(this@ThemeContentActivity, designer)
                    startActivity(intent)
                } else Unit
            })

            exitThemeContent.observe(this@ThemeContentActivity, Observer { exitThemeContent ->
                if (exitThemeContent) finish()
                else Unit
            })

            // Both packName and source must be non-null, otherwise nothing happens. Unlike
            // applyThemeName, this screen is not finished after the try-out screen starts.
            themeApplyPreviewState.observe(this@ThemeContentActivity, Observer { packThemeState ->
                if (packThemeState.packName != null && packThemeState.source != null) {
                    val intent = TryoutKeyboardActivity.newPackThemeIntent(this@ThemeContentActivity, packThemeState.packName, packThemeState.source)
                    startActivity(intent)
                } else Unit
            })
        }
    }

    /**
     * Listens for the two pack-theme download actions through LocalBroadcastManager, so only
     * broadcasts sent in this process arrive. registerReceiver here and unregisterReceiver in
     * onDestroy both go through the same applicationContext instance. An existing receiver object
     * is reused rather than replaced.
     */
    private fun bindReceiver() {
        val intentFilter = IntentFilter()
        intentFilter.addAction("com.kikatech.action.PACK_THEME_DOWNLOAD_STATUS_CHANGED")
        intentFilter.addAction("com.kikatech.action.PACK_THEME_DOWNLOAD_PROGRESS_CHANGED")
        if (mReceiver == null) {
            mReceiver = DownloadPackThemeReceiver()
        } else Unit
        val instance = LocalBroadcastManager.getInstance(applicationContext)
        // The receiver is non-null here because the branch above assigns it when it is missing.
        instance.registerReceiver(mReceiver!!, intentFilter)
    }

    /**
     * Starting the bar at 0 and "0%" keeps the progress group from showing stale or empty values
     * before the first progress update.
     */
    private fun initState() {
        binding.setOnClickListener(this)
        binding.downloadProgress = 0
        binding.downloadPercent = "0%"
        showRecommend = RemoteConfig.getInstance().getString("theme_recommend")
    }

    /**
     * As an inner class, the receiver reaches this activity's viewModel and isFinishing. Once the
     * activity is finishing, broadcasts are dropped. Otherwise the intent, possibly null, is
     * passed on unparsed for the view model to read.
     */
    inner class DownloadPackThemeReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (isFinishing) return else {}
            viewModel.handleDownloadingProgress(intent)
        }
    }

    /**
     * The receiver is unregistered before super.onDestroy, using the instance kept in mReceiver.
     */
    override fun onDestroy() {
        val receiver = mReceiver
        if (receiver != null) {
            val instance = LocalBroadcastManager.getInstance(applicationContext)
            instance.unregisterReceiver(receiver)
        } else Unit
        super.onDestroy()
    }

    /**
     * Acts only when showRecommend is "1". It logs the event, finishes this screen, bumps a stored
     * counter and opens the recommend-more screen with true.
     */
    private fun showMoreTheme() {
        if ("1" == showRecommend) {
            Analytics.getInstance().logEvent("recommend_show", 2)
            finish()
            // The counter is read with a default of 0 and written back plus one. The first time it
            // stores 1, and a stored 2 becomes 3.
            PrefsStore.putLong(AppContextHolder.getInstance().getContext(), "pref_recommend_more", PrefsStore.getLongOrDefault(AppContextHolder.getInstance().getContext(), "pref_recommend_more", 0L) + 1L)
            val intent = ThemeRecommendMoreActivity.newIntent(this@ThemeContentActivity, true)
            startActivity(intent)
        } else Unit
    }

    /**
     * A null view yields a null id, which matches no branch, so nothing happens.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_theme_content_close -> {
                finish()
            }

            // 宝石数量：不处理
            R.id.tv_gems_count, R.id.iv_gems_count -> {
            }

            // The subscribe screen gets a fixed page label as its argument.
            R.id.view_unlock_free -> {
                val intent = SubscribeActivity.newIntent(this, "Page_Theme_Detail")
                startActivity(intent)
            }

            R.id.iv_more_theme -> {
                showMoreTheme()
            }

            // The purchase outcome, if any, comes back through the LiveData observed in
            // bindObserves rather than as a return value.
            R.id.view_gems_purchase -> {
                viewModel.consumeGems()
            }

            // Download progress then flows back through the receiver and the themeStatus and
            // downloadingProgress observers.
            R.id.tv_theme_download -> {
                viewModel.proceedDownloadTheme()
            }

            // If the view model emits a name on applyThemeName, the observer opens the try-out
            // keyboard and closes this screen.
            R.id.tv_theme_apply -> {
                viewModel.previewTheme()
            }

            R.id.view_get_in_gp -> {
                // An observer is attached once, on the first tap, with this activity as owner
                // before the request starts, so a failed launch reported through gotoGPSuccess
                // shows a snackbar.
                // Setting googlePlayClicked afterwards is what lets onResume swap the close button for
                // the more-themes button.
                if (!viewModel.gotoGPSuccess.hasObservers()) {
                    viewModel.gotoGPSuccess.observe(this@ThemeContentActivity, Observer { success ->
                        if (!success) { showSnackBar(R.string.error_start_activity_url) } else Unit
                    })
                } else Unit
                viewModel.startGooglePlay()
                googlePlayClicked = true
            }
            // Shares a fixed string resource as plain text, not anything taken from the current
            // theme.
            R.id.iv_theme_share -> {
                ShareHelper.shareText(this@ThemeContentActivity, getString(R.string.theme_share_content))
            }

            // The avatar and the name do the same thing; any designer to open arrives through
            // openNewDesigner.
            R.id.iv_author_avatar, R.id.tv_author_name -> {
                viewModel.startDesigner()
            }

            // Tapping the preview image hands the request to the view model's obtainTheme rather
            // than handling it here.
            R.id.image_preview -> {
                viewModel.obtainTheme()
            }
        }
    }

    /**
     * The view model's onStop is driven from onPause; its onStart is driven from onResume.
     */
    override fun onPause() {
        super.onPause()
        viewModel.onStop()
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onResume() {
        super.onResume()
        viewModel.onStart()
        // Runs on every resume but acts only once per Google Play tap. googlePlayClicked is reset
        // here, so a later resume without a new tap leaves the buttons as they are. The close
        // button is made INVISIBLE rather than GONE, so it keeps its layout space, and it is made
        // unclickable so the hidden view cannot be tapped.
        if ("1" == showRecommend && googlePlayClicked) {
            binding.ivMoreTheme.visibility = View.VISIBLE
            binding.ivThemeContentClose.visibility = View.INVISIBLE
            binding.ivThemeContentClose.isClickable = false
            googlePlayClicked = false
        } else Unit
    }

    /**
     * All eight factories target this activity and put "key_source". The others each write a
     * different subset of extras under fixed string keys, which the view model factory reads from
     * the intent, so a key renamed here must be renamed where it is read. Five pass a Theme under
     * "key_theme"; the rest pass a key and package name, or an Item.
     */
    companion object {
        fun newIntent(context: Context, theme: Theme, source: String?): Intent {
            val intent = Intent(context, ThemeContentActivity::class.java)
            intent.putExtra("key_theme", theme)
            intent.putExtra("key_source", source)
            return intent
        }

        fun newIntent(context: Context, theme: Theme, source: String?, categoryName: String?, position: Int, showAdView: Boolean): Intent {
            val intent = Intent(context, ThemeContentActivity::class.java)
            intent.putExtra("key_theme", theme)
            intent.putExtra("key_source", source)
            intent.putExtra("key_category_name", categoryName)
            intent.putExtra("key_postion", position)
            intent.putExtra("key_show_ad", showAdView)
            return intent
        }

        fun newIntent(context: Context, theme: Theme, source: String?, position: Int, showAdView: Boolean, forVip: Boolean): Intent {
            val intent = Intent(context, ThemeContentActivity::class.java)
            intent.putExtra("key_theme", theme)
            intent.putExtra("key_source", source)
            intent.putExtra("key_postion", position)
            intent.putExtra("key_show_ad", showAdView)
            intent.putExtra("key_for_vip", forVip)
            return intent
        }

        fun newIntent(context: Context, theme: Theme, source: String?, categoryName: String?, position: Int, showAdView: Boolean, forVip: Boolean): Intent {
            val intent = Intent(context, ThemeContentActivity::class.java)
            intent.putExtra("key_theme", theme)
            intent.putExtra("key_source", source)
            intent.putExtra("key_category_name", categoryName)
            intent.putExtra("key_postion", position)
            intent.putExtra("key_show_ad", showAdView)
            intent.putExtra("key_for_vip", forVip)
            return intent
        }

        fun newIntent(context: Context, theme: Theme, designer: Designer?, source: String?, position: Int, showAdView: Boolean, forVip: Boolean): Intent {
            val intent = Intent(context, ThemeContentActivity::class.java)
            intent.putExtra("key_theme", theme)
            // The cast selects the Parcelable overload of putExtra. A null designer is stored as a
            // null extra.
            intent.putExtra("key_designer", designer as Parcelable?)
            intent.putExtra("key_source", source)
            intent.putExtra("key_postion", position)
            intent.putExtra("key_show_ad", showAdView)
            intent.putExtra("key_for_vip", forVip)
            return intent
        }

        /**
         * Identifies the theme by a key and package name instead of a Theme object, and passes no
         * position or category.
         */
        fun newIntent(
            context: Context,
            source: String?,
            showAdView: Boolean,
            key: String?,
            packageName: String?,
            forVip: Boolean
        ): Intent {
            val intent = Intent(context, ThemeContentActivity::class.java)
            intent.putExtra("key", key)
            intent.putExtra("package_name", packageName)
            intent.putExtra("key_source", source)
            intent.putExtra("key_show_ad", showAdView)
            intent.putExtra("key_for_vip", forVip)
            return intent
        }

        /**
         * The attribution label is stored under the category-name key, so whatever reads that key
         * treats it as the category name.
         */
        fun newIntent(
            context: Context,
            item: Item,
            source: String?,
            attributionLabel: String?,
            position: Int,
            previewHint: String?
        ): Intent {
            val intent = Intent(context, ThemeContentActivity::class.java)
            intent.putExtra("key_item", item)
            intent.putExtra("key_source", source)
            intent.putExtra("key_category_name", attributionLabel)
            intent.putExtra("key_postion", position)
            intent.putExtra("key_preview_hint", previewHint)
            return intent
        }

        /**
         * Builds the intent for an Item plus an integer push value, with no position, category or
         * ad flag.
         */
        fun createItemPushIntent(context: Context, item: Item, source: String?, push: Int): Intent {
            val intent = Intent(context, ThemeContentActivity::class.java)
            intent.putExtra("key_item", item)
            intent.putExtra("key_source", source)
            intent.putExtra("key_push", push)
            return intent
        }
    }

    /**
     * The binding inflated here is the one that binding refers to in every observer and click
     * handler.
     */
    override fun getViewBinding(): ActivityThemeContentBinding {
        return ActivityThemeContentBinding.inflate(layoutInflater)
    }

    /**
     * A fixed page name that does not depend on the theme shown.
     */
    override fun getPageName(): String {
        return "ThemeContentActivity"
    }
}
