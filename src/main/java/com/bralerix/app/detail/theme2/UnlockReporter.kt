/*
 * Builds analytics specs for each part of a theme pack (wallpaper, widget, keyboard, lockscreen,
 * icon and the pack itself) and hands them to ResourceTrack event calls. Each resource has a
 * builder that fills a new TrackSpec with the page name, the SUPERTHEM type, a "subtype" extra,
 * title, key, tp, target and unlock list. The per-event methods call that builder, may pass the
 * spec through TrackSpecUtils.applyLock with the item's lock or Lock.DEFAULT, and then report it.
 * Several download methods also fire an AnalyticsEvents install call after the resource event. The
 * object keeps no fields, so no call depends on another.
 */
package com.bralerix.app.detail.theme2

import com.kk.widget.model.Widget
import com.kk.widget.model.WidgetSize
import com.bralerix.app.data.model.common.Lock
import com.bralerix.app.data.model.keyboard.KeyboardDetail
import com.bralerix.app.data.model.theme.pack.ThemePackItem
import com.bralerix.app.detail.icon.diy.data.DiyIconItem
import com.bralerix.app.track.TrackSpec
import app.analytics2.AnalyticsEvents
import app.tracking.ResType
import app.tracking.ResourceTrack
import app.tracking.TrackSpecUtils

object UnlockReporter {

    /**
     * Title and key come from the pack's wallContent, not the pack itself. A null pack or content
     * gives empty strings, while tp falls back to "0". Only trackWallpaperDownload passes a
     * position; the others get target "0".
     */
    fun createWallpaperSpec(pageName: String, themePackItem: ThemePackItem?, position: String? = null): TrackSpec {
        return TrackSpec().apply {
            this.pageName = pageName
            putExtra("subtype", ResType.WALLPAPER.typeName)
            type = ResType.SUPERTHEM.typeName
            title = themePackItem?.wallContent?.title ?: ""
            key = themePackItem?.wallContent?.key ?: ""
            tp = themePackItem?.title ?: "0"
            // The nullable lock goes straight to getUnlockListName, so a null pack yields whatever
            // that helper returns for null.
            unlockList = TrackSpecUtils.getUnlockListName(themePackItem?.lock)
            target = position ?: "0"
        }
    }

    /**
     * Show applies the lock before reporting through trackDetailUnlock. A null pack uses
     * Lock.DEFAULT for that step.
     */
    fun trackWallpaperShow(pageName: String, themePackItem: ThemePackItem?) {
        createWallpaperSpec(pageName, themePackItem)
            .let { TrackSpecUtils.applyLock(it, themePackItem?.lock ?: Lock.DEFAULT) }
            .let { spec -> ResourceTrack.trackDetailUnlock(spec) }
    }

    /**
     * Unlike show, apply and download, click skips applyLock and reports the spec exactly as
     * built.
     */
    fun trackWallpaperClick(pageName: String, themePackItem: ThemePackItem?) {
        createWallpaperSpec(pageName, themePackItem)
            .let { spec -> ResourceTrack.trackDetailUnlockClick(spec) }
    }

    fun trackWallpaperApply(pageName: String, themePackItem: ThemePackItem?) {
        createWallpaperSpec(pageName, themePackItem)
            .let { TrackSpecUtils.applyLock(it, themePackItem?.lock ?: Lock.DEFAULT) }
            .let { spec -> ResourceTrack.trackDetailApplyClick(spec) }
    }

    /**
     * The resource event goes first, then the install event. The position reaches the spec's
     * target, with "0" when it is null.
     */
    fun trackWallpaperDownload(pageName: String, themePackItem: ThemePackItem?, position: String?) {
        createWallpaperSpec(pageName, themePackItem, position)
            .let { TrackSpecUtils.applyLock(it, themePackItem?.lock ?: Lock.DEFAULT) }
            .let { spec -> ResourceTrack.trackDetailApply(spec) }
        
        // This fires even when themePackItem is null, because nothing here checks it.
        AnalyticsEvents.trackWpInstall()
    }

