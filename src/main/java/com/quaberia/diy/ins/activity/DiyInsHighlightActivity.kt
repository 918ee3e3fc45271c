/*
 * Hosts a screen where a paged list of highlight items can be browsed, one chosen and previewed,
 * and the result saved after unlocking or a storage permission check. initViews builds the two
 * lists, the floating operator panel, the header and the listeners, and adds the preview fragment.
 * initObservers binds the highlight view model's LiveData to the page status and lists, then
 * attaches all view models to the repository's current avatar, bio and highlight. A selection
 * flows from a row tap to viewModel.updateSelectItem, back through selectItem into
 * onSelectHighlight, which updates the adapters, repository, preview model and combined unlock
 * state. Download events set clickType before requesting permission, and the grant callback reads
 * it to choose which save runs.
 */
package com.quaberia.diy.ins.activity

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.annotation.SuppressLint
import android.graphics.Rect
import android.os.Bundle
import android.view.MotionEvent
import android.view.ViewPropertyAnimator
import androidx.activity.addCallback
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.BindingActivity
import com.bumptech.glide.Glide
import com.quaberia.diy.ins.adapter.DiyHighlightAdapter
import com.quaberia.diy.ins.adapter.DiyHighlightSelectAdapter
import com.quaberia.diy.ins.fragment.DiyInsPreviewFragment
import com.quaberia.diy.ins.repository.DiyInsRepository
import com.quaberia.diy.ins.unlock.UnlockDiyInsAllFragment
import com.quaberia.diy.ins.unlock.UnlockDiyInsHighlightSingleFragment
import com.quaberia.diy.ins.viewmodel.DiyInsAllViewModel
import com.quaberia.diy.ins.viewmodel.DiyInsAvatarViewModel
import com.quaberia.diy.ins.viewmodel.DiyInsBiosViewModel
import com.quaberia.diy.ins.viewmodel.DiyInsHighlightViewModel
import com.quaberia.diy.ins.viewmodel.DiyInsPreviewViewModel
import com.bralerix.app.data.model.highlight.HighlightItem
import com.bralerix.app.track.TrackSpec
import com.bralerix.app.ui.ins.unlock.StoragePermissionHelper
import com.bralerix.zallerio.selectorbar.MarginRectItemDecoration
import com.bralerix.utils.StatusBarHelper
import com.bralerix.widget.ViewVisibility
import com.synovik.inputmethod.databinding.ActivityDiyInsHighlightBinding
import com.tallatro.util.EventObserver
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import app.utils.ClickUtils
import app.image.DeviceInfo
import app.util.getPageName
import ad.placement2.HomepageBannerPlacement
import ad.placement2.HomepageHighLevelBannerPlacement

/**
 * Activity for selecting a highlight item
 */
class DiyInsHighlightActivity : BindingActivity<ActivityDiyInsHighlightBinding>() {

    /**
     * Each view model is scoped to this activity; the highlight one drives the list, and the
     * avatar, bio and highlight ones are queried together for the combined unlock state.
     */
    private val viewModel: DiyInsHighlightViewModel by viewModels()
    private val avatarViewModel: DiyInsAvatarViewModel by viewModels()
    private val bioViewModel: DiyInsBiosViewModel by viewModels()
    private val preViewModel: DiyInsPreviewViewModel by viewModels()
    private val shareViewModel: DiyInsAllViewModel by viewModels()


    /**
     * Defaults to 0; only the value 1 changes behaviour, choosing getHighlightItem over
     * getHighlightItem2 and loading an extra banner in onResume.
     */
    private var enterType = 0
    private var enterFirstPageType = 0

    /**
     * Created eagerly but only added when the container holds no fragment, so after recreation the
     * restored fragment is used and this instance stays detached.
     */
    private val previewFragment = DiyInsPreviewFragment()
    private var selectListAdapter: DiyHighlightSelectAdapter? = null
    var highlightAdapter: DiyHighlightAdapter? = null

    // Permission bridge checked before saving
    private var permissionHelper: StoragePermissionHelper? = null
    /**
     * 0 marks an avatar download and 2 a highlight download; it must be set before checkPermission
     * because the grant callback reads it, and any value other than 0 takes the highlight save
     * path.
     */
    private var clickType: Int = 2

    // Animation properties
    private var currentAnimator: ViewPropertyAnimator? = null


    override fun getViewBinding(): ActivityDiyInsHighlightBinding {
        return ActivityDiyInsHighlightBinding.inflate(layoutInflater, null, false)
    }

    /**
     * initIntentData runs first so enterType is known before initPreviewFragment copies it into
     * the fragment arguments.
     */
    override fun initViews() {
        super.initViews()
        initIntentData()
        initListView()
        initOperator()
        initHeaderView()
        initListener()
        initPreviewFragment()
    }


