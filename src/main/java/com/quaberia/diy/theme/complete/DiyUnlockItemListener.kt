/*
 * Callback contract through which each unlock row reports unlock, random and apply taps for its
 * own item.
 */
package com.quaberia.diy.theme.complete

import com.quaberia.diy.theme.complete.model.DiyUnlockItem

interface DiyUnlockItemListener {
    fun onUnlockClick(item: DiyUnlockItem)
    fun onRandomClick(item: DiyUnlockItem)
    fun onApplyClick(item: DiyUnlockItem)
}
