/*
 * Shows the user's handwriting fonts in a vertical list, previews each font with the text typed
 * into an input field, and lets the user share, edit, delete or create fonts. The view model
 * publishes loading, empty, list, deletion and ad signals as LiveData, and initObservers routes
 * them into the adapter and views. The adapter reports row actions back through itemStateListener.
 * A KeyboardStateWatcher keeps the keyboardShowing flag current, and the keyboard is only opened
 * once IME setup is complete. refreshStickerPop re-evaluates a small prompt over the list after
 * scrolling, editor changes, resume and each new list.
 */
package com.bralerix.app.main.font.handwriting

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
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
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.android.inputmethod.latin.setup.SetupKeyboardActivity
import com.quaberia.diy.theme.res.bg.DiyBgBitmapHandle
import com.quaberia.diy.theme.res.bg.DiySaveBackgroundTask
import com.bralerix.app.data.model.common.Item
import com.bralerix.app.main.diy.DiyEditItemFragment
import com.bralerix.app.sticker.StickerDesignActivity
import com.bralerix.app.sticker.StickerDesignGuide
import com.bralerix.app.sticker.StickerDesignRepository
import com.bralerix.handwriting.model.BaseFontItem
import com.bralerix.handwriting.model.ContentFontItem
import com.bralerix.ui.dialog.setup.SetupUtils
import com.bralerix.utils.KeyboardStateWatcher
import com.bralerix.widget.ViewVisibility
import com.synovik.inputmethod.databinding.HandwritingFontFragmentBinding
import com.tallatro.util.EventObserver
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import app.brinovik.FontManager
import app.handwriting.share.FontShareFile
import app.handwriting.share.FontShareTarget
import app.common.SetupWizardManager
import app.list.ObjectCache
import app.util.ActivityLauncher
import app.graphics.ScreenUtils
import textutil.InputMethodUtils
import app.utils2.DisplayUtils
import app.tracking.DiyNewPageTrack
import adsmanager.FeedNativeAd
import telsavan.EditBannerPlacement
import app.brinovik.FontNavigator as BrinoVik
import com.bralerix.app.ui.subscribe.Subscribe2
import kotlinx.coroutines.launch

class HandWritingFontFragment : DiyEditItemFragment<HandwritingFontFragmentBinding>() {

    companion object {
        private const val TAG = "HomeFontFragment"
        /**
         * Delay in milliseconds that showKeyboard waits before showIMERunnable focuses the input
         * and opens the keyboard.
         */
        private const val SHOW_KEYBOARD_DELAYED: Long = 200
    }

    private val viewModel by viewModels<HandWritingFontViewModel>()
    private lateinit var fontListAdapter: HandWritingListAdapter

