/*
 * Callbacks for clicking or deleting a list item, and refreshing.
 */
package com.bralerix.app.main.mine.zallerio

interface MineZalleRioItemListener {
    fun onItemClick(item: MineZalleRioItem)

    fun onRefresh()

    fun onItemDelete(item: MineZalleRioItem)
}
