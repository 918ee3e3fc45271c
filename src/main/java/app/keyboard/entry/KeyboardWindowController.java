/*
 * Holds the keyboard's root view and five ModuleNavigator layers (board, secondary, extra, popup,
 * float), each wrapping one child container of that view, and routes lifecycle events to them.
 * createView must run first: it builds a themed context, inflates the root view, creates the
 * navigators and pushes the input board as the bottom module. Before that, most methods return
 * early or do nothing because boardContainer is null. openLayer, getLayer and removeLayer choose a
 * navigator from the module type's window mode. A hierarchy listener hides the board container
 * while the secondary container holds children.
 */
package app.keyboard.entry;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Toast;

import app.common.CommonTracker;
import app.common.StickerManager;
import app.event2.EventMessage;
import app.keyboard.suggestion.InputBoardHelper;
import app.modules.ModuleNavigator;
import app.modules.ModuleType;
import app.popup3.KeyboardPopManager;

import com.bralerix.zallerio.ZalleRioUtil;
import com.bralerix.inputmethod.keyboard.helper.BannerHelper;
import com.bralerix.inputmethod.keyboard.ui.view.keyboard.InputRootView;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import base.AppContextHolder;
import board.BoardModule;
import com.bralerix.app.consts.FeatureFlags;
import theme.BaseTheme;
import theme.ThemeManager;

import org.greenrobot.eventbus.EventBus;

/**
 * KeyboardWindowController: klavye penceresini ve katmanlari yonetir.
 *
 * Sorumluluklari:
 * - Klavye root view'u olusturmak ve yonetmek
 * - 5 katmanli (layer) pencere sistemini yonetmek (board/secondary/extra/pop/float)
 * - KeyboardLifecycle interface'ini implement ederek yasam dongusu olaylarini islemek
 */
public class KeyboardWindowController implements KeyboardLifecycle {
    /**
     * Inflated in createView and null until then, which is why callers check it first.
     */
    private InputRootView rootView;
    /**
     * All five navigators are assigned together in createView, so several methods check only this
     * one before using the other four.
     */
    private ModuleNavigator boardContainer;
    private ModuleNavigator secondaryContainer;
    private ModuleNavigator extraContainer;
    private ModuleNavigator popContainer;
    private ModuleNavigator floatContainer;
    /**
     * The themed wrapper built in createView; getAppContext returns it and it is null before then.
     */
    private Context appContext;
    // Container'larin stack'lerini sifirlama (konfig degisikliginde vb.)
    private void resetContainers() {
        // Checking boardContainer alone is enough because the five navigators are always assigned
        // together.
        if (boardContainer != null) {
            boardContainer.releaseAll();
            secondaryContainer.releaseAll();
            popContainer.releaseAll();
            extraContainer.releaseAll();
            floatContainer.releaseAll();
        }
    }