    private fun initIntentData() {
        // A null intent or a missing extra both give 0.
        enterType = intent?.getIntExtra("enter_type", 0) ?: 0
        enterFirstPageType = intent?.getIntExtra("first_ins_page_type", 0) ?: 0
    }

    override fun initStatusBar() {
        StatusBarHelper.setTransparentStatusBarNoFit(this)
    }


    /**
     * Initialize ListView and Adapter
     */
    private fun initListView() {

        // A tap only forwards the item; the visible selection changes later, when selectItem emits
        // and onSelectHighlight runs.
        highlightAdapter = DiyHighlightAdapter(this).apply {
            onItemClick = { item ->
                viewModel.updateSelectItem(item)
            }
        }
        binding.rvHighlight.apply {
            layoutManager = LinearLayoutManager(context)
            setHasFixedSize(true)
            // All sides get 16dp horizontally; the first Rect doubles the top margin to 10dp, the
            // end Rect doubles the bottom to 10dp, and other items get 5dp above and below.
            val dp5 = DeviceInfo.instance.dpToPxInt(5)
            val dp16 = DeviceInfo.instance.dpToPxInt(16)
            val first = Rect(dp16, dp5 * 2, dp16, dp5)
            val end = Rect(dp16, dp5, dp16, dp5 * 2)
            val defaultItem = Rect(dp16, dp5, dp16, dp5)
            addItemDecoration(MarginRectItemDecoration(first, end, defaultItem))
            adapter = highlightAdapter
        }
        // Needs the LinearLayoutManager set above, otherwise the cast fails and no scroll listener
        // is added.
        setupScrollListener()
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initListener() {
        // Until this runs checkPermission does nothing, because the helper is null.
        permissionHelper = StoragePermissionHelper(this)

        // 设置权限请求成功后的回调
        permissionHelper?.setOnGranted {
            // Avatar downloads call the avatar save with the repository bio text; highlight
            // downloads save one item or several depending on isSingleSave.
            if (clickType == 0) {
                avatarViewModel.saveItem(DiyInsRepository.bioText)
            } else {
                if (viewModel.isSingleSave) {
                    viewModel.saveHighlightItem()
                } else {
                    viewModel.saveHighlightItems()
                }
            }
        }
        // 设置权限请求失败后的回调
        permissionHelper?.setOnDenied {

        }

        // Back button
        binding.ivBack.setOnClickListener { finishActivity() }
        // The back arrow and system back share finishActivity, so both post load success before
        // closing.
        onBackPressedDispatcher.addCallback(this) {
            finishActivity()
        }

        // Press-and-hold preview: shown on touch down, hidden on up or cancel; returning true
        // consumes every event, so the view gets no click.
        binding.includeOperate.ivPreview.setOnTouchListener { view, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> onPreviewShow()
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> onPreviewHide()
            }
            true
        }

        // A repository change closes the screen directly with finish(), without posting load
        // success.
        DiyInsRepository.addObserver(this, object : DiyInsRepository.RepositoryObserver {
            override fun onChanged() {
                finish()
            }
        })
    }


    private fun finishActivity() {
        DiyInsRepository.postLoadSuccess()
        finish()
    }

    /**
     * 初始化悬浮框操作
     */
    private fun initOperator() {
        // The panel starts folded, with only the fold icon visible; a tap anywhere on its root
        // unfolds it.
        ViewVisibility.gone(binding.includeOperate.llUnfoldOperator)
        ViewVisibility.visible(binding.includeOperate.ivFold)
        ClickUtils.setClickListener(binding.includeOperate.root, doOnClick = {
            onUnFoldOperator()
        })

        ViewVisibility.visible(binding.includeOperate.tvSave)
        // This and tvSaveAction open the same all-unlock dialog with an empty TrackSpec and the
        // current enterType.
        binding.includeOperate.flAction.setOnClickListener {
            viewModel.reportSaveClick()
            val trackInfo = TrackSpec()
            val unlockDiyInsAllFragmentBuild =
                UnlockDiyInsAllFragment.withTrackSpec(trackInfo)
                    .withEnterType(enterType).build()
            UnlockDiyInsAllFragment.run { unlockDiyInsAllFragmentBuild.show(supportFragmentManager) }
        }
        // Opens the single-highlight unlock dialog instead of the all-unlock one.
        ClickUtils.setClickListener(binding.includeOperate.ivUnlock,doOnClick={
            viewModel.reportRsDownloadClick()
            val fragment = UnlockDiyInsHighlightSingleFragment.createFragment()
            UnlockDiyInsHighlightSingleFragment.run { fragment.showDialog(supportFragmentManager) }
        })

        ClickUtils.setClickListener(binding.tvSaveAction, doOnClick = {
            viewModel.reportSaveClick()
            val trackInfo = TrackSpec()
            val unlockDiyInsAllFragmentBuild =
                UnlockDiyInsAllFragment.withTrackSpec(trackInfo)
                    .withEnterType(enterType).build()
            UnlockDiyInsAllFragment.run { unlockDiyInsAllFragmentBuild.show(supportFragmentManager) }
        })

    }

