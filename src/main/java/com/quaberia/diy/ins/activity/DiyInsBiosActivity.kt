/*
 * Shows a list of bios, lets the user pick one, previews it while a button is held and then moves
 * on to the next step of the flow. The view model feeds items to the adapter. A tapped item goes
 * back to the view model, and its selectItem observer calls onSelectBio, which updates the list,
 * the description, the repository and the preview view model. The operator panel folds when the
 * list scrolls and unfolds when tapped, and currentAnimator keeps the two animations from
 * overlapping. The intent extras enter_type and first_ins_page_type are read in initIntentData
 * before the other setup steps and passed on to the next activity and the preview fragment.
 */
package com.quaberia.diy.ins.activity

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.ViewPropertyAnimator
import androidx.activity.addCallback
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.image.DeviceInfo
import app.util.getPageName
import app.util.putPageName
import app.utils.click
import base.BindingActivity
import com.bumptech.glide.Glide
import com.quaberia.diy.ins.adapter.DiyBiosAdapter
import com.quaberia.diy.ins.fragment.DiyInsPreviewFragment
import com.quaberia.diy.ins.repository.DiyInsRepository
import com.quaberia.diy.ins.unlock.UnlockDiyInsSingleFragment
import com.quaberia.diy.ins.viewmodel.DiyInsBiosViewModel
import com.quaberia.diy.ins.viewmodel.DiyInsPreviewViewModel
import com.bralerix.app.ui.ins.bio.BioListItem
import com.bralerix.zallerio.selectorbar.MarginRectItemDecoration
import com.bralerix.utils.StatusBarHelper
import com.bralerix.widget.hide
import com.bralerix.widget.show
import com.synovik.inputmethod.databinding.ActivityDiyInsBiosBinding
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R

class DiyInsBiosActivity : BindingActivity<ActivityDiyInsBiosBinding>() {

    /**
     * Created in initListView, which runs before the observers can deliver items, so callers use
     * safe calls.
     */
    private var biosAdapter: DiyBiosAdapter? = null
    private val previewFragment = DiyInsPreviewFragment()
    /**
     * Non-null only while a fold or unfold animation runs. Both methods return early while it is
     * set, and onAnimationEnd clears it.
     */
    private var currentAnimator: ViewPropertyAnimator? = null
    /**
     * Both values default to 0 when the extra is absent.
     */
    private var enterType = 0
    private var enterFirstPageType = 0
    private val viewModel by viewModels<DiyInsBiosViewModel>()
    private val preViewModel by viewModels<DiyInsPreviewViewModel>()

    /**
     * Used by the back button and system back. The other exits call plain finish without posting
     * load success.
     */
    private fun finishActivity() {
        DiyInsRepository.postLoadSuccess()
        finish()
    }

    private fun goToDiyInsAvatar() {
        // Falls back to an empty page name when the launching intent carries none.
        val pageName = intent?.getPageName() ?: ""
        val intent = Intent(
            this, DiyInsAvatarActivity::class.java
        ).apply {
            putPageName(pageName)
            putExtra("enter_type", enterType)
            putExtra(
                "first_ins_page_type",
                enterFirstPageType
            )
        }
        startActivity(intent)
    }

    private fun goToDiyInsHighlight() {
        val pageName = intent?.getPageName() ?: ""
        val intent = Intent(
            this, DiyInsHighlightActivity::class.java
        ).apply {
            putPageName(pageName)
            putExtra("enter_type", enterType)
            putExtra(
                "first_ins_page_type",
                enterFirstPageType
            )
        }
        startActivity(intent)
    }

    private fun initAvatarView() {
        val selectedAvatar = DiyInsRepository.getAvatarSelectItem()
        selectedAvatar?.let {
            Glide.with(binding.ivFakeLogo).load(it.url).into(binding.ivFakeLogo)
        }
    }

    private fun initIntentData() {
        enterType = intent?.getIntExtra("enter_type", 0) ?: 0
        enterFirstPageType = intent?.getIntExtra(
            "first_ins_page_type",
            0
        ) ?: 0
    }

