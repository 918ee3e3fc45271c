/*
 * Static entry points that reach the running keyboard service through the LatinIME singleton and
 * its KeyboardWindowController, then down to the root view's containers, the board layers and the
 * input module's keyboard view. Most getters walk that chain and return null, false or 0 as soon
 * as a link is missing, so callers must handle those results. A few methods dereference the
 * service or the editor info directly and assume the keyboard is up. The static heightOffset is
 * the only shared state: setExtraHeight writes it and resizes the keyboard container, and
 * getKeyboardPanelHeight and adjustHeight add it so all three agree on the panel height.
 */
package app.keyboard.suggestion;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.text.InputType;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.RelativeLayout;

import app.dictionary.DictionaryManager;
import com.android.inputmethod.latin.LatinIME;
import com.android.inputmethod.latin.LatinImeHelper;
import com.bralerix.floatingkbd.BothLineProgress;
import com.bralerix.inputmethod.keyboard.DynamicKeyAreaTracker;
import com.bralerix.inputmethod.keyboard.KeyboardLayout;
import com.bralerix.inputmethod.keyboard.KeyboardListener;
import com.bralerix.inputmethod.keyboard.PointerTracker;
import com.bralerix.inputmethod.keyboard.ui.view.keyboard.InputRootView;
import com.bralerix.inputmethod.keyboard.ui.view.keyboard.KeyboardView;
import com.bralerix.utils.LocaleUtils;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import java.util.Locale;

import board.BoardModule;
import base.AppContextHolder;
import app.emoji.InputPreferences;
import app.ime.ImeState;
import app.keyboard.entry.KeyboardWindowController;
import app.modules.ModuleNavigator;
import app.modules.ModuleType;
import service.ServiceLocator;
import service.ServiceType;
import app.subtype.KeyboardSubtype;
import textutil.InputTypeUtils;
import hangul.HangulComposer;
import input.InputManager;
import keyboard.board.KeyboardInputModule;
import app.keyboard.internal.KeyboardView2;

public class InputBoardHelper {
    /**
     * Extra pixels added on top of the normal strip-plus-keyboard height. It starts at 0,
     * setExtraHeight writes it, and the height getters read it.
     */
    public static int heightOffset;

    /**
     * True only when no secondary board is stacked and the module on top of the BOARD container is
     * the input board, matched by comparing its class name with
     * ModuleType.BOARD_INPUT.moduleName(). Any missing link in the chain gives false.
     */
    public static boolean isInputBoardActive() {
        if (isSecondaryBoardShown()) {
            return false;
        }

        if (LatinIME.getInstance() != null) {
            KeyboardWindowController rootView = LatinIME.getInstance().getKeyboardWindow();
            if (rootView != null) {
                ModuleNavigator navigator = rootView.getContainer(BoardModule.WindowMode.BOARD);
                if (navigator != null) {
                    BoardModule module = navigator.getCurrent();
                    if (module != null) {
                        return module.getClass().getName()
                                .equals(ModuleType.BOARD_INPUT.moduleName());
                    }
                }
            }
        }
        return false;
    }

    /**
     * Compares against the display name that LocaleUtils returns for the current locale, not the
     * locale code. A null name gives false.
     */
    public static boolean languageStartsWith(String startString) {
        Locale locale = LatinImeHelper.getInstance().getCurrentLocale();
        String language = LocaleUtils.getLocaleName(AppContextHolder.getInstance().getContext().getResources(),
                locale);
        return language != null && language.startsWith(startString);
    }

    public static boolean isCurrentLanguage(String languageName) {
        Locale locale = LatinImeHelper.getInstance().getCurrentLocale();
        String language = LocaleUtils.getLocaleName(AppContextHolder.getInstance().getContext().getResources(),
                locale);
        return language != null && language.equals(languageName);
    }

    /**
     * isBoardShown and isModuleShown run the same check: the layer for the type exists and reports
     * itself showing.
     */
    public static boolean isBoardShown(ModuleType type) {
        BoardModule module = getBoardModule(type);
        return module != null && module.isShowing();
    }

    public static boolean isModuleShown(ModuleType type) {
        BoardModule module = getBoardModule(type);
        return module != null && module.isShowing();
    }

