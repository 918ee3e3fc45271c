/*
 * Drives the own-font toolbar entry. A click picks the font item to show, caches it, opens the
 * own-font extra board and posts the selection over EventBus. bindEntry registers the presenter
 * with EventBus, so KEYBOARD_WINDOW_SHOW and KILL_POPUP_ANIM events reach it on the main thread
 * until unBind unregisters it. When the window shows for a different editor while the popup state
 * is active and special, it reapplies the cached font item or shows a short ripple popup over the
 * entry, 100 ms later. Coroutines start on MainScope; only the font query moves to IO.
 */
package app.keyboard.entry2

import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.PopupWindow
import app.common.ZalvaNorManager
import app.common.PopupState
import app.event2.EventMessage
import app.brinovik.FontManager
import app.keyboard.entry.SpecialKeyboardEntry
import app.keyboard.suggestion.InputBoardHelper
import app.modules.ModuleType
import app.tracking.PortTrackReporter
import app.tracking.ToolbarType
import app.utils.LogUtil
import com.bralerix.handwriting.model.BaseFontItem
import com.bralerix.handwriting.model.ContentFontItem
import com.bralerix.handwriting.model.EmptyMyFont
import com.bralerix.handwriting.model.other.FontOtherItem
import com.bralerix.handwriting.other.FontOtherManager
import com.bralerix.app.sticker.StickerDesignRepository
import com.bralerix.inputmethod.keyboard.ui.model.EntryModel
import com.bralerix.widget.RippleView
import com.synovik.inputmethod.databinding.OwnFontIconAnimateEffectBinding
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import input.InputManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import theme.ThemeManager

/**
 * Delegating CoroutineScope to MainScope() makes every launch here start on the main dispatcher,
 * inside a scope that unBind cancels.
 */
class EntryOwnFontPresenter : EntryPresenter(), CoroutineScope by MainScope() {

    /**
     * Starts empty, and getEditorKey also returns empty when there is no editorInfo, so that case
     * never counts as an editor change.
     */
    private var currentEditorKey: String = ""
    /**
     * Set by showPopup and cleared only by the ripple end listener; dismissPopup closes the popup
     * and hides the ripple but leaves both fields set.
     */
    private var popupWindow: PopupWindow? = null
    private var rippleView: RippleView? = null

    override fun bindEntry(model: EntryModel?) {
        aQuery?.onClick { view ->
            onOwnFontMenuClick()
        }

        // The guard keeps a second bindEntry from registering again, which EventBus rejects with
        // an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    private fun getEditorKey(): String {
        // The EditorInfo hash stands in for the focused field's identity; an equal hash is treated
        // as the same editor as last time.
        return InputManager.getInstance().editorInfo?.hashCode()?.toString() ?: ""
    }

    private fun refreshOwnFont() {
        val key = getEditorKey()
        if (currentEditorKey != key) {
            currentEditorKey = key
            // Acts only when the editor key changed and the popup state is both active and
            // special.
            if (PopupState.isActive() && PopupState.isInSpecialState()) {
                // A missing cached item, or one that is not a BaseFontItem, becomes null, which
                // makes the runnable show the popup instead of applying a font.
                val fontItem = StickerDesignRepository.getCachedFontItem() as? BaseFontItem
                aQuery?.view?.let { view ->
                    view.postDelayed(PopupItemRunnable(fontItem, this, view), 100)
                }
            }
        }
    }

    /**
     * Holds the presenter and view until it runs; a null item shows the popup, and any other item
     * is applied.
     */
    class PopupItemRunnable(
        private val item: BaseFontItem?,
        private val presenter: EntryOwnFontPresenter,
        private val view: View
    ) : Runnable {
        override fun run() {
            if (item == null) {
                presenter.showPopup(view)
            } else {
                presenter.applyFontItem(item)
            }
        }
    }

    private fun onOwnFontMenuClick() {
        // Clicks are ignored while a popup is active in a non-special state, unless the tryout
        // page is showing.
        if (PopupState.isActive() && !PopupState.isInSpecialState() && !SpecialKeyboardEntry.isTryoutPage()) {
            return
        }

        ZalvaNorManager.getInstance().tryConsumePending()
        PortTrackReporter.trackPortToolbarClick(ToolbarType.STICKER_FONT)

        // The coroutine stays on the main thread for the board and EventBus calls; only the font
        // list query switches to IO.
        launch {
            // 加载第一个自定义字体
            val firstFont = withContext(Dispatchers.IO) {
                val fonts = FontManager.queryFontList()
                fonts.firstOrNull()
            }

            // 初始化其他字体列表
            FontOtherManager.initLockedList()

            // Order matters: state 20 wins even when the user has fonts; otherwise the first of
            // the user's fonts is used, and the empty placeholder is the fallback.
            val fontItem: BaseFontItem = when {
                // 弹窗处于状态 20 时，取其他字体的入口项
                PopupState.isActive() && PopupState.getState() == 20 -> {
                    FontOtherManager.getEnterOtherFont()
                }

                // 默认进入 → 展示我的字体第一个
                firstFont != null -> {
                    ContentFontItem(firstFont.key, firstFont)
                }

                // 默认进入 + 我的字体列表为空 → 展示空状态页
                else -> {
                    EmptyMyFont()
                }
            }

            // 展示自定义字体页面
            val intent = Intent()
            // ContentFontItem and FontOtherItem go into the intent and give their fontKey;
            // EmptyMyFont adds no extra and gives its key; any other type gets an empty id.
            val fontId: String
            if (fontItem is ContentFontItem) {
                intent.putExtra("extra_own_font_item", fontItem)
                fontId = fontItem.fontKey
            } else if (fontItem is FontOtherItem) {
                intent.putExtra("extra_own_font_item", fontItem)
                fontId = fontItem.fontKey
            } else if (fontItem is EmptyMyFont) {
                fontId = fontItem.key
            } else {
                fontId = ""
            }
            // This cache is what refreshOwnFont reads back later to reapply the same item.
            StickerDesignRepository.setCachedFontItem(fontItem)
            SpecialKeyboardEntry.setOwnFontId(fontId)
            InputBoardHelper.showBoard(
                ModuleType.BOARD_OWN_FONT_EXTRA,
                intent
            )

            // 更新选中状态
            if (fontItem is FontOtherItem) {
                // Only a FontOtherItem becomes the selection; the other branches clear it and post
                // a null payload.
                FontOtherManager.setSelectedItem(fontItem)
                EventBus.getDefault().post(EventMessage(EventMessage.EventType.DIY_FONT_SELECT_CHANGE, fontItem))
            } else if (fontItem is EmptyMyFont) {
                // With no fonts, the empty-state board is opened after the extra board, but only
                // if it is not already shown.
                if (!InputBoardHelper.isBoardShown(ModuleType.BOARD_OWN_FONT_EMPTY)) {
                    InputBoardHelper.showBoard(ModuleType.BOARD_OWN_FONT_EMPTY)
                }
                FontOtherManager.setSelectedItem(null)
                EventBus.getDefault().post(EventMessage(EventMessage.EventType.DIY_FONT_SELECT_CHANGE, null))
            } else {
                FontOtherManager.setSelectedItem(null)
                EventBus.getDefault().post(
                    EventMessage(
                        EventMessage.EventType.DIY_FONT_SELECT_CHANGE,
                        null
                    )
                )
            }
        }
    }

