/*
 * Manages a font-switching tab strip that temporarily replaces the left and right entry containers
 * in the keyboard's bottom function entry. On bind, it registers on EventBus and loads two lists:
 * the user's own fonts (on the IO dispatcher) and other local fonts, with locked ones first.
 * tabItems is always rebuilt as ownFontItems followed by otherFontItems, and tab positions index
 * into it. When FUNCTION_ENTRY_BECOME_VISIBLE arrives, refreshExtraEntry either inflates the strip
 * (on the own-font page) or tears it down and restores the containers, while network fonts are
 * fetched and appended. All list mutation runs in MainScope coroutines, and unBind cancels them
 * and unregisters from EventBus.
 */
package app.keyboard.entry2

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Typeface
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.view.ContextThemeWrapper

import com.bralerix.app.data.model.common.Item
import com.bralerix.app.sticker.StickerDesignRepository
import com.bralerix.app.ui.subscribe.Subscribe2 as SubscribeManager
import com.bralerix.handwriting.model.BaseFontItem
import com.bralerix.handwriting.model.ContentFontItem
import com.bralerix.handwriting.model.EmptyMyFont
import com.bralerix.handwriting.model.other.FontOtherItem
import com.bralerix.handwriting.other.FontOtherManager
import com.bralerix.inputmethod.keyboard.ui.model.EntryModel
import com.synovik.inputmethod.databinding.FunctionEntryOwnFontTabBinding

import kotlin.coroutines.CoroutineContext

import app.brinovik.FontManager
import app.keyboard.entry.SpecialKeyboardEntry
import app.keyboard.suggestion.FunViewFactory
import app.keyboard.suggestion.InputBoardHelper
import app.modules.ModuleType
import app.tracking.PortTrackReporter
import app.util.addTabSelectedListener
import app.event2.EventMessage
import input.InputManager
import theme.ThemeManager

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import debug.DebugConfig

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Implements CoroutineScope through MainScope, so every launch resumes on the main thread, and the
 * cancel() in unBind stops all pending work.
 */
class EntryExtraPresenter : EntryPresenter(), CoroutineScope {
    private var leftContainer: LinearLayout? = null
    private var rightContainer: LinearLayout? = null
    /**
     * Set when the strip is requested on the own-font page before tabItems has loaded;
     * initFontList checks it once loading finishes, and inflateFontEntryView clears it.
     */
    private var extraEntryVisible = false
    private var extraContainer: FrameLayout? = null  // entry_extra_container FrameLayout
    /**
     * Kept across inflations and used to pick the selected tab. It is set from the launch extras,
     * the sticker cache or a tab tap.
     */
    private var selectedFontKey: String? = null
    private var otherListReady = false

    private val scope = MainScope()
    /**
     * Tab position N maps to tabItems[N], so this list must be rebuilt whenever either source list
     * changes and before tabs are built.
     */
    private val tabItems = ArrayList<Pair<Item, Typeface?>>()
    private val ownFontItems = ArrayList<Pair<Item, Typeface?>>()
    private val otherFontItems = ArrayList<Pair<Item, Typeface?>>()
    /**
     * Snapshot compared in setFontEntryView to detect a subscription change since the last build.
     */
    private var subscribed = SubscribeManager.isSubscribed()

    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    override fun bindEntry(model: EntryModel) {
        leftContainer = aQuery.view?.findViewById(R.id.entry_left_container)
        rightContainer = aQuery.view?.findViewById(R.id.entry_right_container)
        extraContainer = aQuery.view?.findViewById(R.id.entry_extra_container)

        // Registered here and unregistered in unBind, so bind and unbind must be paired.
        EventBus.getDefault().register(this)
        initFontList()
    }

    private fun initFontList() {
        launch {
            // loadMyFonts runs on IO but resumes here on the main thread, so the clear and addAll
            // below never race with tab building.
            val ownList = loadMyFonts()
            ownFontItems.clear()
            ownFontItems.addAll(ownList)

            // 其他本地字体
            val otherList = loadOtherLocalFonts()
            otherFontItems.clear()
            otherFontItems.addAll(otherList)

            tabItems.clear()
            tabItems.addAll(ownFontItems)
            tabItems.addAll(otherFontItems)
            // Completes a refresh that refreshExtraEntry deferred because tabItems was still
            // empty.
            if (extraEntryVisible) {
                refreshExtraEntry()
            }
        }
    }

