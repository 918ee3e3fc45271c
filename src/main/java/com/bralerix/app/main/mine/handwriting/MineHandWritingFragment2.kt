/*
 * Shows the user's own handwriting fonts in an editable list under a text box whose contents are
 * used as preview text for every font row, with a grid of recommended mixed resources below. The
 * view model feeds the font list, the empty state, delete events and guide items through LiveData
 * observed in initObservers, while initViews builds the text box and both adapters. Tapping the
 * text box checks keyboard setup, runs the setup activity first when it is incomplete, and then
 * shows the soft keyboard after a short delay. toEditStatus and confirmEdit switch the view model
 * and the adapter together. Guide-grid clicks are routed by item class and type to other
 * activities, reported, and then finish the hosting activity.
 */
package com.bralerix.app.main.mine.handwriting

import android.app.Activity
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.util.Size
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import app.list.ObjectCache
import com.android.inputmethod.latin.LatinIME
import com.android.inputmethod.latin.setup.SetupKeyboardActivity
import com.bralerix.app.data.model.common.Item
import com.bralerix.app.data.model.highlight.HighlightItem
import com.bralerix.app.data.model.keyboard.KeyboardListItem
import com.bralerix.app.data.model.theme.pack.ThemePackItem
import com.bralerix.app.detail.icon.IconsDetailActivity
import com.bralerix.app.detail.theme.ThemePackPreviewActivity
import com.bralerix.app.main.MainActivity
import com.bralerix.app.main.font.handwriting.FontItemListener
import com.bralerix.app.main.font.handwriting.HandWritingListAdapter
import com.bralerix.app.main.keyboard.slide.KeyboardSlideActivity
import com.bralerix.app.main.mine.HomeMineFragment
import com.bralerix.app.main.mine.download.EditableBindingFragment
import com.bralerix.app.sticker.StickerDesignActivity
import com.bralerix.app.track.TrackSpec
import com.bralerix.app.ui.ins.details.HighlightDetailsActivity
import com.bralerix.app.ui.wallpaper.detail.WallpaperDetailNewActivity
import com.bralerix.app.ui.wallpaper.module.Wallpaper
import com.bralerix.app.ui.wallpaper.puzzle.list.PuzzleWallpaperListActivity
import com.bralerix.app.ui.widget.detail.WidgetContentActivity
import com.bralerix.handwriting.model.BaseFontItem
import com.bralerix.mix.data.MixResourceWrapperItem
import com.bralerix.mix.list.MixClickListener
import com.bralerix.mix.list.MixResourceListAdapter
import com.bralerix.ui.dialog.setup.SetupUtils
import com.bralerix.utils.KeyboardStateWatcher
import com.bralerix.widget.WrapGridLayoutManager
import com.bralerix.widget.hide
import com.bralerix.widget.show
import com.synovik.inputmethod.databinding.FragmentHandwritingMineBinding
import com.tallatro.util.EventObserver
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import app.utils2.DisplayUtils
import app.brinovik.FontManager
import app.brinovik.FontNavigator
import app.handwriting.share.FontShareFile
import app.handwriting.share.FontShareTarget
import app.common.SetupWizardManager.isImeSetupIncomplete
import kotlinx.coroutines.launch
import app.util.ActivityLauncher
import app.mix.helper.MixTracker
import app.tracking.DiyNewPageTrack
import app.tracking.MinePageTrack
import com.bralerix.app.tracking.putCountValue
import textutil.InputMethodUtils
import app.graphics.ScreenUtils

/**
 * binding is read directly in code paths that run while the view exists, while realBinding is read
 * with ?. in posted, delayed or observer callbacks, so those callbacks skip their work when it
 * yields null.
 */
class MineHandWritingFragment2 : EditableBindingFragment<FragmentHandwritingMineBinding>() {

