/*
 * Callbacks for guide item taps: theme packs, icons and widgets pass a ThemePackItem, keyboards a
 * KeyboardListItem.
 */
package com.bralerix.zallerio.guide

import com.bralerix.app.data.model.keyboard.KeyboardListItem
import com.bralerix.app.data.model.theme.pack.ThemePackItem

interface GuideClickListener {
    fun onThemePackClick(item: ThemePackItem)
    fun onIconClick(item: ThemePackItem)
    fun onKeyboardClick(item: KeyboardListItem)
    fun onWidgetClick(item: ThemePackItem)
}
