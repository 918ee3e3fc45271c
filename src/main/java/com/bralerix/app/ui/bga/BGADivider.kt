/*
 * Reserves space in getItemOffsets and fills it in onDraw, and both use the same test,
 * isCategoryStart. A category's first item gets a headerHeight gap holding its header; every other
 * item gets a gap the drawable's height holding the line. onDrawOver then paints the header of the
 * callback's first visible position above the content, so it stays pinned. Every category question
 * goes to the DividerCallback set through setDelegate, which also links back so getStartSkipCount
 * works. Without a delegate, no headers are drawn and every item past the skip count gets a line.
 */
package com.bralerix.app.ui.bga

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.view.View
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

/**
 * Divider of a vertical list grouped by category: a drawable line between items, and a category
 * header (icon and title) above the first item of each category. The header of the category at
 * the top of the list stays pinned while its items scroll under it. The first [startSkipCount]
 * items get neither.
 */
class BGADivider private constructor(@DrawableRes private val drawableRes: Int) :
    RecyclerView.ItemDecoration() {

    companion object {
        fun newDrawableDivider(@DrawableRes drawableRes: Int): BGADivider = BGADivider(drawableRes)

        /**
         * Uses the system display metrics, not the list's context; at density 2, dp(36f) gives 72
         * px.
         */
        private fun dp(value: Float): Float =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, Resources.getSystem().displayMetrics)
    }

    /**
     * What the divider needs from the list. getStartSkipCount gives the skip count of the divider
     * this callback was set on, so a scroll helper can skip the same leading items.
     */
    abstract class DividerCallback {
        /**
         * Null until setDelegate, so getStartSkipCount returns 0 before then.
         */
        internal var divider: BGADivider? = null

        abstract fun getCategoryTitle(position: Int): String

        abstract fun getCategoryIcon(position: Int): Bitmap

        /**
         * Decides, per position, between a header gap and a line gap.
         */
        abstract fun isCategoryFirstItem(position: Int): Boolean

        /**
         * Position whose header is pinned; NO_POSITION or a skipped position pins nothing.
         */
        abstract fun getFirstVisiblePosition(): Int

        fun getStartSkipCount(): Int = divider?.startSkipCount ?: 0
    }

    var startSkipCount = 0
        private set
    private var delegate: DividerCallback? = null
    private var drawable: Drawable? = null

    private val headerHeight = dp(36f).toInt()
    private val padding = dp(16f)
    private val iconSize = dp(18f).toInt()
    private val headerPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE }
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#FF333333")
        textSize = dp(14f)
        isFakeBoldText = true
    }
    private val iconRect = Rect()

    fun setStartSkipCount(count: Int): BGADivider {
        // A negative count becomes 0.
        startSkipCount = count.coerceAtLeast(0)
        return this
    }

    fun setDelegate(delegate: DividerCallback): BGADivider {
        this.delegate = delegate
        delegate.divider = this
        return this
    }

    /**
     * Loaded lazily from the list's context; a null result is retried on the next call.
     */
    private fun drawable(parent: RecyclerView): Drawable? {
        if (drawable == null) {
            drawable = ContextCompat.getDrawable(parent.context, drawableRes)
        }
        return drawable
    }

    private fun isCategoryStart(position: Int): Boolean {
        val callback = delegate ?: return false
        return position >= startSkipCount && callback.isCategoryFirstItem(position)
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        // Views not yet bound to an adapter position, and skipped items, get no gap.
        if (position == RecyclerView.NO_POSITION || position < startSkipCount) {
            outRect.set(0, 0, 0, 0)
            return
        }
        if (isCategoryStart(position)) {
            outRect.set(0, headerHeight, 0, 0)
        } else {
            // A drawable that reports -1 for no intrinsic height gets a zero gap.
            outRect.set(0, drawable(parent)?.intrinsicHeight?.coerceAtLeast(0) ?: 0, 0, 0)
        }
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val left = parent.paddingLeft
        val right = parent.width - parent.paddingRight
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(child)
            if (position == RecyclerView.NO_POSITION || position < startSkipCount) continue
            if (isCategoryStart(position)) {
                // Fills the headerHeight gap that getItemOffsets left above this child.
                drawHeader(c, position, left, right, child.top - headerHeight)
            } else {
                val line = drawable(parent) ?: continue
                val height = line.intrinsicHeight.coerceAtLeast(0)
                // The line fills the gap ending at the child's top edge.
                line.setBounds(left, child.top - height, right, child.top)
                line.draw(c)
            }
        }
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val callback = delegate ?: return
        val first = callback.getFirstVisiblePosition()
        // Returns when the list is empty or the first visible item is skipped.
        if (first == RecyclerView.NO_POSITION || first < startSkipCount || parent.childCount == 0) return
        val left = parent.paddingLeft
        val right = parent.width - parent.paddingRight
        var top = parent.paddingTop
        // The next category's header pushes the pinned one up as it arrives.
        val next = parent.findViewHolderForAdapterPosition(first + 1)?.itemView
        if (next != null && isCategoryStart(first + 1)) {
            val nextHeaderTop = next.top - headerHeight
            // With paddingTop 0, headerHeight 72 and the next child's top at 100, nextHeaderTop is
            // 28 < 72, so top becomes -44 and the pinned header's bottom meets the incoming
            // header.
            if (nextHeaderTop < top + headerHeight) {
                top = nextHeaderTop - headerHeight
            }
        }
        drawHeader(c, first, left, right, top)
    }

    private fun drawHeader(c: Canvas, position: Int, left: Int, right: Int, top: Int) {
        val callback = delegate ?: return
        // The opaque white background hides the items scrolling under the pinned header.
        c.drawRect(left.toFloat(), top.toFloat(), right.toFloat(), (top + headerHeight).toFloat(), headerPaint)
        var textLeft = left + padding
        val icon = callback.getCategoryIcon(position)
        // Centres the icon; with header 72 and icon 36, the icon starts 18 px below top.
        val iconTop = top + (headerHeight - iconSize) / 2
        iconRect.set(textLeft.toInt(), iconTop, textLeft.toInt() + iconSize, iconTop + iconSize)
        c.drawBitmap(icon, null, iconRect, null)
        textLeft += iconSize + dp(6f)
        val metrics = textPaint.fontMetrics
        // Ascent is negative and descent positive, so this centres the text's glyph box vertically
        // in the header.
        val baseline = top + headerHeight / 2f - (metrics.ascent + metrics.descent) / 2f
        c.drawText(callback.getCategoryTitle(position), textLeft, baseline, textPaint)
    }
}
