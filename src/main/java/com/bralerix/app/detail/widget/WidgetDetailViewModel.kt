/*
 * Builds the list for a theme pack's widget detail screen and reports unlock and apply actions to
 * tracking. attach stores the pack and its type, decides whether its widgets are free, and starts
 * initWidgets. initWidgets marks each widget unlocked or locked, inserts one native ad slot and
 * publishes the list through items. The report methods build a TrackSpec with buildWidgetParams,
 * which reads the pack and type set by attach, so attach must run first for those fields to be
 * filled. waitItemUnlock and closeWaitUnlock set and clear a pending-unlock flag, and
 * onSubscribeChange rewrites the published list after a subscription.
 */
package com.bralerix.app.detail.widget

import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics2.AnalyticsEvents
import app.tracking.ResType
import app.tracking.ResourceTrack
import app.tracking.TrackSpecUtils
import app.widget.config.WidgetBottomNativeConfig
import com.kk.widget.model.Widget
import com.kk.widget.model.WidgetSize
import com.bralerix.app.data.model.common.Item
import com.bralerix.app.data.model.common.Lock
import com.bralerix.app.data.model.common.NativeAdItem
import com.bralerix.app.data.model.theme.pack.ThemePackItem
import com.bralerix.app.data.model.widget.WidgetItem
import com.bralerix.app.data.source.LocalDataSource
import com.bralerix.app.track.TrackSpec
import com.bralerix.app.ui.subscribe.Subscribe2
import kotlinx.coroutines.launch

class WidgetDetailViewModel : ViewModel() {

    private val _items: MutableLiveData<List<Item>> = MutableLiveData<List<Item>>()
    val items: LiveData<List<Item>> get() = _items

    internal var themePackItem: ThemePackItem? = null
    /**
     * Stays true from waitItemUnlock until closeWaitUnlock.
     */
    val hasWaitAd: Boolean
        get() = hasWaitTelsaVan
    private var hasWaitTelsaVan: Boolean = false
    val unlockItemPosition: Int get() = currentUnlockPosition
    /**
     * -1 until a position is recorded.
     */
    private var currentUnlockPosition = -1
    private var packType: String? = null

    private fun initWidgets(widgets: List<Widget>, isFree: Boolean) {
        viewModelScope.launch {
            val items = mutableListOf<Item>()
            val unlockedWidgets = LocalDataSource.getUnlockedWidgets()
            widgets.forEach { item ->
                val unlocked = when {
                    // A free pack or an active subscription unlocks every widget without checking
                    // the stored unlocked set.
                    isFree -> true
                    else -> unlockedWidgets.any { it.key == item.key }
                }
                // The flag is set on the same Widget object the pack holds, so later reads of that
                // widget see it.
                item.unlocked = unlocked
                items.add(WidgetItem(item))
            }
            val isSubscribed = Subscribe2.isSubscribed()
            // Subscribers get no ad, and a cached ad is taken only when one is loaded. The slot
            // below is still added with a null ad.
            val nativeBannerAd = if (isSubscribed) {
                null
            } else if (WidgetBottomNativeConfig.isLoaded()) {
                WidgetBottomNativeConfig.takeCachedAd()
            } else {
                null
            }
            // The ad slot goes after the first widgets, or at the end of a short list.
            val nativeAdItem = NativeAdItem(nativeBannerAd)
            // With 5 widgets the slot goes to index 2, between the second and third. With 2
            // widgets, 2 > 2 fails, so it is appended, landing at index 2 as well. With no widgets
            // it is the only item.
            if (items.size > AD_INDEX) {
                items.add(AD_INDEX, nativeAdItem)
            } else {
                items.add(nativeAdItem)
            }
            // viewModelScope runs on the main dispatcher, so the value can be set directly here.
            _items.value = items
        }
    }

    fun unlockWidget(widget: Widget) {
        viewModelScope.launch {
            LocalDataSource.unlockWidget(widget)
        }
    }

    fun waitItemUnlock(currentUnlockPosition: Int) {
        this.currentUnlockPosition = currentUnlockPosition
        hasWaitTelsaVan = true
    }