    /**
     * Tests each input class by masking the whole type. For example, TYPE_CLASS_TEXT (1) fails all
     * three tests, while TYPE_CLASS_PHONE (3) already passes the first because 3 & 2 == 2. With no
     * editor attached the answer is false.
     */
    public static boolean isNumericInput() {
        EditorInfo editorInfo = LatinIME.getInstance().getCurrentInputEditorInfo();
        if (editorInfo == null) {
            return false;
        }

        int inputType = editorInfo.inputType;

        return ((inputType & InputType.TYPE_CLASS_NUMBER) == InputType.TYPE_CLASS_NUMBER) ||
                ((inputType & InputType.TYPE_CLASS_DATETIME) == InputType.TYPE_CLASS_DATETIME) ||
                ((inputType & InputType.TYPE_CLASS_PHONE) == InputType.TYPE_CLASS_PHONE);
    }

    /**
     * True when the input layer exists and its keyboard reports itself paused.
     */
    public static boolean isInputBoardShown() {
        KeyboardInputModule module = getBoardModule(ModuleType.BOARD_INPUT);

        return module != null && module.getKeyboard().getPaused();
    }

    public static boolean isLanguageBoardShown() {
        return isBoardShown(ModuleType.BOARD_LANGUAGE);
    }

    /** The flat key style (row dividers, its delete key) needs the full-width keyboard: one-handed and floating keys go without it. */
    public static boolean isFlatStyleDisabled() {
        return LatinImeHelper.getInstance().getKeyboardStyle() != 0;
    }

    /**
     * Reads the settings service. If suggestions are hidden for the current orientation, the
     * result is false whatever the other settings are. Otherwise active smart input gives true,
     * and failing that the suggestions-or-correction setting decides.
     */
    public static boolean isFloatingModeEnabled() {
        InputPreferences setting = (InputPreferences) ServiceLocator.getService(ServiceType
                .SERVICE_SETTING);
        int orientation = ImeState.getInstance().getOrientation();
        if (!setting.isSuggestionVisible(orientation)) {
            return false;
        }
        if (setting.isSmartInputActive()) {
            return true;
        }
        return setting.isSuggestionsOrCorrection();
    }

    public static void showToast(int messageId, int duration) {
        showToast(AppContextHolder.getInstance().getContext().getString(messageId), duration);
    }

    /**
     * Drops the message silently when the service or its window is not available.
     */
    public static void showToast(String message, int duration) {
        if (LatinIME.getInstance() != null) {
            KeyboardWindowController rootView = LatinIME.getInstance().getKeyboardWindow();
            if (rootView != null) {
                rootView.showToast(message, duration);
            }
        }
    }

    public static void showBoard(ModuleType moduleType) {
        showBoard(moduleType, null);
    }

    /**
     * Opens the layer only when it is absent or not showing, so a call for a board already on
     * screen does nothing. intentData, which may be null, is passed through to openLayer.
     */
    public static void showBoard(ModuleType moduleType, Intent intentData) {
        BoardModule module = getBoardModule(moduleType);
        if (module == null || !module.isShowing()) {
            if (LatinIME.getInstance() != null) {
                KeyboardWindowController rootView = LatinIME.getInstance().getKeyboardWindow();
                if (rootView != null) {
                    rootView.openLayer(moduleType, intentData);
                }
            }
        }
    }

    /**
     * True only for a password field when the number-key preference is off. It needs an attached
     * editor, since the current editor info is read directly.
     */
    public static boolean isNumberRowDisplayed() {
        return InputTypeUtils.isPasswordInputType(LatinIME.getInstance().getCurrentInputEditorInfo().inputType) &&
                !InputPreferences.hasNumberKey(AppContextHolder.getInstance().getContext());
    }

    /**
     * Resets the root view first and refreshes it second.
     */
    public static void resetInputView() {
        KeyboardWindowController rootView = LatinIME.getInstance().getKeyboardWindow();
        if (rootView != null && rootView.getRootView() != null) {
            rootView.getRootView().reset();
            rootView.getRootView().refresh();
        }
    }

    /**
     * Replays a tap through the keyboard view's action listener: a press, then a pointer event
     * with coordinates -1, -1 since no touch point exists, then a state change to released.
     * Nothing happens without a keyboard view or a listener.
     */
    public static void simulateKeyPress(int code) {
        if (getKeyboardView() != null) {
            KeyboardListener listener = getKeyboardView().getActionListener();
            if (listener != null) {
                listener.onKeyPressed(code, null, 0, true);
                listener.onPointerEvent(code, -1, -1, false);
                listener.onKeyStateChanged(code, false);
            }
        }
    }

