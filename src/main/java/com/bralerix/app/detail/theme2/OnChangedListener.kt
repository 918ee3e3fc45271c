/*
 * Callbacks that tab pages use to request unlock dialogs, item unlocks and page checks.
 */
package com.bralerix.app.detail.theme2

interface OnChangedListener {
    fun showUnlockDialog(type: String)

    fun startUnlockItem(tabType: Int, index: Int)

    fun checkSelectPageState(index: Int)
}
