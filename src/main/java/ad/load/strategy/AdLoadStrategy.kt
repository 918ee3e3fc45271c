package ad.load.strategy

import com.kk.valtara.config.AdUnit

/**
 * Decides whether another ad unit may start loading while other units are still loading.
 */
interface AdLoadStrategy {
    /**
     * 判断是否可以拉取广告
     * @param loadedAdUnit 用于比较优先级的广告单元
     * @param loadingAdUnits 正在加载的广告单元
     * @return true 可以加载，false 不可以加载
     */
    fun canLoad(loadedAdUnit: AdUnit, loadingAdUnits: List<AdUnit>): Boolean

    /**
     * 默认不做处理
     */
    fun reset() {}
}
