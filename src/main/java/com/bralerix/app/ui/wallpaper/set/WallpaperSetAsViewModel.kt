/*
 * Applies the held wallpaper in one of four forms and reports progress through LiveData. apply
 * raises the applying flag, then, on the view model's scope, takes the first usable form in a
 * fixed order, downloads its assets and stores them. Parallax, gravity and video are reported as
 * applied at once when this app's matching service is already the live wallpaper; otherwise a
 * one-shot event tells the observer to set that service. Any thrown failure reaches
 * ApplyExceptionHandler, which clears applying, and onApplyCanceled does the same.
 */
package com.bralerix.app.ui.wallpaper.set

import android.app.Application
import android.text.TextUtils
import androidx.core.net.toUri
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.kk.parallax.wallpaper.ParallaxSettings
import com.kk.parallax.wallpaper.ParallaxWallpaperService
import com.kk.parallax3d.model.Parallax
import com.bralerix.app.data.model.wallpaper.WallContent
import com.bralerix.app.data.source.LocalDataSource
import com.tallatro.gwp.GravityWallpaperService
import com.tallatro.gwp.GravityWallpaperStore
import com.tallatro.jbox2d.BoxElements
import com.tallatro.videowallpaper.VideoWallpaperService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.sensor.RotationSensor
import app.utils.getWallpaperInfo2
import app.utils.ConsumableValue
import video.VideoWallpaperSettings
import wallpaper.setWallpaper
import wallpaper.downloadBoxElements
import wallpaper.downloadFile
import wallpaper.downloadParallax

class WallpaperSetAsViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Read once when an apply coroutine starts; if it is null then, that coroutine ends without
     * saving or posting anything.
     */
    var wallpaper: WallContent? = null

    /**
     * Internal rather than private so ApplyExceptionHandler can clear it after a failure.
     */
    internal val _applying = MutableLiveData<Boolean>()
    val applying: LiveData<Boolean> = _applying

    /**
     * Carries the colour used by the static image path, or 0 for that path without a colour and
     * for every live-service path.
     */
    private val _applied = MutableLiveData<ConsumableValue<Int>>()
    val applied: LiveData<ConsumableValue<Int>> = _applied

    private val _setParallaxWallpaper = MutableLiveData<ConsumableValue<Unit>>()
    val setParallaxWallpaper: LiveData<ConsumableValue<Unit>> = _setParallaxWallpaper

    private val _setGravityWallpaper = MutableLiveData<ConsumableValue<Unit>>()
    val setGravityWallpaper: LiveData<ConsumableValue<Unit>> = _setGravityWallpaper

    private val _setVideoWallpaper = MutableLiveData<ConsumableValue<Unit>>()
    val setVideoWallpaper: LiveData<ConsumableValue<Unit>> = _setVideoWallpaper

    /**
     * One handler is shared by every apply launch and keeps a reference back to this view model.
     */
    private val exceptionHandler = ApplyExceptionHandler(this)

    private val context = application

    /**
     * color matters only when the static image branch is chosen.
     */
    fun apply(color: Int? = null) {
        _applying.value = true
        viewModelScope.launch(exceptionHandler) {
            val wallpaper = wallpaper ?: return@launch
            val parallax = wallpaper.parallax
            val elements = wallpaper.gravityImage
            val videoUrl = wallpaper.videoUrl
            val url = wallpaper.imageUrl
            // The first matching branch wins. For example, content with both parallax and videoUrl
            // on a device without a gyroscope falls through to video. When no field is set,
            // nothing is applied, but the content is still saved.
            when {
                parallax != null && RotationSensor.isGyroscopeAvailable(context)
                -> setParallaxWallpaper(parallax)

                elements != null
                -> setGravityWallpaper(elements)

                videoUrl != null
                -> setVideoWallpaper(videoUrl)

                url != null
                -> setSolidWallpaper(url, color)
            }
            // Reached only if the chosen branch returns normally; a thrown download or set error
            // skips saving.
            LocalDataSource.saveWallContent(wallpaper)
        }
    }

    private suspend fun setGravityWallpaper(boxElements: BoxElements) {
        // Assets are downloaded and cached before the live check, so both outcomes use the same
        // data.
        val downloadedElements = boxElements.downloadBoxElements(context)
        GravityWallpaperStore.updateCachedElements(downloadedElements)
        val serviceName = GravityWallpaperService::class.qualifiedName
        // Applied directly only when this app's gravity service is already the live wallpaper
        val isCurGravityWallpaper = try {
            val curWallpaperInfo = context.getWallpaperInfo2()
            curWallpaperInfo != null
                    && TextUtils.equals(curWallpaperInfo.packageName, context.packageName)
                    && TextUtils.equals(curWallpaperInfo.serviceName, serviceName)
        } catch (e: Throwable) {
            e.printStackTrace()
            false
        }
        if (isCurGravityWallpaper) {
            // The persist-and-notify step runs only on the live path; the other path leaves the
            // elements in the cache alone.
            GravityWallpaperStore.saveAndNotify(context)
            _applied.value = ConsumableValue(0)
            return
        }
        _setGravityWallpaper.value = ConsumableValue(Unit)
    }

    private suspend fun setParallaxWallpaper(parallax: Parallax) {
        val downloadedParallax = parallax.downloadParallax(context)
        ParallaxSettings.saveParallax(context, downloadedParallax)
        val serviceName = ParallaxWallpaperService::class.qualifiedName
        val isCurParallaxWallpaper = try {
            val curWallpaperInfo = context.getWallpaperInfo2()
            curWallpaperInfo != null
                    && TextUtils.equals(curWallpaperInfo.packageName, context.packageName)
                    && TextUtils.equals(curWallpaperInfo.serviceName, serviceName)
        } catch (e: Throwable) {
            e.printStackTrace()
            false
        }
        // Unlike the gravity path, no notify step runs here; the settings saved above are the only
        // update.
        if (isCurParallaxWallpaper) {
            _applied.value = ConsumableValue(0)
            return
        }
        _setParallaxWallpaper.value = ConsumableValue(Unit)
    }

    private suspend fun setSolidWallpaper(url: String, color: Int?) {
        // Download and set run on the IO dispatcher. error throws IllegalStateException out of
        // withContext, so applied is never posted and the exception handler clears applying.
        withContext(Dispatchers.IO) {
            val file = url.downloadFile(context)
            if (file != null){
                setWallpaper(context, file, color)
            } else {
                error("Image download returned no file")
            }
        }
        // Reports the given colour, or 0 without one.
        _applied.value = ConsumableValue(color ?: 0)
    }

    private suspend fun setVideoWallpaper(videoUrl: String) {
        // Settings are saved only when the download yields a file; otherwise the apply fails
        // before the live check and signal below.
        val url = videoUrl.downloadFile(context)?.toUri()
        if (url != null) {
            VideoWallpaperSettings.save(context, 1, url, 0)
        } else {
            error("Video download returned no file")
        }
        // Reached only after the settings were saved, since a missing file throws above.
        val serviceName = VideoWallpaperService::class.qualifiedName
        val isCurVideoWallpaper = try {
            val currentInfo = context.getWallpaperInfo2()
            currentInfo != null && TextUtils.equals(currentInfo.packageName, context.packageName)
                && TextUtils.equals(currentInfo.serviceName, serviceName)
        } catch (e: Throwable) {
            e.printStackTrace()
            false
        }
        if (isCurVideoWallpaper) {
            _applied.value = ConsumableValue(0)
            return
        }
        _setVideoWallpaper.value = ConsumableValue(Unit)
    }

    /**
     * Only clears the busy flag; downloaded files and saved settings are left as they are.
     */
    fun onApplyCanceled() {
        _applying.value = false
    }
}
