/*
 * Lists each module the navigator can show, pairing it with the class to instantiate, a launch
 * mode and a window mode. ModuleNavigator reads launchMode() to choose between reviving a cached
 * module and building a new one, calls create() to build it, and compares moduleName() with a
 * module's class name to find, cache and dismiss it. Because those lookups key on the class name,
 * each constant names a distinct class.
 */
package app.modules;

import com.bralerix.inputmethod.keyboard.ui.module.extra.ClipboardExtraPresenter;
import com.bralerix.inputmethod.keyboard.ui.module.extra.ZalleRioBannerModule;
import com.bralerix.inputmethod.keyboard.ui.module.extra.ExtraResourceBannerModule;

import keyboard.board.BoardEmojiModule;
import keyboard.board.BoardLayoutModule;
import keyboard.board.BoardMenuModule;
import keyboard.board.BoardOwnFontExtraModule;
import keyboard.board.ClipboardBoard;
import keyboard.board.ZalleRioBoardModule;
import keyboard.board.GifTextBoard;
import keyboard.board.KeyboardInputModule;
import keyboard.board.LanguageModule;
import keyboard.board.MojitokGroupDetailBoard;
import keyboard.board.OwnFontEmptyModule;
import keyboard.board.ThemeBoard;
import keyboard.board.ThemeGuideModule;

import board.BoardModule;

import app.panel.ClipboardPanel;
import app.panel.FloatingEmojiPanel;
import app.panel.SetupStatusChecker;

import keyboard.popup.BubblePopup;
import keyboard.popup.FontDesignPopup;
import keyboard.popup.GifTextTipPopup;
import keyboard.popup.PasteExtractedPopup;
import keyboard.popup.PrivacyPolicyPopup;
import keyboard.popup.ToastPopup;

