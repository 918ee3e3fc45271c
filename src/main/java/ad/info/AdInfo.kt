package ad.info

import com.kk.valtara.config.AdFormat

/**
 * 广告信息Info接口
 */
interface AdInfo {
    /** * 广告源(渠道) */
    val adSource: String

    /** * 广告单元ID
     **/
    val adUnitId: String?

    /** * 广告展位ID */
    val placementId: String

    /** * 广告格式 [AdFormat] */
    val adFormat: Int

    /** * 广告币种, 默认"USD" */
    val currency: String
        get() = "USD"

    /** * 归因值的准确性 */
    val revenuePrecision: String?

    /** * 广告收益值 */
    val revenue: Double

    /** * 广告格式名称 [AdFormat.Companion.nameOf] */
    val formatName: String
        get() = AdFormat.formatName(adFormat)

    /** * 广告网络名称 */
    val networkName: String?

    /** * 一行描述, 用于日志 */
    fun describe(): String = "$formatName, $adUnitId, $networkName, $revenue"

    /**
     * Empty companion lets extension members be declared on AdInfo.Companion.
     */
    companion object
}
