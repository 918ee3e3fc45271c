/*
 * Shows avatar categories in tabs, applies the chosen avatar to a logo image and a preview
 * fragment, and moves the user on to the bios or highlight screen. DiyInsAvatarViewModel publishes
 * loading, error, category, selection and download-click updates. The activity sends categories to
 * the pager adapter and selections to Glide, DiyInsRepository and DiyInsPreviewViewModel. The
 * entry flags read from the intent decide whether a saved bio is shown and which screen comes
 * next. A slide-in operator panel folds and unfolds with a ViewPropertyAnimator, and
 * currentAnimator blocks a second animation from starting while one runs.
 */
package com.quaberia.diy.ins.activity

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.ViewPropertyAnimator
import androidx.activity.addCallback
import androidx.activity.viewModels
import androidx.core.view.isVisible
import base.BindingActivity
import com.bumptech.glide.Glide
import com.google.android.material.tabs.TabLayoutMediator
import com.quaberia.diy.ins.adapter.InsAvatarFragmentPagerAdapter
import com.quaberia.diy.ins.data.DiyInsAvatarItem
import com.quaberia.diy.ins.fragment.DiyInsPreviewFragment
import com.quaberia.diy.ins.repository.DiyInsRepository
import com.quaberia.diy.ins.unlock.UnlockDiyInsSingleFragment
import com.quaberia.diy.ins.viewmodel.DiyInsAvatarViewModel
import com.quaberia.diy.ins.viewmodel.DiyInsPreviewViewModel
import com.bralerix.app.ui.ins.unlock.StoragePermissionHelper
import com.bralerix.utils.StatusBarHelper
import com.bralerix.widget.ViewVisibility
import com.synovik.inputmethod.databinding.ActivityDiyInsAvatarBinding
import com.tallatro.util.EventObserver
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import app.image.DeviceInfo
import app.util.getPageName
import app.util.putPageName
import app.utils.setClickListener

class DiyInsAvatarActivity : BindingActivity<ActivityDiyInsAvatarBinding>(), ScrollIdleListener {

    private val viewModel by viewModels<DiyInsAvatarViewModel>()
    private val preViewModel by viewModels<DiyInsPreviewViewModel>()

    /**
     * A fresh instance is created with each activity, but initPreviewFragment adds it only when
     * the container is empty, so a fragment already in the container is kept.
     */
    private val previewFragment = DiyInsPreviewFragment()

    /**
     * Non-null while a fold or unfold animation runs. Both methods return early while it is set,
     * and each animation's end listener clears it.
     */
    private var currentAnimator: ViewPropertyAnimator? = null
    private var pagerAdapter: InsAvatarFragmentPagerAdapter? = null
    private var permissionHelper: StoragePermissionHelper? = null

    private var reportPageName: String = ""
    /**
     * Defaults to 0. With enterFirstPageType it selects the next screen and decides whether the
     * saved bio is shown.
     */
    private var enterType = 0
    private var enterFirstPageType = 0


    override fun initObservers() {
        super.initObservers()

        binding.pageStatus.setRetryListener {
            viewModel.retry()
        }

        viewModel.initialLoading.observe(this) {
            binding.pageStatus.setLoadingVisible(it)
        }

        viewModel.error.observe(this) {
            binding.pageStatus.setErrorVisible(it)
        }

        // A category result replaces the loading or error status with the content group before the
        // pager gets its groups.
        viewModel.category.observe(this) {
            ViewVisibility.hide(binding.pageStatus)
            ViewVisibility.show(binding.ContentGroup)
            pagerAdapter?.setGroups(it)
        }

        viewModel.selectItem.observe(this) {
            onSelectAvatar(it)
        }

        // A download click only starts the permission request. The actual save happens in the
        // onGranted callback set in initListener.
        viewModel.downloadClick.observe(this, EventObserver {
            checkPermission()
        })


        // Sends the stored avatar item to the view model, with the page name defaulting to an
        // empty string.
        val avatar = DiyInsRepository.getAvatarItem2()
        viewModel.attach(intent.getPageName(""), avatar, "avatar")

    }

    override fun getViewBinding() = ActivityDiyInsAvatarBinding.inflate(layoutInflater, null, false)

    override fun initStatusBar() {
        StatusBarHelper.setTransparentStatusBarNoFit(this)
    }

    override fun initViews() {
        super.initViews()
        // Intent data must be read first, because the later steps use reportPageName, enterType
        // and enterFirstPageType.
        initIntentData()
        initPageViews()
        initOperator()
        initListener()
        initPreviewFragment()
        initBiosData()


    }