    /**
     * Reapplies a cached item without querying fonts. Unlike the click path, it takes the id from
     * key instead of fontKey, does not rewrite the cache, and lets an EmptyMyFont open the extra
     * board with no extra.
     */
    private fun applyFontItem(fontItem: BaseFontItem) {
        launch {
            ZalvaNorManager.getInstance().tryConsumePending()
            val intent = Intent()
            if (fontItem is FontOtherItem) {
                intent.putExtra("extra_own_font_item", fontItem)
            } else if (fontItem is ContentFontItem) {
                intent.putExtra("extra_own_font_item", fontItem)
            }
            SpecialKeyboardEntry.setOwnFontId(fontItem.key)
            InputBoardHelper.showBoard(
                ModuleType.BOARD_OWN_FONT_EXTRA,
                intent
            )
            if (fontItem is FontOtherItem) {
                FontOtherManager.setSelectedItem(fontItem)
                EventBus.getDefault().post(EventMessage(EventMessage.EventType.DIY_FONT_SELECT_CHANGE, fontItem))
            } else {
                FontOtherManager.setSelectedItem(null)
                EventBus.getDefault().post(EventMessage(EventMessage.EventType.DIY_FONT_SELECT_CHANGE, null))
            }
        }
    }

    private fun showPopup(view: View) {
        val resources = view.resources
        // The popup is a square 1.5 times the suggestion strip height; a 40 px strip gives 60 px.
        val width = (resources.getDimensionPixelSize(R.dimen.suggestions_strip_height) * 1.5f).toInt()
        val binding = OwnFontIconAnimateEffectBinding.inflate(LayoutInflater.from(view.context))
        // Tapping the popup runs the same handler as tapping the entry.
        binding.root.setOnClickListener { v -> onOwnFontMenuClick() }
        rippleView = binding.rippleView
        popupWindow = PopupWindow(binding.root, width, width)
        popupWindow!!.setBackgroundDrawable(ColorDrawable(0))
        // An exception from showing or animating is only logged, and the fields stay set.
        try {
            // The offsets centre the popup on the anchor. For a 100x40 view and width 60: x = 20
            // and y = (-40 - 60) / 2 = -50, so the popup spans 10 px above to 10 px below the
            // anchor.
            popupWindow?.showAsDropDown(view, (view.width - width) / 2, (-view.height - width) / 2)
            val themeManager = ThemeManager.getInstance()
            // The ripple colour comes from the theme's colorTypedWord value, with 0 as the
            // fallback.
            val i = themeManager.resolveInt("colorTypedWord", 0)
            // Two ripples over 200 ms grow to half the popup width; when they finish, the listener
            // dismisses the popup and clears both fields.
            binding.rippleView.getBuilder().setDuration(200).setStartDelay(0).setRippleCount(2).setStrokeWidth(2f).setEndRadius(width / 2f).setColor(i).setListener { rv ->
                run {
                    if (popupWindow != null && popupWindow!!.isShowing) {
                        popupWindow?.dismiss()
                        popupWindow = null
                        rippleView = null
                    }
                }
            }.start()
        } catch (e: Exception) {
            LogUtil.logThrowable(e)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(eventMsg: EventMessage) {
        when (eventMsg.type) {
            // Window shows trigger the editor-change check; KILL_POPUP_ANIM closes any ripple
            // popup straight away.
            EventMessage.EventType.KEYBOARD_WINDOW_SHOW -> refreshOwnFont()
            EventMessage.EventType.KILL_POPUP_ANIM -> dismissPopup()
            else -> {
            }
        }
    }

    private fun dismissPopup() {
        if (rippleView != null) {
            rippleView!!.hide()
        }
        if (popupWindow != null) {
            popupWindow!!.dismiss()
        }
    }

    /**
     * Unregistering first stops events from reopening the popup; then running coroutines are
     * cancelled and any popup still shown is closed.
     */
    override fun unBind() {
        super.unBind()
        EventBus.getDefault().unregister(this)
        coroutineContext.cancelChildren()
        dismissPopup()
    }
}
