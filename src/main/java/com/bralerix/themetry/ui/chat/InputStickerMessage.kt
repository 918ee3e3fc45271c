/*
 * Chat message holding a sticker URI, reporting view type 6.
 */
package com.bralerix.themetry.ui.chat

import android.net.Uri

data class InputStickerMessage(val uri: Uri) : ChatMessage {
    override fun getViewType(): Int {
        return 6
    }

    override fun toString(): String {
        return "ChatMsgInputSticker(uri=$uri)"
    }
}