    /**
     * Stores the offset first, then sets the keyboard container's height to strip height plus
     * keyboard height plus offset; for example, 40 + 250 + 30 = 320 px, and getKeyboardPanelHeight
     * then returns the same 320. The container must exist and use RelativeLayout params, since
     * both are used directly.
     */
    public static void setExtraHeight(int height) {
        Context context = getContext();
        final int normalHeight = SuggestionStyles.getStripHeight(context)
                + InputPreferences.keyboardHeight(context);
        heightOffset = height;
        View keyboardContainer = getKeyboardContainer();
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) keyboardContainer.getLayoutParams();
        params.height = normalHeight + heightOffset;
        keyboardContainer.setLayoutParams(params);
    }

    /**
     * The order of steps matters. A Hangul composition is reset while the old language is still
     * current. Then the subtype is applied and the new locale read back, and the settings are
     * reset and the dictionary reloaded before the layout is rebuilt for the current editor.
     */
    public static void applyLanguage(KeyboardSubtype subtype) {
        if (languageStartsWith(Locale.KOREAN.getLanguage())) {
            HangulComposer.getInstance().reset();
        }
        LatinImeHelper.getInstance().setSubtype(subtype);
        EditorInfo editorInfo = LatinIME.getInstance().getCurrentInputEditorInfo();
        Locale currentLocale = LatinImeHelper.getInstance().getCurrentLocale();
        InputPreferences setting = (InputPreferences) ServiceLocator.getService(ServiceType
                .SERVICE_SETTING);
        setting.resetAll();
        DictionaryManager.getInstance().reload();
        String pkgName = LocaleUtils.getLocaleName(LatinIME.getInstance().getResources(), currentLocale);
        // The package name in ImeState tracks the locale's display name, and the input dictionary
        // is moved to the new locale only when that name changes.
        if (!ImeState.getInstance().getPackageName().equals(pkgName)) {
            ImeState.getInstance().setPackageName(LocaleUtils.getLocaleName(LatinIME.getInstance().getResources(), currentLocale));
            InputManager.getInstance().getDictionary().setLocale(currentLocale);
        }
        KeyboardInputModule boardModule = getBoardModule(ModuleType.BOARD_INPUT);
        if (boardModule != null) {
            boardModule.loadKeyboard2(editorInfo, false);
            boardModule.refreshKeyboard();
        }

        // After the reload, landscape separation is turned off unless the input keyboard reports
        // itself paused.
        if (!isInputBoardShown()) {
            setting.setLandscapeSeparate(false);
        }
        // Runs after the keyboard reload, as the final step of the switch.
        DynamicKeyAreaTracker.updateEnabled();
    }

    /**
     * Forwards the size to the input module's suggestion presenter and does nothing when the input
     * layer is not loaded.
     */
    public static void updateSuggestionSize(int width, int height) {
        KeyboardView2 presenter = getSuggestionView();
        if (presenter != null) {
            presenter.updateSize(width, height);
        }
    }

    /**
     * True when the field is not a password type but InputTypeUtils reports it as sensitive text.
     * The editor info must be present.
     */
    public static boolean isTextInputMode() {
        EditorInfo editorInfo = LatinIME.getInstance().getCurrentInputEditorInfo();
        return !InputTypeUtils.isPasswordInputType(editorInfo.inputType)
                && InputTypeUtils.isSensitiveText(editorInfo.inputType);
    }

    /**
     * Mirror of showBoard: removes the layer only when it exists and is showing.
     */
    public static void hideBoard(ModuleType moduleType) {
        BoardModule module = getBoardModule(moduleType);
        if (module != null && module.isShowing()) {
            if (LatinIME.getInstance() != null) {
                KeyboardWindowController rootView = LatinIME.getInstance().getKeyboardWindow();
                if (rootView != null) {
                    rootView.removeLayer(moduleType);
                }
            }
        }
    }

    public static BothLineProgress getBothLineProgressView() {
        if (LatinIME.getInstance() != null) {
            KeyboardWindowController rootView = LatinIME.getInstance().getKeyboardWindow();
            if (rootView != null) {
                InputRootView inputRootView = rootView.getRootView();
                if (inputRootView != null) {
                    return inputRootView.getBothLineProgress();
                }
            }
        }
        return null;
    }

    /**
     * Returns 0 when the extra container cannot be reached. Otherwise it returns the laid-out
     * height, which is also 0 before layout.
     */
    public static int getExtraContainerHeight() {
        View extraContainer = getExtraContainer();
        return extraContainer != null ? extraContainer.getHeight() : 0;
    }

    public static RelativeLayout getExtraContainer() {
        if (LatinIME.getInstance() != null) {
            KeyboardWindowController root = LatinIME.getInstance().getKeyboardWindow();
            if (root != null) {
                InputRootView keyboardContainer = root.getRootView();
                if (keyboardContainer != null) {
                    return keyboardContainer.getExtraContainer();
                }
            }
        }
        return null;
    }

    /**
     * Only in fullscreen mode is the framework's extract area looked up in the service window's
     * decor view. Otherwise the result is 0.
     */
    public static int getExtractAreaHeight() {
        if (LatinIME.getInstance().isFullscreenMode()) {
            View extractedContainer = LatinIME.getInstance().getWindow().getWindow().
                    getDecorView().findViewById(android.R.id.extractArea);
            return extractedContainer.getHeight();
        }
        return 0;
    }

    public static RelativeLayout getFloatContainer() {
        if (LatinIME.getInstance() != null) {
            KeyboardWindowController root = LatinIME.getInstance().getKeyboardWindow();
            if (root != null) {
                InputRootView keyboardContainer = root.getRootView();
                if (keyboardContainer != null) {
                    return keyboardContainer.getFloatContainer();
                }
            }
        }
        return null;
    }

    public static RelativeLayout getFloatModeTouchBarContainer() {
        if (LatinIME.getInstance() != null) {
            KeyboardWindowController root = LatinIME.getInstance().getKeyboardWindow();
            if (root != null) {
                InputRootView keyboardContainer = root.getRootView();
                if (keyboardContainer != null) {
                    return keyboardContainer.getFloatModeTouchBarContainer();
                }
            }
        }
        return null;
    }

    /**
     * Returns the suggestion strip height from SuggestionStyles for the current context.
     */
    public static int getStatusBarHeight() {
        return SuggestionStyles.getStripHeight(getContext());
    }

    public static InputRootView getInputRootView() {
        if (LatinIME.getInstance() != null) {
            KeyboardWindowController rootView = LatinIME.getInstance().getKeyboardWindow();
            if (rootView != null) {
                return rootView.getRootView();
            }
        }
        return null;
    }

    public static KeyboardLayout getKeyboard() {
        KeyboardView view = getKeyboardView();
        return view != null ? view.getKeyboard() : null;
    }

    public static RelativeLayout getKeyboardContainer() {
        if (LatinIME.getInstance() != null) {
            KeyboardWindowController root = LatinIME.getInstance().getKeyboardWindow();
            if (root != null) {
                InputRootView keyboardContainer = root.getRootView();
                if (keyboardContainer != null) {
                    return keyboardContainer.getKeyboardContainer();
                }
            }
        }
        return null;
    }

    /**
     * Strip height plus configured keyboard height plus heightOffset, the same sum that
     * setExtraHeight applies to the container.
     */
    public static int getKeyboardPanelHeight() {
        Context context = getContext();
        return SuggestionStyles.getStripHeight(context)
                + InputPreferences.keyboardHeight(context) + heightOffset;
    }

    /**
     * Adds the configured keyboard height and heightOffset to the given height; for example, 40 +
     * 250 + 0 = 290 with no offset set.
     */
    public static int adjustHeight(int keyboardHeight) {
        return keyboardHeight + InputPreferences.keyboardHeight(getContext()) + heightOffset;
    }

    /**
     * Both view getters look up the BOARD_INPUT layer and cast it to KeyboardInputModule. They
     * return null when the service, window or layer is missing.
     */
    public static KeyboardView2 getSuggestionView() {
        if (LatinIME.getInstance() != null) {
            KeyboardWindowController root = LatinIME.getInstance().getKeyboardWindow();
            if (root != null) {
                KeyboardInputModule layer = (KeyboardInputModule) root.getLayer(ModuleType.BOARD_INPUT);
                if (layer != null) {
                    return layer.getKeyboardPresenter();
                }
            }
        }
        return null;
    }

    public static KeyboardView getKeyboardView() {
        if (LatinIME.getInstance() != null) {
            KeyboardWindowController root = LatinIME.getInstance().getKeyboardWindow();
            if (root != null) {
                KeyboardInputModule layer = (KeyboardInputModule) root.getLayer(ModuleType.BOARD_INPUT);
                if (layer != null) {
                    return layer.getKeyboardView();
                }
            }
        }
        return null;
    }

    public static int getKeyboardWidth() {
        Context context = getContext();
        return InputPreferences.keyboardWidth(context.getResources(), context);
    }

    /**
     * Starts from the value InputPreferences.keyboardWidth returns and adds the one_hand_bar
     * dimension in one-hand mode.
     */
    public static int getKeyboardDefaultHeight() {
        Context context = getContext();
        final int height = InputPreferences.keyboardWidth(context.getResources(), context);
        return InputPreferences.isOneHandMode() ? height + context.getResources().getDimensionPixelOffset(R.dimen.one_hand_bar) : height;
    }

    /**
     * Falls back to an empty string so callers can compare the result without a null check.
     */
    public static String getCurrentLanguageName() {
        Locale locale = LatinImeHelper.getInstance().getCurrentLocale();
        String name = LocaleUtils.getLocaleName(AppContextHolder.getInstance().getContext().getResources(),
                locale);
        return name != null ? name : "";
    }

    /**
     * The result type is inferred from the caller's target, so assigning a layer to the wrong
     * module type fails with a ClassCastException at the call site. Returns null when the service
     * or window is missing.
     */
    public static <T extends BoardModule> T getBoardModule(ModuleType moduleType) {
        if (LatinIME.getInstance() != null) {
            KeyboardWindowController rootView = LatinIME.getInstance().getKeyboardWindow();
            if (rootView != null) {
                return rootView.getLayer(moduleType);
            }
        }
        return null;
    }

    /**
     * Both pointer getters delegate to the keyboard view and return null without one.
     */
    public static PointerTracker getPointerAt(int position) {
        KeyboardView view = getKeyboardView();
        if (view != null) {
            return view.getPointerAt(position);
        }
        return null;
    }

    public static SparseArray<PointerTracker> getPointerTracker() {
        KeyboardView view = getKeyboardView();
        if (view != null) {
            return view.getPointerTracker();
        }
        return null;
    }

    public static RelativeLayout getPopContainer() {
        if (LatinIME.getInstance() != null) {
            KeyboardWindowController root = LatinIME.getInstance().getKeyboardWindow();
            if (root != null) {
                InputRootView keyboardContainer = root.getRootView();
                if (keyboardContainer != null) {
                    return keyboardContainer.getPopContainer();
                }
            }
        }
        return null;
    }

    /**
     * Measures the most recently added child of the pop container in screen coordinates. If that
     * view carries an Integer tag, the tag replaces the bottom edge. With no container or no
     * children, the rect stays all zeros.
     */
    public static Rect getPopupRect() {
        Rect displayFrame = new Rect();
        ViewGroup popungroup = InputBoardHelper.getPopContainer();
        if (popungroup != null) {
            int popupViewCount = popungroup.getChildCount();
            if (popupViewCount > 0) {
                View root = popungroup.getChildAt(popupViewCount - 1);
                root.getGlobalVisibleRect(displayFrame);
                Object tag = root.getTag();
                if (tag instanceof Integer) {
                    displayFrame.bottom = ((Integer)tag).intValue();
                }
            }
        }
        return displayFrame;
    }

    /**
     * Prefers the window controller's app context and falls back to the application-wide context
     * when the service or window is not up, so the height helpers still get a context.
     */
    public static Context getContext() {
        if (LatinIME.getInstance() != null) {
            KeyboardWindowController rootView = LatinIME.getInstance().getKeyboardWindow();
            if (rootView != null && rootView.getAppContext() != null) {
                return rootView.getAppContext();
            }
        }
        return AppContextHolder.getInstance().getContext();
    }

    /**
     * True when the window controller reports visible items; false without a service or window.
     */
    public static boolean isInputViewShown() {
        if (LatinIME.getInstance() != null) {
            KeyboardWindowController root = LatinIME.getInstance().getKeyboardWindow();
            if (root != null) {
                return root.hasVisibleItems();
            }
        }
        return false;
    }

    /**
     * A secondary board counts as shown while the SECONDARY container's stack holds any module.
     */
    public static boolean isSecondaryBoardShown() {
        if (LatinIME.getInstance() != null) {
            KeyboardWindowController root = LatinIME.getInstance().getKeyboardWindow();
            if (root != null) {
                ModuleNavigator container = root.getContainer(BoardModule.WindowMode.SECONDARY);
                return container != null && !container.stack.isEmpty();
            }
        }
        return false;
    }
}
