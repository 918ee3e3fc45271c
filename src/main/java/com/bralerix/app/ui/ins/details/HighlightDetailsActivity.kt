/*
 * Shows one highlight item's details and lets the user pick options from a locked grid and an
 * unlocked grid into a horizontal selection strip, then save them. A tap in either grid goes
 * through onOptionItemClick, which flips the option in its grid adapter, mirrors it into the
 * selection adapter and may offer the auto unlock dialog. Saving stores a save mode on the view
 * model and asks StoragePermissionHelper for permission; on grant, saveItems dispatches on that
 * stored mode to a view model save call. The view model's status, progress and item LiveData drive
 * which buttons, lists and progress views are shown.
 */
package com.bralerix.app.ui.ins.details

import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Build
import androidx.activity.addCallback
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.unlock.InsDetailBannerAdV2
import app.unlock.InsUnlockRewardAd
import base.BindingActivity
import com.bumptech.glide.Glide
import com.quaberia.diy.ins.activity.DiyInsAvatarActivity
import com.quaberia.diy.ins.repository.DiyInsRepository
import com.bralerix.app.data.model.highlight.HighlightItem
import com.bralerix.app.main.keyboard.unlock.UnlockDownloadListener
import com.bralerix.app.track.TrackSpec
import com.bralerix.app.ui.ins.details.options.HighlightOptionItem
import com.bralerix.app.ui.ins.details.options.HighlightOptionListAdapter
import com.bralerix.app.ui.ins.details.select.HighlightSelectAdapter
import com.bralerix.app.ui.ins.unlock.HighlightAutoUnlockDialog
import com.bralerix.app.ui.ins.unlock.HighlightHandUnlockDialog
import com.bralerix.app.ui.ins.unlock.StoragePermissionHelper
import com.bralerix.zallerio.selectorbar.MarginRectItemDecoration
import com.bralerix.ui.DialogDismissListener
import com.bralerix.widget.hide
import com.bralerix.widget.invisible
import com.bralerix.widget.show
import com.synovik.inputmethod.databinding.ActivityHighlightDetailsBinding
import com.tallatro.util.EventObserver
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import app.util.getParcelableCompat
import app.util.putPageName
import app.tracking.TrackSpecUtils

class HighlightDetailsActivity : BindingActivity<ActivityHighlightDetailsBinding>() {

    /**
     * Read from the intent extras in initViews, which finishes the activity when it is missing.
     */
    private var item: HighlightItem? = null
    private val viewModel by viewModels<HighlightDetailViewModel>()
    private var lockListAdapter: HighlightOptionListAdapter? = null
    private var unlockedListAdapter: HighlightOptionListAdapter? = null
    private var selectListAdapter: HighlightSelectAdapter? = null
    private var resourceDownloadListener: UnlockDownloadListener? = null

    /**
     * Created in initObservers; a grant runs saveItems, and a denial is reported to
     * resourceDownloadListener if one is set.
     */
    private var permissionBridge: StoragePermissionHelper? = null

    override fun initObservers() {
        super.initObservers()
        permissionBridge = StoragePermissionHelper(this)
        permissionBridge?.setOnGranted {
            saveItems()
        }
        permissionBridge?.setOnDenied {
            resourceDownloadListener?.onDownloadedFailed()
        }

        viewModel.status.observe(this) {
            // All three controls are hidden first so exactly one is visible per status value; for
            // example, status 3 leaves only layoutDownload shown, and any unmatched value shows
            // tvSaveToPhoto.
            binding.tvSaveToPhoto.isVisible = false
            binding.tvSaveAgain.isVisible = false
            binding.layoutDownload.isVisible = false

            when (it) {
                4,
                5 -> {
                    binding.tvSaveAgain.isVisible = true
                }

                3 -> {
                    binding.layoutDownload.isVisible = true
                }

                else -> {
                    binding.tvSaveToPhoto.isVisible = true
                }
            }
        }
        viewModel.downloadingProgress.observe(this) {
            binding.progressDownload.progress = it
        }
        // Both save events only record a save mode and request permission; the save itself runs in
        // saveItems after the grant.
        viewModel.saveItemEvent.observe(this) {
            checkPermission(HighlightDetailViewModel.SAVE_MODE_SINGLE)
        }

        viewModel.saveAllEvent.observe(this, EventObserver {
            checkPermission(HighlightDetailViewModel.SAVE_MODE_ALL)
        })
        viewModel.lockItems.observe(this) {
            lockListAdapter?.setData(it)
            // selectFirstItemByDefault sets isInitDefault only when the adapter returned a first
            // item, so an empty lock list lets the unlocked list supply the default instead.
            if (!viewModel.isInitDefault) {
                selectFirstItemByDefault(false)
            }
            if (it.isNotEmpty()) {
                binding.lockList.show()
            } else {
                binding.lockList.hide()
            }
        }
        viewModel.unlockedItems.observe(this) {
            unlockedListAdapter?.setData(it)
            if (!viewModel.isInitDefault) {
                selectFirstItemByDefault(true)
            }
            if (it.isNotEmpty()) {
                binding.tvUnlockTitle.show()
                binding.unLockList.show()
            } else {
                binding.tvUnlockTitle.hide()
                binding.unLockList.hide()
            }
        }
        // A new repository result reloads the view model's data, while a repository change
        // notification closes this screen.
        DiyInsRepository.resultLiveData.observe(this, EventObserver {
            viewModel.refreshData()
        })

        DiyInsRepository.addObserver(this, object : DiyInsRepository.RepositoryObserver {
            override fun onChanged() {
                finishActivity()
            }
        })
    }

