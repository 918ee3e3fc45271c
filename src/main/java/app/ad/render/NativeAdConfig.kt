/*
 * Pairs a native ad view binder with an AdChoices placement, defaulting to 1.
 */
package app.ad.render

interface NativeAdConfig {
    val viewBinder: NativeAdViewBinder

    val adChoicesPlacement: Int
        get() = 1
}
