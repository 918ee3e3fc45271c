/*
 * Shows the sticker button of the toolbar entry and handles its clicks. A click is dropped while a
 * popup is active in a non-special state outside the tryout page. Otherwise it calls
 * tryConsumePending, sends a festival event and reports a click to tracking. The handler sits in
 * the companion and takes the presenter explicitly; the listener is built once per presenter.
 */
package app.keyboard.entry2

import android.view.View
import android.widget.ImageButton
import app.common.ZalvaNorManager
import app.common.PopupState
import app.keyboard.entry.SpecialKeyboardEntry
import app.tracking.TrackReporter
import com.bralerix.inputmethod.keyboard.ui.model.EntryModel
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import festival.FestivalEventSender

class StickerEntryPresenter2 : EntryPresenter() {

    private var stickerButton: ImageButton? = null

    private val clickListener = View.OnClickListener { view -> onStickerClick(this, view) }

    override fun bindEntry(model: EntryModel) {
        stickerButton = aQuery.find(R.id.entry_image_button).imageButton
        stickerButton?.visibility = View.VISIBLE
        aQuery.onClick(clickListener)
    }

    override fun unBind() {
        super.unBind()
    }

    companion object {
        private fun onStickerClick(presenter: StickerEntryPresenter2, view: View) {
            if (PopupState.isActive() && !PopupState.isInSpecialState() && !SpecialKeyboardEntry.isTryoutPage()) {
                return
            }
            ZalvaNorManager.getInstance().tryConsumePending()

            FestivalEventSender.sendFestivalEvent("keyboard_toolbar_halloween")
            presenter.trackStickerClick()
        }
    }

    private fun trackStickerClick() {
        TrackReporter.report("kb_toolbar_sticker_icon_", "click", null)
    }
}
