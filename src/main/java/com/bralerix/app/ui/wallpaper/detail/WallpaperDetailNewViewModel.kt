/*
 * Backs the wallpaper detail screen and publishes its state through LiveData. initialize() fetches
 * the wallpaper resource, stores it in wallpaperRes, works out the lock status and downloads
 * preview content. The status codes 1–4 drive doUnlockOrDownload(): status 1 runs a timed progress
 * loop and then records the wallpaper as unlocked, and status 2 emits unlockEvent. unlock() saves
 * the unlock and moves the status back to 1. The download, unlock and tracking methods read
 * wallpaperRes, so they do nothing useful, or report a null resource, until initialize() has
 * succeeded.
 */
package com.bralerix.app.ui.wallpaper.detail

import android.content.Intent
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import base.AppContextHolder
import com.kk.wallpaper.pack.WallpaperContent
import com.bralerix.app.data.model.wallpaper.WallContent
import com.bralerix.app.data.source.DataSetRemoteDataSource
import com.bralerix.app.data.source.LocalDataSource
import com.bralerix.app.track.TrackSpec
import com.bralerix.app.ui.subscribe.Subscribe2 as SubscribeManager
import com.bralerix.app.ui.wallpaper.WallpaperTrackReporter
import com.bralerix.app.ui.wallpaper.module.Wallpaper
import com.bralerix.app.ui.wallpaper.module.WallpaperResContent
import app.sensor.RotationSensor
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.converter.WallpaperConverter
import wallpaper.downloadBoxElements
import wallpaper.downloadFile
import wallpaper.downloadParallax
import app.tracking.ResType
import app.tracking.TrackSpecUtils

class WallpaperDetailNewViewModel(val intent: Intent) : ViewModel() {
    /**
     * Stays "0" until unlock() sets it to "ad". It is passed as the unlock type to the apply
     * reports.
     */
    var unlockType = "0"

    var wallpaperRes: Wallpaper? = null

    private val _previewWallpaper = MutableLiveData<WallpaperContent>()
    val previewWallpaper: LiveData<WallpaperContent> = _previewWallpaper

    private val _profileWallpaper = MutableLiveData<Wallpaper>()
    val profileWallpaper: LiveData<Wallpaper> = _profileWallpaper

    // 1: ready to download, 2: locked, 3: downloading, 4: downloaded
    private val _wallpaperStatus = MutableLiveData<Int>()
    val wallpaperStatus: LiveData<Int> = _wallpaperStatus

    private val _initializing = MutableLiveData<Boolean>()
    val initializing: LiveData<Boolean> = _initializing

    private val _isError = MutableLiveData<Boolean>()
    val isError: LiveData<Boolean> = _isError

    private val _downloadProgress = MutableLiveData<Int>()
    val downloadProgress: MutableLiveData<Int> = _downloadProgress

    private val _unlockEvent = MutableLiveData<Unit>()
    val unlockEvent: LiveData<Unit> = _unlockEvent

    /**
     * A plain flag that the caller sets and clears. Inside this class it is only read back through
     * hasWaitAd.
     */
    private var hasWaitTelsaVan = false

    val hasWaitAd: Boolean
        get() = hasWaitTelsaVan

    fun waitTelsaVan() {
        hasWaitTelsaVan = true
    }

    fun closeWaitTelsaVan() {
        hasWaitTelsaVan = false
    }

    fun unlock() {
        unlockType = "ad"
        // The report is sent before the null check, so it goes out even when wallpaperRes is null.
        WallpaperTrackReporter.reportUnlock(wallpaperRes, "ad")
        val wallpaper = wallpaperRes ?: return
        val wallContent = WallpaperConverter.toWallContent(wallpaper) ?: return
        viewModelScope.launch {
            LocalDataSource.unlockWallContent(wallContent)
            // Setting status 1 means the next doUnlockOrDownload() starts the download instead of
            // emitting unlockEvent again.
            _wallpaperStatus.value = 1
        }
    }

    fun initialize(wallpaper: Wallpaper) {
        _profileWallpaper.value = wallpaper

        viewModelScope.launch {
            _initializing.value = true
            _isError.value = false
            // On a null result the screen shows the error state, and wallpaperRes keeps whatever
            // value it had before.
            val wallpaperRes = DataSetRemoteDataSource.getWallpaperResource(wallpaper)
            if (wallpaperRes == null) {
                _initializing.value = false
                _isError.value = true
                return@launch
            }
            this@WallpaperDetailNewViewModel.wallpaperRes = wallpaperRes
            // checkIfUnlocked() launches its own coroutine. The status may therefore be set before
            // or after the preview download finishes, and the preview downloads whatever the lock
            // state is.
            checkIfUnlocked()
            val wallContent = download(wallpaperRes.content)
            _previewWallpaper.value = wallContent
            _initializing.value = false
        }
    }