    /**
     * Returns true at the first module in the stack that reports itself visible, and false for a
     * null navigator or stack.
     */
    private boolean hasVisibleItem(ModuleNavigator container) {
        if (container == null || container.stack == null) {
            return false;
        }
        for (BoardModule layer : container.stack) {
            // For a BoardModule element, instanceof is false only for null, so null entries in the
            // stack are skipped.
            if (layer instanceof BoardModule && layer.isVisible()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onActiveChanged(boolean active) {
    }

    @Override
    public void onShowKeyboard() {
        // Klavye goruntulenirken container'lari temizle
        if (rootView != null) {
            rootView.onShown();
        }
        // The board returns to its base module, the secondary stack is popped and the other
        // navigators are released. Resuming comes last, so it applies to whatever module remains
        // on the board.
        if (boardContainer != null) {
            boardContainer.popToBase();
            secondaryContainer.popAll();
            extraContainer.releaseAll();
            popContainer.releaseAll();
            floatContainer.releaseAll();
            boardContainer.resumeCurrent();
        }
    }

    @Override
    public void onHideKeyboard() {
        // Each container is null-checked on its own, so this is a no-op when called before
        // createView. The base board is shown again in onShowKeyboard.
        hideCurrent(popContainer);
        hideCurrent(boardContainer);
        hideCurrent(secondaryContainer);
        hideCurrent(floatContainer);
        hideCurrent(extraContainer);
    }

    /**
     * Only the navigator's current module gets onHide; a navigator with no current module is
     * skipped.
     */
    private static void hideCurrent(ModuleNavigator container) {
        if (container != null && container.getCurrent() != null) {
            container.getCurrent().onHide();
        }
    }

    @Override
    public void onStartInputView(EditorInfo attribute,boolean restarting) {
    }

    @Override
    public void onRestartInput(EditorInfo editorInfo, boolean isFullEditor) {
        // Input field degisince ilgili state'leri yenile
        if (rootView != null) {
            rootView.onInputRestarted();
            // Both events carry the new EditorInfo to EventBus subscribers, and they are posted
            // only once the root view exists.
            EventBus.getDefault().post(new EventMessage(EventMessage.EventType.KEYBOARD_REFRESH,editorInfo));
            EventBus.getDefault().post(new EventMessage(EventMessage.EventType.KEYBOARD_SHOW_HIDE_SEARCH,editorInfo));
            // The special keyboard entry is told only when there is editor info to pass.
            if (editorInfo != null) SpecialKeyboardEntry.INSTANCE.onStartInputView(editorInfo);
        }
        // Runs on every restart, even before createView has built the view.
        FeatureFlags.getInstance().onRestartInput(editorInfo, isFullEditor);
    }

    @Override
    public void createView(Context context) {
        // Root view'u olustur ve container'lari baglayacak
        BaseTheme theme = ThemeManager.getInstance().getOrInitCurrentTheme(context);
        // The theme's attributes (key backgrounds, preview background, colours) are read before the keys are built.
        theme.getLayout().prepare();
        // Inflating through this wrapper lets the views resolve attributes from the theme's style.
        this.appContext = new ContextThemeWrapper(context, theme.getLayout().getStyleRes());
        LayoutInflater inflater = LayoutInflater.from(appContext);
        // Inflated with a null parent, and kept as rootView for getRootView and the lifecycle
        // calls.
        rootView = (InputRootView) inflater.inflate(R.layout.kika_root_view, null);
        // Each navigator takes one of the root view's child containers, so the five layers stack
        // inside one root.
        boardContainer = new ModuleNavigator(rootView.getKeyboardContainer());
        secondaryContainer = new ModuleNavigator(rootView.getSecondaryContainer());
        extraContainer = new ModuleNavigator(rootView.getExtraContainer());
        popContainer = new ModuleNavigator(rootView.getPopContainer());
        floatContainer = new ModuleNavigator(rootView.getFloatContainer());
        // A secondary board (emoji panel, clipboard, menu, ...) takes the keys' place: the board
        // under it is hidden while one is shown, and keeps its size for the board laid over it
        // (the own-font empty board leaves it shown: showUnderStrip).
        final View board = rootView.getKeyboardContainer();
        rootView.getSecondaryContainer().setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                // INVISIBLE rather than GONE keeps the board's space, so the secondary board laid
                // over it keeps its size.
                board.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
                // Told while the removed child may still be counted.
                ViewGroup layers = (ViewGroup) parent;
                // If the removed child is still found, one is subtracted from the count. For
                // example, removing the last child with a count of 1 and an index of 0 gives left
                // = 0. If it is already gone, the count is 0 and the index is -1, which also gives
                // 0. Either way the board becomes VISIBLE.
                int left = layers.getChildCount() - (layers.indexOfChild(child) >= 0 ? 1 : 0);
                board.setVisibility(left > 0 ? View.INVISIBLE : View.VISIBLE);
            }
        });

        // Varsayilan olarak input paneli ekle
        boardContainer.push(ModuleType.BOARD_INPUT, null);
    }

