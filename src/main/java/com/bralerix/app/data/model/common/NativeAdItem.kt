/*
 * Wraps a possibly null banner ad as an Item; hasShow starts true.
 */
package com.bralerix.app.data.model.common

import app.ads.BannerAd

data class NativeAdItem(
    val ad: BannerAd?
) : Item {
    var hasShow: Boolean = true
}
