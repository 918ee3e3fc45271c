/*
 * Callbacks raised by keyboard list rows: a tapped online item, an action tile, a theme thumbnail,
 * or a theme's delete icon.
 */
package com.bralerix.app.main.mine.download.keyboard

import com.bralerix.app.data.model.keyboard.KeyboardListItem
import theme.BaseTheme

interface KeyboardItemClickListener {
    fun onKeyboardClick(item: KeyboardListItem)

    fun onActionClick(actionType: Int)

    fun onThemeClick(theme: BaseTheme)

    fun onThemeDelete(theme: BaseTheme)
}
