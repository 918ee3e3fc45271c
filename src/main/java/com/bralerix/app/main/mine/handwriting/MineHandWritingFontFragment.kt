/*
 * Shows the user's handwriting fonts in a vertical list, renders whatever is typed in the input
 * field as a preview in each font, and links out to creating, editing and sharing fonts. Data
 * comes from MineHandWritingFontViewModel LiveData (loading flag, empty flag, font items, delete
 * events), which the fragment pushes into HandWritingListAdapter, whose FontItemListener callbacks
 * route back here. Tapping the input field first checks whether keyboard setup is incomplete and,
 * if so, launches the setup screen before the soft keyboard may be shown. Edit mode is switched on
 * the view model and the adapter together, and global font changes reload the list only outside
 * edit mode.
 */
package com.bralerix.app.main.mine.handwriting

import android.app.Activity
import android.text.Editable
import android.text.TextWatcher
import android.util.Size
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import app.common.SetupWizardManager
import app.brinovik.FontManager
import app.brinovik.FontNavigator
import textutil.InputMethodUtils
import app.graphics.ScreenUtils
import app.handwriting.share.FontShareFile
import app.handwriting.share.FontShareTarget
import app.list.ObjectCache
import app.tracking.DiyNewPageTrack
import app.tracking.MinePageTrack
import app.tracking.TrackSpecUtils
import app.util.ActivityLauncher
import com.android.inputmethod.latin.LatinIME
import com.android.inputmethod.latin.setup.SetupKeyboardActivity
import com.bralerix.app.data.model.common.Item
import com.bralerix.app.main.font.handwriting.FontItemListener
import com.bralerix.app.main.font.handwriting.HandWritingListAdapter
import com.bralerix.app.main.mine.HomeMineFragment
import com.bralerix.app.main.mine.download.EditableBindingFragment
import com.bralerix.app.sticker.StickerDesignActivity
import com.bralerix.app.track.TrackSpec
import com.bralerix.handwriting.model.BaseFontItem
import com.bralerix.ui.dialog.setup.SetupUtils
import com.bralerix.utils.KeyboardStateWatcher
import com.bralerix.widget.ViewVisibility
import com.synovik.inputmethod.databinding.HandwritingFontFragmentBinding
import com.tallatro.util.EventObserver
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import kotlinx.coroutines.launch

// 手写键盘自定义字体界面
class MineHandWritingFontFragment : EditableBindingFragment<HandwritingFontFragmentBinding>() {
    private val viewModel: MineHandWritingFontViewModel by viewModels()

    private lateinit var fontListAdapter: HandWritingListAdapter

