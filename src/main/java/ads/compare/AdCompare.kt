/*
 * Holds an ad unit's source, id and revenue; only the unit id is readable from outside, and
 * toString shows all three.
 */
package ads.compare

import com.kk.valtara.config.AdUnit

/**
 * 广告比较数据
 */
data class AdCompare(
    private val source: String,
    private val unitId: String,
    private val revenue: Double, ) {
    companion object {
        /**
         * Takes source and value from the AdUnit.
         */
        fun create(adUnit: AdUnit, revenue: Double): AdCompare {
            return AdCompare(adUnit.source, adUnit.value, revenue)
        }
    }

    fun getUnitId(): String {
        return unitId
    }

    override fun toString(): String {
        return "AdCompare(source='$source', unitId='$unitId', revenue=$revenue)"
    }
}
