/*
 * On click, takes the typed word from the connection, resets the input, commits the word through
 * commitTextDirectly2, resets the input again, refreshes the function strip and logs a click
 * event. Nothing happens when InputBoardHelper returns no input board module.
 */
package app.keyboard.entry2;

import android.view.View;

import com.bralerix.inputmethod.keyboard.ui.model.EntryModel;

import app.common.Analytics;
import app.keyboard.suggestion.InputBoardHelper;
import app.modules.ModuleType;
import input.InputManager;
import keyboard.board.KeyboardInputModule;

public class SuggestionCloseEntryPresenter extends EntryPresenter {

    @Override
    public void bindEntry(EntryModel entry) {
        aQuery.setClickListener(clickListener);
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            KeyboardInputModule module = (KeyboardInputModule) InputBoardHelper.getBoardModule(ModuleType.BOARD_INPUT);
            if (module != null) {
                String input = InputManager.getInstance().getConnection().getTypedWord();
                InputManager.getInstance().resetInput();
                InputManager.getInstance().commitTextDirectly2(input);
                InputManager.getInstance().resetInput();
                module.getFunctionStripView().refreshKeyboard();
                logSuggestionClose();
            }
        }
    };

    private void logSuggestionClose() {
        // The concatenation yields the event name "suggestion_close_click", logged with the value
        // 2.
        Analytics.getInstance().logEvent("suggestion_close" +
                "_" + "click", 2);
    }
}