    /**
     * Item clicks only update the view model. The visible selection changes later, through the
     * selectItem observer.
     */
    private fun initListView() {
        // init adapter
        biosAdapter = DiyBiosAdapter(this).also { adapter ->
            adapter.onItemClick = {
                viewModel.updateSelectItem(it)
            }
        }
        // init rv
        binding.rvBio.run {
            layoutManager = LinearLayoutManager(context)
            setHasFixedSize(true)
            // tb is 5dp in pixels, so all three rects hold 5dp on every side.
            val tb = DeviceInfo.dpToPxInt(5)
            val decoration = MarginRectItemDecoration(
                Rect(DeviceInfo.dpToPxInt(5), tb, tb, tb),
                Rect(tb, tb, DeviceInfo.dpToPxInt(5), tb),
                Rect(tb, tb, tb, tb)
            )
            addItemDecoration(decoration)
            adapter = biosAdapter
        }
        setupScrollListener()
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initListener() {
        binding.ivBack.setOnClickListener {
            finishActivity()
        }
        onBackPressedDispatcher.addCallback(this) {
            finishActivity()
        }
        // Returning true consumes every event, so this view still receives UP or CANCEL after
        // DOWN. The preview shows only while the finger is down, and MOVE is ignored.
        binding.includeOperate.ivPreview.setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    onPreviewShow()
                }

                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    onPreviewHide()
                }
            }
            return@setOnTouchListener true
        }
        // Any change reported by the repository closes this screen.
        DiyInsRepository.addObserver(this, object : DiyInsRepository.RepositoryObserver {
            override fun onChanged() {
                finish()
            }
        })
    }

    private fun initOperator() {
        binding.includeOperate.llUnfoldOperator.show()
        binding.includeOperate.ivFold.hide()
        // onUnFoldOperator does nothing unless the fold icon is visible, so tapping an already
        // unfolded panel is a no-op.
        binding.includeOperate.root.click {
            onUnFoldOperator()
        }
        // 下一步
        binding.includeOperate.llNext.show()
        binding.includeOperate.flAction.setOnClickListener {
            viewModel.reportNextClick()
            // When enterType is 1, first_ins_page_type 1 leads to the avatar page and any other
            // value to the highlight page, and this screen stays open. Any other enterType opens
            // the highlight page and finishes this screen.
            if (enterType == 1) {
                if (enterFirstPageType == 1) {
                    goToDiyInsAvatar()
                } else {
                    goToDiyInsHighlight()
                }
            } else {
                goToDiyInsHighlight()
                finish()
            }
        }
        // 解锁
        binding.includeOperate.ivUnlock.click {
            viewModel.reportRsDownloadClick()
            UnlockDiyInsSingleFragment.run { withType(1).build().show(
                supportFragmentManager
            ) }
        }
    }

    private fun initPreviewFragment() {
        previewFragment.arguments = Bundle().apply {
            // The enter values are copied here at setup time, which is why initIntentData must run
            // first.
            putInt("key", 1)
            putInt("enter_type", enterType)
            putInt(
                "first_ins_page_type",
                enterFirstPageType
            )
        }
        // Places the fragment into the flPreviewContent container, which onPreviewShow and
        // onPreviewHide toggle.
        supportFragmentManager.beginTransaction().replace(
            R.id.flPreviewContent, previewFragment
        ).commit()
    }

    private fun onFoldOperator() {
        // Returns quietly when the binding is not available.
        val binding = realBinding ?: return
        val unfold = binding.includeOperate.llUnfoldOperator
        if (unfold.visibility != View.VISIBLE) return
        if (currentAnimator != null) return
        // Offset equals 50dp minus the panel width. At density 3 with a 600px panel, that is 150 -
        // 600 = -450px.
        val distance =
            DeviceInfo.dpToPxInt(50) - binding.includeOperate.llUnfoldOperator.width
        currentAnimator = binding.includeOperate.root.animate()
            .translationX(distance.toFloat())
            .setDuration(DiyInsRepository.firstDelayMillis)
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    realBinding?.includeOperate?.apply {
                        // Resets the offset because the collapsed icon replaces the panel at its
                        // normal position.
                        root.translationX = 0f
                        llUnfoldOperator.hide()
                        ivFold.show()
                    }
                    currentAnimator = null
                }
            })
    }


    private fun onSelectBio(bio: BioListItem) {
        biosAdapter?.setSelect(bio)
        val content = bio.content.content ?: ""
        binding.tvDesc.text = content
        binding.tvDesc.visibility = if (content.isNotEmpty()) {
            View.VISIBLE
        } else {
            View.GONE
        }
        DiyInsRepository.saveBioSelection(bio)
        preViewModel.refreshBiosData(bio)
        viewModel.reportRsClick()
    }

    private fun onUnFoldOperator() {
        val binding = realBinding ?: return
        val fold = binding.includeOperate.ivFold
        if (fold.visibility != View.VISIBLE) return
        if (currentAnimator != null) return
        binding.includeOperate.llUnfoldOperator.show()
        fold.hide()
        // Fixed start offset of 50dp minus 240dp. At density 2, that is 100 - 480 = -380px, which
        // is then animated back to 0.
        val startTranslationX = DeviceInfo.dpToPxInt(50) - DeviceInfo.dpToPxInt(240)
        binding.includeOperate.root.translationX = startTranslationX.toFloat()
        currentAnimator = binding.includeOperate.root.animate()
            .translationX(0f)
            .setDuration(DiyInsRepository.secondDelayMillis)
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    currentAnimator = null
                }
            })
    }

    private fun setupScrollListener() {
        binding.rvBio.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Dragging and settling both fold the panel. Repeated calls are absorbed by
                // onFoldOperator's guards.
                if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                    onFoldOperator()
                }
            }
        })
    }

    override fun initObservers() {
        super.initObservers()
        binding.pageStatus.setRetryListener {
            viewModel.retry()
        }
        viewModel.initialLoading.observe(this, Observer {
            binding.pageStatus.setLoadingVisible(it)
        })
        viewModel.error.observe(this, Observer {
            binding.pageStatus.setErrorVisible(it)
        })
        // The first item delivery hides the status view and reveals the content group.
        viewModel.items.observe(this, Observer {
            binding.pageStatus.hide()
            binding.ContentGroup.show()
            biosAdapter?.submitList(it)
        })
        viewModel.selectItem.observe(this, Observer {
            // A null selection is ignored.
            onSelectBio(it ?: return@Observer)
        })
        // Hands the view model the page name, the bio currently held by the repository and the
        // "bios" label.
        val currentBio = DiyInsRepository.getBioItem2()
        viewModel.attach(intent.getPageName(""), currentBio, "bios")
        viewModel.reportPageShow()
    }

    override fun initStatusBar() {
        StatusBarHelper.setTransparentStatusBarNoFit(this)
    }

    override fun initViews() {
        super.initViews()
        // Must run before the other steps so that the preview fragment arguments see the real
        // enter values.
        initIntentData()
        initListView()
        initOperator()
        initAvatarView()
        initListener()
        initPreviewFragment()
    }

    fun onPreviewHide() {
        // Skips view changes once the activity is finishing.
        if (isFinishing) return
        if (binding.flPreviewContent.visibility == View.VISIBLE) {
            binding.flPreviewContent.hide()
        }
    }

    fun onPreviewShow() {
        if (isFinishing) return
        if (binding.flPreviewContent.visibility == View.VISIBLE) return
        binding.flPreviewContent.show()
    }

    override fun getViewBinding(): ActivityDiyInsBiosBinding {
        // Inflated without a parent, so the binding's root becomes the activity content.
        return ActivityDiyInsBiosBinding.inflate(layoutInflater, null, false)
    }
}
