/*
 * Wires the three one-hand-mode buttons to a shared click listener and tints each with the theme's
 * colorSuggested value. Cancel turns one-hand mode off and restores the full input board. Switch
 * flips the one-hand side and relayouts the board, and size opens a resize popup over the keyboard
 * view. The state lives in InputPreferences, and the input board module is looked up on each
 * click; a null board is skipped. unBind does nothing, so the listeners stay attached.
 */
package app.keyboard.presenter;

import android.graphics.PorterDuff;
import android.view.View;
import android.widget.ImageView;

import app.keyboard.onehand.OneHandSizePopup;
import app.keyboard.onehand.PopupManager;
import app.keyboard.suggestion.InputBoardHelper;
import app.modules.ModuleType;

import com.android.inputmethod.latin.LatinIME;
import com.bralerix.inputmethod.keyboard.ui.presenter.base.Presenter;
import com.bralerix.inputmethod.keyboard.ui.view.keyboard.KeyboardView;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import app.emoji.InputPreferences;

import keyboard.board.KeyboardInputModule;

import theme.ThemeManager;

public class OneHandPresenter extends Presenter {
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.one_hand_cancel) {
                // The preference is cleared first, then the containers are resumed and the input
                // board is shown before its one-hand bars are hidden.
                InputPreferences.setOneHandEnabled(Boolean.FALSE);
                LatinIME.getInstance().getKeyboardWindow().resumeContainers();
                InputBoardHelper.showBoard(ModuleType.BOARD_INPUT);
                KeyboardInputModule board = (KeyboardInputModule)InputBoardHelper.getBoardModule(ModuleType.BOARD_INPUT);
                if(board != null) {
                    board.hideOneHandBars();
                }
            } else if (id == R.id.one_hand_switch) {
                // An option value of 1 switches to the right side; any other value switches to the
                // left.
                if (InputPreferences.oneHandOption() == 1) {
                    InputPreferences.setOneHandOptionRight();
                } else {
                    InputPreferences.setOneHandOptionLeft();
                }
                KeyboardInputModule board = (KeyboardInputModule)InputBoardHelper.getBoardModule(ModuleType.BOARD_INPUT);
                if(board != null) {
                    board.refreshBoardLayout();
                }
            } else if (id == R.id.one_hand_size) {
                KeyboardView keyboardView = InputBoardHelper.getKeyboardView();
                // A new popup is created on every click and shown through PopupManager, anchored
                // to the current keyboard view.
                OneHandSizePopup sizePop = new OneHandSizePopup(LatinIME.getInstance(), keyboardView);
                PopupManager.getInstance().show(keyboardView, sizePop);
            }
        }
    };

    @Override
    protected void bind(Object model) {
        // Each button is looked up by id, and any that is missing from the layout is skipped
        // rather than wired.
        ImageView cancelView = aQuery.id(R.id.one_hand_cancel).getImageView();
        ImageView switchView = aQuery.id(R.id.one_hand_switch).getImageView();
        ImageView sizeView = aQuery.id(R.id.one_hand_size).getImageView();
        if (cancelView != null) {
            cancelView.setOnClickListener(clickListener);
            cancelView.setColorFilter(ThemeManager.getInstance().resolveInt("colorSuggested", 0), PorterDuff.Mode.SRC_ATOP);
        }
        if (switchView != null) {
            switchView.setOnClickListener(clickListener);
            switchView.setColorFilter(ThemeManager.getInstance().resolveInt("colorSuggested", 0), PorterDuff.Mode.SRC_ATOP);
        }
        if (sizeView != null) {
            sizeView.setOnClickListener(clickListener);
            sizeView.setColorFilter(ThemeManager.getInstance().resolveInt("colorSuggested", 0), PorterDuff.Mode.SRC_ATOP);
        }
    }

    @Override
    protected void unBind() {

    }
}
