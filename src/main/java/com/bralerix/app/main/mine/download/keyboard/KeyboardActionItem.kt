package com.bralerix.app.main.mine.download.keyboard

/**
 * An action tile of the downloaded-keyboard list (type 1 leads the custom group); its
 * actionType is passed to KeyboardItemClickListener.onActionClick.
 */
data class KeyboardActionItem(val actionType: Int)
