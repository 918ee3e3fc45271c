/*
 * Opens the emoji board with a source extra naming the toolbar sticker button, after consuming any
 * pending ZalvaNorManager popup, and then logs a click analytics event.
 */
package app.keyboard.entry2;

import android.content.Intent;
import android.view.View;

import app.common.Analytics;
import app.common.ZalvaNorManager;
import app.keyboard.suggestion.InputBoardHelper;
import app.modules.ModuleType;

import com.bralerix.inputmethod.keyboard.ui.model.EntryModel;

public class StickerButtonPresenter extends EntryPresenter {

    private final View.OnClickListener clickListener = this::openStickerBoard;

    private void openStickerBoard(View v) {
        // Clear pending pop
        ZalvaNorManager.getInstance().tryConsumePending();
        // Open sticker panel
        Intent intent = new Intent();
        // This extra travels in the Intent to the board shown for BOARD_EMOJI and marks this
        // button as the entry point.
        intent.putExtra("source", "keyboard_toolbar_sticker");
        InputBoardHelper.showBoard(ModuleType.BOARD_EMOJI, intent);
        trackStickerClick();
    }

    private void trackStickerClick() {
        String eventId = "kb_toolbar_sticker_icon_click";
        Analytics.getInstance().logEvent(eventId, 2);
    }

    @Override
    public void bindEntry(EntryModel record) {
        aQuery.clicked(clickListener);
    }

}