    private val viewModel by viewModels<MineHandWritingViewModel>()
    /**
     * Registered when the fragment is constructed, as the result API requires before the fragment
     * is started. The keyboard is shown only when setup returns RESULT_OK and the IME setup check
     * now passes, so cancelling setup leaves the field without a keyboard.
     */
    private val openSetupKeyboardLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == Activity.RESULT_OK && !isImeSetupIncomplete(requireContext())) {
            showKeyboard()
        }
    }
    /**
     * Created in initGuideListView. The click handlers and the span lookup read it with ?., and
     * the span lookup falls back to a full row of 6 when it is null.
     */
    private var guideListAdapter: MixResourceListAdapter? = null
    /**
     * Assigned in initFontListView. The observers, the text watcher and the edit toggles call it
     * directly, so they depend on that method having run.
     */
    private lateinit var fontListAdapter: HandWritingListAdapter
    /**
     * One share helper serves the fragment's whole lifetime, and initFontShare reconfigures it
     * with the current activity each time observers are set up.
     */
    private val fontShare: FontShareTarget = FontShareFile()
    private var keyboardStateWatcher: KeyboardStateWatcher? = null
    /**
     * Yields an empty string when the Editable is null. Callers fall back to the adapter's
     * normalText when this is empty.
     */
    private val inputText: String
        get() = binding.editFont.text?.toString().orEmpty()
    private val name get() = "Font"
    /**
     * reportSource and reportLayout return the same value but are passed as separate arguments to
     * tracking and launch calls.
     */
    private val reportSource get() = "my_font"
    private val reportLayout get() = "my_font"
    override fun createBinding(
        inflater: LayoutInflater,
        root: ViewGroup?
    ) = FragmentHandwritingMineBinding.inflate(inflater, root, false)

    override fun initObservers() {
        super.initObservers()
        initFontShare()
        // The watcher is given the navigation bar height along with the root view. A previous
        // watcher is released here, and the last one is released in onDestroy.
        keyboardStateWatcher?.release()
        keyboardStateWatcher = KeyboardStateWatcher(
            binding.root,
            ScreenUtils.getNavigationBarHeight(requireContext())
        )
        keyboardStateWatcher?.addListener(softKeyboardStateListener)
        // Any emission hides the edit card, whatever its value. Only setContentFont shows the card
        // again, when a font list arrives.
        viewModel.empty.observe(viewLifecycleOwner) {
            binding.cardEdit.hide()
        }
        viewModel.fontItems.observe(viewLifecycleOwner) {
            setContentFont(it)
        }
        // The deleted item is removed from the adapter directly instead of reloading the whole
        // list.
        viewModel.deleteFont.observe(viewLifecycleOwner, EventObserver { fontItem ->
            fontListAdapter.deleteFont(fontItem)
        })
        // An empty list hides the recommendation title but leaves the previous items in the
        // adapter, because only a non-empty list is submitted.
        viewModel.guideItems.observe(viewLifecycleOwner) { items ->
            if (items.isEmpty()) {
                realBinding?.tvGuideRecommend?.hide()
            } else {
                realBinding?.tvGuideRecommend?.show()
                guideListAdapter?.submitList(items)
            }
        }
        // A global font change reloads the list only when the value is true and the list is not in
        // edit state, so rows being edited are not replaced.
        FontManager.fontChanged
            .observe(viewLifecycleOwner) {
                if (it == true && !viewModel.isFontEditState()) {
                    viewModel.reLoadFontList()
                }
            }
    }


    /**
     * The text watcher added by initInputView calls fontListAdapter, which initFontListView
     * creates in the next step.
     */
    override fun initViews() {
        super.initViews()
        initInputView()
        initFontListView()
        initGuideListView()
    }

    /**
     * Asks the parent to pin its tabs only when the parent is a HomeMineFragment and is visible.
     * Any other parent is ignored.
     */
    private fun ceilingParentFragment() {
        (parentFragment as? HomeMineFragment)?.let { mySpaceFragment ->
            if (mySpaceFragment.isVisible) {
                mySpaceFragment.ceilingTabs()
            }
        }
    }

    /**
     * When IME setup is incomplete, this starts SetupKeyboardActivity through the result launcher
     * with a "my_font" bundle and track spec, and the launcher's callback shows the keyboard
     * afterwards. Otherwise the keyboard is shown at once.
     */
    private fun checkSetUpKeyboard() {
        val context = requireContext()
        if (isImeSetupIncomplete(context)) {
            val bundle = SetupUtils.createBundle("my_font", "", "")
            val trackSpec = TrackSpec().apply {
                pageName = "my_font"
                type = "font"
                title = "0"
                key = "0"
            }
            val intent = SetupKeyboardActivity.newIntent(context, bundle, trackSpec)
            ActivityLauncher.launch(openSetupKeyboardLauncher, intent)
        } else {
            showKeyboard()
        }
    }

    /**
     * Posts showIMERunnable after SHOW_KEYBOARD_DELAYED (200 ms), but only when the keyboard is
     * not already showing for the text box. It does nothing once the fragment has no activity.
     */
    private fun showKeyboard() {
        activity?.let {
            if (!InputMethodUtils.isKeyboardShow(it, binding.editFont)) {
                binding.editFont.postDelayed(showIMERunnable, SHOW_KEYBOARD_DELAYED)
            }
        }
    }

    private fun initInputView() {
        binding.editFont.apply {
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                // Each edit is pushed to the adapter as preview text, so every font row renders
                // what was typed. The clear icon is visible only while the text is non-empty:
                // typing "a" shows it, and an empty box hides it.
                override fun afterTextChanged(s: Editable?) {
                    val str = s?.toString().orEmpty()
                    fontListAdapter.setPreviewContent(str)
                    binding.ivClearInput.isVisible = str.isNotEmpty()
                }
            })
            // A tap on the text box goes through viewClickListener, which runs the keyboard setup
            // check before the keyboard is shown.
            setOnClickListener(viewClickListener)
        }
        binding.ivClearInput.setOnClickListener(viewClickListener)
        binding.flAdd.setOnClickListener(viewClickListener)
        binding.tvAdd.setOnClickListener(viewClickListener)
    }

    private fun initFontListView() {
        val context = requireActivity()
        fontListAdapter = HandWritingListAdapter(context)
        fontListAdapter.stateListener = itemStateListener
        // Change animations are turned off so rows are redrawn in place, without a cross-fade,
        // when the preview text or the edit state rebinds them.
        binding.recyclerFontList.apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            setHasFixedSize(true)
            adapter = fontListAdapter
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        }
    }

    private fun initFontShare() {
        val context = requireActivity()
        fontShare.apply {
            setContext(context)
            setColorRes(R.color.font_share_text_color)
            setTextSizeRes(R.dimen.font_share_path_text_size)
            // The share image is 70% of the screen width by 40% of the screen height. For example,
            // a 1080×2400 screen gives 756×960 pixels.
            setSize(
                Size(
                    (ScreenUtils.getScreenWidth(context) * 0.7F).toInt(),
                    (DisplayUtils.getScreenHeight(context) * 0.4F).toInt()
                )
            )
        }
    }

    private val itemStateListener = object : FontItemListener {

        override fun onFontSelected(fontKey: String) {
            onItemFontDelete(fontKey)
        }

        override fun onFontDeleted(fontKey: String) {
            onItemFontEdit(fontKey)
            val spec = MinePageTrack.buildSpecForPage(0, null, fontKey)
            spec.putCountValue(viewModel.fontItems.value?.size ?: 0)
            MinePageTrack.trackEditClick(spec)
        }

        // An item that is not a BaseFontItem is ignored and nothing is tracked. Otherwise the
        // share runs, and a share click is tracked with the current font count, or 0 when the list
        // has no value yet.
        override fun onFontShare(fontItem: Item) {
            val item = (fontItem as? BaseFontItem) ?: return
            onItemFontShare(item)
            val spec = MinePageTrack.buildSpecForPage(0, null, item.key)
            spec.putCountValue(viewModel.fontItems.value?.size ?: 0)
            MinePageTrack.trackShareClick(spec)
        }

        // Uses the typed text, or the adapter's normalText when the box is empty. The font item is
        // passed through ObjectCache under "param_font_item", so the intent carries only the text
        // and the page name.
        override fun onFontEdit(fontItem: Item) {
            val text = inputText.takeIf { it.isNotEmpty() } ?: fontListAdapter.normalText
            ObjectCache.put("param_font_item", fontItem)
            ActivityLauncher.startActivity(this@MineHandWritingFragment2,
                StickerDesignActivity.newIntent(
                    requireContext(),
                    text,
                    DiyNewPageTrack.resolvePageName(name)
                )
            )
        }

        override fun onFontDelete(item: Item) {

        }

    }

    /**
     * Builds a spec with this page as the source and the layout number as a string extra; for
     * example, layout 3 is stored as "3".
     */
    private fun buildTrackSpec(layout: Int) = TrackSpec().apply {
        pageName = reportSource
        putExtra("layout", layout.toString())
    }

    /**
     * Both the source and the layout in the spec are "my_font", the same values that
     * startCreateFontActivity uses.
     */
    private fun startEditorFontActivity(key: String) {
        val spec = FontNavigator.createTrackSpec("my_font", "my_font")
        FontNavigator.openFontEditor(requireActivity(), key, spec)
    }

    private fun startCreateFontActivity() {
        val spec = FontNavigator.createTrackSpec("my_font", "my_font")
        FontNavigator.openCreateFont(requireActivity(), spec)
    }

    private fun onItemFontEdit(key: String) {
        startEditorFontActivity(key)
    }

    /**
     * The hasAlreadyShare check makes a second tap return at once while a share is pending. The
     * keyboard is hidden first so it is not left open over the share flow.
     */
    private fun onItemFontShare(item: BaseFontItem) {
        if (viewModel.hasAlreadyShare) {
            return
        }
        val context = requireActivity()
        if (InputMethodUtils.isKeyboardShow(context, binding.editFont)) {
            InputMethodUtils.hideKeyboard(context)
        }
        // lifecycleScope follows the fragment's lifecycle, not the view's, so the coroutine is
        // cancelled only when the fragment is destroyed.
        lifecycleScope.launch {
            viewModel.waitAlreadyShareFont()
            // The text is read after the wait, so the share uses whatever the box holds at that
            // moment, or normalText when the box is empty.
            val text = inputText.takeIf { it.isNotEmpty() } ?: fontListAdapter.normalText
            // A null intent returns from this block only, so nothing is started and
            // closeWaitShareStatus still runs.
            fontShare.getShareFontIntent(item, text).onSuccess { intent ->
                if (intent == null) return@onSuccess
                ActivityLauncher.startActivity(this@MineHandWritingFragment2, intent)
            }
            // Runs after a failed result, a successful result or a null intent, so the waiting
            // state is closed whatever getShareFontIntent returns.
            viewModel.closeWaitShareStatus()
        }
    }

    private fun onItemFontDelete(key: String) {
        viewModel.deleteItemFont(key)
    }

    /**
     * Shows the edit card each time a font list arrives, which undoes any earlier hide by the
     * empty observer.
     */
    private fun setContentFont(fontItems: List<Item>) {
        fontListAdapter.setFontList(fontItems)
        binding.cardEdit.show()
    }

    private fun initGuideListView() {
        val context = requireActivity()
        guideListAdapter = MixResourceListAdapter(onMixClickListener)
        // The grid has 6 spans, and each item takes its own spanCount. For example, spanCount 2
        // puts three items on a row and spanCount 6 puts one; positions with no item take the full
        // 6.
        val manager = WrapGridLayoutManager(context, 6, RecyclerView.VERTICAL)
        binding.recyclerGuide.apply {
            layoutManager = manager
            adapter = guideListAdapter
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        }
        manager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int) =
                guideListAdapter?.getItem(position)?.spanCount
                    ?: 6
        }
    }

    /**
     * The text box, both add views and the clear icon share this listener, which picks the action
     * by view id.
     */
    private val viewClickListener = View.OnClickListener { view ->
        when (view.id) {
            R.id.tvAdd, R.id.flAdd -> {
                startCreateFontActivity()
                val trackSpec = MinePageTrack.buildSpecForPage(0, null, null)
                MinePageTrack.trackCreateClick(trackSpec)
            }
            R.id.editFont -> {
                checkSetUpKeyboard()
            }
            R.id.ivClearInput -> {
                // Setting empty text fires afterTextChanged, which resets the previews to empty
                // and hides the clear icon.
                binding.editFont.setText("")
            }
        }
    }

    /**
     * Makes the field focusable in touch mode and focuses it before requesting the keyboard, so
     * the keyboard has a focused target. It does nothing when realBinding is null.
     */
    private val showIMERunnable = Runnable {
        realBinding?.let {
            it.editFont.isFocusableInTouchMode = true
            it.editFont.requestFocus()
            InputMethodUtils.showKeyboard(requireActivity(), it.editFont)
        }
    }

    /**
     * Opening the keyboard pins the parent's tabs, and closing it changes nothing.
     */
    private val softKeyboardStateListener = object : KeyboardStateWatcher.KeyboardStateListener {

        override fun onSoftKeyboardOpened(keyboardHeight: Int) {
            ceilingParentFragment()
        }

        override fun onSoftKeyboardClosed() {}
    }

    /**
     * Focus is cleared first, and the keyboard is hidden on the next message-queue pass. When
     * setup is incomplete it is hidden through the system; otherwise the LatinIME instance, if
     * getInstance returns one, is asked to hide itself with flags 0.
     */
    override fun onPause() {
        super.onPause()
        realBinding?.editFont?.clearFocus()
        realBinding?.editFont?.post {
            context?.let {
                if (isImeSetupIncomplete(it)) {
                    activity?.let { activity ->
                        InputMethodUtils.hideKeyboard(activity)
                    }
                } else {
                    LatinIME.getInstance()?.requestHideSelf(0)
                }
            }
        }
    }

    /**
     * Releases the last watcher created in initObservers. Earlier watchers were already released
     * when initObservers replaced them.
     */
    override fun onDestroy() {
        keyboardStateWatcher?.release()
        super.onDestroy()
    }

    /**
     * Turns off edit state in the view model and the adapter together, so the font-change observer
     * resumes reloading and the rows leave edit mode at the same time.
     */
    override fun confirmEdit() {
        viewModel.closeFontEdit()
        fontListAdapter.closeFontListEdit()
    }

    /**
     * Entering edit mode also hides the keyboard and drops focus, so the text box does not stay
     * active over rows being edited.
     */
    override fun toEditStatus() {
        viewModel.openFontEdit()
        fontListAdapter.openFontListEdit()
        InputMethodUtils.hideKeyboard(requireActivity())
        binding.editFont.clearFocus()
    }

    private val onMixClickListener = object : MixClickListener {

        // A null item is dropped, with no tracking and no finish.
        override fun onItemClick(item: Any?, layout: Int, type: Int) {
            handleInnerItemClick(item ?: return, layout, type)
        }

        override fun onViewClick(view: View) {
            handleItemClick(view)
        }

        override fun onPositionSelected(position: Int) {
        }

        // Opens MainActivity at the given tab and optional sub-tab. This is skipped when the
        // fragment has no context.
        override fun switchMainTab(position: Int, subPosition: Int?) {
            context?.let { ctx ->
                ActivityLauncher.startActivity(this@MineHandWritingFragment2,
                    MainActivity.newIntent(ctx, position, subPosition)
                )
            }
        }
    }

    /**
     * Routes by item class. Highlights open their details screen. Theme packs go by type: 19 opens
     * the preview, 18 opens widget content, and any other type opens the icon detail screen.
     * Keyboard items with type 22 open the group slider, and all other keyboard items open the
     * theme slider. After routing, the click is reported and the hosting activity is finished,
     * even for an item that matched no branch.
     */
    private fun handleInnerItemClick(item: Any, layout: Int, type: Int) {
        val osContext = requireActivity()
        when (item) {
            is HighlightItem -> {
                ActivityLauncher.startActivity(this@MineHandWritingFragment2,
                    HighlightDetailsActivity.createIntent(
                        osContext, item, buildTrackSpec(layout)
                    )
                )
            }
            is ThemePackItem -> {
                when (type) {
                    19 -> {
                        ActivityLauncher.startActivity(this@MineHandWritingFragment2,
                            ThemePackPreviewActivity.createIntent(
                                requireActivity(), reportSource, item
                            )
                        )
                    }
                    18 -> {
                        val trackSpec = TrackSpec().apply {
                            pageName = reportSource
                            title = item.title ?: ""
                        }
                        ActivityLauncher.startActivity(this@MineHandWritingFragment2,
                            WidgetContentActivity.newIntent(
                                osContext, item, trackSpec
                            )
                        )
                    }
                    else -> {
                        ActivityLauncher.startActivity(this@MineHandWritingFragment2,
                            IconsDetailActivity.createIntent(
                                osContext, item, null, layout, reportSource
                            )
                        )
                    }
                }
            }
            is KeyboardListItem -> {
                if (type == 22) {
                    onKeyboardGroupClick(item)
                } else {
                    onThemeClick(item)
                }
            }
        }

        MixTracker.reportHighlightClick(item, reportLayout, reportSource, type, layout)
        activity?.finish()
    }

    /**
     * Resolves the clicked view to its layout position in the guide grid. It logs and returns when
     * the view is null, when there is no position, or when the adapter has no item there.
     */
    private fun handleItemClick(view: View?) {
        if (view == null) {
            Log.e(TAG, "handleItemClick: view is null")
            return
        }
        val position = realBinding?.recyclerGuide?.getChildLayoutPosition(view) ?: RecyclerView.NO_POSITION
        if (position < 0) {
            Log.e(TAG, "handleItemClick: $position, position not verify")
            return
        }

        val mixBean = guideListAdapter?.getItem(position)
        if (mixBean == null) {
            Log.e(TAG, "handleItemClick: position: $position, wrapperItem is null")
            return
        }
        val item = mixBean.item
        // Reporting happens before routing, so a viewType and item pair that matches no branch is
        // still reported and still finishes the activity.
        reportDownloadClick(mixBean)
        val osContext = requireActivity()
        when {
            mixBean.viewType == 4 && item is ThemePackItem -> {
                ThemePackPreviewActivity.start(osContext, item, reportSource)
            }
            mixBean.viewType == 5 && item is ThemePackItem -> {
                ActivityLauncher.startActivity(this@MineHandWritingFragment2,
                    IconsDetailActivity.createIntent(
                        osContext, item, null, mixBean.layout
                    )
                )
            }
            mixBean.viewType == 6 && item is Wallpaper -> {
                ActivityLauncher.startActivity(this@MineHandWritingFragment2,
                    WallpaperDetailNewActivity.createIntent(osContext, item, reportSource)
                )
            }
            mixBean.viewType == 23 && item is Wallpaper -> {
                ActivityLauncher.startActivity(this@MineHandWritingFragment2,
                    PuzzleWallpaperListActivity.newIntent(osContext)
                )
            }
            mixBean.viewType == 7 && item is HighlightItem -> {
                ActivityLauncher.startActivity(this@MineHandWritingFragment2,
                    HighlightDetailsActivity.createIntent(
                        osContext, item, buildTrackSpec(mixBean.layout)
                    )
                )
            }
            mixBean.viewType == 8 && item is KeyboardListItem -> {
                onThemeClick(item)
            }
        }
        activity?.finish()
    }

    /**
     * A null wrapper reports nothing.
     */
    private fun reportDownloadClick(mixBean: MixResourceWrapperItem?) {
        if (mixBean != null) {
            MixTracker.reportItemClick(mixBean, reportLayout, reportSource, mixBean.layout)
        }
    }

    /**
     * The section list comes from the adapter's group for the item's sectionKey, or is null when
     * the key is null. It is passed to KeyboardSlideActivity together with the key and the item.
     */
    private fun onKeyboardGroupClick(item: KeyboardListItem) {
        val context = requireActivity()

        val selectionKey = item.sectionKey
        val sectionList = selectionKey?.let {
            guideListAdapter?.getKeyboardGroupBySelectionKey(it)
        }
        ActivityLauncher.startActivity(this@MineHandWritingFragment2,
            KeyboardSlideActivity.createIntent(
                context,
                selectionKey,
                item,
                reportSource,
                sectionList
            )
        )
    }

    /**
     * Returns when there is no context. Unlike onKeyboardGroupClick, a null sectionKey is still
     * looked up, passed to getKeyboardList as an empty string.
     */
    private fun onThemeClick(item: KeyboardListItem) {
        val context = context ?: return
        val sectionKey = item.sectionKey
        val sectionList = guideListAdapter?.getKeyboardList(sectionKey.orEmpty())
        ActivityLauncher.startActivity(this@MineHandWritingFragment2,
            KeyboardSlideActivity.createIntent(
                context,
                sectionKey,
                item,
                reportSource,
                sectionList
            )
        )
    }

    companion object {
        private const val TAG = "MineHandWritingFragment2"
        /**
         * Delay in milliseconds before showIMERunnable runs after it is posted.
         */
        private const val SHOW_KEYBOARD_DELAYED = 200L
    }
}
