/*
 * Shows a keyboard board in which the user types into an in-board editor drawn in a chosen font,
 * then sends the text to the host app as a PNG image or opens a sticker design screen. onCreate
 * reads the font from the intent and registers for EventBus events. createView inflates the
 * layout, and bindViews wires listeners, styles the editor and calls takeOverInput, which saves
 * the host app's InputConnection and EditorInfo and points the IME at the in-board editor. Font
 * switch events restyle the editor, sending commits an image built by FontShareFile, and onDestroy
 * cancels coroutines, hands input back and unregisters.
 */
package keyboard.board

import android.content.Intent
import android.graphics.Color
import android.text.Layout
import android.util.Log
import android.util.Size
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import androidx.appcompat.view.ContextThemeWrapper
import androidx.core.content.res.ResourcesCompat
import board.BoardModule
import app.list.ObjectCache
import com.android.inputmethod.latin.LatinIME
import com.bumptech.glide.Glide
import com.quaberia.diy.theme.res.bg.DiyBgBitmapHandle
import com.quaberia.diy.theme.res.bg.DiySaveBackgroundTask
import com.bralerix.app.splash.LaunchActivity
import com.bralerix.app.splash.SplashArgs
import com.bralerix.app.splash.SplashLauncher
import com.bralerix.app.sticker.StickerDesignActivity
import com.bralerix.app.sticker.StickerDesignGuide
import com.bralerix.app.sticker.StickerDesignRepository
import com.bralerix.handwriting.model.BaseFontItem
import com.bralerix.handwriting.model.other.FontOtherItem
import com.bralerix.handwriting.other.FontOtherManager
import com.bralerix.utils.IntentPack
import com.bralerix.widget.gone
import com.bralerix.widget.visible
import com.synovik.inputmethod.databinding.BoardOwnFontExtraModuleBinding
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import debug.DebugConfig
import app.image.DeviceInfo
import app.event2.EventMessage
import app.handwriting.share.FontShareFile
import app.keyboard.suggestion.InputBoardHelper
import zentatra.ContentCommitter
import listener.IconGroupListener
import app.modules.ModuleType
import keyboard.popup.ToastPopup
import app.util.putPageName
import app.graphics.ScreenUtils
import textutil.TextLayoutUtils
import app.utils.ClickUtils
import app.utils2.DisplayUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Suppress("CanBeParameter", "MemberVisibilityCanBePrivate")
class BoardOwnFontExtraModule : BoardModule(), CoroutineScope by MainScope() {

    /**
     * Null until createView; every helper returns early while it is null.
     */
    private var binding: BoardOwnFontExtraModuleBinding? = null
    /**
     * Set from the intent in onCreate and replaced by setEditorTypeface; while null, nothing can
     * be sent and the editor is not restyled.
     */
    private var selectedFont: BaseFontItem? = null
    /**
     * Host connection and editor info captured in takeOverInput; restoreInputConnection restarts
     * input with them, and sending checks image support against this editor info.
     */
    private var inputConnection: InputConnection? = null
    private var editorInfo: EditorInfo? = null
    /**
     * Passed to startInput for the in-board editor. When LatinIME reports this same object as its
     * current editor info, the in-board editor holds input.
     */
    private var lastEditorInfo = EditorInfo()

    /**
     * Downloads the background URL to a local uri, which fileRepo then decodes into a bitmap in
     * getFontShare.
     */
    private val fontCacheRepo = DiySaveBackgroundTask()
    private val fileRepo = DiyBgBitmapHandle()

    override fun getBoardLayout(): BoardModule.Layout = BoardModule.Layout.STANDARD

    override fun onCreate(intent: Intent?) {
        // With no extra, selectedFont stays null.
        selectedFont = intent?.getParcelableExtra("extra_own_font_item")
        (selectedFont as? FontOtherItem)?.refreshStatus()
        if (DebugConfig.enabled) {
            Log.i(TAG, "onCreate() fontKey = ${selectedFont?.key}")
        }
        // Paired with unregister in onDestroy; onMessageEvent receives events only between the two
        // calls.
        EventBus.getDefault().register(this)
    }

