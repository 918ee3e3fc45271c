/*
 * Supplies one layout resource and the view ids inside it, so a NativeAdViewBinder user can
 * inflate that layout and find each ad view in it.
 */
package app.ad.nativestyle

import com.kk.valtara.style.R

import app.ad.render.NativeAdViewBinder

class NativeAdLayout : NativeAdViewBinder {
    companion object {
        /**
         * Each call returns a new instance, but none of them holds any state.
         */
        fun create(): NativeAdLayout {
            return NativeAdLayout()
        }
    }

    override fun getCallToActionButtonId(): Int = R.id.ad_call_to_action

    override fun getLayoutId(): Int = R.layout.native_ad_layout

    override fun getIconViewId(): Int = R.id.ad_icon

    override fun getMediaContentViewId(): Int = R.id.ad_media

    override fun getOptionsContentViewId(): Int = R.id.ad_options

    override fun getTitleViewId(): Int = R.id.ad_title

    override fun getBodyViewId(): Int = R.id.ad_body
}
