/*
 * Holds the state of one wallpaper detail screen. After attach, it downloads the item's content
 * into the wallpaper LiveData and works out whether the item is unlocked into itemUnlocked. Unlock
 * state comes from the lock type, the subscription, or the locally stored unlocked list, and
 * unlock saves a new entry before setting the flag. The report methods build a TrackSpec from the
 * launching intent plus the attached item and pack type, so they depend on attach having run
 * first. Coroutines run in viewModelScope and set the LiveData values from there.
 */
package com.bralerix.app.ui.wallpaper

import android.app.Application
import android.content.Intent
import android.net.Uri
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.kk.wallpaper.pack.WallpaperContent
import app.analytics2.AnalyticsEvents
import com.bralerix.app.data.model.common.Lock
import com.bralerix.app.data.model.theme.pack.ThemePackItem
import com.bralerix.app.data.model.wallpaper.WallContent
import com.bralerix.app.data.source.LocalDataSource
import app.sensor.RotationSensor
import com.bralerix.app.track.TrackSpec
import app.tracking.ResType
import app.tracking.ResourceTrack
import app.tracking.TrackSpecUtils
import com.bralerix.app.ui.subscribe.Subscribe2
import wallpaper.downloadBoxElements
import wallpaper.downloadFile
import wallpaper.downloadParallax
import kotlinx.coroutines.launch

class WallpaperDetailViewModel(application: Application) : AndroidViewModel(application) {

    private val _wallpaper = MutableLiveData<WallpaperContent>()
    val wallpaper: LiveData<WallpaperContent> = _wallpaper

    private val _itemUnlocked = MutableLiveData<Boolean>()
    val itemUnlocked: LiveData<Boolean> = _itemUnlocked

    /**
     * Only waitTelsaVan and closeWaitTelsaVan change this flag; hasWaitAd exposes it read-only.
     */
    private var hasWaitTelsaVan: Boolean = false
    val hasWaitAd: Boolean
        get() {return hasWaitTelsaVan }

    /**
     * Set by attach and read by the unlock and tracking methods, which fall back to Lock.DEFAULT
     * or "0", or do nothing, while it is null.
     */
    var themePackItem: ThemePackItem? = null
    /**
     * Only compared against the SUPERTHEM type name in buildWallpaperParams; null counts as a
     * plain wallpaper.
     */
    private var packType: String? = null

    /**
     * Stores item and packType before starting any work, so later report calls see them; with no
     * wallContent nothing is downloaded and wallpaper never gets a value.
     */
    fun attach(item: ThemePackItem, packType : String?) {
        this.themePackItem = item
        this.packType = packType

        item.wallContent?.let { download(it) }
        checkIfUnlocked(item)
    }

    /**
     * Lock type 0 or an active subscription unlocks at once. Otherwise the stored unlocked list is
     * loaded, and the item counts as unlocked only if some entry has the same key as its
     * wallContent, so an empty list gives false.
     */
    private fun checkIfUnlocked(themePackItem: ThemePackItem) {
        if (themePackItem.lock?.type == 0 || Subscribe2.isSubscribed()) {
            _itemUnlocked.value = true
        } else {
            viewModelScope.launch {
                val unlockedList = LocalDataSource.getUnlockedWallContents()
                _itemUnlocked.value =
                    unlockedList.any { it.key == themePackItem.wallContent?.key }
            }
        }
    }

    /**
     * Only ever sets the flag to true; losing a subscription does not lock the item again here.
     */
    fun onSubscribeChange() {
        if (Subscribe2.isSubscribed()) {
            _itemUnlocked.value = true
        }
    }

    private fun download(wallContent: WallContent) {
        viewModelScope.launch {
            _wallpaper.value = downloadContent(wallContent)
        }
    }

    private suspend fun downloadContent(wallContent: WallContent): WallpaperContent {
        val context: Application = getApplication()
        // Branch order sets the priority: video, then gravity image, then parallax, then still
        // image. For example, content with both parallax and imageUrl on a device without a
        // gyroscope skips parallax and downloads the image.
        return when {
            wallContent.videoUrl != null -> {
                val videoFile = wallContent.videoUrl?.downloadFile(context)
                // If the download yields null, the uri is null rather than the call failing here.
                WallpaperContent(videoUri = videoFile?.let { Uri.fromFile(it) })
            }
            wallContent.gravityImage != null -> {
                val gravityData = wallContent.gravityImage?.downloadBoxElements(context)
                WallpaperContent(boxElements = gravityData)
            }
            wallContent.parallax != null && RotationSensor.isGyroscopeAvailable(context) -> {
                val parallax = wallContent.parallax?.downloadParallax(context)
                WallpaperContent(parallax = parallax)
            }
            wallContent.imageUrl != null -> {
                val imageFile = wallContent.imageUrl?.downloadFile(context)
                WallpaperContent(imageUri = imageFile?.let { Uri.fromFile(it) })
            }
            else -> WallpaperContent(imageUri = null)
        }
    }