    override fun createView(parent: ViewGroup?): View {
        val context = parent?.context ?: InputBoardHelper.getContext()
        lastEditorInfo.packageName = context.packageName
        binding = BoardOwnFontExtraModuleBinding.inflate(
            LayoutInflater.from(ContextThemeWrapper(context, R.style.AppTheme)), parent, false
        )
        binding?.let { bindViews(it) }
        return binding!!.root
    }

    private fun bindViews(binding: BoardOwnFontExtraModuleBinding) = with(binding) {
        // An empty listener makes the root clickable, so taps on blank areas are consumed here.
        root.setOnClickListener { }
        etContent.setOnClickListener {
            // Input is taken over again only after it has moved elsewhere. Calling takeOverInput
            // while the in-board editor already holds input would overwrite the saved host
            // connection.
            if (LatinIME.getInstance().currentInputEditorInfo != lastEditorInfo) takeOverInput()
        }
        etContent.addTextChangedListener(ContentTextWatcher(binding))
        ClickUtils.setClickListener(ivDesign, doOnClick = {
            openStickerDesign()
            IconGroupListener.onDesign()
        })
        ivSend.isEnabled = false
        ivSend.setOnClickListener {
            sendEditFontText(binding)
            IconGroupListener.onSend()
        }

        // takeOverInput runs last, so focus moves to the editor after its background, colour and
        // typeface have been set.
        refreshStickerDesign()
        updateDesignIcon()
        updateStickerPop()
        applyInitialFont()
        takeOverInput()
    }

    override fun onDestroy() {
        // Cancelling first stops pending launch blocks from touching views after destruction.
        cancel()
        restoreInputConnection()
        EventBus.getDefault().unregister(this)
        // restoreInputConnection clears these only when it actually restores, so they are cleared
        // here unconditionally.
        FontOtherManager.setSelectedItem(null)
        if (InputBoardHelper.isModuleShown(ModuleType.FLOAT_FONT_UNLOCK)) {
            InputBoardHelper.hideBoard(ModuleType.FLOAT_FONT_UNLOCK)
        }
    }

    override fun onShow() {
        super.onShow()
        updateDesignIcon()
        updateStickerPop()
    }

    override fun onHide() {
        InputBoardHelper.hideBoard(ModuleType.BOARD_OWN_FONT_EXTRA)
        InputBoardHelper.hideBoard(ModuleType.STICKER_DESIGN_POP)
    }

    override fun isViewVisible(): Boolean = view?.visibility == View.VISIBLE

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(eventMsg: EventMessage) {
        // Only font switch events carrying a BaseFontItem payload are handled; any other payload
        // is ignored.
        if (eventMsg.type == EventMessage.EventType.OWN_FONT_SWITCH_KEYBOARD_FONT_TAB) {
            (eventMsg.payload as? BaseFontItem)?.let {
                setEditorTypeface(it)
                refreshStickerDesign()
                updateDesignIcon()
                updateStickerPop()
            }
        }
    }

    private fun openStickerDesign() {
        val binding = binding ?: return
        val context = binding.root.context
        // With the layout fix the design activity starts directly; otherwise the target intent
        // travels inside a LaunchActivity intent under "key_intent".
        val needFix = TextLayoutUtils.needsLayoutFix(context)
        // An empty editor is replaced by a placeholder string, so the design screen always gets
        // text.
        val content = getEditorText().ifEmpty { context.getString(R.string.own_font_type_something) }
        // The font goes through ObjectCache under "param_font_item", not through the intent
        // extras.
        selectedFont?.let { ObjectCache.put("param_font_item", it) }
        if (needFix) {
            context.startActivity(
                StickerDesignActivity.newIntent(context, content, PAGE_NAME)
            )
            return
        }

        val intent = IntentPack().apply {
            setClassName(StickerDesignActivity::class.java.name)
            extras?.putString("param_content", content)
            extras?.putPageName(PAGE_NAME)
        }

        val splashArgs = SplashArgs("menu_sticker_design", PAGE_NAME)
        val realIntent = SplashLauncher.createIntent(context, splashArgs)
        realIntent.setClass(context, LaunchActivity::class.java)
        // NEW_TASK is required when startActivity is called from a non-Activity context such as
        // the IME service.
        realIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
        realIntent.putExtra("key_intent", intent)
        context.startActivity(realIntent)
    }

