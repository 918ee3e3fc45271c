/*
 * Draws a view into a bitmap of the given pixel size, taken from Glide's bitmap pool.
 */
package app.image

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Build
import android.view.View
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool

object ViewBitmapRenderer {
    fun renderViewToBitmap(view: View, widthPx: Int, heightPx: Int): Bitmap {
        val bitmapPool: BitmapPool = Glide.get(view.context.applicationContext).bitmapPool

        // Below API 26 the 4444 config uses half the memory of 8888, at the cost of colour depth.
        val config = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O)
            Bitmap.Config.ARGB_4444
        else
            Bitmap.Config.ARGB_8888

        // The view must be measured and laid out at exactly the target size before draw; otherwise
        // a view that is not attached has no size to draw into.
        view.measure(
            View.MeasureSpec.makeMeasureSpec(widthPx, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(heightPx, View.MeasureSpec.EXACTLY)
        )
        view.layout(0, 0, widthPx, heightPx)

        val bitmap = bitmapPool.get(widthPx, heightPx, config)
        val canvas = Canvas(bitmap)
        view.draw(canvas)
        return bitmap
    }
}
