package app.handwriting.share

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.util.Size
import androidx.annotation.ColorInt
import androidx.annotation.DimenRes
import com.bralerix.handwriting.model.BaseFontItem

/**
 * Contract for building a share Intent for text rendered in a given font, with setters that
 * configure context, canvas size, background bitmap, text size and color before the Intent is
 * requested.
 */
interface FontShareTarget {
    suspend fun getShareFontIntent(fontItem: BaseFontItem, text: String): Result<Intent>
    fun setTextSizeRes(@DimenRes sizeRes: Int)
    fun setTextColor(@ColorInt color: Int)
    fun setContext(context: Context)
    fun setSize(size: Size)
    fun setBitmap(bitmap: Bitmap?)
    fun setColorRes(@ColorInt colorRes: Int)
}