    /**
     * Title and key come from the widget itself, and tp falls back to "" rather than the "0" the
     * wallpaper spec uses.
     */
    fun createWidgetSpec(pageName: String, themePackItem: ThemePackItem?, widgetItem: Widget, widgetSize: WidgetSize): TrackSpec {
        return TrackSpec().apply {
            this.pageName = pageName
            putExtra("subtype", ResType.WIDGET.typeName)
            type = ResType.SUPERTHEM.typeName
            title = widgetItem.title ?: ""
            key = widgetItem.key ?: ""
            tp = themePackItem?.title ?: ""
            // The when has no else branch, so it compiles only while these three labels cover
            // WidgetSize. A new size needs its own label here.
            target = when(widgetSize) {
                WidgetSize.LARGE -> "large"
                WidgetSize.MEDIUM -> "medium"
                WidgetSize.SMALL -> "small"
            }
            unlockList = TrackSpecUtils.getUnlockListName(themePackItem?.lock)
            // The string template stores the text form of widgetItem.type as the category extra.
            putExtra("category", "${widgetItem.type}")
        }
    }

    /**
     * Widget show reports trackDetailUnlockClick with no lock applied. The trackDetailUnlock event
     * for widgets comes from trackWidgetClick.
     */
    fun trackWidgetShow(pageName: String, themePackItem: ThemePackItem?, widgetItem: Widget, widgetSize: WidgetSize) {
        createWidgetSpec(pageName, themePackItem, widgetItem, widgetSize)
            .let { spec -> ResourceTrack.trackDetailUnlockClick(spec) }
    }

    fun trackWidgetApply(pageName: String, themePackItem: ThemePackItem?, widgetItem: Widget, widgetSize: WidgetSize) {
        createWidgetSpec(pageName, themePackItem, widgetItem, widgetSize)
            .let { TrackSpecUtils.applyLock(it, themePackItem?.lock ?: Lock.DEFAULT) }
            .let { spec -> ResourceTrack.trackDetailApplyClick(spec) }
    }

    fun trackWidgetDownload(pageName: String, themePackItem: ThemePackItem?, widgetItem: Widget, widgetSize: WidgetSize) {
        createWidgetSpec(pageName, themePackItem, widgetItem, widgetSize)
            .let { TrackSpecUtils.applyLock(it, themePackItem?.lock ?: Lock.DEFAULT) }
            .let { spec -> ResourceTrack.trackDetailApply(spec) }
        
        // The widget install event follows the resource apply event, with no null check on the
        // pack.
        AnalyticsEvents.trackWidgetInstall()
    }

    fun trackWidgetClick(pageName: String, themePackItem: ThemePackItem?, widgetItem: Widget, widgetSize: WidgetSize) {
        createWidgetSpec(pageName, themePackItem, widgetItem, widgetSize)
            .let { TrackSpecUtils.applyLock(it, themePackItem?.lock ?: Lock.DEFAULT) }
            .let { spec -> ResourceTrack.trackDetailUnlock(spec) }
    }

    /**
     * Both the unlock list here and applyLock in the keyboard methods read keyboardItem.lock, not
     * the pack's lock. A null keyboardItem gives an empty title and key, and target is fixed at
     * "0".
     */
    fun buildKeyboardSpec(pageName: String, themePackItem: ThemePackItem?, keyboardItem: KeyboardDetail?): TrackSpec {
        return TrackSpec().apply {
            this.pageName = pageName
            putExtra("subtype", ResType.KEYBOARD.typeName)
            type = ResType.SUPERTHEM.typeName
            title = keyboardItem?.name ?: ""
            key = keyboardItem?.key ?: ""
            unlockList = TrackSpecUtils.getUnlockListName(keyboardItem?.lock)
            tp = themePackItem?.title ?: "0"
            target = "0"
        }
    }

    /**
     * As with widgets, keyboard show sends trackDetailUnlockClick without applying a lock.
     */
    fun trackKeyboardShow(pageName: String, themePackItem: ThemePackItem?, keyboardItem: KeyboardDetail?) {
        buildKeyboardSpec(pageName, themePackItem, keyboardItem)
            .let { spec -> ResourceTrack.trackDetailUnlockClick(spec) }
    }

    fun trackKeyboardApply(pageName: String, themePackItem: ThemePackItem?, keyboardItem: KeyboardDetail?) {
        buildKeyboardSpec(pageName, themePackItem, keyboardItem)
            .let { TrackSpecUtils.applyLock(it, keyboardItem?.lock ?: Lock.DEFAULT) }
            .let { spec -> ResourceTrack.trackDetailApplyClick(spec) }
    }

