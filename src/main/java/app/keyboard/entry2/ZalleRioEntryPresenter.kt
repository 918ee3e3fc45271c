/*
 * Binds the toolbar entry's click to open the ZalleRio board. Clicks are ignored while a popup is
 * active in a non-special state outside the tryout page. Otherwise the click is tracked, pending
 * work is consumed and the cool font banner is hidden before the board is shown.
 */
package app.keyboard.entry2

import android.view.View
import app.common.ZalvaNorManager
import app.common.PopupState
import app.keyboard.entry.SpecialKeyboardEntry
import app.keyboard.suggestion.InputBoardHelper
import app.modules.ModuleType
import app.tracking.PortTrackReporter
import app.tracking.ToolbarType
import com.bralerix.inputmethod.keyboard.ui.model.EntryModel

class ZalleRioEntryPresenter : EntryPresenter() {

    override fun bindEntry(model: EntryModel?) {
        aQuery.onClick { view -> onZalleRioClick(view) }
    }

    companion object {
        private fun onZalleRioClick(view: View) {
            if (PopupState.isActive() && !PopupState.isInSpecialState() && !SpecialKeyboardEntry.isTryoutPage()) {
                return
            }

            PortTrackReporter.trackPortToolbarClick(ToolbarType.COOL_FONT)

            ZalvaNorManager.getInstance().tryConsumePending()
            InputBoardHelper.hideBoard(ModuleType.EXTRA_COOL_FONT_BANNER)
            InputBoardHelper.showBoard(ModuleType.BOARD_ZALLERIO)
        }
    }
}
