/*
 * On click, hides the emoji board, posts a keyboard refresh event and, when a suggestion view
 * exists, tells it the board was hidden.
 */
package taldalia;

import android.view.View;

import app.keyboard.suggestion.InputBoardHelper;

import app.modules.ModuleType;

import app.event2.EventMessage;

import app.keyboard.internal.KeyboardView2;

import org.greenrobot.eventbus.EventBus;

public class EmojiBoardPresenter extends FunBasePresenter {
    @Override
    public void onClick(View v) {
        InputBoardHelper.hideBoard(ModuleType.BOARD_EMOJI);
        EventBus.getDefault().post(new EventMessage(EventMessage.EventType.KEYBOARD_REFRESH));
        KeyboardView2 kv = InputBoardHelper.getSuggestionView();
        if (null != kv) {
            kv.onBoardHidden();
        }
    }
}
