/*
 * Builds and holds the ordered layer stack for editing a story image. The companion factories load
 * a background bitmap on the IO dispatcher, from a URI, a template or a thumbnail URL, and wrap it
 * with asLocked before passing it to the constructor. The template path also downloads each
 * template layer in parallel and drops the ones that fail. The recorder keeps the layers in a
 * linked list and tracks one selected layer, which getSelectedIndex reports and bringToFront sets.
 */
package com.bralerix.app.ui.ins.story.edit

import android.graphics.Bitmap
import android.graphics.RectF
import android.graphics.Typeface
import android.net.Uri
import android.util.Log
import android.widget.ImageView
import base.AppContextHolder
import com.bralerix.app.data.model.ins.story.InsStoryTemplate
import com.bralerix.app.ui.ins.story.maker.PhotoMakerView
import debug.DebugConfig
import app.utils.downloadBitmapFromUri
import app.utils.downloadBitmapFromUrl
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.withContext
import layer.BitmapLayer
import layer.Layer2
import layer.TextLayer
import layer.outline.LockedLayer
import layer.outline.asLocked
import java.util.LinkedList

class InsStoryRecorder(
    baseLayer: Layer2? = null,
    list: List<Layer2>? = null
) {
    /**
     * The constructor's baseLayer argument comes first, then the list items in their given order;
     * addLayer appends at the end and bringToFront inserts at index 0.
     */
    val layers = LinkedList<Layer2>()

    var baseLayer: Layer2? = null
    /**
     * Starts as the constructor's baseLayer argument, so it is null when no background was loaded.
     */
    private var selectedLayer: Layer2? = null

    init {
        selectedLayer = baseLayer
        baseLayer?.let { layers.add(it) }
        list?.let {
            layers.addAll(it)

            // the last layer in the list that is not locked becomes the base layer
            val iter = layers.listIterator(layers.size)
            // Walks from the last element toward the first; if the list is empty or every layer is
            // a LockedLayer, the baseLayer property is left null.
            while (iter.hasPrevious()) {
                val layer = iter.previous()
                if (layer !is LockedLayer) {
                    this.baseLayer = layer
                    break
                }
            }
        }
    }

    fun addLayer(layer: Layer2) {
        layers.add(layer)
    }

    /**
     * Gives -1 when selectedLayer is null or no longer in the list, since LinkedList.indexOf
     * returns -1 for a missing element.
     */
    fun getSelectedIndex() = layers.indexOf(selectedLayer)

    fun bringToFront(layer: Layer2) {
        layers.remove(selectedLayer)
        layers.add(0, layer)

        // After this call, getSelectedIndex returns 0, because indexOf finds the first match and
        // the layer now sits at the front.
        selectedLayer = layer
    }

    companion object {
        /**
         * Unit rectangle from 0 to 1 on both axes, used as the preset rectangle for every
         * background layer.
         */
        private val defaultSafeZone = RectF(0f, 0f, 1f, 1f)

        private fun createLayer(
            bitmap: Bitmap,
            safeZone: RectF
        ): Layer2 {
            //创建一个BitmapLayer放背景图
            return BitmapLayer(
                bitmap = bitmap,
                scaleType = ImageView.ScaleType.CENTER_CROP,
                presetRect = defaultSafeZone,
                safeZone = safeZone
            ).asLocked()
        }

        suspend fun createFrom(
            uri: Uri,
            safeZone: RectF
        ): InsStoryRecorder {
            if (DebugConfig.isDebug) Log.d(
                "InsStoryRecorder",
                "createFrom: uri=$uri, safeZone=$safeZone"
            )
            // A failed decode or download yields an empty recorder rather than an exception, so
            // callers must cope with a recorder that has no layers.
            return withContext(Dispatchers.IO) {
                val context = AppContextHolder.get().context
                val bgBitmap = downloadBitmapFromUri(uri, context)
                if (bgBitmap == null)
                    InsStoryRecorder()
                else
                    InsStoryRecorder(
                        baseLayer = createLayer(bgBitmap, safeZone)
                    )
            }
        }

        suspend fun createFrom(
            template: InsStoryTemplate,
            safeZone: RectF
        ): InsStoryRecorder {
            if (DebugConfig.isDebug) Log.d(
                "InsStoryRecorder",
                "createFrom: template=$template, safeZone=$safeZone"
            )
            return withContext(Dispatchers.IO) {
                val context = AppContextHolder.get().context

                // Started inside the withContext scope, so the background download runs at the
                // same time as the per-layer downloads below. A missing imgUrl or a failed
                // download gives a null base layer.
                val bgTask = async {
                    val url = template.imgUrl ?: return@async null
                    val bgBitmap = downloadBitmapFromUrl(
                        url = url,
                        context = context
                    ) ?: return@async null

                    createLayer(bgBitmap, safeZone)
                }

                val deferredList = mutableListOf<Deferred<BitmapLayer?>>()

                // Null items are skipped, and each remaining item gets its own async download.
                template.layers?.forEach layer@{ item ->
                    item ?: return@layer
                    deferredList += async {
                        val url = item.url ?: return@async null
                        val bitmap = downloadBitmapFromUrl(url, context)
                        if (bitmap == null)
                            return@async null

                        // The template's x1, y1, x2, y2 become the preset rectangle; CENTER_INSIDE
                        // keeps the whole bitmap visible, unlike the CENTER_CROP background.
                        BitmapLayer(
                            bitmap = bitmap,
                            scaleType = ImageView.ScaleType.CENTER_INSIDE,
                            presetRect = RectF(item.x1, item.y1, item.x2, item.y2),
                            safeZone = safeZone,
                            mode = item.type
                        )
                    }
                }

                val bgLayer = bgTask.await()
                // awaitAll returns results in template order; failed items are filtered out, so
                // the list can be shorter than template.layers.
                val list = deferredList.awaitAll().filterNotNull()
                InsStoryRecorder(bgLayer, list)
            }
        }

        suspend fun createFrom(
            thumbUrl: String,
            safeZone: RectF
        ): InsStoryRecorder {
            if (DebugConfig.isDebug) Log.d(
                "InsStoryRecorder",
                "createFrom: thumbUrl=$thumbUrl, safeZone=$safeZone"
            )
            return withContext(Dispatchers.IO) {
                val context = AppContextHolder.get().context
                val bgBitmap = downloadBitmapFromUrl(thumbUrl, context)
                if (bgBitmap == null)
                    InsStoryRecorder()
                else
                    InsStoryRecorder(
                        baseLayer = createLayer(bgBitmap, safeZone)
                    )
            }
        }

        fun createTextLayer(
            text: String,
            textColor: Int,
            textSize: Float,
            typeface: Typeface?,
            safeZone: RectF
        ): TextLayer? {
            // Returns null when the application context has no resources; the text padding reuses
            // the handle radius from PhotoMakerView.
            val resources = AppContextHolder.get().context.resources ?: return null
            return TextLayer(
                text = text,
                color = textColor,
                textSize = textSize,
                typeface = typeface,
                padding = PhotoMakerView.handleRadius(resources),
                safeZone = safeZone
            )
        }
    }

}
