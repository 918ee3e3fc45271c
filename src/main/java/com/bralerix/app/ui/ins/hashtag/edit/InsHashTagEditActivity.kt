/*
 * Runs a screen where the user builds a list of custom hashtags from grouped suggestions shown in
 * tabbed pages and from typed text, then saves the list and opens a keyboard tryout. The activity
 * mostly forwards to InsHashTagEditViewModel. initViews wires the click, text and editor-action
 * listeners that call into the view model. initObservers subscribes to the view model's LiveData
 * and then starts loading the groups. A successful save event leads to applyToKeyboard, and both
 * the back arrow and the system back press ask the user before the screen closes.
 */
package com.bralerix.app.ui.ins.hashtag.edit

import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.inputmethod.EditorInfo
import androidx.activity.addCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.viewpager2.widget.MarginPageTransformer
import app.event2.EventMessage
import app.keyboard.entry.SpecialKeyboardEntry
import app.tracking.InsTrackReporter
import app.tracking.TrackSpecUtils
import app.common.SetupWizardManager
import textutil.InputMethodUtils
import app.util.ActivityLauncher
import base.BindingActivity
import com.android.inputmethod.latin.LatinIME
import com.android.inputmethod.latin.setup.SetupKeyboardActivity
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.material.tabs.TabLayoutMediator
import com.bralerix.app.dialog.GeneralDialogFragment
import com.bralerix.app.track.TrackSpec
import com.bralerix.app.ui.subscribe.Subscribe2
import com.bralerix.themetry.ui.TryoutKeyboardActivity
import com.bralerix.ui.dialog.setup.SetupUtils
import com.synovik.inputmethod.databinding.ActivityInsHashtagEditBinding
import com.tallatro.util.EventObserver
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import hashtag.HashtagCustom
import org.greenrobot.eventbus.EventBus

/**
 * Implements the item-delete listener so the edit list adapter can report removals back here,
 * which are passed on to the view model.
 */
