/*
 * A touch-driven canvas view that draws the layer list held by an InsStoryRecorder, lets the user
 * select, move, reorder and delete layers, and renders the result to a bitmap. The recorder is
 * attached with setRecorder and owns the ordered layers; this view tracks the selection in
 * activeLayer, sizes layers on layout, and draws them in list order. Touches go through a
 * GestureDetector whose listener hit-tests layers top-down and hands scrolls and taps to the
 * selected layer's control layer when there is one. Most mutating calls end with invalidate and
 * statusChangedListener so the host can refresh its state.
 */
package com.bralerix.app.ui.ins.story.maker

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.RectF
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.Size
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView

import androidx.annotation.ColorInt

import com.bralerix.app.ui.ins.story.edit.InsStoryRecorder
import com.synovik.inputmethod.R.styleable

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R

import app.graphics.ScreenUtils
import app.utils.LogUtil

import layer.Layer2
import layer.BitmapLayer
import layer.TextLayer
import layer.outline.GestureHandler
import layer.outline.asLocked
import layer.outline.createControlLayer
import layer.outline.createOutline
import layer.outline.isLocked

import app.geometry.GeometryUtils

import debug.DebugConfig

import java.util.Collections

import kotlin.math.min

class PhotoMakerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    View(context, attrs, defStyle) {

    var statusChangedListener: (() -> Unit)? = null
    var onActiveLayerChangedListener: ((layer: Layer2?, newLayer: Layer2?) -> Unit)? = null
    var onLayerClick: (() -> Unit)? = null

    /**
     * Width-to-height ratio used by onMeasure to derive the missing dimension; 0 disables it, and
     * relayout is requested only when the value actually changes.
     */
    var makeRatio = 0f
        set(value) {
            if (field == value) return
            field = value
            requestLayout()
        }
    @ColorInt
    private var handleColor: Int = Color.WHITE
    private var handleSize = 0f

    private var activeLayer: ActiveLayer? = null
    private val gestureDetector = GestureDetector(context, GestureListener())

    /**
     * Copies into the existing RectF instead of replacing it, so the object handed to background
     * layers in setBg keeps its identity.
     */
    var safeZone = RectF()
        set(rect) {
            field.set(rect)
        }
    var storyRecord: InsStoryRecorder? = null
        private set

    /**
     * makeRatio is assigned through its setter; with the default of 0 the setter returns early and
     * no layout is requested.
     */
    init {
        val typedArray = context.obtainStyledAttributes(attrs, styleable.v2)
        handleColor = typedArray.getColor(styleable.v2_story_edit_handle_color, Color.WHITE)
        handleSize = typedArray.getDimensionPixelSize(
            styleable.v2_story_edit_handle_size, ScreenUtils.dpToPx(2f).toInt()
        ).toFloat()
        makeRatio = typedArray.getFloat(styleable.v2_makerap_make_ratio, 0f)
        typedArray.recycle()
    }

    /**
     * Keeps the recorder's baseLayer in step with the selection and notifies the listener only
     * when the underlying layer differs, not when the same layer is merely rewrapped.
     */
    private fun setActiveLayer(newLayer: ActiveLayer?) {
        val oldLayer = activeLayer?.layer
        activeLayer = newLayer
        storyRecord?.baseLayer = activeLayer?.layer
        if (oldLayer != activeLayer?.layer) {
            onActiveLayerChangedListener?.invoke(oldLayer, activeLayer?.layer)
        }
    }

    private fun onSingleClick() {
        onLayerClick?.invoke()
    }

    /**
     * Only acts when the selected layer is a BitmapLayer; points are reset and then rescaled to
     * the current view size so the new image gets fresh geometry.
     */
    fun replaceBitmap(bitmap: Bitmap) {
        val layer = activeLayer?.layer as? BitmapLayer
        layer?.let {
            it.setBitmap(bitmap)
            it.resetPoints()
            it.onParentSizeChanged(width, height)
            invalidate()
            statusChangedListener?.invoke()
        }
    }

    fun getLayersCount(): Int {
        return storyRecord?.layers?.size ?: 0
    }

    fun getSelectedLayer() = activeLayer?.layer

    fun getTextSelected(): String? {
        val layer = activeLayer?.layer
        return if (layer is TextLayer) layer.text else null
    }

    /**
     * If the view is not laid out yet, the layer is sized later by onSizeChanged, which walks
     * every layer in the recorder.
     */
    fun addLayer(layer: Layer2) {
        if (isLaidOut) {
            layer.onParentSizeChanged(width, height)
        }
        storyRecord?.addLayer(layer)
        // The new layer becomes active only if updateActiveLayer's rules accept it; otherwise the
        // selection is cleared.
        updateActiveLayer(layer)
        invalidate()
        statusChangedListener?.invoke()
    }

