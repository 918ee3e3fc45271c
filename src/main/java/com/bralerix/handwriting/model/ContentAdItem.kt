/*
 * List item that carries a banner ad, which may be null.
 */
package com.bralerix.handwriting.model

import com.bralerix.app.data.model.common.Item

import app.ads.BannerAd

data class ContentAdItem(val ad: BannerAd?) : Item