class InsHashTagEditActivity : BindingActivity<ActivityInsHashtagEditBinding>(),
    InsHashTagEditListAdapter.OnItemDeleteListener {
    /**
     * Created in initViews rather than at construction. Every caller uses a safe call, so group
     * updates that arrive before it exists are dropped.
     */
    private var selectPagerAdapter: InsHashTagEditPagerAdapter? = null
    private val editListAdapter = InsHashTagEditListAdapter(this)
    private val viewModel: InsHashTagEditViewModel by viewModels()
    /**
     * The result callback is empty; the launcher only lets launchSetupKeyboard start the setup
     * screen. It is registered as a property initializer because registerForActivityResult must be
     * called before the activity is started.
     */
    private val openSetupKeyboardLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { }

    companion object {
        /**
         * Puts the tracking spec into the intent, which is later passed to buildReportParam for
         * every tracking report on this screen.
         */
        fun createIntent(context: Context, trackSpec: TrackSpec): Intent {
            val intent = Intent(context, InsHashTagEditActivity::class.java)
            TrackSpecUtils.putSpecInIntent(intent, trackSpec)
            return intent
        }
    }

    override fun initViews() {
        selectPagerAdapter = InsHashTagEditPagerAdapter(this)
        binding.pagerHashTagList.apply {
            adapter = selectPagerAdapter
            // Pages are separated by the dp_10 dimension, or by 0 if resources are unavailable.
            setPageTransformer(
                MarginPageTransformer(
                    this@InsHashTagEditActivity.resources?.getDimension(R.dimen.dp_10)?.toInt() ?: 0
                )
            )
        }
        // Each tab gets the custom tab layout and the title the pager adapter gives for that
        // position; a null title becomes an empty string.
        TabLayoutMediator(
            binding.tabHashTag,
            binding.pagerHashTagList
        ) { tab, position ->
            tab.setCustomView(R.layout.tab_ins_hashtag_edit)
            tab.text = selectPagerAdapter?.getTitle(position).orEmpty()
        }.attach()
        binding.rvEditList.layoutManager = FlexboxLayoutManager(this)
        binding.rvEditList.adapter = editListAdapter
        binding.layoutCustomAdd.setOnClickListener {
            startHashTagInput()
        }
        binding.ivBack.setOnClickListener {
            showSaveRemindDialog()
        }
        binding.tvApply.setOnClickListener {
            // Extra guard: Apply is disabled while no tags are added (see the addedHashTagList
            // observer).
            if (!it.isEnabled) return@setOnClickListener
            InsTrackReporter.trackDiyTagsApplyClick(viewModel.buildReportParam(intent))
            viewModel.saveCustomHashTags()
        }
        binding.ivInputDone.setOnClickListener {
            addCustomHashTag()
        }
        binding.etInput.setOnClickListener {
            startHashTagInput()
        }
        binding.etInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                updateEditInputStatus()
            }
        })
        // Go, Send, Next and Done add the typed tag without hiding the input, so the user can keep
        // typing. Returning true consumes the action; any other action returns false for default
        // handling.
        binding.etInput.setOnEditorActionListener { v, actionId, event ->
            when (actionId) {
                EditorInfo.IME_ACTION_GO,
                EditorInfo.IME_ACTION_SEND,
                EditorInfo.IME_ACTION_NEXT,
                EditorInfo.IME_ACTION_DONE -> {
                    addCustomHashTag(false)
                    true
                }
                else -> false
            }
        }
        // Sets the done-button state and the counter for the initial field before any text change
        // fires.
        updateEditInputStatus()
        // Sends the system back press to the save reminder instead of finishing the activity
        // directly.
        onBackPressedDispatcher.addCallback(this) {
            showSaveRemindDialog()
        }
        binding.statusView.setRetryListener {
            viewModel.loadHashTagGroups()
        }
        InsTrackReporter.trackDiyTagsShow(viewModel.buildReportParam(intent))
    }

    /**
     * Typing needs the app's input method set up; if setup is incomplete, the setup flow opens
     * instead of the soft keyboard.
     */
    private fun startHashTagInput() {
        if (SetupWizardManager.isImeSetupIncomplete(this)) {
            launchSetupKeyboard()
        } else {
            showKeyboard()
        }
    }

    private fun launchSetupKeyboard() {
        val args = SetupUtils.createBundle("hashtag", "", "")
        // Fixed tracking values that mark this setup launch as coming from the hashtag screen.
        val trackSpec = TrackSpec().apply {
            pageName = "hashtag"
            type = "hashtag"
            title = "0"
            key = "0"
        }
        val setupIntent = SetupKeyboardActivity.newIntent(this, args, trackSpec)
        ActivityLauncher.launchForResult(openSetupKeyboardLauncher, setupIntent)
    }

    private fun showKeyboard() {
        // Posted so focus and the soft input are requested after the current view work.
        // realBinding is checked because the views may no longer exist when the post runs.
        binding.etInput.post {
            realBinding?.let { binding ->
                binding.etInput.isFocusableInTouchMode = true
                binding.etInput.requestFocus()
                InputMethodUtils.showSoftInput(this, binding.etInput)
            }
        }
    }

    private fun showSaveRemindDialog() {
        // "No" finishes without saving. The positive button only dismisses (returns true) and
        // leaves the user editing.
        val dialogFragment = GeneralDialogFragment.setContent(getString(R.string.ins_hashtag_edit_redeem_title))
            .setNegativeText(getString(R.string.no))
            .setNegativeClick {
                finishActivity()
                true
            }
            .setPositiveText(getString(R.string.ins_hashtag_edit_redeem_continue))
            .setPositiveColor(R.color.diy_permission_positive_color)
            .setPositiveClick { true }
            .build()
        // State loss is allowed so showing the dialog after state is saved does not throw.
        dialogFragment.showAllowingStateLoss(supportFragmentManager, "SaveRemind")
    }

    /**
     * Example: typing "travel" adds "#travel" and clears the field, which resets the counter to 0
     * through the text watcher. Empty input does nothing. When hideInputView is true, a posted
     * step opens the input method picker if setup is incomplete, or asks LatinIME to hide itself.
     */
    private fun addCustomHashTag(hideInputView: Boolean = true) {
        val inputText = binding.etInput.text?.toString().orEmpty()
        if (inputText.isNotEmpty()) {
            viewModel.addCustomHashTag("#$inputText")
            binding.etInput.setText("")
            if (hideInputView) {
                binding.etInput.post {
                    if (SetupWizardManager.isImeSetupIncomplete(this)) {
                        InputMethodUtils.showInputMethodPicker(this)
                    } else {
                        LatinIME.getInstance()?.requestHideSelf(0)
                    }
                }
            }
        }
    }

    /**
     * Runs only when saveCustomEvent delivers true. It posts the change event, selects the
     * "custom" hashtag group and opens the tryout screen.
     */
    private fun applyToKeyboard() {
        InsTrackReporter.trackDiyTagsApply(viewModel.buildReportParam(intent))
        EventBus.getDefault().post(EventMessage(EventMessage.EventType.HASHTAG_CUSTOM_CHANGED))
        SpecialKeyboardEntry.setHashTagGroup("custom")
        ActivityLauncher.launch(
            this, TryoutKeyboardActivity.newTryoutIntentWithSpec(
                this,
                24,
                "",
                TrackSpec()
            )
        )
    }

    private fun finishActivity() {
        finish()
    }

    override fun initObservers() {
        // The ad is shown only to users without a subscription; subscribers get a hidden
        // container.
        if (!Subscribe2.isSubscribed()) {
            HashtagCustom.show(binding.adContainer, this@InsHashTagEditActivity)
        } else {
            binding.adContainer.isVisible = false
        }
        // EventObserver wraps these event values, so loading and error state are pushed to
        // statusView.
        viewModel.isLoading.observe(this, EventObserver { loadingVisible ->
            binding.statusView.setLoadingVisible(loadingVisible)
        })
        viewModel.isError.observe(this, EventObserver { errorVisible ->
            binding.statusView.setErrorVisible(errorVisible)
        })
        viewModel.hashTagGroupList.observe(this ) { groups ->
            selectPagerAdapter?.setGroups(groups)
        }
        // Example: with an empty list the add button shows and Apply is disabled; after the first
        // tag the button hides and Apply is enabled.
        viewModel.addedHashTagList.observe(this ) { items ->
            binding.layoutCustomAdd.isVisible = items.isEmpty()
            binding.tvApply.isEnabled = items.isNotEmpty()
            editListAdapter.setEditItems(items)
        }
        // After each addition the list scrolls to its last item so the new tag is visible.
        viewModel.addItemEvent.observe(this, EventObserver {
            val layoutManager = binding.rvEditList.layoutManager
            if (layoutManager is FlexboxLayoutManager) {
                layoutManager.scrollToPosition(layoutManager.itemCount - 1)
            }
        })
        viewModel.saveCustomEvent.observe(this, EventObserver { aBoolean ->
            if (aBoolean) {
                applyToKeyboard()
            }
        })
        // Called last, after all observers are attached.
        viewModel.loadHashTagGroups()
    }

    override fun onItemDeleteClick(item: InsHashTagCustomItem) {
        viewModel.removeEditItem(item)
    }

    private fun updateEditInputStatus() {
        // The counter uses the raw typed length, without the "#" that addCustomHashTag prepends.
        val nameLength = binding.etInput.text?.toString().orEmpty().length
        binding.ivInputDone.isSelected = nameLength > 0
        binding.tvInputCount.text = getString(R.string.ins_hashtag_edit_count, nameLength)
    }

    override fun getViewBinding(): ActivityInsHashtagEditBinding {
        return ActivityInsHashtagEditBinding.inflate(layoutInflater)
    }
}
