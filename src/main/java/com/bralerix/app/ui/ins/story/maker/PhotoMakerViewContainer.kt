/*
 * Keeps a CardView at a width-to-height ratio of 0.56 by replacing one measure spec with an
 * EXACTLY size derived from the other, then letting CardView measure with it.
 */
package com.bralerix.app.ui.ins.story.maker

import android.content.Context
import android.util.AttributeSet
import androidx.cardview.widget.CardView

/**
 * 保持固定宽高比的容器
 */
class PhotoMakerViewContainer @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CardView(context, attrs, defStyleAttr) {

    companion object {
        // width/height = 0.56
        private const val PHOTO_MAKER_RATIO = 0.56
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val w = MeasureSpec.getSize(widthMeasureSpec)
        val h = MeasureSpec.getSize(heightMeasureSpec)

        // With w=1080 and h=1000, 1.08 exceeds 0.56, so the width becomes 560; with h=0 and w=560,
        // the height becomes 1000.
        if (h > 0 && w.toFloat() / h > PHOTO_MAKER_RATIO) {
            // 宽高比大于 0.56
            super.onMeasure(
                MeasureSpec.makeMeasureSpec(
                    (h * PHOTO_MAKER_RATIO).toInt(),
                    MeasureSpec.EXACTLY
                ), heightMeasureSpec
            )
        } else {
            // 高度未知或宽高比不大于 0.56
            super.onMeasure(
                widthMeasureSpec, MeasureSpec.makeMeasureSpec(
                    (w / PHOTO_MAKER_RATIO).toInt(),
                    MeasureSpec.EXACTLY
                )
            )
        }
    }

}