    /**
     * Builds the image renderer at 70% of screen width and 40% of height, e.g. 756 by 936 on a
     * 1080 by 2340 screen, then applies the repository's text colour and background bitmap when
     * present.
     */
    private suspend fun getFontShare(binding: BoardOwnFontExtraModuleBinding, fontItem: BaseFontItem): FontShareFile {
        val context = binding.root.context
        val fontShare = FontShareFile().apply {
            setContext(context)
            setColorRes(R.color.font_share_text_color)
            setTextSizeRes(R.dimen.font_share_path_text_size)
            setSize(
                Size(
                    (ScreenUtils.getScreenWidth(context) * 0.7F).toInt(),
                    (DisplayUtils.getScreenHeight(context) * 0.4F).toInt()
                )
            )
            setColorRes(R.color.font_share_text_color)
            setBitmap(null)
        }
        // Color.parseColor throws on a malformed string; runCatching turns that into null, leaving
        // the colour resource in effect.
        runCatching {
            val colorValue = StickerDesignRepository.getFontColorValue(fontItem)
            colorValue?.let { Color.parseColor(it) }
        }.getOrNull()?.let { color ->
            fontShare.setTextColor(color)
        }

        // If there is no URL, or the download returns null, the bitmap stays null and the image
        // has no background.
        StickerDesignRepository.getBackgroundResourceUrl(fontItem)?.let { url ->
            fontCacheRepo.download(context, url)?.let { uri ->
                val info = fileRepo.parseBitmap(context, uri, false)
                fontShare.setBitmap(info.bitmap)
            }
        }
        return fontShare
    }

    private fun sendEditFontText(binding: BoardOwnFontExtraModuleBinding) {
        // Returns silently when no font is selected or no host editor info was captured. Note that
        // the share file is built before the editor info is checked.
        launch {
            val fontItem = selectedFont ?: return@launch
            val fontShare = getFontShare(binding, fontItem)
            val editInfo = editorInfo ?: return@launch
            val context = binding.root.context
            // The host editor must accept image/png; otherwise a toast shows for 1500 ms and
            // nothing is committed.
            if (!ContentCommitter.isMimeSupported(context, editInfo, "image/png")) {
                ToastPopup.showToast(context.getString(R.string.own_font_send_remind), 1500)
            } else {
                val content = binding.etContent.text?.toString() ?: ""
                // Uses the font captured before the suspending getFontShare(), so the glyphs match
                // the background and colour even if a font switch event replaced selectedFont.
                val currentFont = fontItem
                val fontFile = fontShare.getFontBitmapFile(
                    currentFont,
                    content,
                    android.text.Layout.Alignment.ALIGN_CENTER
                ).getOrNull() ?: return@launch
                // Input goes back to the host editor before the file is committed.
                restoreInputConnection()
                ContentCommitter.commitFile(
                    context,
                    "share",
                    "image/png",
                    fontFile
                )
            }
        }
    }

    private fun updateDesignIcon() {
        val binding = binding ?: return
        // Design is hidden for locked fonts, so locked fonts cannot be opened in the sticker
        // designer.
        if (isFontLocked()) {
            binding.ivDesign.gone()
        } else {
            binding.ivDesign.visible()
        }
    }

    private fun updateStickerPop() {
        binding ?: return
        // The popup shows only when the guide's colorEnabled flag is set and the font is not
        // locked.
        if (StickerDesignGuide.colorEnabled && !isFontLocked()) {
            InputBoardHelper.showBoard(ModuleType.STICKER_DESIGN_POP)
        } else {
            InputBoardHelper.hideBoard(ModuleType.STICKER_DESIGN_POP)
        }
    }

