/*
 * Maps style C to its layout and to the shared title, body, call-to-action, icon, options and
 * media view ids; only the layout id sets it apart from styles A and B.
 */
package app.ad.nativestyle

import com.kk.valtara.style.R
import app.ad.render.NativeAdViewBinder

class NativeAdStyleC : NativeAdViewBinder {

    companion object {
        /**
         * A new, stateless instance is made per call.
         */
        fun create(): NativeAdStyleC {
            return NativeAdStyleC()
        }
    }

    override fun getLayoutId(): Int = R.layout.native_ad_style_c

    override fun getTitleViewId(): Int = R.id.native_title

    override fun getBodyViewId(): Int = R.id.native_body

    override fun getCallToActionButtonId(): Int = R.id.native_cta

    override fun getIconViewId(): Int = R.id.native_icon

    override fun getOptionsContentViewId(): Int = R.id.native_options

    override fun getMediaContentViewId(): Int = R.id.native_media
}