    fun attach(item: ThemePackItem, packType: String?) {
        themePackItem = item
        this.packType = packType
        val lock = item.lock
        // Only a present lock of type 0 counts as free. A pack with no lock is free only for
        // subscribers.
        val isFree = (lock != null && lock.type == 0) || Subscribe2.isSubscribed()
        val widgetContent = item.widgetContent?.widgetConfigs ?: emptyList()
        initWidgets(widgetContent, isFree)
    }

    fun reportUnlocked(intent: Intent?, widget: Widget, size: WidgetSize) {
        intent?.let {
            val spec = buildWidgetParams(intent, widget, size)
            // Lock.DEFAULT is used when no pack is attached or the pack has no lock.
            val lock = themePackItem?.lock ?: Lock.DEFAULT
            ResourceTrack.trackDetailUnlockWithIntent(
                intent, TrackSpecUtils.applyLock(spec, lock)
            )
        }
    }

    fun reportUnlockClick(intent: Intent?, widget: Widget, size: WidgetSize) {
        intent?.let {
            val spec = buildWidgetParams(intent, widget, size)
            // Unlike the other reports, the click report carries no lock fields.
            ResourceTrack.trackDetailUnlockClickWithIntent(intent, spec)
        }
    }

    fun reportApplyClick(intent: Intent?, widget: Widget, size: WidgetSize) {
        intent?.let {
            val spec = buildWidgetParams(intent, widget, size)
            val lock = themePackItem?.lock ?: Lock.DEFAULT
            ResourceTrack.trackDetailApplyClickWithIntent(
                intent, TrackSpecUtils.applyLock(spec, lock)
            )
        }
    }

    fun setCurrentUnlockItemPosition(currentUnlockPosition: Int) {
        this.currentUnlockPosition = currentUnlockPosition
    }

    fun reportApplied(intent: Intent?, widget: Widget, size: WidgetSize) {
        intent?.let {
            val spec = buildWidgetParams(intent, widget, size)
            val lock = themePackItem?.lock ?: Lock.DEFAULT
            ResourceTrack.trackDetailApplyWithIntent(
                intent, TrackSpecUtils.applyLock(spec, lock)
            )
        }
        // This install event is sent even when the intent is null.
        AnalyticsEvents.trackWidgetInstall()
    }

    fun buildWidgetParams(
        intent: Intent?,
        widget: Widget,
        size: WidgetSize
    ): TrackSpec {
        // A fresh TrackSpec is used when the intent is null or yields no spec.
        val spec = intent?.let {
            TrackSpecUtils.getSpecFromIntent(it)
        } ?: TrackSpec()
        // For a super theme, type names the pack, and the widget type moves to the "subtype"
        // extra.
        if (packType == ResType.SUPERTHEM.typeName) {
            spec.putExtra("subtype", ResType.WIDGET.typeName)
            spec.type = ResType.SUPERTHEM.typeName
        } else {
            spec.type = ResType.WIDGET.typeName
        }
        spec.title = widget.title ?: ""
        spec.key = widget.key ?: ""
        spec.tp = themePackItem?.title ?: ""
        spec.target = when (size) {
            WidgetSize.SMALL -> "small"
            WidgetSize.MEDIUM -> "medium"
            WidgetSize.LARGE -> "large"
        }
        spec.unlockList = TrackSpecUtils.getUnlockListName(themePackItem?.lock)
        spec.putExtra("category", widget.type.toString())
        return spec
    }

    fun onSubscribeChange() {
        if (!Subscribe2.isSubscribed()) return
        // The current list is updated in place and posted again.
        val items = _items.value as? MutableList<Item> ?: return
        items.forEachIndexed { index, item ->
            if (item is WidgetItem && !item.widget.unlocked) {
                item.widget.unlocked = true
            }
        }
        val adIndex = items.indexOfFirst { it is NativeAdItem }
        if (adIndex != -1) {
            // The slot is kept but emptied, so widget positions do not shift.
            items[adIndex] = NativeAdItem(null)
        }
        _items.value = items
    }

    fun closeWaitUnlock() {
        hasWaitTelsaVan = false
    }

    companion object {
        /**
         * The list index where the ad slot is inserted.
         */
        private const val AD_INDEX = 2
    }
}