    fun trackKeyboardDownload(pageName: String, themePackItem: ThemePackItem?, keyboardItem: KeyboardDetail?) {
        buildKeyboardSpec(pageName, themePackItem, keyboardItem)
            .let { TrackSpecUtils.applyLock(it, keyboardItem?.lock ?: Lock.DEFAULT) }
            .let { spec -> ResourceTrack.trackDetailApply(spec) }
        
        // After the resource event, keyboard download sends trackKeyboardApply rather than an
        // install event.
        AnalyticsEvents.trackKeyboardApply()
    }

    fun trackKeyboardClick(pageName: String, themePackItem: ThemePackItem?, keyboardItem: KeyboardDetail?) {
        buildKeyboardSpec(pageName, themePackItem, keyboardItem)
            .let { TrackSpecUtils.applyLock(it, keyboardItem?.lock ?: Lock.DEFAULT) }
            .let { spec -> ResourceTrack.trackDetailUnlock(spec) }
    }

    /**
     * Same shape as createWallpaperSpec, but title and key are read from lockContent. For example,
     * a pack with lockContent null and title "Neo" gives title "", key "", tp "Neo" and target "0"
     * when no position is given.
     */
    fun createLockscreenSpec(pageName: String, themePackItem: ThemePackItem?, position: String? = null): TrackSpec {
        return TrackSpec().apply {
            this.pageName = pageName
            putExtra("subtype", ResType.LOCKSCREEN.typeName)
            type = ResType.SUPERTHEM.typeName
            title = themePackItem?.lockContent?.title ?: ""
            key = themePackItem?.lockContent?.key ?: ""
            tp = themePackItem?.title ?: "0"
            unlockList = TrackSpecUtils.getUnlockListName(themePackItem?.lock)
            target = position ?: "0"
        }
    }

    /**
     * Lockscreen show reports trackDetailUnlockClick with no lock, while lockscreen click applies
     * the lock and reports trackDetailUnlock.
     */
    fun trackLockscreenShow(pageName: String, themePackItem: ThemePackItem?) {
        createLockscreenSpec(pageName, themePackItem)
            .let { spec -> ResourceTrack.trackDetailUnlockClick(spec) }
    }

    fun trackLockscreenClick(pageName: String, themePackItem: ThemePackItem?) {
        createLockscreenSpec(pageName, themePackItem)
            .let { TrackSpecUtils.applyLock(it, themePackItem?.lock ?: Lock.DEFAULT) }
            .let { spec -> ResourceTrack.trackDetailUnlock(spec) }
    }

    fun trackLockscreenApply(pageName: String, themePackItem: ThemePackItem?) {
        createLockscreenSpec(pageName, themePackItem)
            .let { TrackSpecUtils.applyLock(it, themePackItem?.lock ?: Lock.DEFAULT) }
            .let { spec -> ResourceTrack.trackDetailApplyClick(spec) }
    }

    /**
     * Lockscreen download ends with trackWpInstall, the same install event the wallpaper download
     * sends.
     */
    fun trackLockscreenDownload(pageName: String, themePackItem: ThemePackItem?, position: String?) {
        createLockscreenSpec(pageName, themePackItem, position)
            .let { TrackSpecUtils.applyLock(it, themePackItem?.lock ?: Lock.DEFAULT) }
            .let { spec -> ResourceTrack.trackDetailApply(spec) }
        
        AnalyticsEvents.trackWpInstall()
    }

    /**
     * Describes the whole pack rather than one part, so it sets no subtype extra, and title and tp
     * both hold the pack title. Being private, it is used only by trackSuperThemeView. The
     * trackResource methods use ResourceTrack's own buildSuperThemeSpec instead.
     */
    private fun buildSuperThemeSpec(pageName: String, themePackItem: ThemePackItem?): TrackSpec {
        return TrackSpec().apply {
            this.pageName = pageName
            type = ResType.SUPERTHEM.typeName
            unlockList = TrackSpecUtils.getUnlockListName(themePackItem?.lock)
            title = themePackItem?.title ?: ""
            key = themePackItem?.key ?: ""
            tp = themePackItem?.title ?: ""
            target = "0"
        }
    }

    /**
     * Reports the unlock popup being shown for the pack, with no lock applied.
     */
    fun trackSuperThemeView(pageName: String, themePackItem: ThemePackItem?) {
        buildSuperThemeSpec(pageName, themePackItem)
            .let { spec -> ResourceTrack.trackUnlockPopupShow(spec) }
    }