    /**
     * Slides the unfolded panel by 50dp minus its width, e.g. at density 3 with a 720px width, 150
     * - 720 = -570px, over firstDelayMillis; at the end translation resets to 0 and the collapsed
     * icon replaces the row. Runs only while the row is visible and no animation is active.
     */
    fun onFoldOperator() {
        val binding = realBinding ?: return

        val llUnfoldOperator = binding.includeOperate.llUnfoldOperator
        if (llUnfoldOperator.isVisible && currentAnimator == null) {
            val delta =
                DeviceInfo.instance.dpToPxInt(50) - binding.includeOperate.llUnfoldOperator.width
            currentAnimator = binding.includeOperate.root.animate()
                .translationX(delta.toFloat())
                .setDuration(DiyInsRepository.firstDelayMillis)
                .setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        // realBinding is re-read because views may be gone when the animation
                        // ends; currentAnimator is cleared either way.
                        realBinding?.includeOperate?.let {
                            it.root.translationX = 0f
                            ViewVisibility.gone(it.llUnfoldOperator)
                            ViewVisibility.visible(it.ivFold)
                        }
                        currentAnimator = null
                    }
                })
        }
    }

    fun onPreviewShow() {
        // Touch events can arrive while finishing; they are ignored, and an already visible
        // preview is left as is.
        if (isFinishing) return

        if (binding.flPreviewContent.isVisible) return

        ViewVisibility.visible(binding.flPreviewContent)
    }

    fun onPreviewHide() {
        if (isFinishing) return

        if (binding.flPreviewContent.isVisible) {
            ViewVisibility.gone(binding.flPreviewContent)
        }
    }

    /**
     * Shows the row first, then jumps the root to 50dp - 240dp = -190dp (e.g. 100 - 480 = -380px
     * at density 2) and animates it back to 0 over secondDelayMillis.
     */
    private fun onUnFoldOperator() {
        val binding = realBinding ?: return

        // 只有当当前是 ivFold 可见且没有动画时才执行展开
        if (binding.includeOperate.ivFold.isVisible && currentAnimator == null) {
            // 1. 先显示展开视图，确保动画开始时视图可见
            ViewVisibility.visible(binding.includeOperate.llUnfoldOperator)
            ViewVisibility.gone(binding.includeOperate.ivFold)

            // 2. 初始位置偏移
            binding.includeOperate.root.translationX =
                (DeviceInfo.instance.dpToPxInt(50) - DeviceInfo.instance.dpToPxInt(240)).toFloat()
            // 3. 展开动画
            currentAnimator = binding.includeOperate.root.animate()
                .translationX(0f)
                .setDuration(DiyInsRepository.secondDelayMillis)
                .setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        currentAnimator = null
                    }
                })
        }
    }

    private fun initPreviewFragment() {
        // Stops a second preview fragment from being added when the fragment manager restored one
        // after recreation.
        if (supportFragmentManager.findFragmentById(R.id.flPreviewContent) != null) return
        val args = Bundle()
        args.putInt("key", 2) // ins fragment key
        // Both intent extras are passed on so the preview matches this screen's entry mode.
        args.putInt("enter_type", enterType)
        args.putInt("first_ins_page_type", enterFirstPageType)
        previewFragment.arguments = args
        supportFragmentManager.beginTransaction().add(R.id.flPreviewContent, previewFragment)
            .commit()
    }


    private fun initHeaderView() {
        // Header fields are only filled when the repository holds an avatar or bio; a null bio
        // content shows an empty string.
        DiyInsRepository.getAvatarSelectItem()?.let { model ->
            binding.ivFakeLogo.apply {
                Glide.with(this)
                    .load(model.url)
                    .placeholder(
                        R.drawable.placeholder_avatar
                    )
                    .into(this)
            }
        }
        DiyInsRepository.getBioItem()?.let {
            binding.tvDesc.text = it.content.content ?: ""
        }

        selectListAdapter = DiyHighlightSelectAdapter(this)
        binding.rvSelectHighLight.apply {
            // Horizontal strip of the selected item's configs; the first Rect gives a 16dp left
            // margin, the second a 16dp right margin, others 8dp each side.
            layoutManager = LinearLayoutManager(this@DiyInsHighlightActivity, LinearLayoutManager.HORIZONTAL, false)
            setHasFixedSize(true)
            val dp8 = DeviceInfo.instance.dpToPxInt(8)
            val left = Rect(dp8 * 2, 0, dp8, 0)
            val center = Rect(dp8, 0, dp8 * 2, 0)
            val defaultItem = Rect(dp8, 0, dp8, 0)
            addItemDecoration(MarginRectItemDecoration(left, center, defaultItem))
            adapter = selectListAdapter
        }
    }

    override fun initObservers() {
        super.initObservers()
        binding.pageStatus.setRetryListener { viewModel.retry() }

        // Loading and error flags toggle the page status view; retry asks the view model to load
        // again.
        viewModel.initialLoading.observe(this) {
            binding.pageStatus.setLoadingVisible(it)
        }

        viewModel.error.observe(this) {
            binding.pageStatus.setErrorVisible(it)
        }

        // The first page hides the status view, shows content and replaces the list; later pages
        // arrive through moreItems and are appended.
        viewModel.items.observe(this) {
            ViewVisibility.gone(binding.pageStatus)
            ViewVisibility.visible(binding.ContentGroup)
            highlightAdapter?.submitList(it)
        }

        viewModel.moreItems.observe(this) { newItems ->
            highlightAdapter?.appendItems(newItems)
        }

        viewModel.selectItem.observe(this) { item ->
            onSelectHighlight(item)
        }
        // Each download event records its source before the shared permission request.
        viewModel.downloadClick.observe(this, EventObserver {
            clickType = 2
            checkPermission()
        })
        avatarViewModel.downloadClick.observe(this, EventObserver {
            clickType = 0
            checkPermission()
        })

        val pageName = intent.getPageName("")
        // enterType 1 reads getHighlightItem; every other value reads getHighlightItem2.
        val currentHighlight = if (enterType == 1) {
            DiyInsRepository.getHighlightItem()
        } else DiyInsRepository.getHighlightItem2()
        // Every view model is attached with the intent's page name, defaulting to "", and the
        // avatar and bio ones are tagged with the highlight tab.
        viewModel.attach(pageName, currentHighlight)

        val avatar = DiyInsRepository.getAvatarSelectItem()
        avatarViewModel.attach(pageName, avatar, tab = "highlight")

        val bio = DiyInsRepository.getBioItem()
        bioViewModel.attach(pageName, bio, tab = "highlight")

        shareViewModel.attach(pageName)

        viewModel.reportPageShow()
    }

    /**
     * Marks and persists the item; only a non-empty config list refreshes the strip and preview,
     * so null or empty configs keep the previous ones. The share model is told true only when
     * avatar, bio and highlight are all unlocked.
     */
    private fun onSelectHighlight(item: HighlightItem) {
        highlightAdapter?.setSelect(item)
        DiyInsRepository.saveHighlightSelection(item)
        item.highlightContent?.hlConfigs?.let { list ->
            if (list.isNotEmpty()) {
                ViewVisibility.visible(binding.rvHighlight)
                selectListAdapter?.setList(list)
                preViewModel.refreshHighlightData(list)
            }
        }
        binding.rvSelectHighLight.scrollToPosition(0)
        val isAvatarUnlocked = avatarViewModel.isUnlock()
        val isBioUnlocked = bioViewModel.isUnlock()
        val isHighlightUnlocked = viewModel.isUnlock()
        shareViewModel.updateStatus(isAvatarUnlocked && isBioUnlocked && isHighlightUnlocked)
    }

    private fun setupScrollListener() {
        val layoutManager = binding.rvHighlight.layoutManager as? LinearLayoutManager ?: return
        binding.rvHighlight.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Loads more near the end, e.g. 10 children + last visible index 25 >= 35 items
                // triggers; it is checked on every scroll callback while true.
                if (layoutManager.childCount + layoutManager.findLastVisibleItemPosition() >= layoutManager.itemCount) {
                    // Posting defers the adapter change and fetch until after the current scroll
                    // callback.
                    realBinding?.rvHighlight?.post {
                        highlightAdapter?.showItemLoading()
                        viewModel.fetchMore()
                    }
                }
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Dragging or settling both fold the panel; only reaching idle leaves it alone.
                if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                    onFoldOperator()
                }
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // The high-level banner is shown on every resume; the plain banner loads only for
        // enterType 1.
        HomepageHighLevelBannerPlacement.show(binding.adContainer, this)
        if (enterType == 1) {
            HomepageBannerPlacement.loadAd(this)
        }
    }

    private fun checkPermission() {
        // Grant or denial is reported through the callbacks set in initListener.
        permissionHelper?.requestPermission()
    }


}