    @Override
    public void onUpdateSelection(int oldSelStart, int oldSelEnd, int newSelStart, int newSelEnd, int candidatesStart, int candidatesEnd) {
    }

    @Override
    public void onInputChanged() {
    }

    @Override
    public void onKeyboardStarted() {
        // The tracker is flushed and the sticker red dot refreshed at every keyboard start,
        // whether or not the view exists.
        CommonTracker.getInstance().flush();
        StickerManager.getInstance().notifyRedDot();
        if (rootView != null) {
            // Posting to the root view's queue defers the banner until after the current call
            // returns. The ZalleRio check chooses between the cool-font banner module and the
            // resource banner.
            rootView.post(() -> {
                if (ZalleRioUtil.isZalleRioEnabled(AppContextHolder.getInstance().getContext())) {
                    InputBoardHelper.showBoard(ModuleType.EXTRA_COOL_FONT_BANNER);
                } else {
                    BannerHelper.INSTANCE.showResourceBannerModule();
                }
            });
        }
    }

    @Override
    public void onViewAttached(View rootView) {
    }

    @Override
    public void onKeyboardClosed() {
    }

    /**
     * Releases all five navigators without restoring a base board. The view stays empty until
     * resumeContainers, onShowKeyboard or a push.
     */
    public void pauseContainers() {
        if (boardContainer != null) {
            boardContainer.releaseAll();
            secondaryContainer.releaseAll();
            extraContainer.releaseAll();
            popContainer.releaseAll();
            floatContainer.releaseAll();
        }
    }

