/*
 * Supplies style V's layout and the common title, body, call-to-action, icon and options view ids;
 * the media id is whatever the interface's own getMediaContentViewId returns.
 */
package app.ad.nativestyle

import com.kk.valtara.style.R
import app.ad.render.NativeAdViewBinder

class NativeAdStyleV : NativeAdViewBinder {

    companion object {
        fun create(): NativeAdStyleV {
            return NativeAdStyleV()
        }
    }

    override fun getLayoutId(): Int = R.layout.native_ad_style_v

    override fun getTitleViewId(): Int = R.id.native_title

    override fun getBodyViewId(): Int = R.id.native_body

    override fun getCallToActionButtonId(): Int = R.id.native_cta

    override fun getIconViewId(): Int = R.id.native_icon

    override fun getOptionsContentViewId(): Int = R.id.native_options
}