    /**
     * Registered as a field initializer because registerForActivityResult must be called before
     * the fragment is started. The callback re-checks setup state, since RESULT_OK alone does not
     * prove the keyboard was enabled, and shows the keyboard only when setup is complete.
     */
    private val openSetupKeyboardLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                if (!SetupWizardManager.isImeSetupIncomplete(requireContext())) {
                    showKeyboard()
                }
            }
        }

    /**
     * Configured in initFontShare, called from initObservers, with context, colour, text size and
     * a size derived from the screen, before any share tap can reach it.
     */
    private val fontShare: FontShareTarget = FontShareFile()

    private val itemStateListener = object : FontItemListener {
        override fun onFontSelected(fontKey: String) {
            onItemFontDelete(fontKey)
        }

        override fun onFontDeleted(fontKey: String) {
            onItemFontEdit(fontKey)
            MinePageTrack.trackEditClick(
                MinePageTrack.buildSpecForPage(
                    0,
                    null,
                    fontKey
                ).apply {
                    // The count sent with the event is the current list size, or 0 while fontItems
                    // still holds no value.
                    TrackSpecUtils.putCountValue(this, viewModel.fontItems.value?.size ?: 0)
                }
            )
        }

        override fun onFontShare(fontItem: Item) {
            if (fontItem !is BaseFontItem) {
                return
            }
            onItemFontShare(fontItem)
            MinePageTrack.trackShareClick(
                MinePageTrack.buildSpecForPage(
                    0,
                    null,
                    fontItem.key
                ).apply {
                    TrackSpecUtils.putCountValue(this, viewModel.fontItems.value?.size ?: 0)
                }
            )
        }

        // The preview text falls back to the adapter's normalText when the field is empty. The
        // item itself travels to StickerDesignActivity through ObjectCache under "param_font_item"
        // rather than inside the intent, so that key must match what the activity reads.
        override fun onFontEdit(fontItem: Item) {
            var previewText = getInputText()
            if (previewText.isEmpty()) {
                previewText = fontListAdapter.normalText
            }
            ObjectCache.put("param_font_item", fontItem)
            val editIntent = StickerDesignActivity.newIntent(
                requireContext(),
                previewText,
                DiyNewPageTrack.resolvePageName(getName())
            )
            ActivityLauncher.startActivity(this@MineHandWritingFontFragment, editIntent)
        }

        override fun onFontDelete(item: Item) {

        }
    }

    private var keyboardStateWatcher: KeyboardStateWatcher? = null

    /**
     * Only the open event is handled: opening the soft keyboard asks the parent tab fragment to
     * ceiling its tabs, while closing does nothing.
     */
    private val softKeyboardStateListener = object : KeyboardStateWatcher.KeyboardStateListener {
        override fun onSoftKeyboardOpened(keyboardHeight: Int) {
            ceilingParentFragment()
        }

        override fun onSoftKeyboardClosed() {

        }
    }

    private fun ceilingParentFragment() {
        val parent = parentFragment
        // No-op unless this fragment is hosted in a HomeMineFragment that is currently visible.
        if (parent is HomeMineFragment && parent.isVisible) {
            parent.ceilingTabs()
        }
    }

    private val viewClickListener = View.OnClickListener { view ->
        when (view.id) {
            R.id.editFont -> {
                checkSetUpKeyboard()
            }
            R.id.ivClearInput -> {
                binding.editFont.setText("")
            }
            R.id.tvEmptyAdd -> {
                startCreateFontActivity()
                MinePageTrack.trackCreateClick(MinePageTrack.buildSpecForPage(0, null, null))
            }
        }
    }


    private fun checkSetUpKeyboard() {
        val ctx = requireContext()
        // When setup is unfinished, the setup activity receives a bundle and a tracking spec both
        // tagged with the "my_font" page; the keyboard is shown later from the launcher callback
        // instead of here.
        if (SetupWizardManager.isImeSetupIncomplete(ctx)) {
            val bundle = SetupUtils.createBundle("my_font", "", "")
            val trackSpec = TrackSpec().apply {
                pageName = "my_font"
                type = "font"
                title = "0"
                key = "0"
            }
            val setupKeyboardIntent = SetupKeyboardActivity.newIntent(ctx, bundle, trackSpec)
            ActivityLauncher.launch(openSetupKeyboardLauncher, setupKeyboardIntent)
        } else {
            showKeyboard()
        }
    }

    /**
     * Reads realBinding rather than binding because the runnable runs after a delay, when the view
     * may already be gone. The field is made focusable in touch mode first, since requestFocus
     * fails for views without that flag while in touch mode.
     */
    private val showIMERunnable = Runnable {
        realBinding?.let { binding ->
            binding.editFont.isFocusableInTouchMode = true
            binding.editFont.requestFocus()
            InputMethodUtils.showKeyboard(requireActivity(), binding.editFont)
        }
    }

    private fun showKeyboard() {
        activity?.let {
            // Nothing happens when the keyboard is already up; otherwise the show is posted with
            // SHOW_KEYBOARD_DELAYED, 200 ms.
            if (!InputMethodUtils.isInputMethodShown(it, binding.editFont)) {
                binding.editFont.postDelayed(showIMERunnable, SHOW_KEYBOARD_DELAYED)
            }
        }
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): HandwritingFontFragmentBinding {
        return HandwritingFontFragmentBinding.inflate(inflater, container, false)
    }

    override fun initViews() {
        super.initViews()
        initInputView()
        initFontListView()
        binding.tvEmptyAdd.setOnClickListener(viewClickListener)
    }

    /**
     * Leaves edit mode on both the view model and the adapter so their states stay in step.
     */
    override fun confirmEdit() {
        viewModel.closeFontEdit()
        fontListAdapter.closeFontListEdit()
    }

    /**
     * Entering edit mode also hides the keyboard and clears focus from the input field.
     */
    override fun toEditStatus() {
        viewModel.openFontEdit()
        fontListAdapter.openFontListEdit()
        InputMethodUtils.hideKeyboard(requireActivity())
        binding.editFont.clearFocus()
    }

    override fun initObservers() {
        super.initObservers()
        initFontShare()
        keyboardStateWatcher = KeyboardStateWatcher(
            binding.root, ScreenUtils.getScreenHeight(requireContext())
        ).apply {
            addListener(softKeyboardStateListener)
        }
        // While loading, the font card is hidden; it reappears through setContentFont once items
        // arrive.
        viewModel.loadingBar.observe(viewLifecycleOwner) {
            if (it) {
                ViewVisibility.hide(binding.cardEdit)
            }
            binding.loadingView.visibility = if (it) View.VISIBLE else View.GONE
        }
        viewModel.empty.observe(viewLifecycleOwner) {
            showEmptyView(it)
        }
        viewModel.fontItems.observe(viewLifecycleOwner) {
            setContentFont(it)
        }
        // Delete events go straight to the adapter, which removes the row itself instead of
        // reloading the whole list.
        viewModel.deleteFont.observe(viewLifecycleOwner, EventObserver {
            fontListAdapter.deleteFont(it)
        })
        FontManager.fontChanged.observe(viewLifecycleOwner) {
            // Reloads only for a true value while not editing; a change that arrives during edit
            // mode is not picked up until a later true value outside it.
            if (it && !viewModel.isFontEditState()) {
                viewModel.reLoadFontList()
            }
        }
    }

    override fun onDestroy() {
        // The watcher is created in initObservers and released here.
        keyboardStateWatcher?.release()
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        realBinding?.editFont?.let { editText ->
            editText.clearFocus()
            // Posted so it runs after the focus change settles, with a null-context guard because
            // the fragment may detach first. With setup complete the keyboard is hidden through
            // the running LatinIME instance; otherwise the generic hideKeyboard helper is used.
            editText.post {
                val ctx = context ?: return@post
                if (!SetupWizardManager.isImeSetupIncomplete(ctx)) {
                    LatinIME.getInstance()?.requestHideSelf(0)
                } else {
                    activity?.let { InputMethodUtils.hideKeyboard(it) }
                }
            }
        }
    }

    private fun initFontShare() {
        val context = requireActivity()
        fontShare.setContext(context)
        fontShare.setColorRes(R.color.font_share_text_color)
        fontShare.setTextSizeRes(R.dimen.font_share_path_text_size)
        val screenWidth = ScreenUtils.getScreenWidth(context)
        // The share image is 70% of screen width and 40% of screen height; on a 1080 x 2340 screen
        // that gives 756 x 936.
        val width = (screenWidth * 0.7f).toInt()
        val screenHeight = app.graphics.ScreenUtils.getScreenHeight(context)
        val height = (screenHeight * 0.4f).toInt()
        fontShare.setSize(Size(width, height))
    }

    private fun onItemFontEdit(fontKey: String) {
        startEditorFontActivity(fontKey)
    }

    private fun onItemFontDelete(fontKey: String) {
        viewModel.deleteItemFont(fontKey)
    }

    private fun onItemFontShare(fontItem: BaseFontItem) {
        // Ignored while a share is already in progress, as reported by the view model. The
        // coroutine waits on waitAlreadyShareFont, builds the intent with the same preview-text
        // fallback as editing, and calls closeWaitShareStatus after a failed result as well as
        // after a started share.
        if (viewModel.getHasAlreadyShare()) {
            return
        }
        val activity = requireActivity()
        if (InputMethodUtils.isInputMethodShown(activity, binding.editFont)) {
            InputMethodUtils.hideKeyboard(activity)
        }
        lifecycleScope.launch {
            viewModel.waitAlreadyShareFont()
            var previewText = getInputText()
            if (previewText.isEmpty()) {
                previewText = fontListAdapter.normalText
            }
            val result = fontShare.getShareFontIntent(fontItem, previewText)
            if (result.isSuccess) {
                val shareIntent = result.getOrNull() ?: return@launch
                ActivityLauncher.startActivity(
                    this@MineHandWritingFontFragment,
                    shareIntent
                )
            }
            viewModel.closeWaitShareStatus()
        }
    }

    private fun setContentFont(fontList: List<Item>) {
        fontListAdapter.setFontList(fontList)
        ViewVisibility.show(binding.cardEdit)
    }

    /**
     * The card is hidden in both cases; the flag only toggles the add-font button.
     */
    private fun showEmptyView(isEmptyView: Boolean) {
        ViewVisibility.hide(binding.cardEdit)
        binding.tvEmptyAdd.visibility = if (isEmptyView) View.VISIBLE else View.GONE
    }

    private fun initInputView() {
        val editFont = binding.editFont
        editFont.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            // Every text change re-renders all previews with the new text, and the clear button is
            // shown only while the text is non-empty.
            override fun afterTextChanged(s: Editable?) {
                val text = s?.toString() ?: ""
                fontListAdapter.setPreviewContent(text)
                binding.ivClearInput.visibility = if (text.isNotEmpty()) View.VISIBLE else View.GONE
            }
        })
        editFont.setOnClickListener(viewClickListener)
        binding.ivClearInput.setOnClickListener(viewClickListener)
    }

    private fun initFontListView() {
        val context = requireActivity()
        fontListAdapter = HandWritingListAdapter(context)
        fontListAdapter.stateListener = itemStateListener
        binding.recyclerFontList.apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            setHasFixedSize(true)
            adapter = fontListAdapter
        }
        // Change animations are turned off so that preview updates rebind rows without the default
        // change cross-fade; the cast is safe-called in case another animator is installed.
        val animator = binding.recyclerFontList.itemAnimator as? SimpleItemAnimator
        animator?.supportsChangeAnimations = false
    }

    private fun startCreateFontActivity() {
        val trackSpec = FontNavigator.createTrackSpec("my_font", "my_font")
        FontNavigator.openCreateFont(requireActivity(), trackSpec)
    }

    private fun startEditorFontActivity(font: String) {
        val trackSpec = FontNavigator.createTrackSpec("my_font", "my_font")
        FontNavigator.openFontEditor(requireActivity(), font, trackSpec)
    }

    /**
     * Returns an empty string when the field holds no text, which callers treat as "use
     * normalText".
     */
    private fun getInputText(): String {
        return binding.editFont.text?.toString() ?: ""
    }

    companion object {
        private const val TAG = "HomeFontFragment"
        private const val SHOW_KEYBOARD_DELAYED = 200L
    }

    private fun getName(): String {
        return "Font"
    }
}
