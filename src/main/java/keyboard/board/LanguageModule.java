/*
 * Shows the language board: when at most one subtype is enabled, or the list is null, it shows a
 * guide for adding languages, otherwise the language picker view. The back key closes the board
 * and logs a close event only while the guide is showing; otherwise it defers to the base module.
 * Touch events can be forwarded straight to the created view.
 */
package keyboard.board;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.bralerix.inputmethod.keyboard.ui.view.keyboard.AddMoreLanguageGuideView;
import com.bralerix.inputmethod.keyboard.ui.view.keyboard.LanguageView;

import app.subtype.FeatureGate;
import app.subtype.KeyboardSubtype;

import app.keyboard.suggestion.InputBoardHelper;

import app.modules.ModuleType;

import app.common.Analytics;

import board.BoardModule;

import java.util.List;

public class LanguageModule extends BoardModule {

    private View languageView;

    private boolean isGuideShown;

    @Override
    public boolean isActive() {
        // Reported active unconditionally, whether or not a view exists yet.
        return true;
    }

    @Override
    public boolean onBackPressed() {
        if (isGuideShown) {
            InputBoardHelper.hideBoard(ModuleType.BOARD_LANGUAGE);
            Analytics.getInstance().logEventWithFlags("keyboard_language_add_close", null, 2);
            return true;
        }
        return super.onBackPressed();
    }

    @Override
    public View createView(ViewGroup oldview) {
        Context context = InputBoardHelper.getContext();
        List<KeyboardSubtype> list = FeatureGate.getInstance().getEnabledSubtypes();
        // One enabled subtype gives size 1, so the guide is chosen; two or more give the picker.
        if (list == null || list.size() <= 1) {
            languageView = new AddMoreLanguageGuideView(context, null);
            isGuideShown = true;
        } else {
            languageView = new LanguageView(context, null);
            isGuideShown = false;
        }

        ViewGroup.LayoutParams itemLP = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Both views fill the parent in each direction.
        languageView.setLayoutParams(itemLP);
        return languageView;
    }

    public void dispatchTouch(MotionEvent event) {
        // Calls onTouchEvent directly rather than dispatching, and relies on createView having set
        // languageView.
        languageView.onTouchEvent(event);
    }
}
