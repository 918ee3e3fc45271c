/*
 * Shows a story image passed in as a Uri, lets the user unlock it through a bottom sheet, and then
 * saves it to the album once storage permission is granted. The view model's unlockState decides
 * which button is visible. The save progress and the save result arrive as one-shot events. As the
 * UnlockController, the activity turns unlockResource into a view-model unlock and applyResource
 * into the same permission-gated save the save button uses. Each onResume refreshes the unlock
 * status and reloads the reward and native ads.
 */
package com.bralerix.app.ui.ins.story.unlock

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.activity.addCallback
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import base.BindingActivity
import com.bumptech.glide.Glide
import com.kk.valtara.ext.util.AdCoverManager
import com.bralerix.app.ad.SubscriptionAwareAd
import com.bralerix.app.ad.SubscriptionAwareInterstitialAd
import com.bralerix.app.dialog.FontLoadingDialogFragment
import com.bralerix.app.dialog.GeneralDialogFragment
import com.bralerix.app.main.keyboard.unlock.UnlockBottomSheetFragment
import com.bralerix.app.main.keyboard.unlock.UnlockController
import com.bralerix.app.main.keyboard.unlock.UnlockDownloadListener
import com.bralerix.app.track.TrackSpec
import com.bralerix.app.ui.ins.unlock.StoragePermissionHelper
import com.bralerix.app.ui.subscribe.Subscribe2
import com.bralerix.widget.hide
import com.bralerix.widget.show
import com.synovik.inputmethod.databinding.ActivityInsStoryUnlockBinding
import com.tallatro.util.EventObserver
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import java.lang.ref.WeakReference
import app.tracking.InsTrackReporter
import app.tracking.TrackSpecUtils
import app.unlock.StoryFinishNativeAd
import app.unlock.StoryUnlockNativeAd
import app.unlock.StoryUnlockRewardAd
import app.utils.showToast

class InsStoryUnlockActivity : BindingActivity<ActivityInsStoryUnlockBinding>(), UnlockController {

    override fun getTelsaVan(): SubscriptionAwareInterstitialAd = StoryUnlockRewardAd
    override fun getEmbeddedAd(): SubscriptionAwareAd =
        StoryUnlockNativeAd
    val resourcePage: FragmentActivity = this

    override fun getUnlockedTitle(): String =
        getString(R.string.unlock_successfully)

    private val viewModel: InsStoryUnlockViewModel by viewModels()
    /**
     * Read from the launch intent in initViews and handed to viewModel.init in initObservers;
     * stays null if the extra is missing.
     */
    private var storyImg: Uri? = null
    private var storySaveLoadingDialog: FontLoadingDialogFragment? = null

    private val permissionBridge = StoragePermissionHelper(this)

    override fun initObservers() {
        // The granted callback does nothing when no image was supplied; otherwise the view model
        // saves the image it received in init, since the Uri is not passed again here.
        permissionBridge.setOnGranted {
            val uri = storyImg ?: return@setOnGranted
            viewModel.saveToAlbum()
        }
        permissionBridge.setOnDenied {
        }

        viewModel.unlockState.observe(this) {
            // Both buttons are hidden first, so any state other than 1, 2 or 3 leaves neither
            // visible; 1 offers unlocking while 2 and 3 offer saving.
            binding.btnUnlock.isVisible = false
            binding.btnSave.isVisible = false
            when (it) {
                1 -> {
                    binding.btnUnlock.isVisible = true
                }

                3, 2 -> {
                    binding.btnSave.isVisible = true
                }
            }
        }
        // A true event creates a fresh loading dialog and keeps only the latest reference, so a
        // false event dismisses that one; showAllowingStateLoss lets it appear even after state
        // has been saved.
        viewModel.saveLoading.observe(this, EventObserver {
            if (it) {
                val content = getString(R.string.font_create_save_text)
                storySaveLoadingDialog = FontLoadingDialogFragment.withContent(content).newInstance()
                storySaveLoadingDialog?.showAllowingStateLoss(supportFragmentManager, "MakeStory")
            } else {
                storySaveLoadingDialog?.dismiss()
            }
        })
        viewModel.saveAlbumUri.observe(this, EventObserver {
            showToast("save successfully!")
        })
        viewModel.init(storyImg)
        // 如果是locked界面需要弹出解锁框
        if (viewModel.isLockState()) {
            showUnlockDialog()
        }

        // While an ad cover is on screen the embedded ad container is hidden, and it returns
        // afterwards only for users who are not subscribed; the safe calls on realBinding make
        // both callbacks no-ops once the binding is gone.
        AdCoverManager.registerObserver(this, object : AdCoverManager.CoverObserver {
            override fun onCoverShown() {
                realBinding?.adContainer?.hide()
            }

            override fun onCoverHidden() {
                if (!Subscribe2.isSubscribed()) {
                    realBinding?.adContainer?.show()
                }
            }
        })
    }

