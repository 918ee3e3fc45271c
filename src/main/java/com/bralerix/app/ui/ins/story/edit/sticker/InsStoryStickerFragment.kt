/*
 * Hosts the sticker picker in an expanded bottom sheet, with one pager page per sticker group and
 * a tab showing each group's thumbnail. The ViewModel comes from the activity's store, so this
 * fragment and the rest of the activity share its loading flag, group list and pick or exit
 * events. Group lists that arrive through the ViewModel go to the pager adapter, and a tapped
 * sticker is passed back to the ViewModel only once it is downloaded. Swiping the sheet to hidden
 * tells the ViewModel to exit the sticker screen.
 */
package com.bralerix.app.ui.ins.story.edit.sticker

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.fragment.app.createViewModelLazy
import app.utils.FragmentUtils
import base.BindingFragment
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.tabs.TabLayoutMediator
import com.bralerix.app.data.model.sticker.ResStickerElement
import com.bralerix.app.data.model.sticker.ResStickerItem
import com.bralerix.app.ui.ins.story.edit.sticker.adapter.StoryStickerTabPagerAdapter
import com.synovik.inputmethod.databinding.FragmentInsStoryStickerBinding
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R

class InsStoryStickerFragment : BindingFragment<FragmentInsStoryStickerBinding>(),
    StoryStickerTabPagerAdapter.OnClickEmojiListener {

    /**
     * Scoping to the activity's viewModelStore gives the same instance that the activity and its
     * other fragments get.
     */
    private val stickerViewModel:InsStoryStickerViewModel by createViewModelLazy(
        InsStoryStickerViewModel::class, { requireActivity().viewModelStore },
        factoryProducer = { requireActivity().defaultViewModelProviderFactory }
    )
    private val pagerAdapter:StoryStickerTabPagerAdapter = StoryStickerTabPagerAdapter(this)
    private var bottomSheetBehavior: BottomSheetBehavior<LinearLayout>? = null

    override fun initViews() {
        // Swallow clicks on the root
        binding.root.setOnClickListener { }
        binding.pager.adapter = this.pagerAdapter
        TabLayoutMediator(
            binding.tabLayout,
            binding.pager
        ) { tab, position ->
            tab.setCustomView(R.layout.tab_ins_story_sticker)
            // The mediator calls this for each tab position. If there is no group at that
            // position, or it has no thumbUrl, the icon keeps whatever the tab layout shows.
            tab.customView?.findViewById<ImageView?>(R.id.ivGroupIcon)?.also {
                val stickerGroup = pagerAdapter.getStickerGroup(position)
                if (stickerGroup != null) {
                    val thumbUrl = stickerGroup.thumbUrl
                    if (thumbUrl != null) {
                        Glide.with(it).load(thumbUrl).placeholder(R.drawable.ic_story_sticker_tab_placeholder)
                            .into(it)
                    }
                }
            }
        }.attach()
        // BottomSheetBehavior.from throws when the view has no bottom-sheet behavior, for example
        // when it is not a child of a CoordinatorLayout. In that case the field is null and the
        // sheet cannot report being hidden.
        bottomSheetBehavior = try {
            BottomSheetBehavior.from(binding.bottomSheet).apply {
                // Skipping the collapsed state lets a downward swipe go straight from expanded to
                // hidden.
                setSkipCollapsed(true)
                setHideable(true)
                state = BottomSheetBehavior.STATE_EXPANDED
                addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                    override fun onSlide(bottomSheet: View, slideOffset: Float) {}
                    override fun onStateChanged(bottomSheet: View, newState: Int) {
                        // Only the hidden state triggers the exit; other state changes are
                        // ignored.
                        if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                            stickerViewModel.exitSticker()
                        }
                    }
                })
            }
        } catch (e: Exception) {
            null
        }
    }

    override fun initObservers() {
        stickerViewModel.loading.observe(this) {
            binding.progressBar.setVisibility(if (it) View.VISIBLE else View.GONE)
        }
        stickerViewModel.stickerGroupList.observe(this) {
            // Each new list is handed to the adapter, and the tabs are filled from getStickerGroup
            // by position.
            pagerAdapter.setStickerGroup(it)
        }
    }

    override fun onClickSticker(sticker:ResStickerElement, stickerGroup:ResStickerItem) {
        // A sticker that has not finished downloading only shows a toast and is never passed to
        // the ViewModel.
        if (sticker.downloaded) {
            stickerViewModel.pickSticker(sticker, stickerGroup)
        } else {
            FragmentUtils.showToast(this, "sticker loading")
        }
    }

    override fun createBinding(layoutInflater:LayoutInflater, viewGroup:ViewGroup?):FragmentInsStoryStickerBinding {
        return FragmentInsStoryStickerBinding.inflate(layoutInflater, viewGroup, false)
    }

    companion object {
        private const val EXTRA_LAYER_ID:String = "extra_layer_id"
    }
}
