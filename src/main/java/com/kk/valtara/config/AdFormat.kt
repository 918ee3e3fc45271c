/*
 * Defines integer codes for ad formats as a source-only IntDef, with helpers that sort them into
 * banner, full-screen and native families and turn a code into a readable name for logging. The
 * families overlap: NATIVE_INTER counts as both full-screen and native.
 */
package com.kk.valtara.config

import androidx.annotation.IntDef

@IntDef(
    AdFormat.INTERSTITIAL,
    AdFormat.REWARDED_VIDEO,
    AdFormat.APP_OPEN,
    AdFormat.REWARDED_INTERSTITIAL,
    AdFormat.NATIVE,
    AdFormat.NATIVE_INTER,
    AdFormat.BANNER,
    AdFormat.MEDIUM,
    AdFormat.INLINE_BANNER,
)
@Retention(AnnotationRetention.SOURCE)
annotation class AdFormat {
    companion object {
        const val INTERSTITIAL = 0
        const val REWARDED_VIDEO = 1
        const val APP_OPEN = 2
        const val REWARDED_INTERSTITIAL = 3
        const val NATIVE = 4
        const val NATIVE_INTER = 5
        const val BANNER = 6
        const val MEDIUM = 7
        const val INLINE_BANNER = 8

        /**
         * This is the full-screen family checked by isInterstitialLike; NATIVE is left out, so
         * code 4 gives false while 5 gives true.
         */
        private val fullScreenFormats: List<Int> = listOf(
            INTERSTITIAL, REWARDED_VIDEO, APP_OPEN, REWARDED_INTERSTITIAL, NATIVE_INTER
        )

        /**
         * True only for the three sized banner codes 6, 7 and 8.
         */
        fun isBanner(@AdFormat format: Int): Boolean {
            return format == BANNER || format == MEDIUM || format == INLINE_BANNER
        }

        fun isInterstitialLike(@AdFormat format: Int): Boolean {
            return fullScreenFormats.contains(format)
        }

        fun isNative(@AdFormat format: Int): Boolean {
            return format == NATIVE || format == NATIVE_INTER
        }

        /**
         * Returns the constant's own name, so 7 gives "MEDIUM"; any code outside 0..8 gives
         * "Unknown Format" instead of throwing.
         */
        fun formatName(@AdFormat format: Int): String {
            return when (format) {
                INTERSTITIAL -> "INTERSTITIAL"
                REWARDED_VIDEO -> "REWARDED_VIDEO"
                APP_OPEN -> "APP_OPEN"
                REWARDED_INTERSTITIAL -> "REWARDED_INTERSTITIAL"
                NATIVE -> "NATIVE"
                NATIVE_INTER -> "NATIVE_INTER"
                BANNER -> "BANNER"
                MEDIUM -> "MEDIUM"
                INLINE_BANNER -> "INLINE_BANNER"
                else -> "Unknown Format"
            }
        }
    }
}
