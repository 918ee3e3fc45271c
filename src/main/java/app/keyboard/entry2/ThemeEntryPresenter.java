/*
 * On click, when the input board module exists, commits the typed word through
 * commitTextDirectly2, refreshes the function strip and reports the click. Then, 400 ms later, it
 * posts a ClickFlash FlashAction and asks ZalvaNorManager to show the flash popup panel with the
 * "lighting_suggest" tag. The delayed step runs whether or not the module was found.
 */
package app.keyboard.entry2;

import android.view.View;

import com.bralerix.inputmethod.keyboard.ui.model.EntryModel;
import com.bralerix.inputmethod.keyboard.ui.view.common.ThemeButton;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import app.common.PopupStatsReporter;
import app.common.ZalvaNorManager;
import app.keyboard.suggestion.InputBoardHelper;
import app.modules.ModuleType;
import flash.view.FlashAction;
import input.InputManager;
import keyboard.board.KeyboardInputModule;

import org.greenrobot.eventbus.EventBus;

public class ThemeEntryPresenter extends EntryPresenter {

    private ThemeButton button;

    @Override
    public void bindEntry(EntryModel entry) {
        // The cast requires the entry_image_button view to be a ThemeButton; any other type throws
        // ClassCastException at bind.
        button = (ThemeButton) aQuery.find(R.id.entry_image_button).getView();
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
                module.getFunctionStripView().refreshKeyboard();
                resetCandidates();
            }
            // Scheduled on the entry's own view through aQuery, so it runs on that view's UI
            // thread after the word has been committed.
            aQuery.getView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    EventBus.getDefault().post(new FlashAction(FlashAction.Action.ClickFlash));
                    ZalvaNorManager.getInstance().showFlashPopupPanel("lighting_suggest");
                }
            }, 400L);
        }
    };

    /**
     * Only reports the click through PopupStatsReporter; this method touches no candidate or input
     * state.
     */
    private void resetCandidates() {
        PopupStatsReporter.reportSuggestWordZalvaNorClick();
    }

    @Override
    protected void unBind() {

    }
}
