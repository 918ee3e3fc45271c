/*
 * Allows a load only when nothing is loading or every loading unit has a strictly lower priority
 * than the candidate. An equal priority blocks it.
 */
package ad.load.strategy

import com.kk.valtara.config.AdUnit

/**
 * 优先级策略
 */
object PriorityLoadStrategy : AdLoadStrategy {

    /**
     * 判断是否可以拉取广告
     */
    override fun canLoad(loadedAdUnit: AdUnit, loadingAdUnits: List<AdUnit>): Boolean {
        return if (loadingAdUnits.isEmpty()) true else loadingAdUnits.all {
            it.priority < loadedAdUnit.priority
        }
    }
}
