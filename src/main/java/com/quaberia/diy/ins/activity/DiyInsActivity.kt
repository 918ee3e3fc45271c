/*
 * Shows a DIY Instagram-style profile page by binding the view model's bio, highlight, avatar,
 * download-status and progress LiveData to views, and it hosts a story list fragment below them.
 * initViews builds the highlight list, wires the buttons and adds the fragment, while
 * initObservers subscribes to the view model and the repository and then starts the first fetch.
 * The save-again button goes through the storage permission helper, and only a grant calls
 * viewModel.saveItems, whose status stream then decides which of create, save-again or progress is
 * visible. Both back paths clear the repository cache before finishing.
 */
package com.quaberia.diy.ins.activity

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.animation.LinearInterpolator
import androidx.activity.addCallback
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import ad.placement2.HomepageBannerPlacement
import ad.placement2.HomepageHighLevelBannerPlacement
import ad.placement2.UnlockRewardPlacement
import base.BindingActivity
import app.utils.click
import com.bumptech.glide.Glide
import com.quaberia.diy.ins.adapter.DiyHighlightSelectAdapter
import com.quaberia.diy.ins.repository.DiyInsRepository
import com.quaberia.diy.ins.viewmodel.DiyInsViewModel
import com.bralerix.app.ui.ins.story.list.InsStoryListFragment
import com.bralerix.app.ui.ins.unlock.StoragePermissionHelper
import com.bralerix.zallerio.selectorbar.MarginRectItemDecoration
import com.bralerix.widget.show
import com.synovik.inputmethod.databinding.ActivityDiyInsBinding
import com.tallatro.util.EventObserver
import com.tallatro.util.LifecycleAnimator
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import app.image.DeviceInfo
import app.util.getPageName
import app.util.putPageName

class DiyInsActivity : BindingActivity<ActivityDiyInsBinding>() {

    /**
     * Stays null until initListener creates it, so checkPermission does nothing if it is called
     * earlier.
     */
    private var permissionHelper: StoragePermissionHelper? = null
    private var selectListAdapter: DiyHighlightSelectAdapter? = null
    private val viewModel by viewModels<DiyInsViewModel>()
    /**
     * One instance per activity object; its arguments are filled in initInsStoryFragment just
     * before it may be added.
     */
    private val insStoryListFragment = InsStoryListFragment.create()

    override fun getViewBinding(): ActivityDiyInsBinding {
        return ActivityDiyInsBinding.inflate(layoutInflater, null, false)
    }

    private fun checkPermission() {
        permissionHelper?.requestPermission()
    }

    /**
     * Builds a pulse on the create button that scales 1.0 to 0.9 and back to 1.0 every 1300 ms,
     * linearly; initObservers hands it to LifecycleAnimator.
     */
    private fun createAnim(): AnimatorSet {
        val animatorSet = AnimatorSet()
        val scaleX = ObjectAnimator.ofFloat(binding.tvCreate, "scaleX", 1.0f, 0.9f, 1.0f)
        val scaleY = ObjectAnimator.ofFloat(binding.tvCreate, "scaleY", 1.0f, 0.9f, 1.0f)
        // AnimatorSet has no repeat count of its own, so each child animator repeats forever by
        // itself.
        scaleX.repeatCount = ValueAnimator.INFINITE
        scaleY.repeatCount = ValueAnimator.INFINITE
        animatorSet.playTogether(scaleX, scaleY)
        animatorSet.duration = 1300
        animatorSet.interpolator = LinearInterpolator()
        return animatorSet
    }

    /**
     * Both the back arrow and the system back callback end here, so the repository cache is
     * cleared on either exit before the activity finishes.
     */
    private fun finishActivity() {
        DiyInsRepository.clearCache()
        finish()
    }

    private fun goToDiyInsAvatar() {
        // Falls back to an empty page name when the intent carries none, and passes it on so the
        // avatar page gets the same source page.
        val sourcePage = intent.getPageName("")
        Intent(this, DiyInsAvatarActivity::class.java).apply {
            putExtra("enter_type", 0)
            putPageName(sourcePage)
            startActivity(this)
        }
    }

