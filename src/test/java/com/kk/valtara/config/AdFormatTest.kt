/*
 * Checks AdFormat's classifiers: NATIVE_INTER counts as both interstitial-like and native, MEDIUM
 * is not interstitial-like, INLINE_BANNER is a banner, and an unmapped code such as 42 gets the
 * fallback name.
 */
package com.kk.valtara.config

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AdFormatTest {

    @Test
    fun nativeInterstitialCountsAsFullScreenAndNative_bannersDoNot() {
        assertTrue(AdFormat.isInterstitialLike(AdFormat.NATIVE_INTER))
        assertTrue(AdFormat.isNative(AdFormat.NATIVE_INTER))
        assertFalse(AdFormat.isInterstitialLike(AdFormat.MEDIUM))
        assertTrue(AdFormat.isBanner(AdFormat.INLINE_BANNER))
        assertEquals("Unknown Format", AdFormat.formatName(42))
    }
}
