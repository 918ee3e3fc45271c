/*
 * Switches the layout that the keyboard view shows, building each layout from the controller's
 * KeyboardRefresher and routing every switch through applyKeyboard, which swaps the layout,
 * animates the change, passes it to InputManager and may show a language-switch guide.
 * saveAndSwitchKeyboard stores a trigger key and remembers the previous layout id; while the key
 * is stored, the symbols, number, more and alpha methods build layouts for that key instead of
 * their plain ones, and restoreKeyboardState clears the key and returns to the remembered id. Each
 * switch returns silently when the controller has no refresher. Emoji entry updates typing
 * statistics and opens the emoji board.
 */
package app.keyboard.presenter;

import android.animation.Animator;
import android.content.Context;

import app.common.Analytics;
import app.common.PopupState;
import base.AppContextHolder;
import app.event2.EventMessage;
import app.feature.FeatureConfigManager;
import app.graphics.PrefsStore;
import app.keyboard.internal.KeyboardView2;
import app.keyboard.suggestion.InputBoardHelper;
import app.modules.ModuleType;
import app.stats.EfficientInputTracker;
import app.stats.SuggestionStats;
import app.subtype.FeatureGate;

import com.android.inputmethod.latin.LatinImeHelper;
import com.bralerix.inputmethod.keyboard.Key;
import com.bralerix.inputmethod.keyboard.KeyboardLayout;
import com.bralerix.inputmethod.keyboard.KeyboardRefresher;
import com.bralerix.inputmethod.keyboard.ui.presenter.base.Presenter;
import com.bralerix.inputmethod.keyboard.ui.view.keyboard.KeyboardView;
import app.image.Logger2;
import com.bralerix.widget.LanguageSwitchGuideView;

import input.InputManager;

import keyboard.board.KeyboardInputModule;

import org.greenrobot.eventbus.EventBus;

import theme.ThemeGuideHelper;

public class KeyboardSwitchPresenter extends Presenter implements KeyboardView2.Listener {
    private KeyboardView keyboardView;
    LanguageSwitchGuideView guideView;
    /**
     * Passed to animateSwitch on the next switch only, then reset to false.
     */
    private Boolean pendingAnimation;
    private KeyboardInputModule keyboardController;
    /**
     * -1 means no layout is remembered for restoreKeyboardState.
     */
    private int savedKeyboardId = -1;
    /**
     * Non-null between saveAndSwitchKeyboard and restoreKeyboardState.
     */
    private Key pendingKeyboardMode;

    private void applyKeyboard(KeyboardLayout layout) {
        if (keyboardView != null) {
            keyboardView.clearPreviews();
        }
        KeyboardLayout oldKeyboard = keyboardView.getKeyboard();
        keyboardView.setKeyboard(layout);
        keyboardView.setKeyboardStyle(LatinImeHelper.getInstance().getKeyboardStyle());
        // The switch animates when there was no earlier layout or the layout name changed, so a
        // switch between two layouts that share a name does not animate.
        boolean needsAnimation = (oldKeyboard == null || !layout.layoutId.name.equals(oldKeyboard.layoutId.name));
        boolean specialLayout = LatinImeHelper.getInstance().isSpecialLayout(layout.layoutId.name);
        Animator.AnimatorListener listener = new Animator.AnimatorListener() {
            @Override public void onAnimationStart(Animator animation) {}
            // The guide is shown when the switch animation ends.
            @Override public void onAnimationEnd(Animator animation) { showLanguageSwitchGuide(); }
            @Override public void onAnimationCancel(Animator animation) {}
            @Override public void onAnimationRepeat(Animator animation) {}
        };
        keyboardView.animateSwitch(needsAnimation, specialLayout, pendingAnimation, listener);
        pendingAnimation = false;
        InputManager.getInstance().setKeyboard(layout);
        // Without the space logo animation the guide is shown right away
        if (FeatureConfigManager.getInstance().getInt("feature_space_new_logo_animation_on", 0) == 0) {
            showLanguageSwitchGuide();
        }
    }

    @Override
    public void showSymbolsKeyboard() {
        KeyboardRefresher kr = keyboardController.getKeyboard();
        if (kr == null) return;
        if (pendingKeyboardMode != null) {
            // With a stored trigger key this builds the key-specific layout with the same argument
            // as showNumberKeyboard and showMoreKeyboard, so all three lead to the same layout.
            applyKeyboard(kr.createKeyboardForKey(7, pendingKeyboardMode));
        } else {
            applyKeyboard(kr.createKeyboard(3));
        }
    }

    @Override
    public void showSymbolsPageTwo() {
        KeyboardRefresher kr = keyboardController.getKeyboard();
        if (kr == null) return;
        applyKeyboard(kr.createKeyboard(2));
    }

    @Override
    public void showNumberKeyboard() {
        KeyboardRefresher kr = keyboardController.getKeyboard();
        if (kr == null) return;
        if (pendingKeyboardMode != null) {
            applyKeyboard(kr.createKeyboardForKey(7, pendingKeyboardMode));
        } else {
            applyKeyboard(kr.createKeyboard(4));
        }
    }

