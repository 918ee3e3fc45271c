/*
 * A chat input box that can take rich content such as stickers and GIFs from the keyboard, and
 * whose height is capped. The constructor sets the extras, the accepted image MIME types and the
 * height cap. onCreateInputConnection then advertises those types and wraps the connection, so
 * each committed item goes through a read-permission step before it reaches contentListener.
 * onMeasure applies the height cap after the normal measure pass.
 */
package com.bralerix.themetry.ui.chat

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.view.inputmethod.EditorInfoCompat
import androidx.core.view.inputmethod.InputConnectionCompat
import java.lang.ref.WeakReference

class ChatEditText : AppCompatEditText {
    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
            : super(context, attrs, defStyleAttr) {
        // Passing true creates the input extras bundle if none exists, so the keyboard always
        // receives this page marker.
        getInputExtras(true)?.apply {
            putString("extra_page", EXTRA_VALUE_PAGE_TRYOUT)
        }
        supportedContentList = arrayOf(
                "image/webp",
                "image/gif",
                "image/jpeg",
                "image/png")
        val a = context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.maxHeight))
        // With no maxHeight attribute, the default is Int.MAX_VALUE, so onMeasure never clamps.
        maxEditHeight = a.getDimensionPixelOffset(0, Int.MAX_VALUE)
        a.recycle()
    }

    private val maxEditHeight: Int
    var contentListener: InputConnectionCompat.OnCommitContentListener?
        get() {
            return _contentListener?.get()
        }
        set(l) {
            // The listener is held weakly: once nothing else references it, the getter returns
            // null and committed content is refused.
            val weak = WeakReference(l)
            _contentListener = weak
        }
    private var _contentListener: WeakReference<InputConnectionCompat.OnCommitContentListener?>? =
            null
    val supportedContentList: Array<String>

    override fun onCreateInputConnection(outAttrs: EditorInfo): InputConnection? {
        val ic = super.onCreateInputConnection(outAttrs) ?: return null
        // Clearing this flag lets the keyboard's enter key show the field's action instead of
        // always inserting a newline.
        outAttrs.imeOptions = outAttrs.imeOptions and EditorInfo.IME_FLAG_NO_ENTER_ACTION.inv()
        // With no MIME types there is nothing to advertise, so the plain connection is returned
        // unwrapped.
        if (supportedContentList.isEmpty()) {
            return ic
        }

        EditorInfoCompat.setContentMimeTypes(outAttrs, supportedContentList)

        return InputConnectionCompat.createWrapper(ic, outAttrs) { inputContentInfo, flags, opts ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1
                    && flags and InputConnectionCompat.INPUT_CONTENT_GRANT_READ_URI_PERMISSION != 0) {
                try {
                    // On API 25 and up, the read grant must be requested before the listener opens
                    // the URI; if the request fails, the content is rejected.
                    inputContentInfo.requestPermission()
                } catch (e: Exception) {
                    return@createWrapper false
                }
            }
            // Returns false when no listener is alive, telling the IME that the content was not
            // accepted.
            contentListener?.onCommitContent(inputContentInfo, flags, opts) ?: false
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Example: maxHeight 120px and text that measures 200px tall gives a final height of
        // 120px, at the measured width.
        if (measuredHeight > maxEditHeight) {
            setMeasuredDimension(measuredWidth, maxEditHeight)
        }
    }


    companion object {
        const val EXTRA_VALUE_PAGE_TRYOUT = "tryout_keyboard"
    }
}