    /**
     * Example: with getSelectedIndex returning -1, any index above 0 can move down; with it
     * returning 1, the index must be at least 3.
     */
    fun canMoveDown(): Boolean {
        val minIndex = storyRecord?.getSelectedIndex() ?: -1
        val index = storyRecord?.layers?.indexOf(activeLayer?.layer) ?: -1
        return index > 0 && index > minIndex + 1
    }

    /**
     * True for every index except the last; with 3 layers only indices 0 and 1 qualify.
     */
    fun canMoveUp(): Boolean {
        val layerCount = storyRecord?.layers?.size ?: 0
        val index = storyRecord?.layers?.indexOf(activeLayer?.layer) ?: -1
        return index in 0 until (layerCount - 1)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawLayers(canvas)
    }

    /**
     * The first super call sets a provisional measurement; the second, with possibly rewritten
     * specs, is what finally counts.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        var rawWidthMeasureSpec = widthMeasureSpec
        var rawHeightMeasureSpec = heightMeasureSpec

        val widthMode = MeasureSpec.getMode(rawWidthMeasureSpec)
        val heightMode = MeasureSpec.getMode(rawHeightMeasureSpec)
        val widthContentSize = MeasureSpec.getSize(rawWidthMeasureSpec) - paddingLeft - paddingRight
        val heightContentSize =
            MeasureSpec.getSize(rawHeightMeasureSpec) - paddingTop - paddingBottom

        // 如果高模式不是Exactly，但是宽模式是Exactly，并且有设置宽高比，则将高调整为Exactly
        if (widthMode == MeasureSpec.EXACTLY && heightMode != MeasureSpec.EXACTLY && makeRatio != 0f) {
            // Example: an exact width of 1080 with no padding and makeRatio 0.5625 gives 1080 /
            // 0.5625 + 0.5 = 1920.5, truncated to a height of 1920.
            val height = (widthContentSize * 1f / makeRatio + 0.5f).toInt() + paddingTop + paddingBottom
            rawHeightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
        } else if (widthMode != MeasureSpec.EXACTLY && heightMode == MeasureSpec.EXACTLY && makeRatio != 0f) {
            val width =
                (heightContentSize * makeRatio + 0.5f).toInt() + paddingLeft + paddingRight
            rawWidthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY)
        }

        super.onMeasure(rawWidthMeasureSpec, rawHeightMeasureSpec)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        if (DebugConfig.isDebug) {
            LogUtil.info(
                TAG,
                "onSizeChanged: w: $w, h: $h, oldw: $oldw, oldh: $oldh"
            )
        }
        storyRecord?.layers?.forEach {
            it.onParentSizeChanged(w, h)
        }
    }

    /**
     * Every event is fed to the detector first; invalidate and the status callback run on every
     * event, not only when something changed.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val result = gestureDetector.onTouchEvent(event)
        when (event.actionMasked) {
            // GestureDetector has no plain up callback, so the release is forwarded to the control
            // layer directly to end a drag, scale or rotate.
            MotionEvent.ACTION_UP -> {
                val control = activeLayer?.control
                if (control is GestureHandler) {
                    control.onUp(event.x, event.y)
                }
            }
        }
        invalidate()
        statusChangedListener?.invoke()
        return result
    }

    fun clearSelection() {
        updateActiveLayer(null)
        invalidate()
    }

    /**
     * No-op when nothing is selected or the selected layer is not in the recorder's list.
     */
    fun delete() {
        val index = storyRecord?.layers?.indexOf(activeLayer?.layer) ?: -1
        if (index >= 0) {
            storyRecord?.layers?.removeAt(index)
            setActiveLayer(null)
            invalidate()
            statusChangedListener?.invoke()
        }
    }

    /**
     * The background is a locked, center-cropped BitmapLayer using the shared unit rect and the
     * current safe zone; its position in the list is left to the recorder's bringToFront.
     */
    fun setBg(bitmap: Bitmap) {
        val backgroundLayer =
            BitmapLayer(
                bitmap,
                ImageView.ScaleType.CENTER_CROP,
                fullRect,
                safeZone
            ).asLocked()
        if (isLaidOut) {
            backgroundLayer.onParentSizeChanged(width, height)
        }
        storyRecord?.bringToFront(backgroundLayer)
        invalidate()
    }

    /**
     * After attaching, the last layer in the list, which is drawn on top, is offered as the new
     * selection.
     */
    fun setRecorder(recorder: InsStoryRecorder) {
        this.storyRecord = recorder
        if(isLaidOut){
            storyRecord?.layers?.forEach {
                it.onParentSizeChanged(width, height)
            }
        }
        updateActiveLayer(recorder.layers?.lastOrNull())
        invalidate()
        statusChangedListener?.invoke()
    }

