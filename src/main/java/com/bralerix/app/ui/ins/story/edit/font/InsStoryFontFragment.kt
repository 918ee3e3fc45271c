/*
 * Hosts the story font panel: a pager with a style tab and a texture tab, switched only through
 * the tab strip. It observes the activity-scoped view model's loading flag and page list, feeds
 * the pages into the pager adapter, and forwards style, texture and alpha choices back to the view
 * model. Tapping edit either opens keyboard setup through the result launcher or starts input
 * directly. Starting input tells the adapter that input began, then opens StoryInputPopup with the
 * current text and the selected typeface. The popup reports numeric input states back, and
 * onInputStateChanged sends some to the adapter and some to the view model.
 */
package com.bralerix.app.ui.ins.story.edit.font

import android.app.Activity
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.activityViewModels
import base.BindingFragment
import com.android.inputmethod.latin.setup.SetupKeyboardActivity
import com.google.android.material.tabs.TabLayoutMediator
import com.bralerix.app.ui.ins.story.edit.font.adapter.StoryFontTabPagerAdapter
import com.bralerix.app.ui.ins.story.edit.font.data.StoryTextureListItem
import com.bralerix.ui.dialog.setup.SetupUtils
import com.synovik.inputmethod.databinding.FragmentInsStoryFontBinding
import app.common.SetupWizardManager
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import app.story.font.InsStoryFontPage
import app.story.font.StoryFontInputState
import app.story.font.StoryFontItem
import app.tracking.PageNames
import app.util.ActivityLauncher

class InsStoryFontFragment : BindingFragment<FragmentInsStoryFontBinding>(),
    StoryFontTabPagerAdapter.OnFontItemActionListener, StoryInputPopup.OnInputStateListener {

    /**
     * activityViewModels shares one instance with every fragment of the same activity, so page
     * state outlives this fragment's view.
     */
    private val fontViewModel by activityViewModels<InsStoryFontViewModel>()

    private val tabPagerAdapter = StoryFontTabPagerAdapter(this)

    override fun initViews() {
        binding.root.setOnClickListener {
            // avoid click event
        }
        binding.fontPager.adapter = tabPagerAdapter
        binding.fontPager.isUserInputEnabled = false// disable swipe
        TabLayoutMediator(
            binding.tabLayout,
            binding.fontPager
        ) { tab, position ->
            tab.setCustomView(R.layout.tab_ins_story_font)
            // Position 0 gets the style icon and every other position gets the texture icon.
            tab.setIcon(
                if (position == 0) R.drawable.selector_tab_ins_font_style
                else R.drawable.selector_tab_ins_font_texture
            )
        }.attach()
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentInsStoryFontBinding {
        return FragmentInsStoryFontBinding.inflate(inflater, container, false)
    }

    override fun initObservers() {
        fontViewModel.loading.observe(this) {
            binding.progressBar.visibility = if (it) View.VISIBLE else View.GONE
        }
        fontViewModel.fontPageList.observe(this) {
            tabPagerAdapter.setPagerItems(it)
        }
        // Runs after both observers are attached.
        loadFontResource()
    }

    private fun loadFontResource() {
        // Null when the fragment was created without a layer id, because no arguments bundle
        // exists then.
        val layerId = arguments?.getString(EXTRA_LAYER_ID)
        fontViewModel.loadFontResource(layerId)
    }

    override fun registerResultLauncher(): ActivityResultLauncher<Intent> {
        return registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) {
            onSetupKeyboardResult(it)
        }
    }

    private fun onSetupKeyboardResult(result: ActivityResult) {
        val activity = activity
        // Input opens only if the activity still exists, setup returned RESULT_OK and setup now
        // reports complete. A cancelled or still unfinished setup leaves the popup closed.
        if (activity != null
            && result.resultCode == Activity.RESULT_OK
            && !SetupWizardManager.isImeSetupIncomplete(activity)
        ) {
            startInput()
        }
    }

    private fun startInput() {
        // Guards against the result callback arriving while the fragment is not attached.
        if (!isAdded) {
            return
        }
        // Null when the page list has not loaded, has no InsStoryFontPage, or that page has no
        // input state.
        val inputText = currentInputState()?.text
        // The adapter is told input started before the popup opens. The popup's own show also
        // reports a start state through onInputStateChanged.
        tabPagerAdapter.setStartInput(StoryFontInputState.start(inputText))
        val fragmentActivity = activity ?: return
        StoryInputPopup.show(
            fragmentActivity,
            this,
            inputText,
            currentFontStyle()
        )
    }

    private fun currentInputState(): StoryFontInputState? {
        // Only the first InsStoryFontPage in the list is consulted. Entries of other types are
        // skipped.
        return fontViewModel.fontPageList.value?.filterIsInstance<InsStoryFontPage>()
            ?.firstOrNull()?.inputState
    }

    private fun currentFontStyle(): Typeface {
        // Falls back to Typeface.DEFAULT when there is no list, no font page, or no selected font.
        return fontViewModel.fontPageList.value?.filterIsInstance<InsStoryFontPage>()
            ?.firstOrNull()?.findSelectedFont()?.typeface ?: Typeface.DEFAULT
    }

    companion object {

        private const val EXTRA_LAYER_ID = "extra_layer_id"

        /**
         * Arguments are set only for a non-null layer id.
         */
        fun create(layerId: String?): InsStoryFontFragment {
            return InsStoryFontFragment().apply {
                layerId?.let {
                    arguments = Bundle().apply { putString(EXTRA_LAYER_ID, it) }
                }
            }
        }
    }

    /**
     * font style tab in font page
     * */
    override fun onFontSelected(position: Int, item: StoryFontItem) {
        fontViewModel.setFontStyle(item)
    }

    /**
     * font texture tab in font page
     * */
    override fun onTextureSelected(position: Int, item: StoryTextureListItem) {
        fontViewModel.setFontTexture(item)
    }

    /**
     * font alpha bar in font page
     * */
    override fun onFontAlphaChange(alpha: Int) {
        fontViewModel.setFontAlpha(alpha)
    }

    override fun onFontAlphaPicked(alpha: Int) {
        fontViewModel.pickFontAlpha(alpha)
    }
    /**
     * open input popup, or the keyboard setup first if it is not finished
     * */
    override fun onInputEditClick() {
        val fragmentActivity = activity ?: return
        // When setup is incomplete, the setup screen is launched through requestLauncher, and its
        // result comes back to onSetupKeyboardResult. If requestLauncher is null, the tap does
        // nothing.
        if (SetupWizardManager.isImeSetupIncomplete(fragmentActivity)) {
            val extra = SetupUtils.createBundle(
                PageNames.fontsPage("ownfont"),
                "",
                ""
            )
            val intent = SetupKeyboardActivity.newIntent(fragmentActivity, extra)
            requestLauncher?.let { ActivityLauncher.launch(it, intent) }
        } else {
            startInput()
        }
    }

    override fun onInputFinishClick() {
        val currentState = currentInputState()
        // The finished state carries the text of the current input state, or null when there is
        // none.
        val newState = StoryFontInputState.finish(currentState?.text)
        fontViewModel.setFontInputState(newState)
    }

    override fun onInputStateChanged(inputState: StoryFontInputState) {
        // States with codes 2 and 4 go to the pager adapter, and code 3 goes to the view model.
        // Any other code is ignored.
        when (inputState.inputState) {
            2 -> {
                tabPagerAdapter.setStartInput(inputState)
            }
            4 -> {
                tabPagerAdapter.setFinishInput(inputState)
            }
            3 -> {
                fontViewModel.setFontInputState(inputState)
            }
        }
    }
}
