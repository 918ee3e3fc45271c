/*
 * Supplies the layout and view ids that a NativeAdViewBinder needs to render a native ad: the
 * layout to inflate, plus the title, body, call-to-action, icon and options views inside it.
 */
package ads.max.nativead

import app.ad.render.NativeAdViewBinder
import com.kk.valtara.max.R

internal class MaxNativeAdStyleBinder : NativeAdViewBinder {
    override fun getLayoutId(): Int {
        return R.layout.a
    }

    override fun getTitleViewId(): Int {
        return R.id.c
    }

    override fun getBodyViewId(): Int {
        return R.id.a
    }

    override fun getCallToActionButtonId(): Int {
        return R.id.b
    }

    override fun getIconViewId(): Int {
        return R.id.d
    }

    override fun getOptionsContentViewId(): Int {
        return R.id.e
    }

    companion object {
        fun create(): MaxNativeAdStyleBinder {
            return MaxNativeAdStyleBinder()
        }
    }
}