    /**
     * This setter and the text setters below do nothing unless the selected layer is a TextLayer.
     */
    fun setShader(bitmap: Bitmap) {
        val layer = activeLayer?.layer
        (layer as? TextLayer)?.let {
            it.setBitmap(bitmap)
            invalidate()
        }
    }

    fun setText(text: String) {
        val layer = activeLayer?.layer
        (layer as? TextLayer)?.let {
            it.text = text
            invalidate()
        }
    }

    fun setTextAlpha(alpha: Int) {
        val layer = activeLayer?.layer
        (layer as? TextLayer)?.let {
            it.setAlpha(alpha)
            invalidate()
        }
    }

    fun setTextColor(color: Int) {
        val layer = activeLayer?.layer
        (layer as? TextLayer)?.let {
            it.setColor(color)
            invalidate()
        }
    }

    fun setTypeface(typeface: Typeface?) {
        val layer = activeLayer?.layer
        (layer as? TextLayer)?.let {
            it.setTypeface(typeface)
            invalidate()
        }
    }

    fun isTextSelected(): Boolean {
        val layer = activeLayer?.layer
        return layer is TextLayer
    }

    /**
     * 按视图尺寸绘制所有图层，再等比缩放并居中到目标尺寸
     * @return bitmap，尺寸无效或没有图层时为 null
     */
    fun makeBitmap(size: Size, skipLocked: Boolean = false): Bitmap? {
        // Both target dimensions must be positive; an empty layer list also returns null, while a
        // missing recorder does not.
        if (size.width <= 0 || size.height <= 0) {
            if (DebugConfig.isDebug) {
                LogUtil.warn(TAG, "make: width and height must be greater then 0")
            }
            return null
        }

        val width = size.width
        val height = size.height

        if (DebugConfig.isDebug) {
            LogUtil.debug(TAG, "make: w = $width , h = $height")
        }
        if (storyRecord?.layers?.isEmpty() == true) {
            if (DebugConfig.isDebug) {
                LogUtil.warn(TAG, "make: layers is empty")
            }
            return null
        }

        // Layers are drawn at the view's own size, so the view must already be laid out for this
        // to produce a usable bitmap.
        val sourceBitmap = Bitmap.createBitmap(
            getWidth(),
            getHeight(),
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(sourceBitmap)
        storyRecord?.layers?.forEach {
            if (skipLocked) {
                if (it.isLocked() || !it.isLocked) {
                    it.draw(canvas)
                }
            } else {
                it.draw(canvas)
            }
        }
        val matrix = Matrix()
        // Example: a 1080x1920 view into a 720x720 target gives scale min(0.667, 0.375) = 0.375,
        // so the image is 405x720 and is shifted right by (720 - 405) / 2 = 157.5.
        val scale = min(width.toFloat() / sourceBitmap.width, height.toFloat() / sourceBitmap.height)
        matrix.postScale(scale, scale)
        matrix.postTranslate(
            (width - sourceBitmap.width * scale) / 2f,
            (height - sourceBitmap.height * scale) / 2f
        )

        val targetBitmap = Bitmap.createBitmap(
            width,
            height,
            Bitmap.Config.ARGB_8888
        )
        val targetCanvas = Canvas(targetBitmap)
        targetCanvas.drawBitmap(sourceBitmap, matrix, null)
        return targetBitmap
    }

    /**
     * Kotlin evaluates arguments left to right, so swap receives the old position first and the
     * pre-decremented one second, exchanging the layer with the one below it.
     */
    fun moveDown() {
        var pos = storyRecord?.layers?.indexOf(activeLayer?.layer) ?: -1
        if (pos <= 1) return
        try {
            storyRecord?.layers?.let { Collections.swap(it, pos, --pos) }
        } catch (e: Exception) {
            //ignore
        }
        invalidate()
        statusChangedListener?.invoke()
    }

    /**
     * Same pattern as moveDown; the pre-increment swaps the layer with the one above it.
     */
    fun moveUp() {
        var pos = storyRecord?.layers?.indexOf(activeLayer?.layer) ?: -1
        if (pos < 0) return
        try {
            storyRecord?.layers?.let { Collections.swap(it, pos, ++pos) }
        } catch (e: Exception) {
            //ignore
        }
        invalidate()
        statusChangedListener?.invoke()
    }

    /**
     * Later list entries are drawn last and so appear on top; the selected layer is drawn through
     * its control layer when it has one.
     */
    private fun drawLayers(canvas: Canvas) {
        storyRecord?.layers?.forEach {
            if (it === activeLayer?.layer) {
                activeLayer?.control?.draw(canvas) ?: it.draw(canvas)
            } else {
                it.draw(canvas)
            }
        }
    }

    /**
     * Layers flagged isBackground get an outline plus a control layer with delete, scale and
     * rotate handles; a BitmapLayer whose mode is 1 is selected without a control; any other layer
     * clears the selection.
     */
    private fun updateActiveLayer(layer: Layer2?) {
        var layerWrapper: ActiveLayer? = null
        if (layer?.isBackground == true) {
            layerWrapper = ActiveLayer(
                layer,
                layer.createOutline(handleColor, handleSize).createControlLayer(
                    loadDeleteBitmap(resources),
                    loadScaleBitmap(resources),
                    loadRotateBitmap(resources),
                    this::delete,
                    this::onSingleClick
                )
            )
        } else {
            val bitmapLayer: BitmapLayer? = layer as? BitmapLayer
            if (bitmapLayer?.mode == 1) {
                layerWrapper = ActiveLayer(bitmapLayer)
            }
        }
        setActiveLayer(layerWrapper)
    }

    private inner class GestureListener : GestureDetector.SimpleOnGestureListener() {

        /**
         * A hit on a handle of the current control keeps the selection so the following scroll
         * drives that handle.
         */
        override fun onDown(e: MotionEvent): Boolean {
            val control = activeLayer?.control
            if (control is GestureHandler
                && control.hitHandle(e.x, e.y)
            ) {
                // 优先控制图层消耗点击事件
                return true
            }
            // 查找当前坐标点位命中的图层
            var targetLayer: Layer2? = null
            // Walks the list from the end backwards so the topmost layer under the finger wins;
            // points holds the four corners as x,y pairs.
            storyRecord?.layers?.listIterator(storyRecord?.layers?.size ?: 0)
                ?.takeIf { it.hasPrevious() }
                ?.let {
                    do {
                        val layer = it.previous()
                        val points = layer.points
                        if (GeometryUtils.isPointInQuad(
                                points[0],
                                points[1],
                                points[2],
                                points[3],
                                points[4],
                                points[5],
                                points[6],
                                points[7],
                                e.x,
                                e.y
                            )
                        ) {
                            targetLayer = layer
                            break
                        }
                    } while (it.hasPrevious())
                }
            // Always returns true so the detector keeps delivering the rest of the gesture; a tap
            // on empty space clears the selection.
            updateActiveLayer(targetLayer)
            return true
        }

        override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float,
                              distanceY: Float): Boolean {
            val control = activeLayer?.control
            val handled = if (control is GestureHandler) {
                control.onScroll(e1, e2, distanceX, distanceY)
            } else {
                super.onScroll(e1, e2, distanceX, distanceY)
            }
            return handled
        }

        /**
         * With a control present, it decides the tap; without one, any selected layer reports a
         * click.
         */
        override fun onSingleTapUp(e: MotionEvent): Boolean {
            val control = activeLayer?.control
            if (control is GestureHandler) {
                return control.onTap(e.x, e.y)
            }
            return if (activeLayer?.layer != null) {
                onSingleClick()
                true
            } else {
                super.onSingleTapUp(e)
            }
        }
    }

