/*
 * Holds the state for a try-out screen. attachPreview stores a hint text and starts loadInitial,
 * which fetches a sticker design config and an icon list in parallel. It then publishes them
 * through LiveData, along with loading and error flags. The hint is formatted against the applied
 * resource, which is read once at construction. retry reruns the same load after an error. The
 * class also builds a tracking spec for that resource and saves preview bitmaps as PNG files.
 */
package com.bralerix.zallerio.tryout

import android.app.Application
import android.content.Context
import android.graphics.Bitmap
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.bralerix.app.data.model.common.Item
import com.bralerix.app.data.model.common.TitleItem
import com.bralerix.app.data.model.theme.pack.ThemePackItem
import com.bralerix.app.data.model.theme.pack.toItems
import com.bralerix.app.data.source.DataSetRemoteDataSource
import com.bralerix.app.sticker.StickerColorItem
import com.bralerix.app.sticker.StickerConfig
import com.bralerix.app.sticker.StickerDesignRepository
import com.bralerix.app.track.TrackSpec
import com.bralerix.zallerio.ZalleRioManager
import com.bralerix.zallerio.model.ZalleRioResouce
import com.bralerix.zallerio.model.lock
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import debug.DebugConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.invoke
import kotlinx.coroutines.launch
import app.tracking.ResType
import app.util.getStringOrDefault
import com.bralerix.app.tracking.applyLock
import com.bralerix.app.tracking.getZalleRioUnlockList
import util.saveImage

class TryoutZalleRioViewModel(application: Application) : AndroidViewModel(application) {

    companion object {
        private const val TAG = "TryoutZalleRioViewModel"
    }

    private val _loading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = _loading

    private val _error = MutableLiveData<Boolean>()
    val error: LiveData<Boolean> = _error

    private val _stickerConfig = MutableLiveData<StickerConfig>()
    val stickerConfig: LiveData<StickerConfig> = _stickerConfig

    private val _icons = MutableLiveData<List<Item>>()
    val icons: LiveData<List<Item>> = _icons

    var hasEditBackground = false
    var hasEditColor = false

    var lastBackgroundItem: StickerColorItem? = null
    var lastColorItem: StickerColorItem? = null

    var hintText: String = ""

    private var originHintText: String = ""

    /**
     * Read once when the view model is created and may be null. Hint formatting, icon titles and
     * the tracking spec all use this value.
     */
    var resource: ZalleRioResouce? = ZalleRioManager.getInstance().getAppliedZalleRio()

    /**
     * Runs on the IO dispatcher. It loads the icon theme pack, fills in formatted titles, and puts
     * an empty TitleItem before the icons.
     */
    private suspend fun getIconItems(): List<Item> = Dispatchers.IO {
        val data = DataSetRemoteDataSource.getThemePackData("icon", 0)
        val iconItems: List<ThemePackItem> = data.sections?.toItems() ?: emptyList()
        wrapperItems(iconItems)
        val items = mutableListOf<Item>()
        items.add(TitleItem(""))
        items.addAll(iconItems)
        items
    }

    private fun loadInitial() {
        viewModelScope.launch {
            _loading.value = true
            _error.value = false
            // Both requests start before either is awaited, so they run concurrently.
            val stickerConfigAsync = async { StickerDesignRepository.getStickerDesignConfig() }
            val loadIcons = async {
                getIconItems()
            }
            val config = stickerConfigAsync.await()
            val iconItems = loadIcons.await()

            // A null or empty text from attachPreview falls back to the default string resource.
            val text = if (originHintText.isNotEmpty()) {
                originHintText
            } else {
                getStringOrDefault(R.string.cool_font_tryout_normal_text)
            }
            hintText = ZalleRioManager.getInstance().formatHint(text, resource)
            // Only a missing config or a missing fontColor counts as an error. In that case the
            // icons are not published, even if they loaded.
            if (config?.fontColor == null) {
                _loading.value = false
                _error.value = true
                return@launch
            }
            _loading.value = false
            _stickerConfig.value = config
            _icons.value = iconItems
        }
    }

    private fun wrapperItems(items: List<ThemePackItem>) {
        // Without an applied resource, titles are left unformatted.
        val res = this.resource ?: return
        items.forEach { item ->
            item.iconContent?.iconConfigs?.forEachIndexed { index, icon ->
                if (icon.title?.isNotEmpty() == true) {
                    // Only the icons at indexes 0 through 10 of each item, 11 at most, get a
                    // formatted wrapperTitle. Later icons keep whatever wrapperTitle they had.
                    if (index <= 10) {
                        icon.wrapperTitle = ZalleRioManager.getInstance().formatHint(icon.title, res)
                    }
                }
            }
        }
    }

    /**
     * Each call starts a new load, so calling it twice runs two loads that both write the same
     * LiveData.
     */
    fun attachPreview(text: String?) {
        originHintText = text ?: ""
        loadInitial()
    }

    fun buildZalleRioResourcesTrack(pageName: String): TrackSpec {
        val trackSpec = TrackSpec()
        trackSpec.pageName = pageName
        trackSpec.type = ResType.COOL_FONT.typeName
        trackSpec.title = resource?.preview ?: ""
        trackSpec.key = resource?.mID ?: ""
        trackSpec.unlockList = getZalleRioUnlockList(resource)
        trackSpec.target = "0"
        trackSpec.tp = "0"
        trackSpec.applyLock(resource.lock())
        return trackSpec
    }

    /**
     * Clears the error flag before reloading, so observers leave the error state at once.
     */
    fun retry() {
        _error.value = false
        loadInitial()
    }

    /**
     * Runs on the IO dispatcher and returns true only when saveImage gives back a non-null result.
     * Any exception is printed and yields false. The file name carries the current time in
     * milliseconds, as in preview-<millis>.png.
     */
    suspend fun savePreview(context: Context, bitmap: Bitmap): Boolean = Dispatchers.IO {
        var result = false
        try {
            val fileName = "preview-${System.currentTimeMillis()}.png"
            val url = bitmap.saveImage(context, fileName, "coolfonts")
            if (DebugConfig.isDebug) {
                Log.i(TAG, "savePreview: uri: $url")
            }
            result = url != null
        } catch (e: Exception) {
            e.printStackTrace()
        }
        result
    }
}
