package com.bralerix.ui.adapter.decoration

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.graphics.DensityUtils
import marker.Marker

class ItemSpan2Decoration(context: Context) : RecyclerView.ItemDecoration() {
    private val dp8: Int = DensityUtils.dp2px(context, 8f)
    /**
     * Being a set, repeated positions count once, so size is the number of distinct white
     * positions.
     */
    private var whitePosition: MutableSet<Int> = LinkedHashSet()
    private var onItemInterceptor: Marker? = null
    private val dp12: Int = DensityUtils.dp2px(context, 12f)

    fun addWhitePosition(vararg positions: Int) {
        whitePosition.addAll(positions.toList())
    }

    // White positions get no offsets; the rest alternate between left and right column spacing.
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State,
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        val position = parent.getChildAdapterPosition(view)
        // -1 means the view has no adapter position, for example while it is being removed.
        if (position == -1 || whitePosition.contains(position)) {
            return
        }

        // Parity is shifted by the white count. With one white position, item 1 gives (1+1)%2=0
        // and gets left 12dp, top 12dp, right 8dp, bottom 0.
        if ((position + whitePosition.size) % 2 == 0) {
            outRect[dp12, dp12, dp8] = 0
        } else {
            outRect[dp8, dp12, dp12] = 0
        }
    }

    // The interceptor is not supported: the getter always returns null and the setter ignores its argument.
    fun getOnItemInterceptor(): Marker? = null

    fun setOnItemInterceptor(interceptor: Marker?) {}
}
