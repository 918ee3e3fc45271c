/*
 * A fun-content model where every fetch, cancel and click callback does nothing and no listener
 * passed in is ever called, so a caller waiting on categories, items or recent data gets no
 * answer. Its only state is one SessionTracker, built per instance and returned by getEventSender.
 */
package com.bralerix.inputmethod.keyboard.ui.model.`fun`

import com.bralerix.inputmethod.keyboard.ui.model.DaldaDexModel
import com.bralerix.inputmethod.keyboard.ui.model.FunContentModel
import com.bralerix.inputmethod.keyboard.ui.model.FunItemModel

import android.view.View
import app.usage.LifecycleHelper
import app.usage.SessionTracker

class HalloweenModel : FunContentModel(), FunItemModel.OnItemClickListener {

    private val eventSender: SessionTracker = LifecycleHelper()

    override fun getEventSender(): SessionTracker = eventSender

    override fun fetchCategories(listener: OnFetchCategoriesFinishListener?) {}

    override fun cancelFetchCategories() {}

    override fun fetchItems(model: DaldaDexModel?, listener: OnItemFetchedListener?) {}

    override fun cancelFetchItems() {}

    override fun fetchRecentData(model: DaldaDexModel?, listener: OnItemFetchedListener?) {}

    override fun onItemClick(view: View?, position: Int, model: FunItemModel?) {}

    override fun onItemLongClick(view: View?, position: Int, model: FunItemModel?): Boolean {
        // Returning false reports the long press as not consumed, so it is passed on like an
        // unhandled one.
        return false
    }
}
