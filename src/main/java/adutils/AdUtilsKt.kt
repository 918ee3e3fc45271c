/*
 * Small helpers for Google Mobile Ads: error text for logs, revenue conversion and choice-button
 * placement.
 */
package adutils

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.LoadAdError
import com.kk.valtara.config.AdStyle
import com.kk.valtara.config.AdStyleChoice

fun describeAdError(e: AdError?) = "message: ${e?.message}"
fun describeLoadAdError(e: LoadAdError?) = "message: ${e?.message}, response : ${e?.responseInfo}"

fun valueInUnits(adValue: AdValue?): Double {
    // A valueMicros of 1,500,000 gives 1.5; a null AdValue gives 0.0.
    return adValue?.valueMicros?.div(1E06) ?: 0.0
}

/**
 * 获取有效的 选择按钮 位置
 */
fun choiceLocationOrDefault(style: AdStyle?, defLoc: Int): Int {
    // A null style, a null location or one that AdStyleChoice rejects falls back to defLoc.
    return style?.choiceLocation?.takeIf { AdStyleChoice.isValidLocation(it) } ?: defLoc
}