    private var keyboardShowing = false
    private var keyboardStateWatcher: KeyboardStateWatcher? = null
    /**
     * Handles the return from the keyboard setup screen. The keyboard opens only if the result is
     * OK and setup is no longer incomplete, so cancelling leaves the field closed. The launcher is
     * registered as a field initializer because the Activity Result API requires registration
     * before the fragment is created.
     */
    private val openSetupKeyboardLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == Activity.RESULT_OK
                && !SetupWizardManager.isImeSetupIncomplete(requireContext())
            ) {
                showKeyboard()
            }
        }

    /**
     * Configured once in initFontShare, then restyled for each share in updateFontShare.
     */
    private val fontShare: FontShareTarget = FontShareFile()
    private val bgTask: DiySaveBackgroundTask = DiySaveBackgroundTask()
    private val diyBitmapHandler: DiyBgBitmapHandle = DiyBgBitmapHandle()


    private val itemStateListener = object : FontItemListener {
        override fun onFontEdit(fontItem: Item) {
            // An empty input falls back to the adapter's normalText, which is the same rule
            // onItemFontShare uses for content.
            val content = inputText.ifEmpty {
                fontListAdapter.normalText
            }
            // The item is handed over through ObjectCache under this key, not through the intent
            // extras.
            ObjectCache.put(
                "param_font_item",
                fontItem
            )
            startActivity(
                StickerDesignActivity.newIntent(
                    requireContext(),
                    content,
                    DiyNewPageTrack.resolvePageName(name)
                )
            )
        }

        override fun onFontShare(fontItem: Item) {
            onItemFontShare(fontItem as BaseFontItem)
            DiyNewPageTrack.trackShareClick(name, viewModel.getRealFontSize())
        }

        override fun onFontSelected(fontKey: String) {
            onItemFontDelete(fontKey)
            DiyNewPageTrack.trackDeleteClick(name, viewModel.getRealFontSize())
        }

        override fun onFontDeleted(fontKey: String) {
            onItemFontEdit(fontKey)
        }

        override fun onFontDelete(item: Item) {
        }
    }


    /**
     * A null LiveData value, such as before the first emission, counts as not empty.
     */
    override val hasEmpty: Boolean get() {
        return viewModel.empty.value ?: false
    }

    override val name: String get() {
        return "Font"
    }

    override fun initViews() {
        super.initViews()
        initInputView()
        initFontListView()
        binding.tvEmptyAdd.setOnClickListener(viewClickListener)
        binding.ivColorPopClose.setOnClickListener(viewClickListener)
    }

    override fun initObservers() {
        super.initObservers()
        initFontShare()
        keyboardStateWatcher = KeyboardStateWatcher(
            binding.root,
            ScreenUtils.getScreenHeight(requireContext())
        )
        keyboardStateWatcher?.addListener(softKeyboardStateListener)
        // While loading, the edit card is hidden. It reappears only when setContentFont receives a
        // list, because a false value here does not show it again.
        viewModel.loadingBar.observe(viewLifecycleOwner) {
            if (it)
                ViewVisibility.hide(binding.cardEdit)
            binding.loadingView.visibility = if (it) View.VISIBLE else View.GONE
        }
        viewModel.empty.observe(viewLifecycleOwner) { empty ->
            showEmptyView(empty)
        }
        viewModel.fontItems.observe(viewLifecycleOwner) { list ->
            setContentFont(list)
        }
        // A deletion removes the key from the adapter directly instead of reloading the whole
        // list.
        viewModel.deleteFont.observe(viewLifecycleOwner, EventObserver { key: String ->
            fontListAdapter.deleteFont(key)
        })

        // The ad is inserted only if the fragment is still added when the load callback runs,
        // since the callback can arrive after the fragment has detached.
        viewModel.loadFeedAd.observe(viewLifecycleOwner) {
            FeedNativeAd.loadAd(requireActivity()) {
                if (isAdded)
                    viewModel.insertFeedNativeAd()
            }
        }

        // The list reloads only while the editor is closed, so rows being edited are not replaced.
        FontManager.fontChanged.observe(viewLifecycleOwner) { isEnergyOn ->
            if (isEnergyOn && !hasOpenEditor) {
                viewModel.reLoadFontList()
            }
        }
    }

    /**
     * Both the view model and the adapter switch to edit mode before refreshStickerPop runs. The
     * adapter's edit state makes the prompt hide. The keyboard is hidden and focus is cleared so
     * typing stops during editing.
     */
    override fun onOpenEditor() {
        super.onOpenEditor()
        viewModel.openFontEdit()
        fontListAdapter.openFontListEdit()
        InputMethodUtils.hideKeyboard(requireActivity())
        binding.editFont.clearFocus()
        DiyNewPageTrack.trackEditClick(name, viewModel.getRealFontSize())
        refreshStickerPop()
    }

    override fun onCloseEditor() {
        super.onCloseEditor()
        viewModel.closeFontEdit()
        fontListAdapter.closeFontListEdit()
        refreshStickerPop()
    }

    /**
     * Subscribed users have feed ads cleared on every resume. The empty-state ad, the banner and
     * the prompt are all refreshed here as well.
     */
    override fun onResume() {
        super.onResume()
        if (Subscribe2.isSubscribed()) {
            viewModel.clearFeedAd()
        }
        notifyEmptyAd(hasEmpty)
        activity?.let { EditBannerPlacement.loadAd(it) }
        refreshStickerPop()
    }

    /**
     * If the watcher last saw the keyboard open, the keyboard is hidden after 100 ms. realBinding
     * is read again inside the callback because the view may be gone by then, and the keyboard is
     * hidden only if the IME is still showing for editFont.
     */
    override fun onPause() {
        super.onPause()
        if (keyboardShowing) {
            realBinding?.editFont?.postDelayed({
                activity?.apply {
                    val editFont = realBinding?.editFont
                    if (editFont != null && InputMethodUtils.isImeShowing(
                            this,
                            editFont
                        )
                    ) InputMethodUtils.hideKeyboard(this)
                }
            }, 100)
        }
    }

    override fun onDestroy() {
        keyboardStateWatcher?.release()
        super.onDestroy()
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): HandwritingFontFragmentBinding {
        return HandwritingFontFragmentBinding.inflate(inflater, container, false)
    }

    /**
     * One click handler is shared by the input, the clear button, the empty-state add button and
     * the prompt close button, and it dispatches on view id.
     */
    private val viewClickListener = View.OnClickListener {
        when (it.id) {
            R.id.editFont -> {
                checkSetUpKeyboard()
            }
            R.id.ivClearInput -> {
                binding.editFont.setText("")
            }
            R.id.tvEmptyAdd -> {
                startCreateFontActivity()
            }
            R.id.iv_color_pop_close -> {
                // Turning off the guide's background flag keeps refreshStickerPop from showing the
                // prompt again afterwards.
                hideStickerPop()
                StickerDesignGuide.setBackgroundEnabled(false)
            }
        }
    }

    /**
     * While IME setup is incomplete, the setup screen is launched and openSetupKeyboardLauncher
     * opens the keyboard on a successful return. Otherwise the keyboard opens directly.
     */
    private fun checkSetUpKeyboard() {
        val context = requireContext()
        if (SetupWizardManager.isImeSetupIncomplete(context)) {
            val extras: Bundle =
                SetupUtils.createBundle("fonts_page_ownfont", "", "")
            val openSetupKeyboard = SetupKeyboardActivity.createIntent(context, extras)
            ActivityLauncher.launch(openSetupKeyboardLauncher, openSetupKeyboard)
            return
        }
        showKeyboard()
    }

    private fun showKeyboard() {
        binding.editFont.postDelayed(showIMERunnable, SHOW_KEYBOARD_DELAYED)
    }

    /**
     * Gives an empty string when the EditText has no text.
     */
    private val inputText: String get() = binding.editFont.text?.toString() ?: ""

    /**
     * The prompt shows only when all four conditions hold: the scroll offset is 0, the guide flag
     * is on, there is at least one item, and the adapter is not in edit mode. For example,
     * scrolling down 1 px hides it and returning to offset 0 shows it again.
     */
    private fun refreshStickerPop() {
        val scrollY = binding.recyclerFontList.computeVerticalScrollOffset()
        if (scrollY == 0 && StickerDesignGuide.backgroundEnabled && fontListAdapter.itemCount > 0 && !fontListAdapter.isOpenEdit()) {
            showStickerPop()
        } else {
            hideStickerPop()
        }
    }

    private fun hideStickerPop() {
        ViewVisibility.gone(binding.ivColorPop)
        ViewVisibility.gone(binding.ivColorPopClose)
    }

    private fun showStickerPop() {
        ViewVisibility.show(binding.ivColorPop)
        ViewVisibility.show(binding.ivColorPopClose)
    }

    private fun initInputView() {
        binding.editFont.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Every change pushes the text to the adapter as the preview. The clear button is
            // visible only while text exists: typing "a" shows it and clearing back to "" hides
            // it.
            override fun afterTextChanged(s: Editable?) {
                val text = s?.toString() ?: ""
                fontListAdapter.setPreviewContent(text)
                val visibility = if (text.isNotEmpty()) View.VISIBLE else View.GONE
                binding.ivClearInput.visibility = visibility
            }
        })
        binding.editFont.setOnClickListener(viewClickListener)
        binding.ivClearInput.setOnClickListener(viewClickListener)
    }

    private fun initFontListView() {
        fontListAdapter = HandWritingListAdapter(requireActivity())
        fontListAdapter.stateListener = itemStateListener
        binding.recyclerFontList.layoutManager =
            LinearLayoutManager(requireActivity(), RecyclerView.VERTICAL, false)
        binding.recyclerFontList.setHasFixedSize(true)
        binding.recyclerFontList.adapter = fontListAdapter
        (binding.recyclerFontList.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations =
            false
        binding.recyclerFontList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                refreshStickerPop()
            }
        })
    }

    /**
     * The edit card is hidden on every empty-state update. When the list is empty, edit mode is
     * also completed through notifyCompleteEdit.
     */
    private fun showEmptyView(empty: Boolean) {
        ViewVisibility.hide(binding.cardEdit)
        binding.tvEmptyAdd.visibility = if (empty) View.VISIBLE else View.GONE
        if (empty) {
            notifyCompleteEdit()
        }
        notifyEmptyAd(empty)
    }

    private fun setContentFont(list: List<Item>) {
        fontListAdapter.setFontList(list)
        ViewVisibility.show(binding.cardEdit)
        // hasReporterShow limits the show event to the first list delivered to this fragment
        // instance.
        if (!hasReporterShow) {
            DiyNewPageTrack.trackShow(name, viewModel.getRealFontSize())
            hasReporterShow = true
        }
        lifecycleScope.launch {
            refreshStickerPop()
        }
    }

    private fun startEditorFontActivity(id: String) {
        val trackSpec = BrinoVik.createTrackSpec(
            "diy_font",
            "diy_font_edit"
        )
        BrinoVik.openFontEditor(requireActivity(), id, trackSpec)
    }

    private fun startCreateFontActivity() {
        val trackSpec = BrinoVik.createTrackSpec(
            "diy_font",
            "diy_font_add"
        )
        BrinoVik.openCreateFont(requireActivity(), trackSpec)
        DiyNewPageTrack.trackCreateClick(name)
    }

    private fun initFontShare() {
        fontShare.setContext(requireActivity())
        fontShare.setTextSizeRes(R.dimen.font_share_path_text_size)
        // The share image is 70% of screen width by 40% of screen height, so a 1080×2400 screen
        // gives 756×960.
        val height = (DisplayUtils.getScreenHeight(requireActivity()) * 0.4f).toInt()
        val width = (ScreenUtils.getScreenWidth(requireActivity()) * 0.7f).toInt()
        fontShare.setSize(Size(width, height))
    }

    private fun onItemFontDelete(key: String) {
        viewModel.deleteItemFont(key)
    }

    private fun onItemFontEdit(itemId: String) {
        startEditorFontActivity(itemId)
    }

    /**
     * Returns at once while the view model reports a share already in progress. Otherwise the
     * keyboard is hidden and a coroutine waits on the view model, picks the content, applies
     * styling and launches the share intent. A failed result skips the launch but still reaches
     * closeWaitShareStatus.
     */
    private fun onItemFontShare(fontItem: BaseFontItem) {
        if (viewModel.hasAlreadyShare) {
            return
        }
        requireActivity().apply {
            if (InputMethodUtils.isImeShowing(this, binding.editFont)) {
                InputMethodUtils.hideKeyboard(this)
            }
        }
        lifecycleScope.launch {
            viewModel.waitAlreadyShareFont()
            val content: String = inputText.ifEmpty {
                fontListAdapter.normalText
            }
            updateFontShare(fontItem)
            val result = fontShare.getShareFontIntent(fontItem, content)
            if (result.isSuccess) {
                // A successful result without an intent ends the share here
                val intent = result.getOrNull() ?: return@launch
                ActivityLauncher.startActivity(this@HandWritingFontFragment, intent)
            }
            viewModel.closeWaitShareStatus()
        }
    }


    /**
     * Set after the first show event is tracked, so trackShow fires only once.
     */
    private var hasReporterShow = false

    /**
     * The runnable runs after a delay, so it uses realBinding and does nothing if the view has
     * already been destroyed.
     */
    private val showIMERunnable = Runnable {
        realBinding?.run {
            editFont.isFocusableInTouchMode = true
            editFont.requestFocus()
            InputMethodUtils.showKeyboard(requireActivity(), editFont)
        }
    }

    /**
     * The color and bitmap are reset first, so styling from an earlier share does not carry over,
     * and non-content items keep these defaults. A color string that fails Color.parseColor is
     * ignored through runCatching. A missing URL, a detached fragment or a failed download leaves
     * the bitmap null.
     */
    private suspend fun updateFontShare(item: BaseFontItem) {
        fontShare.setColorRes(R.color.font_share_text_color)
        fontShare.setBitmap(null)
        if (item !is ContentFontItem) {
            return
        }
        runCatching {
            StickerDesignRepository.getFontColorValue(item)?.let { Color.parseColor(it) }
        }.getOrNull()?.let { fontShare.setTextColor(it) }
        val url = StickerDesignRepository.getBackgroundResourceUrl(item) ?: return
        val context = this.context ?: return
        val uri = bgTask.download(context, url) ?: return
        val bitmap = diyBitmapHandler.parseBitmap(context, uri, false).bitmap
        fontShare.setBitmap(bitmap)
    }

    /**
     * keyboardShowing is read by onPause. When the keyboard opens, the app bar is also collapsed.
     */
    private val softKeyboardStateListener = object : KeyboardStateWatcher.KeyboardStateListener {
        override fun onSoftKeyboardOpened(height: Int) {
            keyboardShowing = true
            notifyCloseAppBarLayout()
        }

        override fun onSoftKeyboardClosed() {
            keyboardShowing = false
        }
    }
}
