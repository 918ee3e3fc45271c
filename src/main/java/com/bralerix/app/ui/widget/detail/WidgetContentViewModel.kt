/*
 * Backs a widget detail screen: attach() takes a theme pack item, works out whether its first
 * widget config is unlocked, prefetches that widget's images, GIF timing and sound, then loads a
 * grid of recommended items. Results reach the UI through LiveData: widgetData for the widget, and
 * recommendItems, recommendLoading and recommendError for the list. Work runs in viewModelScope,
 * except GIF timing, which runs on AltScopeHolder's scope. soundPlayer and the Glide gif targets
 * are created during loading and released in onCleared(). The report methods build a TrackSpec
 * from the launching Intent and send unlock and apply events.
 */
package com.bralerix.app.ui.widget.detail

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import base.AppContextHolder
import com.bumptech.glide.Glide
import com.bumptech.glide.gifdecoder.GifDecoder
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.FutureTarget
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.quaberia.diy.theme.res.DiyResDownloader
import com.kk.widget.model.Widget
import com.kk.widget.model.WidgetSize
import com.bralerix.app.data.model.common.Item
import com.bralerix.app.data.model.common.Lock
import com.bralerix.app.data.model.theme.pack.ThemePackItem
import com.bralerix.app.data.model.theme.pack.toItems
import com.bralerix.app.data.source.DataSetRemoteDataSource
import com.bralerix.app.data.source.LocalDataSource
import com.bralerix.app.track.TrackSpec
import com.bralerix.app.ui.subscribe.Subscribe2
import com.bralerix.app.ui.widget.list.WidgetListViewModel
import com.bralerix.app.ui.widget.list.model.WidgetGroupViewItem
import com.bralerix.app.ui.widget.list.model.WidgetViewItem
import app.diy.track.oggExtension
import app.graphics.FileHelper
import app.tracking.ResType
import app.tracking.ResourceTrack
import app.tracking.TrackSpecUtils
import app.analytics2.AnalyticsEvents
import app.image.AltScopeHolder
import app.image.ReflectionFieldReader
import debug.DebugConfig
import sound.SoundPlayer
import wallpaper.downloadFile
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class WidgetContentViewModel : ViewModel() {

    companion object {
        private const val TAG = "WidgetContentViewModel"

        // widget 音效文件夹
        private const val FILE_DIR_NAME = "widget/sound"
    }

    /**
     * Created only for widgets of type 24 in initWidgetStatus(), so play() does nothing for other
     * types. It is released in onCleared().
     */
    private var soundPlayer: SoundPlayer? = null

    /**
     * Keeps each Glide request that loadGifTime() submits, so onCleared() can clear them.
     */
    private val gifTargets = mutableListOf<FutureTarget<GifDrawable>>()

    private val _widget = MutableLiveData<Widget?>()

    val widgetData: LiveData<Widget?> = _widget

    /**
     * Set by attach() and read by the report methods, where a null value or a missing lock falls
     * back to Lock.DEFAULT.
     */
    internal var themePackItem: ThemePackItem? = null

    /**
     * Set by waitItemUnlock(), cleared by closeWaitUnlock() and by each attach() call, and read
     * through getHasWaitAd().
     */
    private var hasWaitTelsaVan: Boolean = false

    private val _recommendItems = MutableLiveData<List<Item>?>()
    val recommendItems: LiveData<List<Item>?> = _recommendItems

    private val _recommendLoading = MutableLiveData<Boolean>()
    val recommendLoading: LiveData<Boolean> = _recommendLoading

    private val _recommendError = MutableLiveData<Boolean>()
    val recommendError: LiveData<Boolean> = _recommendError

    /**
     * Taken from the first recommended item's section title; it stays "" when the response has no
     * items.
     */
    internal var recommendTitle: String = ""

    /**
     * Finds the last group item anywhere in the list, not only at its end, and fills its empty
     * item1 slot and then its item2 slot. When both slots are full, a new group is added only if
     * hasItemsVerify is true. Otherwise the item is dropped.
     */
    private fun addBigGroupItem(list: MutableList<Item>, viewType: Int, item: ThemePackItem) {
        val last: Item? = list.lastOrNull { it is WidgetGroupViewItem }
        if (null == last) { // 还没有 Group item, 新增一个
            list.add(WidgetGroupViewItem(viewType, item))
        } else if (last is WidgetGroupViewItem) {
            if (last.item1 == null) {
                last.item1 = item
            } else if (last.item2 == null) {
                last.item2 = item
            } else if (last.hasItemsVerify) {
                list.add(WidgetGroupViewItem(viewType, item))
            }
        }
    }

    /**
     * A null item returns right after the wait flag is reset, leaving the earlier themePackItem
     * and widget in place.
     */
    fun attach(themePackItem: ThemePackItem?) {
        hasWaitTelsaVan = false
        themePackItem ?: return
        this.themePackItem = themePackItem
        val lock = themePackItem.lock
        // A null lock gives a null type, which is not 0, so such an item counts as unlocked only
        // when the user is subscribed.
        val unlocked = lock?.type == 0 || Subscribe2.isSubscribed()
        // The widget status is set first, and the recommendation request starts after
        // initWidgetStatus() returns.
        viewModelScope.launch {
            initWidgetStatus(unlocked)
            initRecommendList()
        }
    }

    private suspend fun initWidgetStatus(unlocked: Boolean) {
        // Only the first widget config is used. Without one, nothing is published to widgetData.
        val widget = themePackItem?.widgetContent?.widgetConfigs?.getOrNull(0) ?: return
        val unlockedList = LocalDataSource.getUnlockedWidgets()
        // Items stored locally as unlocked also count, matched by key.
        widget.unlocked =
            unlocked || unlockedList.any { it.key == widget.key }
        when (widget.type) {
            24 -> {
                val context = AppContextHolder.get().context
                // 音频组件初始化
                soundPlayer = SoundPlayer()
                // Throws if the app context is null.
                soundPlayer?.init(context!!)
                // 声音预下载到本地
                downloadWidgetResources(widget)

            }
            16 -> {
                // 下载组件图片资源
                downloadWidgetResources(widget)
            }
        }

        // Published before the launched downloads finish, so localSoundPath and gifDuration may be
        // filled in on this same object later.
        _widget.value = widget

    }

    override fun onCleared() {
        soundPlayer?.release()
        // Clears each submitted gif request, so that no callback reaches parseGifTime() after
        // clearing.
        gifTargets.forEach { Glide.with(AppContextHolder.get().context).clear(it) }
        gifTargets.clear()
        super.onCleared()
    }

    /**
     * Returns as soon as the inner coroutine is launched, so the caller does not wait for any
     * download.
     */
    private suspend fun downloadWidgetResources(item: Widget) {
        val context = AppContextHolder.get().context
        viewModelScope.launch {
            if (item.type == 24) {
                item.imagesS?.forEach { url ->
                    downloadFile(url, context!!)
                }
                item.imagesM?.forEach { url ->
                    downloadFile(url, context!!)
                }
                item.imagesL?.forEach { url ->
                    downloadFile(url, context!!)
                }
            }
            if (item.type == 16) {
                loadGifTime(item)
                item.backgroundS?.forEach { url ->
                    downloadFile(url, context!!)
                }
                item.backgroundM?.forEach { url ->
                    downloadFile(url, context!!)
                }
                item.backgroundL?.forEach { url ->
                    downloadFile(url, context!!)
                }
            }
            // A null or empty sound URL skips the sound step, and localSoundPath stays unset.
            val sound = item.sound ?: ""
            if (sound.isNotEmpty()) {
                val file = getWidgetSoundFile(context!!, item)
                // A file already cached under the widget's key is reused without checking its
                // contents.
                val success = if (file.isFile && file.exists()) {
                    if (DebugConfig.isDebug) {
                        Log.i(TAG, "downloadWidgetResources: already download file: ${file.absolutePath}")
                    }
                    true
                } else {
                    DiyResDownloader.download(sound, file)
                }
                // localSoundPath is set only after a file exists, so play() stays silent until the
                // download succeeds.
                if (success) {
                    item.localSoundPath = file.absolutePath
                }
                if (DebugConfig.isDebug) {
                    Log.i(TAG, "downloadWidgetResources: hasSuccess: $success, file: ${file.absolutePath}")
                }
            }
            if (DebugConfig.isDebug) {
                Log.i(TAG, "downloadWidgetResources: ")
            }
        }
    }

    /**
     * The path is the widget key plus oggExtension, inside the widget/sound folder. Widgets that
     * share a key share one cached file.
     */
    private fun getWidgetSoundFile(context: Context, item: Widget): File {
        val name = item.key + oggExtension
        val dir = FileHelper.getFileDir(context, FILE_DIR_NAME)
        return File(dir, name)
    }

    /**
     * Plays only for type 24, and only once the sound has been downloaded.
     */
    fun play() {
        val widget = widgetData.value ?: return
        if (widget.type != 24) return
        widget.localSoundPath?.let {
            soundPlayer?.play(it)
        }
    }

    private suspend fun initRecommendList() {
        // Blocks a second request while one is in flight. The flag is set here, before the launch,
        // so an immediate retry() is ignored too.
        if (_recommendLoading.value == true) return
        _recommendLoading.value = true
        viewModelScope.launch {
            val result = DataSetRemoteDataSource.getWidgetRecommendData()
            val datas = result.sections?.toItems() ?: listOf()
            recommendTitle = datas.getOrNull(0)?.sectionItem?.title ?: ""
            // An empty or missing sections list is shown as an error instead of an empty grid. In
            // both cases loading is set back to false.
            if (datas.isEmpty()) {
                _recommendError.value = true
            } else {
                val list = wrapperItems(datas.toMutableList())
                _recommendItems.value = list
            }
            _recommendLoading.value = false
        }
    }

    fun retry() {
        _recommendError.value = false
        viewModelScope.launch {
            initRecommendList()
        }
    }

    /**
     * Each item's position picks its view type through WidgetListViewModel.getViewType, on a
     * pattern that repeats every nine items: index 10 gives remain 1, the same as index 1.
     */
    private fun wrapperItems(list: List<ThemePackItem>): List<Item> {
        val items = ArrayList<Item>()
        if (list.isNotEmpty()) {
            val iterator = list.iterator()
            var index = 0
            while (iterator.hasNext()) {
                val item = iterator.next()
                val remain = index % 9
                val viewType = WidgetListViewModel.getViewType(remain)
                if (DebugConfig.isDebug) {
                    Log.i(TAG, "wrapperItems: index: $index, remain: $remain , viewType: $viewType , item: $item")
                }
                // big items are grouped together
                if (viewType == 3) {
                    addBigGroupItem(items, viewType, item)
                } else {
                    items.add(WidgetViewItem(viewType, item))
                }
                index += 1
            }
        }
        return items
    }

    fun unlockWidget() {
        val widget = widgetData.value ?: return
        viewModelScope.launch {
            LocalDataSource.unlockWidget(widget)
        }
    }

    fun waitItemUnlock() {
        hasWaitTelsaVan = true
    }

    fun closeWaitUnlock() {
        hasWaitTelsaVan = false
    }

    fun getHasWaitAd(): Boolean {
        return hasWaitTelsaVan
    }

    /**
     * Uses only the large image URL. A widget without imgL never gets a gifDuration set here.
     */
    private fun loadGifTime(c: Widget) {
        val url = c.imgL ?: return
        // submit() starts the load with no view attached. The returned FutureTarget is kept so
        // onCleared() can cancel it.
        gifTargets += Glide.with(AppContextHolder.get().context)
            .asGif()
            .load(url)
            .listener(object : RequestListener<GifDrawable> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<GifDrawable>,
                    isFirstResource: Boolean
                ): Boolean {
                    // Returning false lets Glide carry on with its own failure handling.
                    // gifDuration is left as it was.
                    return false
                }

                override fun onResourceReady(
                    resource: GifDrawable,
                    model: Any,
                    target: Target<GifDrawable>,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    parseGifTime(c, resource)
                    return false
                }
            }).submit()
    }

    /**
     * Sets gifDuration to the delay of the first frame with a positive delay, not the total
     * length. For frame delays 0, 0, 100 it gives 100; GifDecoder reports these delays in
     * milliseconds. If all delays are 0, or any step throws, the result is 0.
     */
    private fun parseGifTime(
        item: Widget,
        drawable: GifDrawable
    ) {
        AltScopeHolder.instance.launch {
            item.gifDuration = withContext(Dispatchers.IO) {
                var duration = 0
                try {
                    // Changes the loop count on the drawable Glide delivered, before its decoder
                    // is read.
                    drawable.setLoopCount(1)
                    // 加载第一帧
                    drawable.firstFrame
                    val constantState: Drawable.ConstantState? = drawable.constantState
                    if (constantState != null) {
                        // 通过反射读取 GIF 解码器，获取帧间隔
                        val frameLoader: Any? = ReflectionFieldReader.getFieldValue(
                            constantState,
                            "frameLoader"
                        )
                        if (frameLoader != null) {
                            val gifObject = ReflectionFieldReader.getFieldValue(
                                frameLoader, "gifDecoder"
                            )
                            if (gifObject is GifDecoder) {
                                val frameCount: Int = drawable.frameCount
                                for (i in 0 until frameCount) {
                                    duration = gifObject.getDelay(i)
                                    if (duration > 0) {
                                        break
                                    }
                                }
                            }
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                duration.toLong()
            }
            if (DebugConfig.isDebug) {
                Log.i(TAG, "parseGifTime（）: gifDuration=${item.gifDuration}")
            }
        }
    }

    /**
     * Sends the unlock event with the item's lock details merged in. A null intent sends nothing.
     */
    fun reportUnlocked(intent: Intent?, widget: Widget, size: WidgetSize) {
        val lock = themePackItem?.lock ?: Lock.DEFAULT
        intent?.let {
            val spec = buildWidgetParams(intent, widget, size)
            val lockSpec = TrackSpecUtils.applyLock(spec, lock)
            ResourceTrack.trackDetailUnlockWithIntent(it, lockSpec)
        }

    }

    /**
     * Unlike the other report methods, this one sends the parameters without merging in lock
     * details.
     */
    fun reportUnlockClick(intent: Intent?, widget: Widget, size: WidgetSize) {
        intent?.let {
            val params = buildWidgetParams(intent, widget, size)
            ResourceTrack.trackDetailUnlockClickWithIntent(it, params)
        }
    }

    fun reportApplyClick(intent: Intent?, widget: Widget, size: WidgetSize) {
        val lock = themePackItem?.lock ?: Lock.DEFAULT
        intent?.let {
            val spec = buildWidgetParams(intent, widget, size)
            val lockSpec = TrackSpecUtils.applyLock(spec, lock)
            ResourceTrack.trackDetailApplyClickWithIntent(it, lockSpec)
        }
    }

    fun reportApplied(intent: Intent?, widget: Widget, size: WidgetSize) {
        val lock = themePackItem?.lock ?: Lock.DEFAULT
        intent?.let {
            val spec = buildWidgetParams(intent, widget, size)
            val lockSpec = TrackSpecUtils.applyLock(spec, lock)
            ResourceTrack.trackDetailApplyWithIntent(intent, lockSpec)
        }
        // Sent on every call, even when the intent is null and the apply event above is skipped.
        AnalyticsEvents.trackWidgetInstall()
    }

    /**
     * Starts from the spec carried in the intent, or from an empty TrackSpec. It then overwrites
     * the widget fields, so the values in the intent never win. A null title or key is sent as "".
     */
    fun buildWidgetParams(intent: Intent?, widget: Widget, size: WidgetSize): TrackSpec {
        return (intent?.let { TrackSpecUtils.getSpecFromIntent(it) } ?: TrackSpec()).apply {
            type = ResType.WIDGET.typeName
            title = widget.title ?: ""
            key = widget.key ?: ""
            tp = "0"
            target = when (size) {
                WidgetSize.LARGE -> "large"
                WidgetSize.MEDIUM -> "medium"
                WidgetSize.SMALL -> "small"
            }
            // The widget's numeric type is sent as the "category" extra.
            unlockList = TrackSpecUtils.getUnlockListName(themePackItem?.lock)
            // Add category to param
            putExtra("category", widget.type.toString())
        }
    }

}
