/*
 * Each time the installSuccess flow emits, reports the install to analytics. Only the first item
 * of a batch goes to reportApplied, one trackIconInstall event is sent per emission, and an empty
 * list reports nothing.
 */
package com.bralerix.app.detail.icon

import app.analytics2.AnalyticsEvents
import com.bralerix.app.detail.icon.diy.data.DiyIconItem
import kotlinx.coroutines.flow.FlowCollector

class InstallSuccessCollector(private val fragment: IconsDetailFragment):
    FlowCollector<List<DiyIconItem>> {
    override suspend fun emit(value: List<DiyIconItem>) {
        reportAppliedItems(value)
    }

    private fun reportAppliedItems(items: List<DiyIconItem>) {
        if (items.isEmpty()) return
        fragment.iconsDetailViewModel.reportApplied(fragment.activity?.intent, items[0])
        AnalyticsEvents.trackIconInstall() // 统计
    }
}