    override fun initViews() {
        storyImg = intent?.getParcelableExtra(EXTRA_STORY_IMAGE)
        Glide.with(binding.ivPhoto).load(storyImg).into(binding.ivPhoto)
        // The system back gesture and the on-screen back button share the same exit flow.
        onBackPressedDispatcher.addCallback {
            onUserBack()
        }
        binding.btnBack.setOnClickListener {
            onUserBack()
        }
        binding.btnUnlock.setOnClickListener {
            intent?.let { TrackSpecUtils.getSpecFromIntent(it) }
                ?.let { InsTrackReporter.trackStoryFinishUnlock(it) }
            showUnlockDialog()
        }
        binding.btnSave.setOnClickListener {
            intent?.let { TrackSpecUtils.getSpecFromIntent(it) }
                ?.let { InsTrackReporter.trackStoryFinishSave(it) }
            saveToAlbum()
        }
    }

    /**
     * State 3 leaves at once. Any other state, including a null value before the first update,
     * shows a retention dialog: quitting finishes, continuing opens the unlock sheet when still
     * locked or starts the save otherwise.
     */
    private fun onUserBack() {
        val unlockState = viewModel.unlockState.value
        if (unlockState == 3) {
            finishActivity()
            return
        }
        val dialog = GeneralDialogFragment
            .setTitle(getString(R.string.ins_story_unlock_back_title))
            .setContent(getString(R.string.ins_story_unlock_back_remind))
            .setContentColor(R.color.text_secondary_level_color)
            .setNegativeText(getString(R.string.font_create_exit_negative_text))
            .setPositiveText(getString(R.string.diy_unlock_part_item_save))
            .setNegativeClick {
                intent?.let { TrackSpecUtils.getSpecFromIntent(it) }
                    ?.let { InsTrackReporter.trackStoryFinishRetainQuit(it) }
                finishActivity()
                true
            }
            .setPositiveClick {
                intent?.let { TrackSpecUtils.getSpecFromIntent(it) }
                    ?.let { InsTrackReporter.trackStoryFinishRetainContinue(it) }
                // 弹出解锁框
                if (viewModel.isLockState()) {
                    showUnlockDialog()
                } else {
                    saveToAlbum()
                }
                true
            }
            .build()
        dialog.show(supportFragmentManager, "remind")
        // The retention-shown event is tracked after the dialog is shown, so it is sent even if
        // the user dismisses it without choosing.
        intent?.let { TrackSpecUtils.getSpecFromIntent(it) }?.let { InsTrackReporter.trackStoryFinishRetainShow(it) }
    }

    override fun onResume() {
        super.onResume()
        // Re-reading the unlock status here lets the buttons reflect an unlock that happened while
        // another screen or ad was in front.
        viewModel.refreshUnlockStatus()
        StoryUnlockRewardAd.loadAd(this)
        StoryUnlockNativeAd.loadAd(this)
        StoryFinishNativeAd.show(binding.adContainer, this)
    }

    private fun saveToAlbum() {
        // Only asks for permission; the save itself runs from the granted callback set in
        // initObservers, and a denial does nothing.
        permissionBridge.requestPermission()
    }

    private fun showUnlockDialog() {
        // Falls back to an empty TrackSpec so the sheet can still open when the intent carries
        // none.
        val trackSpec = intent?.let { TrackSpecUtils.getSpecFromIntent(it) } ?: TrackSpec()
        UnlockBottomSheetFragment.setMode(0)
            .putTrackSpec(trackSpec)
            .createWithExtras(this).apply {
                // The sheet's button and title texts are written into its arguments after it is
                // created; if it has no arguments bundle, its own defaults stay.
                arguments?.apply {
                    putString(
                        "extra_apply_btn_title",
                        this@InsStoryUnlockActivity.getString(R.string.ins_story_unlock_save_gallery)
                    )
                    putString("extra_apply_title", this@InsStoryUnlockActivity.getString(R.string.unlock_successfully))
                    putString("extra_unlock_title", this@InsStoryUnlockActivity.getString(R.string.ins_story_unlock_title))
                }
            }.also {
                UnlockBottomSheetFragment.show(it, supportFragmentManager)
            }
    }

    private fun finishActivity() {
        finish()
    }

    override fun applyResource() {
        saveToAlbum()
    }

    override fun getViewBinding(): ActivityInsStoryUnlockBinding {
        return ActivityInsStoryUnlockBinding.inflate(layoutInflater)
    }

    override fun setResourceListener(listener: UnlockDownloadListener?) {
        // Held weakly so this activity does not keep the listener alive.
        this.downloadListener = WeakReference(listener)
    }

    override fun unlockResource() {
        // The unlock is tracked first, then the listener is told the resource is ready, and only
        // then does the view model record the unlock.
        intent?.let { TrackSpecUtils.getSpecFromIntent(it) }?.let { InsTrackReporter.trackStoryUnlockPopUnlock(it) }
        downloadListener?.get()?.onDownloaded()
        viewModel.unlock()
    }

    private var downloadListener: WeakReference<UnlockDownloadListener>? = null

    companion object {
        private const val EXTRA_STORY_IMAGE = "extra_story_image"

        /**
         * Packs the image Uri and the tracking spec into the intent that this activity later reads
         * in initViews and in each tracking call.
         */
        fun launch(
            context: Activity,
            storyImg: Uri,
            trackSpec: TrackSpec,
        ) {
            val intentToLaunch = Intent(context, InsStoryUnlockActivity::class.java)
            intentToLaunch.putExtra(EXTRA_STORY_IMAGE, storyImg)
            TrackSpecUtils.putSpecInIntent(intentToLaunch, trackSpec)
            context.startActivity(intentToLaunch)
        }
    }
}