public enum ModuleType {
    /**
     * Single-instance types are cached by the navigator when removed and revived with onNewIntent
     * on the next push; pushing one that is already on top does nothing.
     */
    BOARD_INPUT(KeyboardInputModule.class,
            BoardModule.LaunchMode.SINGLEINSTANCE,
            BoardModule.WindowMode.BOARD),
    BOARD_EMOJI(BoardEmojiModule.class,
            BoardModule.LaunchMode.SINGLEINSTANCE,
            BoardModule.WindowMode.SECONDARY),
    BOARD_MENU(BoardMenuModule.class,
            BoardModule.LaunchMode.SINGLEINSTANCE,
            BoardModule.WindowMode.SECONDARY),
    /**
     * Standard types are built afresh with onInit on each push and get onDestroy when recycled, so
     * pushing one while it is on top stacks a second instance.
     */
    BOARD_THEME_GUIDE(ThemeGuideModule.class,
            BoardModule.LaunchMode.STANDARD,
            BoardModule.WindowMode.SECONDARY),
    BOARD_LANGUAGE(LanguageModule.class,
            BoardModule.LaunchMode.STANDARD,
            BoardModule.WindowMode.SECONDARY),
    BOARD_THEME(ThemeBoard.class,
            BoardModule.LaunchMode.SINGLEINSTANCE,
            BoardModule.WindowMode.SECONDARY),
    BOARD_GIF_TEXT(GifTextBoard.class,
            BoardModule.LaunchMode.SINGLEINSTANCE,
            BoardModule.WindowMode.SECONDARY),
    BOARD_MOJITOK_GROUP_DETAIL(MojitokGroupDetailBoard.class,
            BoardModule.LaunchMode.SINGLEINSTANCE,
            BoardModule.WindowMode.SECONDARY),
    EXTRA_CLIPBOARD(ClipboardExtraPresenter.class,
            BoardModule.LaunchMode.SINGLEINSTANCE,
            BoardModule.WindowMode.EXTRA),
    EXTRA_COOL_FONT_BANNER(ZalleRioBannerModule.class,
            BoardModule.LaunchMode.SINGLEINSTANCE,
            BoardModule.WindowMode.EXTRA),
    EXTRA_RESOURCE_BANNER(ExtraResourceBannerModule.class,
            BoardModule.LaunchMode.SINGLEINSTANCE,
            BoardModule.WindowMode.EXTRA),
    POPUP_POLICY(PrivacyPolicyPopup.class,
            BoardModule.LaunchMode.STANDARD,
            BoardModule.WindowMode.POPUP),
    POPUP_PASTE_EXTRACTED(PasteExtractedPopup.class,
            BoardModule.LaunchMode.STANDARD,
            BoardModule.WindowMode.POPUP),
    POPUP_GIF_TEXT_TIPS(GifTextTipPopup.class,
            BoardModule.LaunchMode.SINGLEINSTANCE,
            BoardModule.WindowMode.POPUP),
    FLOAT_CLIPBOARD_CLEAR(ClipboardPanel.class,
            BoardModule.LaunchMode.SINGLEINSTANCE,
            BoardModule.WindowMode.FLOAT),
    KEYBOARD_GUIDE(BubblePopup.class,
            BoardModule.LaunchMode.SINGLEINSTANCE,
            BoardModule.WindowMode.POPUP),
    BOARD_LAYOUT(BoardLayoutModule.class,
            BoardModule.LaunchMode.SINGLEINSTANCE,
            BoardModule.WindowMode.SECONDARY),
    BOARD_CLIPBOARD(ClipboardBoard.class,
            BoardModule.LaunchMode.SINGLEINSTANCE,
            BoardModule.WindowMode.SECONDARY),
    BOARD_ZALLERIO(ZalleRioBoardModule.class,
            BoardModule.LaunchMode.SINGLEINSTANCE,
            BoardModule.WindowMode.SECONDARY),
    BOARD_OWN_FONT_EMPTY(OwnFontEmptyModule.class,
            BoardModule.LaunchMode.SINGLEINSTANCE,
            BoardModule.WindowMode.SECONDARY),
    FLOATING_EMOJI(FloatingEmojiPanel.class,
            BoardModule.LaunchMode.SINGLEINSTANCE,
            BoardModule.WindowMode.FLOAT),
    BOARD_OWN_FONT_EXTRA(BoardOwnFontExtraModule.class,
            BoardModule.LaunchMode.STANDARD,
            BoardModule.WindowMode.EXTRA),
    BOARD_TOAST_MODULE(ToastPopup.class,
            BoardModule.LaunchMode.SINGLEINSTANCE,
            BoardModule.WindowMode.POPUP),
    FLOAT_FONT_UNLOCK(SetupStatusChecker.class,
            BoardModule.LaunchMode.SINGLEINSTANCE,
            BoardModule.WindowMode.FLOAT),
    STICKER_DESIGN_POP(FontDesignPopup.class,
            BoardModule.LaunchMode.SINGLEINSTANCE,
            BoardModule.WindowMode.POPUP);

    /**
     * Serves both to instantiate the module by reflection and, through getName(), as the module's
     * identity key.
     */
    private Class mCreator;
    private BoardModule.LaunchMode mLaunchMode;
    private BoardModule.WindowMode mWindowMode;

    ModuleType(Class creator, BoardModule.LaunchMode launchMode,
               BoardModule.WindowMode windowMode) {
        mCreator = creator;
        mLaunchMode = launchMode;
        mWindowMode = windowMode;
    }

    /**
     * Needs a public no-argument constructor reached through Class.newInstance(); any exception
     * from it is swallowed and null is returned. The cast to T is unchecked.
     */
    public <T extends BoardModule> T create() {
        Object panel = null;
        try {
            panel = mCreator.newInstance();
        } catch (Exception e) {
        }
        return (T) panel;
    }

    /**
     * The navigator reads this when creating a module but uses the module's own getLaunchMode()
     * when recycling it, so the two must agree for a module to be cached and found again.
     */
    public BoardModule.LaunchMode launchMode() {
        return mLaunchMode;
    }

    /**
     * Same string that getName() gives for the created module's class, which lets the navigator
     * match stack and cache entries to this constant.
     */
    public String moduleName() {
        return mCreator.getName();
    }

    /**
     * Set once per constant in the constructor and never changed afterwards.
     */
    public BoardModule.WindowMode windowMode() {
        return mWindowMode;
    }
}
