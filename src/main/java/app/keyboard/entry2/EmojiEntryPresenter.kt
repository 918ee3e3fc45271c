/*
 * Binds the toolbar entry's click to open the emoji board, passing an intent whose "source" extra
 * records which toolbar entry made the request.
 */
package app.keyboard.entry2

import android.content.Intent
import android.view.View
import app.keyboard.suggestion.InputBoardHelper
import app.modules.ModuleType
import com.bralerix.inputmethod.keyboard.ui.model.EntryModel

class EmojiEntryPresenter : EntryPresenter() {

    override fun bindEntry(model: EntryModel?) {
        aQuery.onClick { view -> onEmojiClick(view) }
    }

    private fun onEmojiClick(view: View) {
        openEmojiKeyboard()
    }

    private fun openEmojiKeyboard() {
        val intent = Intent()
        intent.putExtra("source", "keyboard_toolbar_kaoMji")
        InputBoardHelper.showBoard(ModuleType.BOARD_EMOJI, intent)
    }
}
