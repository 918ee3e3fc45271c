/*
 * Shows emoji groups from an activity-scoped InsStoryEmojiViewModel as tabbed pages in a hideable
 * bottom sheet. Each group list the model publishes goes to the pager adapter, TabLayoutMediator
 * makes one tab per page with that group's icon, and icons are tinted by tab selection. Emoji taps
 * from the adapter and hiding the sheet are both passed back to the model as events.
 */
package com.bralerix.app.ui.ins.story.edit.emoji

import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.fragment.app.activityViewModels
import base.BindingFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.bralerix.app.ui.ins.story.edit.emoji.adapter.StoryEmojiTabPagerAdapter
import com.synovik.inputmethod.databinding.FragmentInsStoryEmojiBinding
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R

class InsStoryEmojiFragment : BindingFragment<FragmentInsStoryEmojiBinding>(),
    StoryEmojiTabPagerAdapter.OnClickEmojiListener {

    companion object {
        private const val EXTRA_LAYER_ID = "extra_layer_id"
    }

    /**
     * Activity-scoped, so picks and exit events set here reach other observers of the same
     * activity's instance.
     */
    private val emojiViewModel by activityViewModels<InsStoryEmojiViewModel>()

    private var bottomSheetBehavior: BottomSheetBehavior<LinearLayout>? = null

    private val pagerAdapter: StoryEmojiTabPagerAdapter = StoryEmojiTabPagerAdapter(this)

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentInsStoryEmojiBinding.inflate(inflater, container, false)

    override fun initViews() {
        val selectedTabColor = Color.parseColor("#CEB5FF")
        val unselectedTabColor = Color.parseColor("#30000000")
        // consume clicks so they don't reach the views underneath
        binding.root.setOnClickListener {

        }
        binding.pager.adapter = pagerAdapter
        // Each tab starts with the unselected tint and takes its icon from the group at its
        // position; a null group leaves the tab without an icon.
        TabLayoutMediator(binding.tabLayout, binding.pager) { tab, position ->
            tab.setCustomView(R.layout.tab_ins_story_emoji)
            setTabColorFilter(tab, unselectedTabColor)

            val group = pagerAdapter.getEmojiGroup(position)
            group?.let {
                tab.setIcon(it.groupIcon)
            }
        }.attach()
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                setTabColorFilter(tab, selectedTabColor)
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                setTabColorFilter(tab, unselectedTabColor)
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
                setTabColorFilter(tab, selectedTabColor)
            }
        })
        // BottomSheetBehavior.from throws when the view has no BottomSheetBehavior; the catch
        // leaves the field null, and every later use is a safe call.
        bottomSheetBehavior = try {
            BottomSheetBehavior.from(binding.bottomSheet).apply {
                // Dragging down from expanded then goes straight to hidden, which is the only
                // state that posts an exit.
                skipCollapsed = true
                isHideable = true
                state = BottomSheetBehavior.STATE_EXPANDED
                addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                    override fun onSlide(bottomSheet: View, slideOffset: Float) {
                    }

                    override fun onStateChanged(bottomSheet: View, newState: Int) {
                        if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                            emojiViewModel.exitEmoji(true)
                        }
                    }
                })
            }
        } catch (e: Exception) {
            null
        }
    }

    override fun initObservers() {
        emojiViewModel.emojiGroupList.observe(this) {
            pagerAdapter.setEmojiGroup(it)
        }
    }

    override fun onClickEmoji(emoji: String) {
        emojiViewModel.pickEmoji(emoji)
    }

    /**
     * MULTIPLY scales each icon pixel by the color, so white pixels take the color as is and
     * transparent ones stay clear. The ImageView is found by android.R.id.icon, the id TabLayout
     * fills from setIcon; a null tab or a layout without that view leaves the icon as it was.
     */
    private fun setTabColorFilter(tab: TabLayout.Tab?, color: Int) {
        val filter = PorterDuffColorFilter(color, PorterDuff.Mode.MULTIPLY)
        tab?.customView?.findViewById<ImageView>(android.R.id.icon)?.let {
            it.colorFilter = filter
        }
    }

    override fun onDestroyView() {
        bottomSheetBehavior?.let {
            it.state = BottomSheetBehavior.STATE_EXPANDED
        }
        super.onDestroyView()
    }
}