    private fun initIntentData() {
        // A null intent or a missing extra both give 0.
        enterType = intent?.getIntExtra("enter_type", 0) ?: 0
        enterFirstPageType = intent?.getIntExtra("first_ins_page_type", 0) ?: 0
        reportPageName = intent.getPageName()
    }

    private fun initBiosData() {
        // The bio area appears only when both flags are 1. For example, enterType 1 with
        // first_ins_page_type 0 hides it.
        if (enterType == 1 && enterFirstPageType == 1) {
            val selectedBio = DiyInsRepository.getBioItem()
            if (selectedBio != null) {
                ViewVisibility.show(binding.scrollViewDesc)
                // Null content becomes an empty string. The scroll area then stays visible but
                // tvDesc is hidden.
                val des = selectedBio.content.content ?: ""
                binding.tvDesc.text = des
                binding.tvDesc.isVisible = des.isNotEmpty()
                preViewModel.refreshBiosData(selectedBio)
            } else {
                ViewVisibility.hide(binding.scrollViewDesc)
            }
        } else {
            ViewVisibility.hide(binding.scrollViewDesc)
        }
    }

    /**
     * Title of the current pager page, or an empty string when the binding or the adapter's title
     * is missing. It is used as the tab name in reports and in bioText.
     */
    private val currentPageTabName: String
        get() {
            var title = ""
            val currentItem = realBinding?.viewPager?.currentItem ?: 0
            pagerAdapter?.getTitle(currentItem)?.let { title = it }
            return title
        }


    private fun onSelectAvatar(item: DiyInsAvatarItem) {
        // One selection updates the logo image, saves the selection in the repository, refreshes
        // the preview and reports the click, in that order.
        Glide.with(binding.ivFakeLogo).load(item.url).into(binding.ivFakeLogo)
        DiyInsRepository.saveAvatarSelection(item)
        preViewModel.refreshAvatarData(item)
        viewModel.reportRsClick(currentPageTabName)
    }

    private fun initPreviewFragment() {
        val bundle = Bundle()
        // The entry flags are passed on so the preview fragment sees the same entry path as this
        // activity.
        bundle.putInt("key", 0)
        bundle.putInt("enter_type", enterType)
        bundle.putInt("first_ins_page_type", enterFirstPageType)
        previewFragment.arguments = bundle

        // Checking the container first avoids adding a second fragment on top of one that is
        // already there.
        if (supportFragmentManager.findFragmentById(R.id.flPreviewContent) == null) {
            supportFragmentManager.beginTransaction().add(R.id.flPreviewContent, previewFragment).commit()
        }

    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initListener() {
        permissionHelper = StoragePermissionHelper(this)
        // Saving waits for permission. Denial has an empty handler, so nothing happens and no
        // message is shown.
        permissionHelper?.setOnGranted {
            viewModel.saveItem(currentPageTabName)
        }
        permissionHelper?.setOnDenied {
        }

        binding.ivBack.setOnClickListener {
            finishActivity()
        }

        // The system back action and ivBack both go through finishActivity, so both post load
        // success before closing.
        onBackPressedDispatcher.addCallback(this) {
            finishActivity()
        }

        // The preview stays visible only while the button is held down
        binding.includeOperate.ivPreview.setOnTouchListener { _, motionEvent: MotionEvent ->
            when (motionEvent.action) {
                MotionEvent.ACTION_DOWN -> {
                    onPreviewShow()
                }

                MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                    onPreviewHide()
                }

                else -> {}
            }
            // Returning true consumes every touch event, so the view gets no click handling.
            // Events other than down, up and cancel are ignored.
            true
        }

        // Any repository change closes the screen with plain finish(), which skips the
        // postLoadSuccess call made in finishActivity.
        DiyInsRepository.addObserver(this, object : DiyInsRepository.RepositoryObserver {
            override fun onChanged() {
                finish()
            }
        })

    }

    fun onPreviewShow() {
        // These checks skip a finishing activity and a preview that is already shown.
        if (isFinishing) return
        if (binding.flPreviewContent.visibility == View.VISIBLE) {
            return
        }
        ViewVisibility.show(binding.flPreviewContent)
    }


    fun onPreviewHide() {
        if (isFinishing) return
        if (binding.flPreviewContent.visibility == View.VISIBLE) {
            ViewVisibility.hide(binding.flPreviewContent)
        }
    }