    private suspend fun loadMyFonts(): List<Pair<Item, Typeface?>> = withContext(Dispatchers.IO) {
        val list = ArrayList<Pair<Item, Typeface?>>()
        val myFonts = FontManager.queryFontList()
        // With no fonts, a single EmptyMyFont placeholder keeps at least one own-font tab;
        // selecting it opens the empty-font board.
        if (myFonts.isEmpty()) {
            list.add(EmptyMyFont() to FontManager.getDefaultTypeface())
        } else {
            myFonts.forEach {
                list.add(ContentFontItem(it.key, it) to FontManager.getTypeface(it.key))
            }
        }
        list
    }

    private suspend fun loadOtherLocalFonts(): List<Pair<Item, Typeface?>> {
        val list = ArrayList<Pair<Item, Typeface?>>()
        // Locked fonts go first so they lead the other-font tabs.
        list.addAll(loadLockedFonts())

        val otherMetaList = FontOtherManager.getFontLocalList()
        otherMetaList.forEach {
            // Locked fonts already added are skipped by key, and any entry that is not a
            // FontOtherItem is dropped.
            if (it is FontOtherItem && !containsLockedFont(it)) {
                val typeface = FontOtherManager.getTypeface2(it)
                val pair = it to typeface
                list.add(pair)
            }
        }
        return list
    }

    private suspend fun loadLockedFonts(): List<Pair<Item, Typeface?>> {
        FontOtherManager.initLockedList()
        return FontOtherManager.lockedList.mapTo(ArrayList()) { item ->
            item.isLocked = true
            item to item.typeface
        }
    }

    private fun containsLockedFont(item: FontOtherItem): Boolean {
        // Matches by fontKey rather than object identity, so a reloaded instance of the same font
        // still counts as locked.
        return FontOtherManager.lockedList.any { it.fontKey == item.fontKey }
    }

    private fun loadOtherFont() {
        launch {
            val otherList = FontOtherManager.loadOtherFontFromNet()
            if (otherList.isNotEmpty()) {
                // The cached list comes back on every call: only fonts not yet listed are added.
                otherFontItems.addAll(otherList.filterNot { it in otherFontItems })
                tabItems.clear()
                tabItems.addAll(ownFontItems)
                tabItems.addAll(otherFontItems)
                // Refreshes even when the strip is closed; on a non-own-font page this only
                // re-hides the container.
                refreshExtraEntry()
            }
        }
    }

    /**
     * Own-font page with the container hidden gives true (open it). Own-font page with it shown
     * gives false. Other page with it shown gives true (close it). Other page with it hidden gives
     * false.
     */
    private fun isFontEntryVisible(): Boolean {
        val isExtraShow = extraContainer?.visibility == View.VISIBLE
        val isOwnFontPage = SpecialKeyboardEntry.isOwnFontPage(InputManager.getInstance().getEditorInfo())
        return if (isOwnFontPage) {
            !isExtraShow
        } else {
            isExtraShow
        }
    }

    private fun onEntryBecomeVisible() {
        if (isFontEntryVisible()) {
            // loadOtherFont is asynchronous, so the strip is drawn now with the current lists and
            // redrawn when network fonts arrive.
            loadOtherFont()
            refreshExtraEntry()
        }
    }

    /**
     * 打开/更新字体切换界面
     */
    private fun refreshExtraEntry() {
        val extraContainer = extraContainer ?: return
        val entryInfo = InputManager.getInstance().getEditorInfo()
        val isOwnFontPage = SpecialKeyboardEntry.isOwnFontPage(entryInfo)
        if (isOwnFontPage) {
            // Inflation is dispatched through the scope rather than run inline. An empty tabItems
            // only sets the flag, and initFontList finishes the job later.
            launch {
                if (tabItems.isNotEmpty()) {
                    inflateFontEntryView(extraContainer)
                } else {
                    extraEntryVisible = true
                }
            }
        } else {
            // Leaving the own-font page restores the normal entry containers and discards the
            // strip's views.
            leftContainer?.visibility = View.VISIBLE
            rightContainer?.visibility = View.VISIBLE
            extraContainer.removeAllViews()
            extraContainer.visibility = View.GONE
            // Posted so the prompt boards are hidden after the current layout pass, unless the own-font page
            // is back by then (Own tapped while the other fonts loaded): the boards are that page's.
            extraContainer.post {
                if (!SpecialKeyboardEntry.isOwnFontPage(InputManager.getInstance().getEditorInfo())) updateEntryPrompts()
            }
        }
    }