    /**
     * Pairs the selected layer with the optional layer that draws and handles it while selected.
     */
    private class ActiveLayer(
        val layer: Layer2,
        val control: Layer2? = null)

    companion object {
        private const val TAG = "PhotoMakerView"

        fun presetRect(): RectF {
            return fullRect
        }

        /**
         * Icons are cached in the companion and so shared by every instance; a null decode is not
         * cached and is retried on the next call.
         */
        fun loadDeleteBitmap(resources: Resources): Bitmap? {
            return deleteIcon ?: GeometryUtils.decodeBitmap(
                resources, R.drawable.ic_story_edit_delete
            ).also { deleteIcon = it }
        }

        fun loadRotateBitmap(resources: Resources): Bitmap? {
            return rotateIcon ?: GeometryUtils.decodeBitmap(
                resources, R.drawable.ic_story_edit_rotate
            ).also { rotateIcon = it }
        }

        /**
         * Half the delete icon's width, or half of 24dp (12dp) when the icon cannot be decoded.
         */
        fun handleRadius(resources: Resources): Float {
            return 0.5f * (loadDeleteBitmap(resources)?.width?.toFloat()
                ?: ScreenUtils.dpToPx(24f))
        }

        fun loadScaleBitmap(resources: Resources): Bitmap? {
            return scaleIcon ?: GeometryUtils.decodeBitmap(
                resources, R.drawable.ic_story_edit_scale
            ).also { scaleIcon = it }
        }

        private var deleteIcon: Bitmap? = null
        private var rotateIcon: Bitmap? = null
        private var scaleIcon: Bitmap? = null

        /**
         * Single shared instance returned by presetRect and handed to background layers, so a
         * caller that mutates it affects them all.
         */
        private val fullRect = RectF(0f, 0f, 1f, 1f)
    }
}