    /**
     * Only a FontOtherItem whose canApply() returns false counts as locked; other font types and a
     * null font never do.
     */
    private fun isFontLocked() = ((selectedFont as? FontOtherItem)?.canApply() == false)

    private fun refreshStickerDesign() {
        launch {
            val fontItem = selectedFont ?: return@launch
            val binding = binding ?: return@launch

            // The config call is awaited before the URL and colour lookups below.
            StickerDesignRepository.getStickerDesignConfig(false)

            val url = StickerDesignRepository.getBackgroundResourceUrl(fontItem)
            if (!url.isNullOrEmpty()) {
                val editText = binding.etContent
                val screenWidth = ScreenUtils.getScreenWidth(editText.context)
                Glide.with(editText).asDrawable()
                    .load(url)
                    .override(screenWidth - 2 * DeviceInfo.dpToPxInt(8), DeviceInfo.dpToPxInt(40))
                    .centerCrop()
                    .into(EditorBackgroundTarget(binding))
            } else {
                // Without a URL, the default editor drawable is used.
                binding.etContent.setBackgroundResource(R.drawable.bg_own_font_editor)
            }

            val colorString = StickerDesignRepository.getFontColorValue(fontItem)
            if (!colorString.isNullOrEmpty()) {
                // A malformed colour string is swallowed, keeping the editor's previous colours.
                runCatching {
                    val color = Color.parseColor(colorString)
                    binding.etContent.setHintTextColor(color)
                    binding.etContent.setTextColor(color)
                }
            } else {
                // An empty or missing colour falls back to the default dark text colour for both
                // hint and text.
                val defaultColor = ResourcesCompat.getColor(binding.etContent.resources, R.color.color_FF333333, null)
                binding.etContent.setHintTextColor(defaultColor)
                binding.etContent.setTextColor(defaultColor)
            }
        }
    }

    private fun getEditorText() = binding?.etContent?.text?.toString() ?: ""

    private fun setEditorTypeface(fontItem: BaseFontItem) {
        // The field updates at once, so isFontLocked() in the launched block sees the new font.
        selectedFont = fontItem
        launch {
            binding?.etContent?.typeface = fontItem.typeface
            // Any text typed in a locked font is cleared.
            if (isFontLocked()) binding?.etContent?.setText("")
        }
    }

    // Redirects keyboard input from the host editor to the in-board editor.
    private fun takeOverInput() {
        val binding = binding ?: return
        // The host connection is saved before onFinishInput ends it. Focus then moves to the
        // in-board editor, whose connection is started with lastEditorInfo.
        inputConnection = LatinIME.getInstance().currentInputConnection
        editorInfo = LatinIME.getInstance().currentInputEditorInfo
        LatinIME.getInstance().onFinishInput()
        binding.etContent.requestFocus()
        val inputConnection = binding.etContent.onCreateInputConnection(lastEditorInfo)
        LatinIME.getInstance().inputMethod?.startInput(inputConnection, lastEditorInfo)
    }

    // Hands input back to the host editor saved in takeOverInput().
    private fun restoreInputConnection() {
        val inputConnection = inputConnection
        val editorInfo = editorInfo
        // Restores only when a host connection was saved and the in-board editor still holds
        // input. Otherwise input has already moved on and nothing is restarted.
        if (inputConnection != null
            && editorInfo != null
            && lastEditorInfo == LatinIME.getInstance().currentInputEditorInfo
        ) {
            FontOtherManager.setSelectedItem(null)
            if (InputBoardHelper.isModuleShown(ModuleType.FLOAT_FONT_UNLOCK)) {
                InputBoardHelper.hideBoard(ModuleType.FLOAT_FONT_UNLOCK)
            }
            // Restarting with the saved pair points typing back at the host app.
            LatinIME.getInstance().inputMethod?.startInput(inputConnection, editorInfo)
        }
    }

    private fun applyInitialFont() {
        val fontKey = selectedFont ?: return
        setEditorTypeface(fontKey)
    }

    companion object {
        private const val TAG = "BoardOwnFontExtraModule"
        private const val PAGE_NAME = "keyboard_stickerfont_edit"
    }
}