    private fun setFontEntryView(binding: FunctionEntryOwnFontTabBinding, fontKey: String?) {
        if (DebugConfig.DEBUG) {
            Log.i("EntryExtraPresenter", "setFontEntryView: selectedFontKey = $fontKey")
        }
        // Starts from an empty strip so a rebuild neither duplicates tabs nor keeps old selection
        // listeners.
        binding.tabLayout.removeAllTabs()
        binding.tabLayout.clearOnTabSelectedListeners()
        val textColor = FunViewFactory.getNormalColor()
        // The selected state takes the theme's emojiBottomgBgColor (white by default); the empty
        // state array matches everything else and must come last, because the first matching state
        // wins.
        val colorList = ColorStateList(
            arrayOf(
                intArrayOf(android.R.attr.state_selected),
                intArrayOf()
            ),
            intArrayOf(
                ThemeManager.getInstance().resolveInt("emojiBottomgBgColor", Color.WHITE),
                textColor
            )
        )
        // When subscription status changed since the last build, each FontOtherItem refreshes its
        // status before its tab is drawn.
        val flag = SubscribeManager.isSubscribed() != subscribed
        subscribed = SubscribeManager.isSubscribed()
        var curIndex = 0
        tabItems.forEachIndexed { index, pair ->
            val tabView = binding.tabLayout.newTab()
            val item = pair.first
            if (item is FontOtherItem) {
                if (flag) {
                    item.refreshStatus()
                }
                tabView.setCustomView(R.layout.board_other_font_tab_view)
            } else {
                tabView.setCustomView(R.layout.board_own_font_tab_view)
            }
            tabView.setText(
                if (item is EmptyMyFont || item is ContentFontItem) {
                    "My Font"
                } else {
                    "Font"
                }
            )
            // With no key, the first tab is current; otherwise the tab whose key matches is. For
            // example, key "abc" with tabs [EmptyMyFont, Other(abc), Other(def)] gives curIndex 1.
            val isCurrent = if (fontKey.isNullOrEmpty()) {
                index == 0
            } else {
                (item as? BaseFontItem)?.key == fontKey
            }
            if (isCurrent) curIndex = index
            // The background is tinted to the normal text color with SRC_IN so the tab outline
            // follows the theme.
            tabView.customView?.setBackgroundResource(R.drawable.bg_own_font_tab)
            tabView.customView?.background?.setColorFilter(
                PorterDuffColorFilter(textColor, PorterDuff.Mode.SRC_IN)
            )
            tabView.customView?.findViewById<TextView>(android.R.id.text1)?.apply {
                setTextColor(colorList)
                setGravity(Gravity.CENTER)
                typeface = pair.second
            }
            binding.tabLayout.addTab(tabView, isCurrent)
        }
        // Added after all tabs, so selections made while building do not post events or change
        // FontOtherManager.
        binding.tabLayout.addTabSelectedListener { tab ->
            val pair = tabItems.getOrNull(tab.position) ?: return@addTabSelectedListener
            val item = pair.first ?: return@addTabSelectedListener
            // Other item types give "", which leaves selectedFontKey unchanged.
            val fontKey = when (item) {
                is FontOtherItem -> item.fontKey
                is ContentFontItem -> item.fontKey
                is EmptyMyFont -> item.key
                else -> ""
            }
            if (!fontKey.isNullOrEmpty()) {
                selectedFontKey = fontKey
            }
            // The tab-switch event is posted first, then FontOtherManager's selection is updated,
            // and only then is DIY_FONT_SELECT_CHANGE posted.
            EventBus.getDefault().post(
                EventMessage(EventMessage.EventType.OWN_FONT_SWITCH_KEYBOARD_FONT_TAB, item)
            )
            if (item is FontOtherItem) {
                FontOtherManager.setSelectedItem(item)
            } else {
                FontOtherManager.setSelectedItem(null)
            }
            EventBus.getDefault().post(
                EventMessage(EventMessage.EventType.DIY_FONT_SELECT_CHANGE, item)
            )
            // The empty-font board is shown only for the placeholder tab and hidden for any real
            // font.
            if (item is EmptyMyFont) {
                if (!InputBoardHelper.isBoardShown(ModuleType.BOARD_OWN_FONT_EMPTY)) {
                    InputBoardHelper.showBoard(ModuleType.BOARD_OWN_FONT_EMPTY)
                }
            } else {
                if (InputBoardHelper.isBoardShown(ModuleType.BOARD_OWN_FONT_EMPTY)) {
                    InputBoardHelper.hideBoard(ModuleType.BOARD_OWN_FONT_EMPTY)
                }
            }
        }
        val tab = binding.tabLayout.getTabAt(curIndex)
        // Waits 50 ms and then posts, so the tab views are laid out and selectedView.x is valid
        // before the strip scrolls the current tab to its left edge.
        launch {
            delay(50L)
            tab?.view?.let { selectedView ->
                selectedView.post {
                    binding.tabLayout.scrollTo(selectedView.x.toInt(), 0)
                }
            }
        }
        // Back only hides the prompt boards; it does not restore the left and right containers.
        binding.ivBack.setColorFilter(textColor, PorterDuff.Mode.MULTIPLY)
        binding.ivBack.setOnClickListener {
            updateEntryPrompts()
        }
        PortTrackReporter.trackPortSfListShow(tabItems.size)
    }