    override fun initViews() {
        super.initViews()
        // A missing item ends the activity before the view model or any views are set up.
        item = intent?.getParcelableCompat(KEY_HIGHLIGHT_ITEM, HighlightItem::class.java)
        if (item == null) {
            finish()
            return
        }
        val trackSpec = intent?.let {
            TrackSpecUtils.getSpecFromIntent(it)
        }
        viewModel.attachResource(item, trackSpec)
        initHeaderView()
        initListView()
    }

    override fun onResume() {
        super.onResume()
        // The banner and reward ad are requested on every resume, not only on first creation.
        InsDetailBannerAdV2.show(binding.adContainer, this)
        InsUnlockRewardAd.loadAd(this)
    }

    override fun getViewBinding(): ActivityHighlightDetailsBinding {
        return ActivityHighlightDetailsBinding.inflate(layoutInflater, null, false)
    }

    private fun initHeaderView() {
        // The header icon uses the first hlConfigs entry's URL; when any link in that chain is
        // null or the list is empty, the fallback to an empty string skips the Glide load.
        val iconUrl = item?.highlightContent?.hlConfigs?.firstOrNull()?.url ?: ""
        if (iconUrl.isNotEmpty()) {
            Glide.with(this)
                .load(iconUrl)
                .into(binding.ivFakeLogo)
        }
        binding.tvTitle.text = item?.title

        // Below API 26 (Android O) the description is replaced with a compat string.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            binding.tvDesc.text = getString(R.string.highlight_detail_desc_text_compat)
        }
        binding.tvEditProfile.setOnClickListener {
            item?.let {
                DiyInsRepository.saveHighlightSelection(it)
                // The selection is always saved, but it is only marked as selected when
                // isTelsaVan() is true.
                if (viewModel.isTelsaVan) {
                    DiyInsRepository.selectHighlight(it)
                }
            }
            viewModel.reportDetailEditClick()
            val pageName = viewModel.detailPageName
            // DiyInsAvatarActivity gets fixed enter and page-type extras plus the view model's
            // page name.
            val intent = Intent(this, DiyInsAvatarActivity::class.java).apply {
                putExtra("enter_type", 1)
                putExtra("first_ins_page_type", 0)
                putPageName(pageName)
            }
            startActivity(intent)
        }
    }

    private fun initListView() {
        val selectAdapter = HighlightSelectAdapter(this)
        this.selectListAdapter = selectAdapter
        // The callback's boolean enables both save buttons; if save-again is showing, any
        // selection change swaps it back to save-to-photo so the new selection goes through the
        // full save flow.
        selectAdapter.onItemChanged = {
            binding.tvSaveToPhoto.isEnabled = it
            binding.tvSaveAgain.isEnabled = it
            if (binding.tvSaveAgain.isVisible) {
                binding.tvSaveAgain.invisible()
                binding.tvSaveToPhoto.show()
            }
        }
        binding.selectList.apply {
            layoutManager = LinearLayoutManager(
                this@HighlightDetailsActivity,
                RecyclerView.HORIZONTAL,
                false
            )
            setHasFixedSize(true)

            val realSpace = resources.getDimensionPixelSize(R.dimen.highlight_list_space_size)
            val startSpace = resources.getDimensionPixelSize(R.dimen.highlight_list_horizontal_space_size)
            // Outer edges get the horizontal space and the rest get the regular space; the first
            // item, for example, has startSpace on its left and realSpace on its right.
            val startRect = Rect(startSpace, realSpace, realSpace, realSpace)
            val endRect = Rect(realSpace, realSpace, startSpace, realSpace)
            val middleRect = Rect(realSpace, realSpace, realSpace, realSpace)
            addItemDecoration(MarginRectItemDecoration(startRect, endRect, middleRect))
            adapter = selectAdapter
        }
        initLockRv()
        initUnlockedRv()
        binding.ivBack.setOnClickListener {
            finishActivity()
        }
        // The system back gesture and the back icon both just finish the activity.
        onBackPressedDispatcher.addCallback(this) {
            finishActivity()
        }

        binding.tvSaveToPhoto.setOnClickListener {
            viewModel.saveSource = 0
            onSaveClick()
            viewModel.reportDetailSaveClick()
        }
        // Save-again skips the lock check and the permission request, reusing whatever saveModel
        // the previous save left on the view model.
        binding.tvSaveAgain.setOnClickListener {
            viewModel.saveSource = 0
            saveItems()
        }
        binding.ivAddSelect.setOnClickListener {
            onAddOptions()
        }
    }

    private fun initLockRv() {
        val adapter = HighlightOptionListAdapter(this)
        this.lockListAdapter = adapter
        // Taps are ignored while the auto unlock dialog is pending, so the selection cannot change
        // underneath it.
        adapter.onItemClick = {
            if (!viewModel.waitAutoUnlockDialog) {
                onOptionItemClick(it, false)
                viewModel.reportDetailItemClick(it)
            }
        }
        binding.lockList.apply {
            // Options are laid out five per row.
            layoutManager = GridLayoutManager(this@HighlightDetailsActivity, 5)
            setHasFixedSize(true)
            this.adapter = adapter
        }
    }

    private fun initUnlockedRv() {
        TextViewCompat.setTextAppearance(
            binding.tvUnlockTitle,
            R.style.SmallTitle
        )
        binding.tvUnlockTitle.setCompoundDrawablesRelativeWithIntrinsicBounds(
            R.drawable.ic_heart_pink,
            0,
            0,
            0
        )
        val adapter = HighlightOptionListAdapter(this)
        this.unlockedListAdapter = adapter
        adapter.onItemClick = {
            if (!viewModel.waitAutoUnlockDialog) {
                onOptionItemClick(it, true)
                viewModel.reportDetailItemClick(it)
            }
        }
        binding.unLockList.apply {
            layoutManager = GridLayoutManager(this@HighlightDetailsActivity, 5)
            setHasFixedSize(true)
            this.adapter = adapter
        }
    }

    /**
     * Prefers the next selectable option from the locked grid and falls back to the unlocked grid;
     * if neither adapter returns one, nothing happens.
     */
    private fun onAddOptions() {
        if (viewModel.waitAutoUnlockDialog) {
            return
        }
        val nextItem = lockListAdapter?.findNextSelectItem()
        if (nextItem != null) {
            onOptionItemClick(nextItem, false)
            viewModel.reportAddClick(nextItem)
        } else {
            unlockedListAdapter?.findNextSelectItem()?.let {
                onOptionItemClick(it, true)
                viewModel.reportAddClick(it)
            }
        }
    }

    private fun onOptionItemClick(item: HighlightOptionItem, isUnlock: Boolean) {
        // The state before the tap is kept, because the auto unlock dialog is only considered when
        // this tap adds an option rather than removing one.
        val selected = item.selected
        if (isUnlock) {
            unlockedListAdapter?.onItemChanged(item.url, !selected)
        } else {
            lockListAdapter?.onItemChanged(item.url, !selected)
        }
        selectItem(item)
        if (!selected) {
            showAutoUnlockDialog()
        }
    }

    private fun onSaveClick() {
        val selectList = selectListAdapter?.getAllList()
        if (selectList != null) {
            // Any still-locked selection requires unlocking first unless the user is VIP
            val isLock = selectList.firstOrNull { !it.locked } != null
            if (isLock && !viewModel.isVip) {
                showHandUnlockDialog()
            } else {
                checkPermission(HighlightDetailViewModel.SAVE_MODE_SELECT)
            }
        }
    }

    private fun checkPermission(saveModel: Int) {
        // The mode is stored first because the permission result arrives later through a callback,
        // and saveItems reads the mode back from the view model.
        viewModel.saveModel = saveModel
        permissionBridge?.requestPermission()
    }

    private fun saveItems() {
        // Any mode other than SELECT or ALL, including SAVE_MODE_SINGLE, ends in saveSingleItem.
        when (viewModel.saveModel) {
            HighlightDetailViewModel.SAVE_MODE_SELECT -> {
                viewModel.saveSelectItems(this, selectListAdapter?.getAllList())
            }

            HighlightDetailViewModel.SAVE_MODE_ALL -> viewModel.saveAllItems(this)
            else -> viewModel.saveSingleItem(this)
        }
    }

    private fun selectFirstItemByDefault(isUnlock: Boolean) {
        // The grid adapter's selectItem(0) yields the first option or null, and only a non-null
        // result is inserted and pushed to the view model.
        val firstItem = if (isUnlock) {
            unlockedListAdapter?.selectItem(0)
        } else {
            lockListAdapter?.selectItem(0)
        }

        if (firstItem != null) {
            viewModel.isInitDefault = true
            selectListAdapter?.insertSelectItem(firstItem)
            selectListAdapter?.getAllList()?.let {
                viewModel.setSelectList(it)
            }
        }
    }

    private fun selectItem(item: HighlightOptionItem) {
        if (item.selected) {
            selectListAdapter?.run {
                insertSelectItem(item)
                // The scroll is posted so it runs after the insertion is laid out; coercing to 0
                // keeps lastPos from becoming -1 on an empty list.
                realBinding?.selectList?.post {
                    val lastPos = (itemCount - 1).coerceAtLeast(0)
                    realBinding?.selectList?.smoothScrollToPosition(lastPos)
                }
            }
        } else {
            selectListAdapter?.removeSelectItem(item.url)
        }
    }

    private fun showAutoUnlockDialog() {
        // With lockCount 3, 6, 9 or 12 the dialog can open; 0, 4 or 15 never open it. It also
        // needs a non-VIP user and fewer than 3 unlocked items.
        val selectSize = selectListAdapter?.lockCount() ?: 0
        // Offer an auto unlock on every third locked selection, up to twelve
        if (selectSize % 3 == 0 && selectSize > 0 && selectSize <= 12 && !viewModel.isVip && viewModel.unlockedSize < 3) {
            // The flag is set before showing so grid taps and add clicks stay blocked until the
            // dismiss listener clears it.
            viewModel.waitAutoUnlockDialog = true
            val dialog = HighlightAutoUnlockDialog.newInstance()
            selectListAdapter?.getAllList()?.let {
                viewModel.setSelectList(it)
            }
            dialog.showAllowingStateLoss(supportFragmentManager, "HighlightAutoAdDialog")
            dialog.dismissListener = object : DialogDismissListener {
                override fun onDialogDismiss() {
                    viewModel.waitAutoUnlockDialog = false
                }
            }
        }
    }

    private fun showHandUnlockDialog() {
        // As in the auto unlock path, the current selection is handed to the view model before the
        // dialog is shown.
        selectListAdapter?.getAllList()?.let {
            viewModel.setSelectList(it)
        }
        val dialog = HighlightHandUnlockDialog.newInstance()
        dialog.showAllowingStateLoss(supportFragmentManager, "HighlightHandUnlockDialog")
    }

    private fun finishActivity() {
        finish()
    }

    companion object {
        private const val TAG = "HighlightDetails"
        private const val KEY_HIGHLIGHT_ITEM = "key_highlight_item"

        fun createIntent(
            context: Context,
            item: HighlightItem,
            trackSpec: TrackSpec
        ): Intent {
            // The repository cache is cleared each time an intent is built, before the activity
            // starts.
            DiyInsRepository.clearCache()
            return Intent(context, HighlightDetailsActivity::class.java).apply {
                putExtra(KEY_HIGHLIGHT_ITEM, item)
                TrackSpecUtils.putSpecInIntent(this, trackSpec)
            }
        }
    }
}