    /**
     * A null pack reports nothing. The spec comes from ResourceTrack.buildSuperThemeSpec with the
     * given resType, and pageName is set after that call so the caller's page overrides whatever
     * the helper put there.
     */
    fun trackResourceDownload(resType: ResType, pageName: String, themePackItem: ThemePackItem?) {
        themePackItem?.let {
            ResourceTrack.buildSuperThemeSpec(resType, it)
                .apply { this.pageName = pageName }
                .let { spec -> ResourceTrack.trackUnlockPopupApplyClick(spec) }
        }
    }

    /**
     * Same null guard and pageName override as trackResourceDownload, but reported as
     * trackUnlockPopupUnlock.
     */
    fun trackResourceShow(resType: ResType, pageName: String, themePackItem: ThemePackItem?) {
        themePackItem?.let {
            ResourceTrack.buildSuperThemeSpec(resType, it)
                .apply { this.pageName = pageName }
                .let { spec -> ResourceTrack.trackUnlockPopupUnlock(spec) }
        }
    }

    /**
     * Same null guard and pageName override, reported as trackUnlockPopupUnlockClick.
     */
    fun trackResourceUnlockClick(resType: ResType, pageName: String, themePackItem: ThemePackItem?) {
        themePackItem?.let {
            ResourceTrack.buildSuperThemeSpec(resType, it)
                .apply { this.pageName = pageName }
                .let { spec -> ResourceTrack.trackUnlockPopupUnlockClick(spec) }
        }
    }

    /**
     * Title, key and tp describe the pack, and only target identifies the chosen icon through its
     * title. A missing pack gives title "" but key and tp "0".
     */
    private fun createIconSpec(pageName: String, themePackItem: ThemePackItem?, diyIconItem: DiyIconItem): TrackSpec {
        return TrackSpec().apply {
            this.pageName = pageName
            putExtra("subtype", ResType.ICON.typeName)
            type = ResType.SUPERTHEM.typeName
            title = themePackItem?.title ?: ""
            key = themePackItem?.key ?: "0"
            tp = themePackItem?.title ?: "0"
            target = diyIconItem.icon.title ?: ""
            unlockList = TrackSpecUtils.getUnlockListName(themePackItem?.lock)
        }
    }

    /**
     * Icon show reports trackDetailUnlockClick without applying a lock.
     */
    fun trackIconShow(pageName: String, themePackItem: ThemePackItem?, diyIconItem: DiyIconItem) {
        createIconSpec(pageName, themePackItem, diyIconItem)
            .let { spec -> ResourceTrack.trackDetailUnlockClick(spec) }
    }

    /**
     * Icon apply reports the spec as built and skips applyLock, unlike the apply methods for the
     * other resources.
     */
    fun trackIconApply(pageName: String, themePackItem: ThemePackItem?, diyIconItem: DiyIconItem) {
        createIconSpec(pageName, themePackItem, diyIconItem)
            .let { spec -> ResourceTrack.trackDetailApplyClick(spec) }
    }

    fun trackIconClick(pageName: String, themePackItem: ThemePackItem?, diyIconItem: DiyIconItem) {
        createIconSpec(pageName, themePackItem, diyIconItem)
            .let { TrackSpecUtils.applyLock(it, themePackItem?.lock ?: Lock.DEFAULT) }
            .let { spec -> ResourceTrack.trackDetailUnlock(spec) }
    }

    /**
     * Icon download applies the lock and reports trackDetailApply, but sends no AnalyticsEvents
     * call afterwards.
     */
    fun trackIconDownload(pageName: String, themePackItem: ThemePackItem?, diyIconItem: DiyIconItem) {
        createIconSpec(pageName, themePackItem, diyIconItem)
            .let { TrackSpecUtils.applyLock(it, themePackItem?.lock ?: Lock.DEFAULT) }
            .let { spec -> ResourceTrack.trackDetailApply(spec) }
    }

    /**
     * Using an icon is reported as trackDetailEditClick, the only edit event in this object, with
     * no lock applied.
     */
    fun trackIconUse(pageName: String, themePackItem: ThemePackItem?, diyIconItem: DiyIconItem) {
        createIconSpec(pageName, themePackItem, diyIconItem)
            .let { spec -> ResourceTrack.trackDetailEditClick(spec) }
    }
}