    /**
     * 展示 OwnFont 字体切换栏
     */
    private fun inflateFontEntryView(container: ViewGroup) {
        // Showing the strip now satisfies any pending request.
        extraEntryVisible = false
        leftContainer?.visibility = View.GONE
        rightContainer?.visibility = View.GONE
        container.visibility = View.VISIBLE
        container.removeAllViews()
        // Wraps the context in AppTheme so the inflated widgets resolve their attributes from that
        // theme.
        val inflater = LayoutInflater.from(ContextThemeWrapper(container.context, R.style.AppTheme))
        val binding = FunctionEntryOwnFontTabBinding.inflate(inflater, container)
        // Key priority: the launch extra first, then a previously kept selection, then the sticker
        // design's cached font.
        val key = SpecialKeyboardEntry.takeExtras()?.getString("extra_own_font_id")
        if (!key.isNullOrEmpty()) {
            selectedFontKey = key
        } else if (selectedFontKey == null) {
            if (StickerDesignRepository.getCachedFontItem() != null) {
                val stickerFontItem = StickerDesignRepository.getCachedFontItem() as? BaseFontItem
                stickerFontItem?.key?.let { selectedFontKey = it }
            }
        }
        // Clears the stored id so a later opening does not reapply it.
        SpecialKeyboardEntry.setOwnFontId("")
        setFontEntryView(binding, selectedFontKey)
    }

    /**
     * Rebuilds the lists without redrawing; the strip shows the new own fonts on its next refresh.
     */
    private fun updateMyFontList() {
        launch {
            // 1. 重新加载最新的本地字体列表
            val ownList = loadMyFonts()

            // 2. 清空旧的，塞进新的
            ownFontItems.clear()
            ownFontItems.addAll(ownList)

            // 3. 同步更新给大 TabList
            tabItems.clear()
            tabItems.addAll(ownFontItems)
            tabItems.addAll(otherFontItems)
        }
    }

    private fun updateOtherFontList() {
        launch {
            val lockedList = loadLockedFonts()
            // 移除已锁定字体，随后重新置顶
            otherFontItems.removeAll {
                containsLockedFont(it.first as FontOtherItem)
            }
            otherFontItems.addAll(0, lockedList)
            otherFontItems.forEach {
                val fontItem = it.first as FontOtherItem
                fontItem.refreshStatus()
                // Hides the unlock float when it is showing and the currently selected font is in
                // the refreshed list.
                if (fontItem.fontKey == selectedFontKey && InputBoardHelper.isModuleShown(ModuleType.FLOAT_FONT_UNLOCK)) {
                    InputBoardHelper.hideBoard(ModuleType.FLOAT_FONT_UNLOCK)
                }
            }
            tabItems.clear()
            tabItems.addAll(ownFontItems)
            tabItems.addAll(otherFontItems)
            otherListReady = true
        }
    }

    /**
     * Delivered on the main thread, matching the main-scope coroutines that mutate the lists.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(eventMsg: EventMessage) {
        when (eventMsg.type) {
            // 底部 功能 入口已可见
            EventMessage.EventType.FUNCTION_ENTRY_BECOME_VISIBLE -> onEntryBecomeVisible()
            // 更新我的字体列表
            EventMessage.EventType.OWN_FONT_CHANGED -> updateMyFontList()
            // 更新其他字体列表
            EventMessage.EventType.OTHER_FONT_CHANGED -> updateOtherFontList()

            else -> {}
        }
    }

    override fun unBind() {
        // Cancelling first stops pending coroutines from touching views after unbinding.
        cancel()
        EventBus.getDefault().unregister(this)
        FontOtherManager.setSelectedItem(null)
    }

    private fun updateEntryPrompts() {
        // The extra board is checked with isModuleShown and the empty board with isBoardShown; the
        // sticker pop is hidden unconditionally.
        if (InputBoardHelper.isModuleShown(ModuleType.BOARD_OWN_FONT_EXTRA)) {
            InputBoardHelper.hideBoard(ModuleType.BOARD_OWN_FONT_EXTRA)
        }
        if (InputBoardHelper.isBoardShown(ModuleType.BOARD_OWN_FONT_EMPTY)) {
            InputBoardHelper.hideBoard(ModuleType.BOARD_OWN_FONT_EMPTY)
        }
        InputBoardHelper.hideBoard(ModuleType.STICKER_DESIGN_POP)
    }

    companion object
}
