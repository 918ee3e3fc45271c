/*
 * Backs a lock-screen wallpaper detail screen. attach stores the theme pack item and pack type,
 * loads the item's lock content into the wallpaper LiveData, and works out whether the item is
 * unlocked into itemUnlocked. Every report method builds its tracking spec through
 * buildWallpaperParams, which reads the item and pack type set by attach, so attach should run
 * before them. itemUnlocked can later become true through unlock or onSubscribeChange, and nothing
 * here sets it back to false.
 */
package com.bralerix.app.ui.wallpaper.lock

import android.app.Application
import android.content.Intent
import android.net.Uri
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.analytics2.AnalyticsEvents
import app.sensor.RotationSensor
import app.tracking.ResType
import app.tracking.ResourceTrack
import app.tracking.TrackSpecUtils
import com.kk.wallpaper.pack.WallpaperContent
import com.bralerix.app.data.model.common.Lock
import com.bralerix.app.data.model.theme.pack.ThemePackItem
import com.bralerix.app.data.model.wallpaper.WallContent
import com.bralerix.app.data.source.LocalDataSource
import com.bralerix.app.track.TrackSpec
import com.bralerix.app.ui.subscribe.Subscribe2
import kotlinx.coroutines.launch
import wallpaper.downloadBoxElements
import wallpaper.downloadFile
import wallpaper.downloadParallax

class WallpaperLockDetailViewModel(application: Application) : AndroidViewModel(application) {

    private val _wallpaper = MutableLiveData<WallpaperContent>()
    val wallpaper = _wallpaper as LiveData<WallpaperContent>

    private val _itemUnlocked = MutableLiveData<Boolean>()
    val itemUnlocked = _itemUnlocked as LiveData<Boolean>

    var themePackItem: ThemePackItem? = null
    private var packType: String? = null
    private var hasWaitTelsaVan = false

    /**
     * The item is unlocked at once when its lock type is 0 or the user is subscribed. Otherwise it
     * is unlocked only if a stored unlocked content has the same key as the item's lockContent. A
     * null lock is not type 0, so it goes to the stored-list check.
     */
    private fun checkIfUnlocked(themePackItem: ThemePackItem) {
        val lock = themePackItem.lock
        if (lock?.type == 0 || Subscribe2.isSubscribed()) {
            _itemUnlocked.value = true
        } else {
            viewModelScope.launch {
                val list = LocalDataSource.getUnlockedLockContents()
                _itemUnlocked.value = list.any { it.key == themePackItem.lockContent?.key }
            }
        }
    }

    private fun download(content: WallContent) {
        // Setting value directly works because viewModelScope runs on the main thread.
        viewModelScope.launch {
            _wallpaper.value = loadWallpaperContent(content)
        }
    }

    /**
     * Exactly one media form is loaded, in this order: video, gravity image, parallax (only when a
     * gyroscope exists), then still image. For example, content with both parallax and imageUrl on
     * a device without a gyroscope yields an image. A failed file download gives a null Uri.
     */
    private suspend fun loadWallpaperContent(content: WallContent): WallpaperContent {
        val app = getApplication<Application>()
        return when {
            content.videoUrl != null -> WallpaperContent(videoUri = downloadFile(content.videoUrl, app)?.let { Uri.fromFile(it) })
            content.gravityImage != null -> WallpaperContent(boxElements = downloadBoxElements(content.gravityImage, app))
            content.parallax != null && RotationSensor.isGyroscopeAvailable(app) -> WallpaperContent(parallax = downloadParallax(content.parallax, app))
            content.imageUrl != null -> WallpaperContent(imageUri = downloadFile(content.imageUrl, app)?.let { Uri.fromFile(it) })
            else -> WallpaperContent(imageUri = null)
        }
    }

    fun attach(item: ThemePackItem, packType: String?) {
        themePackItem = item
        this.packType = packType
        item.lockContent?.let { download(it) }
        checkIfUnlocked(item)
    }