    private fun checkIfUnlocked() {
        val wallpaperRes = wallpaperRes ?: return
        viewModelScope.launch {
            // If any saved content has the same key, the wallpaper is already unlocked, and status
            // 4 wins over the lock checks below.
            val unlockedList = LocalDataSource.getUnlockedWallContents()
            for (content in unlockedList) {
                if (content.key == wallpaperRes.key) {
                    _wallpaperStatus.value = 4
                    return@launch
                }
            }
            val lock = wallpaperRes.lock
            // && binds tighter than ||, so status is 1 when the lock exists with type 0 or when
            // the user is subscribed. For example, a null lock without a subscription gives 2.
            if (lock != null && lock.type == 0 || SubscribeManager.isSubscribed()) {
                _wallpaperStatus.value = 1
            } else {
                _wallpaperStatus.value = 2
            }
        }
    }

    /**
     * The first present source wins: video, then gravity image, then parallax, then plain image.
     * Parallax is used only if the device has a gyroscope; otherwise that content falls back to
     * imageUrl. Without an app context an empty WallpaperContent is returned.
     */
    private suspend fun download(content: WallpaperResContent): WallpaperContent {
        val ctx = AppContextHolder.getInstance().getContext()
            ?: return WallpaperContent()
        return when {
            content.videoUrl != null -> {
                val file = downloadFile(content.videoUrl, ctx)
                WallpaperContent(videoUri = file?.let { Uri.fromFile(it) })
            }
            content.gravityImage != null -> {
                val elements = downloadBoxElements(content.gravityImage, ctx)
                WallpaperContent(boxElements = elements)
            }
            content.parallax != null && RotationSensor.isGyroscopeAvailable(ctx) -> {
                val parallax = downloadParallax(content.parallax, ctx)
                WallpaperContent(parallax = parallax)
            }
            else -> {
                val file = content.imageUrl?.let { downloadFile(it, ctx) }
                WallpaperContent(imageUri = file?.let { Uri.fromFile(it) })
            }
        }
    }

    private fun downloadResource() {
        val wallpaperRes = wallpaperRes ?: return
        viewModelScope.launch {
            _wallpaperStatus.value = 3
            // The progress is timed, not measured: 21 steps from 0 to 100 by 5, each waiting
            // 50–100 ms, so about 1–2 seconds in total.
            for (i in 0..100 step 5) {
                _downloadProgress.value = i
                delay((50L..100L).random())
            }
            val wallContent = WallpaperConverter.toWallContent(wallpaperRes)
            LocalDataSource.unlockWallContent(wallContent)
            _wallpaperStatus.value = 4
        }
    }

    fun doUnlockOrDownload() {
        WallpaperTrackReporter.reportUnlockClick(wallpaperRes)
        // Status 3, status 4 or an unset status only sends the click report.
        val status = _wallpaperStatus.value
        if (status == 1) downloadResource()
        else if (status == 2) {
            _unlockEvent.value = Unit
        }
    }

    fun reportDetailApply(flag: String?) {
        WallpaperTrackReporter.reportApply(wallpaperRes, unlockType, flag)
    }

    fun reportDetailApplyClick() {
        WallpaperTrackReporter.reportApplyClick(wallpaperRes, unlockType)
    }

    /**
     * Starts from the spec carried in the intent, or a new one. Null title and key become empty
     * strings, and a missing resource title or target becomes "0".
     */
    fun buildWallpaperParams(intent: Intent?, wallpaperContent: WallContent, target: String? = null): TrackSpec {
        val trackSpec = TrackSpecUtils.getSpecFromIntent(intent) ?: TrackSpec()
        trackSpec.type = ResType.WALLPAPER.typeName
        trackSpec.title = wallpaperContent.title ?: ""
        trackSpec.key = wallpaperContent.key ?: ""
        trackSpec.tp = wallpaperRes?.title ?: "0"
        trackSpec.unlockList = TrackSpecUtils.getUnlockListName(wallpaperRes?.lock)
        trackSpec.target = target ?: "0"
        return trackSpec
    }
}
