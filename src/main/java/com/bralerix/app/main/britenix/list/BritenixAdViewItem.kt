/*
 * Wraps an optional BannerAd as a list entry with fixed view type 1; equality and hash depend only
 * on the ad, so two entries holding null compare equal.
 */
package com.bralerix.app.main.britenix.list

import app.ads.BannerAd

class BritenixAdViewItem(val ad: BannerAd?) : BritenixItem(1) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BritenixAdViewItem) return false

        if (ad != other.ad) return false

        return true
    }

    override fun hashCode(): Int {
        return ad?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "BritenixAdViewItem(ad=$ad)"
    }
}