    /**
     * Same sequence as onShowKeyboard, except that the board's current module is not resumed.
     */
    public void resumeContainers() {
        if (boardContainer != null) {
            boardContainer.popToBase();
            secondaryContainer.popAll();
            extraContainer.releaseAll();
            popContainer.releaseAll();
            floatContainer.releaseAll();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Releases every navigator first, so the push below starts from an empty board stack.
        resetContainers();
        // The input panel is the base layer again, as createView sets it up: an unchanged
        // configuration (a keyboard refresh) makes the service build no new input view.
        if (boardContainer != null) {
            boardContainer.push(ModuleType.BOARD_INPUT, null);
        }
        // The popup manager hears of the new configuration even when no view has been created.
        KeyboardPopManager.getInstance().onConfigurationChanged(newConfig);

    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onDestroy() {
        // The navigators are released but their references are kept, so boardContainer stays
        // non-null afterwards.
        resetContainers();
    }

    public InputRootView getRootView() {
        return rootView;
    }

    /**
     * The cast is unchecked: a caller whose T does not match the module's class gets a
     * ClassCastException where the result is assigned. Returns null before createView.
     */
    public <T extends BoardModule> T getLayer(ModuleType boardModule) {
        if (boardContainer == null) return null;
        switch (boardModule.windowMode()) {
            case BOARD:
                return (T) boardContainer.findModule(boardModule);
            case SECONDARY:
                return (T) secondaryContainer.findModule(boardModule);
            case EXTRA:
                return (T) extraContainer.findModule(boardModule);
            case POPUP:
                return (T) popContainer.findModule(boardModule);
            case FLOAT:
                return (T) floatContainer.findModule(boardModule);
        }
        // Covers any window mode value the switch does not list.
        return (T) boardContainer.findModule(boardModule);
    }

    /**
     * Unlike getLayer, there is no null guard here, so every result is null before createView.
     */
    public ModuleNavigator getContainer(BoardModule.WindowMode windowMode) {
        switch (windowMode) {
            case BOARD:
                return boardContainer;
            case SECONDARY:
                return secondaryContainer;
            case EXTRA:
                return extraContainer;
            case POPUP:
                return popContainer;
            case FLOAT:
                return floatContainer;

        }
        return boardContainer;
    }

    public Context getAppContext() {
        return appContext;
    }

    /**
     * Only the board, extra, popup and float navigators are checked; the secondary one is not
     * consulted.
     */
    public boolean hasVisibleItems() {
        return hasVisibleItem(boardContainer) ||
                hasVisibleItem(extraContainer) ||
                hasVisibleItem(popContainer) ||
                hasVisibleItem(floatContainer);
    }

    public void showToast(String text, int length) {
        // Only a length of exactly 1 gives a long toast; any other value gives a short one.
        int toastLength = Toast.LENGTH_SHORT;
        if (length == 1) toastLength = Toast.LENGTH_LONG;
        // Uses the application context from AppContextHolder, not the themed appContext.
        Toast.makeText(AppContextHolder.getInstance().getContext(), text, toastLength).show();
    }

    public boolean hasActiveContainer() {
        // Navigators are asked in a fixed order (popup, secondary, board, float), and the first
        // one reporting isBackHandled wins. The extra navigator is never asked.
        if (popContainer != null && popContainer.isBackHandled()) return true;
        if (secondaryContainer != null && secondaryContainer.isBackHandled()) return true;
        if (boardContainer != null && boardContainer.isBackHandled()) return true;

        if (floatContainer != null && floatContainer.isBackHandled()) return true;

        return false;
    }

    public void removeLayer(ModuleType boardModule) {
        // Does nothing before createView, and an unlisted window mode is also ignored.
        if (boardContainer == null) return;
        switch (boardModule.windowMode()) {
            case BOARD:
                boardContainer.dismiss(boardModule);
                break;
            case SECONDARY:
                secondaryContainer.dismiss(boardModule);
                break;
            case EXTRA:
                extraContainer.dismiss(boardModule);
                break;
            case POPUP:
                popContainer.dismiss(boardModule);
                break;
            case FLOAT:
                floatContainer.dismiss(boardModule);
                break;
        }
    }

    /**
     * The own-font empty board is opened and closed from the strip's own-font tabs (another tab, the
     * back arrow): it takes the keys' place only, under the strip, which stays shown.
     */
    private void showUnderStrip(View board) {
        // The board's top margin is set to the keys view's top, so it starts where the keys start.
        // For example, keys.getTop() of 120 gives a margin of 120 px. With no keys view the margin
        // is 0.
        View keys = InputBoardHelper.getKeyboardView();
        // The board's layout params must be MarginLayoutParams, otherwise this cast throws.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) board.getLayoutParams();
        params.topMargin = keys != null ? keys.getTop() : 0;
        board.setLayoutParams(params);
        // Undoes the INVISIBLE that the secondary container's add listener sets when a child is
        // added, so the strip stays shown.
        rootView.getKeyboardContainer().setVisibility(View.VISIBLE);
    }

    /** Herhangi bir modulu acmak icin (board/secondary/extra/pop/float). */
    public void openLayer(ModuleType boardModule, Intent data) {
        // Opening a layer before createView is silently ignored.
        if (boardContainer == null) return;
        // Yeni katman acilmadan once root view'a bildir.
        if (rootView != null) {
            rootView.onLayerOpening();
        }
        switch (boardModule.windowMode()) {
            case BOARD:
                boardContainer.push(boardModule, data);
                break;
            case SECONDARY:
                secondaryContainer.push(boardModule, data);
                if (boardModule == ModuleType.BOARD_OWN_FONT_EMPTY) {
                    // Runs right after the push, when the current secondary module is the newly
                    // opened own-font empty board.
                    showUnderStrip(secondaryContainer.getCurrent().rootView);
                }
                break;
            case EXTRA:
                extraContainer.push(boardModule, data);
                break;
            case POPUP:
                popContainer.push(boardModule, data);
                break;
            case FLOAT:
                floatContainer.push(boardModule, data);
                break;
        }
    }
}
