/*
 * Keyboard entry presenter whose bound view, when clicked, opens the board for
 * ModuleType.BOARD_LAYOUT through InputBoardHelper; binding only attaches that listener.
 */
package app.keyboard.entry2;

import android.view.View;

import app.keyboard.suggestion.InputBoardHelper;
import app.modules.ModuleType;

import com.bralerix.inputmethod.keyboard.ui.model.EntryModel;

public class BoardLayoutPresenter extends EntryPresenter {

    private View.OnClickListener clickListener = v -> InputBoardHelper.showBoard(ModuleType.BOARD_LAYOUT);


    @Override
    public void bindEntry(EntryModel record) {
        aQuery.clicked(clickListener);
    }

}