    public void restoreKeyboardState() {
        // The trigger key is cleared even when no switch follows.
        pendingKeyboardMode = null;
        KeyboardLayout currentLayout = keyboardView.getKeyboard();
        // Switches back only when an id is remembered, the current layout is known and its id
        // differs; with saved id 3 and current id 6 it builds layout 3 and forgets the id, while
        // matching ids keep it remembered.
        if (savedKeyboardId != -1 && currentLayout != null && currentLayout.layoutId != null && currentLayout.layoutId.id != savedKeyboardId) {
            KeyboardRefresher kr = keyboardController.getKeyboard();
            if (kr == null) return;
            applyKeyboard(kr.createKeyboard(savedKeyboardId));
            savedKeyboardId = -1;
        }
    }

    @Override
    public void showAlphaKeyboard() {
        KeyboardRefresher kr = keyboardController.getKeyboard();
        if (kr == null) return;
        if (pendingKeyboardMode != null) {
            applyKeyboard(kr.createKeyboardForKey(6, pendingKeyboardMode));
        } else {
            applyKeyboard(kr.createKeyboard(0));
        }
    }

    @Override
    public void showMoreKeyboard() {
        KeyboardRefresher kr = keyboardController.getKeyboard();
        if (kr == null) return;
        if (pendingKeyboardMode != null) {
            applyKeyboard(kr.createKeyboardForKey(7, pendingKeyboardMode));
        } else {
            applyKeyboard(kr.createKeyboard(1));
        }
    }

    @Override
    public void onShiftPressed() {
        KeyboardRefresher kr = keyboardController.getKeyboard();
        // The page count rises even when no refresher exists and no switch happens.
        EfficientInputTracker.getInstance().pageCount++;
        if (kr == null) return;
        applyKeyboard(kr.createKeyboardWithFlag(16, false));
    }

    public void saveAndSwitchKeyboard(Key triggerKey) {
        KeyboardRefresher kr = keyboardController.getKeyboard();
        if (kr == null) return;
        pendingKeyboardMode = triggerKey;
        KeyboardLayout currentLayout = keyboardView.getKeyboard();
        if (currentLayout != null && currentLayout.layoutId != null) {
            // An id of 6 is not recorded, so a repeat call made from such a layout keeps the
            // earlier saved id; for example, from id 0 it saves 0, and a later call from id 6
            // keeps 0.
            if (currentLayout.layoutId.id != 6) {
                savedKeyboardId = currentLayout.layoutId.id;
            }
        } else {
            savedKeyboardId = -1;
        }
        applyKeyboard(kr.createKeyboardForKey(
            6, pendingKeyboardMode));
    }

    @Override
    public void toggleEmojiSearch() {
        KeyboardRefresher kr = keyboardController.getKeyboard();
        if (kr == null) return;
        applyKeyboard(kr.createKeyboardWithFlag(49, false));
    }

    @Override
    public void showEmojiKeyboard() {
        KeyboardRefresher kr = keyboardController.getKeyboard();
        if (kr == null) return;
        applyKeyboard(kr.createKeyboardWithFlag(17, false));
    }

    @Override
    public void onEmojiEntered() {
        // Records the commit time and bumps both input counters before the emoji board opens.
        EfficientInputTracker.getInstance().setFirstCommitTime(System.currentTimeMillis());
        EfficientInputTracker.getInstance().lengthCount++;
        SuggestionStats.totalCount += 1;
        InputBoardHelper.showBoard(ModuleType.BOARD_EMOJI);
        EventBus.getDefault().post(new EventMessage(EventMessage.EventType.FUNCTION_CLEAN_NOTICE));
        Analytics.getInstance().logEventWithFlags("keyboard_emoji_enter", null, 2);
    }

    @Override
    public void onPanelClosed() {
    }

    @Override
    public void bind(Object bindSource) {
        keyboardController = (KeyboardInputModule) bindSource;
        // Resets the animation request so that no value from an earlier binding reaches
        // animateSwitch.
        pendingAnimation = false;
        keyboardView = (KeyboardView) view;
    }

    /**
     * bind registers nothing, so there is nothing to release here.
     */
    @Override
    protected void unBind() {

    }

    public void setAnimationPending(Boolean pendingAnimation) {
        this.pendingAnimation = pendingAnimation;
    }

    public void showLanguageSwitchGuide() {
        // While a popup is active this clears the shown flag and only updates an existing guide;
        // no new guide is created.
        if (PopupState.isActive()) {
            LanguageSwitchGuideView.shown = false;
            if (guideView != null) {
                guideView.setDisplayed(true);
            }
        } else {
            if (guideView != null)
                guideView.setDisplayed(false);
            Context context = AppContextHolder.getInstance().getContext();
            // A new guide is added only when no theme guide is due, none has been shown yet, more
            // than one subtype is enabled, input is not numeric, the preference is unset and the
            // input board is active.
            if (!ThemeGuideHelper.shouldShowThemeGuide(context)
                    && !LanguageSwitchGuideView.shown
                    && FeatureGate.getInstance().getEnabledSubtypes().size() > 1
                    && !InputBoardHelper.isNumericInput()
                    && (!PrefsStore.getBoolean(AppContextHolder.getInstance().getContext(), "language_switch_guide_showed")
                    && InputBoardHelper.isInputBoardActive())) {
                guideView = new LanguageSwitchGuideView(context);
                // A missing container is logged instead of thrown, so the layout switch that
                // called this still completes.
                try {
                    InputBoardHelper.getKeyboardContainer().addView(guideView);
                } catch (NullPointerException e) {
                    Logger2.logThrowable(e);
                }
            }
        }
    }
}
