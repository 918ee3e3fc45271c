/*
 * Load gate that allows every request, whatever the priorities or loads in flight.
 */
package ad.load.strategy

import com.kk.valtara.config.AdUnit

object AlwaysLoadStrategy : AdLoadStrategy {
    override fun canLoad(loadedAdUnit: AdUnit, loadingAdUnits: List<AdUnit>): Boolean = true
}
