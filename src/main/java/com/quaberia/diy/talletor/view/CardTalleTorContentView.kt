/*
 * Card container that forwards each layout size change to an optional listener with only the new
 * width and height, and logs old and new sizes in debug builds.
 */
package com.quaberia.diy.talletor.view

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import androidx.cardview.widget.CardView
import debug.DebugConfig

class CardTalleTorContentView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) :
    CardView(context, attrs) {

    companion object {
        private const val TAG = "TA/CardTalleTorContent"
    }


    /**
     * Nothing stores past sizes, so a listener set after layout only hears later changes.
     */
    var onSizeListener: OnSizeListener? = null

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        onSizeListener?.onSize(w, h)
        if (DebugConfig.isDebug) {
            Log.i(TAG, "onSizeChanged: w: $w , h: $h, oldW: $oldw , oldH: $oldh")
        }
    }

    interface OnSizeListener {
        fun onSize(width: Int, height: Int)
    }
}