    private fun initOperator() {
        // The panel starts unfolded with the fold icon hidden. A click on the root unfolds it
        // again after a fold.
        ViewVisibility.show(binding.includeOperate.llUnfoldOperator)
        ViewVisibility.hide(binding.includeOperate.ivFold)
        binding.includeOperate.root.setClickListener {
            onUnFoldOperator()
        }
        ViewVisibility.show(binding.includeOperate.llNext)
        binding.includeOperate.flAction.setOnClickListener {
            // enterType 1 with first type 1 goes to highlight; enterType 1 with any other first
            // type goes to bios and keeps this screen. Any other enterType goes to bios and
            // finishes this activity. The next click is reported after navigation.
            if (enterType == 1) {
                if (enterFirstPageType == 1) {
                    goToDiyInsHighlight()
                } else {
                    goToDiyInsBios()
                }
            } else {
                goToDiyInsBios()
                finish()
            }
            viewModel.reportNextClick(currentPageTabName)
        }

        binding.includeOperate.ivUnlock.setClickListener {
            viewModel.reportRsDownloadClick(currentPageTabName)
            // Opens the unlock sheet with type 0 through the fragment manager.
            val sheet = UnlockDiyInsSingleFragment.withType(0).build()
            UnlockDiyInsSingleFragment.run { sheet.show(supportFragmentManager) }
        }
    }

    private fun checkPermission() {
        permissionHelper?.requestPermission()
    }

    private fun onUnFoldOperator() {
        val binding = realBinding ?: return
        val operator = binding.includeOperate ?: return
        val llLock = operator.ivFold
        // Unfolding runs only from the folded state (ivFold visible) and only when no animation is
        // running.
        if (llLock.isVisible && currentAnimator == null) {
            ViewVisibility.show(operator.llUnfoldOperator)

            ViewVisibility.hide(operator.ivFold)
            // Starts the panel shifted by 50dp minus 240dp, which is -190dp, then slides it to 0
            // over secondDelayMillis.
            val firstTranslationX = (DeviceInfo.dpToPxInt(50) - DeviceInfo.dpToPxInt(240)).toFloat()
            operator.root.setTranslationX(firstTranslationX)
            currentAnimator = operator.root.animate()
                .translationX(0f)
                .setDuration(DiyInsRepository.secondDelayMillis)
                .setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        currentAnimator = null
                    }
                })
        }
    }

    /**
     * Each idle scroll report folds the panel, if it is unfolded and not animating.
     */
    override fun onScrollIdle() {
        onFoldOperator()
    }

    private fun onFoldOperator() {
        val binding = realBinding ?: return
        val operator = binding.includeOperate ?: return
        val llLock = operator.llUnfoldOperator
        if (llLock.isVisible && currentAnimator == null) {
            // Slides left until only 50dp of the panel stays on screen. For example, a panel 240dp
            // wide gives -190dp, the same offset unfolding starts from.
            val distance = DeviceInfo.dpToPxInt(50) - operator.llUnfoldOperator.width
            currentAnimator = operator.root.animate()
                .translationX(distance.toFloat())
                .setDuration(DiyInsRepository.firstDelayMillis)
                .setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        // After the slide, the translation resets to 0 and the layout swaps to the
                        // fold icon. realBinding is checked because the view may be gone by then.
                        realBinding?.includeOperate?.let { operate ->
                            operate.root.setTranslationX(0f)
                            ViewVisibility.hide(operate.llUnfoldOperator)
                            ViewVisibility.show(operate.ivFold)
                        }
                        currentAnimator = null
                    }
                })
        }


    }


    private fun goToDiyInsHighlight() {
        // The page name comes from this activity's intent and is forwarded with both entry flags.
        // The local intent shadows the activity property.
        val pageName = intent?.getPageName() ?: ""
        val intent = Intent(this, DiyInsHighlightActivity::class.java)
        intent.putPageName(pageName)
        intent.putExtra("enter_type", enterType)
        intent.putExtra("first_ins_page_type", enterFirstPageType)
        // The current tab title is stored in the repository before the highlight screen starts.
        DiyInsRepository.bioText = currentPageTabName
        startActivity(intent)
    }

    private fun goToDiyInsBios() {
        val pageName = intent?.getPageName() ?: ""
        val intent = Intent(this, DiyInsBiosActivity::class.java)
        intent.putPageName(pageName)
        intent.putExtra("enter_type", enterType)
        intent.putExtra("first_ins_page_type", enterFirstPageType)
        startActivity(intent)
    }

    private fun initPageViews() {
        // The adapter is built with reportPageName and also listens for tab selection. The
        // mediator gives each tab its custom view and the adapter's title for that position.
        pagerAdapter = InsAvatarFragmentPagerAdapter(this, reportPageName)
        binding.viewPager.adapter = pagerAdapter
        pagerAdapter?.let {
            binding.tabLayout.addOnTabSelectedListener(it)
        }
        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
            tab.setCustomView(R.layout.tab_diy_ins_avatar_category)
            tab.setText(pagerAdapter?.getTitle(position))
        }.attach()
    }

    private fun finishActivity() {
        // Load success is posted to the repository before this activity finishes.
        DiyInsRepository.postLoadSuccess()
        finish()
    }

}