    private fun initInsStoryFragment() {
        binding.groupDiyWall.show()

        val bundle = Bundle().apply {
            putPageName(intent.getPageName(""))
            putBoolean("is_diy_page", true)
        }

        insStoryListFragment.arguments = bundle
        // After recreation the fragment manager restores the old fragment into the container, so
        // adding again would stack a duplicate; the new instance is only added when the container
        // is empty.
        if (supportFragmentManager.findFragmentById(R.id.fragmentContainer) == null) {
            supportFragmentManager
                .beginTransaction()
                .add(R.id.fragmentContainer, insStoryListFragment)
                .commit()
        }
    }

    private fun initListView() {
        selectListAdapter = DiyHighlightSelectAdapter(this)
        val rv = binding.rvHighLight
        val lm = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        rv.layoutManager = lm
        rv.setHasFixedSize(true)

        // Three margin rects, left and right only: 16/8 dp, 8/16 dp and 8/8 dp.
        val dp8 = DeviceInfo.dpToPxInt(8)
        val dp16 = DeviceInfo.dpToPxInt(16)
        val rectItemDecoration = MarginRectItemDecoration(
            Rect(dp16, 0, dp8, 0),
            Rect(dp8, 0, dp16, 0),
            Rect(dp8, 0, dp8, 0),
        )
        rv.addItemDecoration(rectItemDecoration)
        rv.adapter = selectListAdapter
    }

    private fun initListener() {
        permissionHelper = StoragePermissionHelper(this).apply {
            setOnGranted {
                saveItems()
            }
            // The denial callback is empty, so a refused permission leaves the save-again button
            // showing and nothing else changes.
            setOnDenied {

            }
        }

        binding.ivBack.click {
            finishActivity()
        }
        // Bound to this activity's lifecycle and replaces the default back behaviour, so the
        // system back also clears the cache.
        onBackPressedDispatcher.addCallback(this) {
            finishActivity()
        }

        binding.tvCreate.click {
            goToDiyInsAvatar()
            viewModel.reportDiyClick(intent)
        }
        binding.tvSaveAgain.click {
            checkPermission()
        }
    }

    private fun saveItems() {
        viewModel.saveItems()
    }

    override fun initObservers() {
        super.initObservers()
        lifecycle.addObserver(LifecycleAnimator(createAnim()))

        viewModel.bioLiveData.observe(this) {
            // A null content string shows as empty text.
            binding.tvDesc.text = it.content.content ?: ""
        }
        viewModel.highlightItems.observe(this) {
            selectListAdapter?.setList(it)
            // Each new list jumps back to the first highlight.
            binding.rvHighLight.scrollToPosition(0)
        }

        viewModel.avatarLiveData.observe(this) {
            Glide.with(binding.ivFakeLogo).load(it.url).into(binding.ivFakeLogo)
        }

        // 用来控制下载的UI (保存和下载)
        viewModel.status.observe(this) {
            // All three controls are hidden first so exactly one is shown: progress while
            // downloading, save-again after a failure or a finished download, and create for any
            // other status.
            binding.tvCreate.isVisible = false
            binding.tvSaveAgain.isVisible = false
            binding.layoutDownload.isVisible = false
            when (it) {
                viewModel.STATUS_DOWNLOADING -> {
                    binding.layoutDownload.isVisible = true
                }
                viewModel.STATUS_DOWNFAIL -> {
                    binding.tvSaveAgain.isVisible = true
                }
                viewModel.STATUS_DOWNLOADED -> {
                    binding.tvSaveAgain.isVisible = true
                }
                else -> {
                    binding.tvCreate.isVisible = true
                }
            }
        }

        // 下载进度的展示
        viewModel.downloadingProgress.observe(this) {
            binding.progressDownload.progress = it
        }

        DiyInsRepository.resultLiveData.observe(this, EventObserver {
            // A repository result reloads the view model's data.
            viewModel.refreshData()
        })

        // Runs after every observer is registered, so the first values from the fetch reach the
        // views.
        viewModel.fetch()
    }

    override fun initViews() {
        super.initViews()
        viewModel.reportPageShow(intent)
        initListView()
        initListener()
        initInsStoryFragment()
    }

    override fun onResume() {
        super.onResume()
        // Refreshes on each resume, so data changed on the avatar page shows once the user returns
        // here.
        viewModel.refreshData()
        HomepageBannerPlacement.show(binding.adContainer, this)
        preLoadAd()
    }

    private fun preLoadAd() {
        // Preloads the reward ad and the high-level banner while the page is open.
        UnlockRewardPlacement.loadAd(this)
        HomepageHighLevelBannerPlacement.loadAd(this)
    }
}