    /**
     * Starts from the spec carried in the intent, or from a new one. Super-theme packs keep type
     * SUPERTHEM and record lockscreen as the subtype. Any other packType, null included, becomes
     * LOCKSCREEN. A missing title or key becomes an empty string, and a missing item title or
     * target becomes "0".
     */
    fun buildWallpaperParams(intent: Intent?, wallpaperContent: WallContent, target: String? = null): TrackSpec {
        val spec = TrackSpecUtils.getSpecFromIntent(intent) ?: TrackSpec()
        if (this.packType == ResType.SUPERTHEM.typeName) {
            spec.putExtra("subtype", ResType.LOCKSCREEN.typeName)
            spec.type = ResType.SUPERTHEM.typeName
        } else {
            spec.type = ResType.LOCKSCREEN.typeName
        }
        spec.title = wallpaperContent.title ?: ""
        spec.key = wallpaperContent.key ?: ""
        spec.tp = themePackItem?.title ?: "0"
        spec.unlockList = TrackSpecUtils.getUnlockListName(themePackItem?.lock)
        spec.target = target ?: "0"
        return spec
    }

    fun closeWaitTelsaVan() {
        hasWaitTelsaVan = false
    }

    val hasWaitAd: Boolean
        get() = hasWaitTelsaVan

    /**
     * Only moves the state to unlocked, so losing a subscription leaves the value as it was.
     */
    fun onSubscribeChange() {
        if (Subscribe2.isSubscribed()) {
            _itemUnlocked.value = true
        }
    }

    /**
     * The apply event is tracked only when both lock content and an intent exist, but the install
     * analytics event fires on every call.
     */
    fun reportApplied(intent: Intent?, target: String?) {
        themePackItem?.lockContent?.let { content ->
            if (intent != null) {
                val trackSpec = buildWallpaperParams(intent, content, target)
                // Lock.DEFAULT stands in when the item has no lock.
                val lock = themePackItem?.lock ?: Lock.DEFAULT
                val lockSpec = TrackSpecUtils.applyLock(trackSpec, lock)
                ResourceTrack.trackDetailApplyWithIntent(intent, lockSpec)
            }
        }
        AnalyticsEvents.trackWpInstall()
    }

    fun reportApplyClick(intent: Intent?, wallpaperContent: WallContent) {
        intent?.let {
            val trackSpec = buildWallpaperParams(intent, wallpaperContent)
            val lock = themePackItem?.lock ?: Lock.DEFAULT
            val lockSpec = TrackSpecUtils.applyLock(trackSpec, lock)
            ResourceTrack.trackDetailApplyClickWithIntent(intent, lockSpec)
        }
    }

    /**
     * Unlike the apply and unlocked reports, this spec is sent without the lock applied.
     */
    fun reportUnlockClick(intent: Intent?, wallpaperContent: WallContent) {
        intent?.let {
            val trackSpec = buildWallpaperParams(intent, wallpaperContent)
            ResourceTrack.trackDetailUnlockClickWithIntent(intent, trackSpec)
        }
    }

    fun reportUnlocked(intent: Intent?, wallpaperContent: WallContent) {
        intent?.let {
            val trackSpec = buildWallpaperParams(intent, wallpaperContent)
            val lock = themePackItem?.lock ?: Lock.DEFAULT
            val lockSpec = TrackSpecUtils.applyLock(trackSpec, lock)
            ResourceTrack.trackDetailUnlockWithIntent(intent, lockSpec)
        }
    }

    /**
     * Does nothing without lock content. itemUnlocked turns true only after the content is stored,
     * so a later checkIfUnlocked also finds it.
     */
    fun unlock() {
        val content = themePackItem?.lockContent ?: return
        viewModelScope.launch {
            LocalDataSource.unlockLockContent(content)
            _itemUnlocked.value = true
        }
    }

    fun waitTelsaVan() {
        hasWaitTelsaVan = true
    }

}
