/*
 * Opens the emoji board carrying a source and festival tag, then broadcasts a clean-notice event.
 */
package festival

import android.content.Intent
import app.keyboard.suggestion.InputBoardHelper
import app.modules.ModuleType
import app.event2.EventMessage
import org.greenrobot.eventbus.EventBus

object FestivalEventSender {

    /**
     * An omitted festival still sends the extra, as an empty string.
     */
    fun sendFestivalEvent(source: String, festival: String = "") {
        val intent = Intent()
        intent.putExtra("source", source)
        intent.putExtra("festival", festival)
        InputBoardHelper.showBoard(ModuleType.BOARD_EMOJI, intent)
        EventBus.getDefault().post(EventMessage(EventMessage.EventType.FUNCTION_CLEAN_NOTICE))
    }

}