    /**
     * Saves the unlocked entry first and only then sets itemUnlocked, so the flag follows a
     * finished write; with no item or wallContent nothing happens.
     */
    fun unlock() {
        themePackItem?.wallContent?.let {
            viewModelScope.launch {
                LocalDataSource.unlockWallContent(it)
                _itemUnlocked.value = true
            }
        }
    }

    fun waitTelsaVan() {
        hasWaitTelsaVan = true
    }

    fun closeWaitTelsaVan() {
        hasWaitTelsaVan = false
    }

    fun reportApplyClick(intent : Intent?, wallpaperContent : WallContent) {
        if (intent != null) {
            val trackSpec = buildWallpaperParams(intent, wallpaperContent)
            // The attached item's lock, or Lock.DEFAULT when no item is attached, is applied to
            // the spec.
            val trackWithLock =
                TrackSpecUtils.applyLock(trackSpec, themePackItem?.lock ?: Lock.DEFAULT)
            ResourceTrack.trackDetailApplyClickWithIntent(intent, trackWithLock)
        }
    }

    fun reportUnlockClick(intent : Intent?, wallpaperContent : WallContent) {
        if (intent != null) {
            val trackSpec = buildWallpaperParams(intent, wallpaperContent)
            // This event is sent without applyLock, unlike the apply and unlocked events.
            ResourceTrack.trackDetailUnlockClickWithIntent(intent, trackSpec)
        }
    }

    fun reportUnlocked(intent : Intent?, wallpaperContent : WallContent) {
        if (intent != null) {
            val trackSpec = buildWallpaperParams(intent, wallpaperContent)
            val trackWithLock =
                TrackSpecUtils.applyLock(trackSpec, themePackItem?.lock ?: Lock.DEFAULT)
            ResourceTrack.trackDetailUnlockWithIntent(intent, trackWithLock)
        }
    }

    fun reportApplied(intent : Intent?, cat: String?) {
        var trackSpec : TrackSpec
        // Uses the attached item's wallContent rather than a passed one, and passes cat on as the
        // target.
        themePackItem?.wallContent?.let { wallContent ->
            if (intent != null) {
                trackSpec = buildWallpaperParams(intent, wallContent, cat)
                val trackWithLock =
                    TrackSpecUtils.applyLock(trackSpec, themePackItem?.lock ?: Lock.DEFAULT)
                ResourceTrack.trackDetailApplyWithIntent(intent, trackWithLock)
            }
        }
        // Runs on every call, even when the resource event above was skipped because of a null
        // intent or no wallContent.
        AnalyticsEvents.trackWpInstall()
    }

    fun buildWallpaperParams(
        intent: Intent?,
        wallpaperContent: WallContent,
        cat: String? = null,
    ): TrackSpec {
        // Starts from the spec carried by the intent, or a fresh one when there is none. Super
        // theme packs get type SUPERTHEM plus a "subtype" extra of WALLPAPER, and any other
        // packType, null included, gets type WALLPAPER.
        val trackSpec = TrackSpecUtils.getSpecFromIntent(intent) ?: TrackSpec()
        if(packType == ResType.SUPERTHEM.typeName) {
            trackSpec.putExtra("subtype", ResType.WALLPAPER.typeName)
            trackSpec.type = ResType.SUPERTHEM.typeName
        } else {
            trackSpec.type = ResType.WALLPAPER.typeName
        }
        // A missing title or key becomes "", and a missing pack title or cat becomes "0".
        trackSpec.title = wallpaperContent.title ?: ""
        trackSpec.key = wallpaperContent.key ?: ""
        trackSpec.tp = themePackItem?.title ?: "0"
        trackSpec.unlockList = TrackSpecUtils.getUnlockListName(themePackItem?.lock)
        trackSpec.target = cat ?: "0"
        return trackSpec
    }
}
