/*
 * Carries options for showing an ad: enabled is fixed at construction and parentOid is set through
 * withParentOid, while fullscreen, bannerAutoRefresh, style and extra have no setter outside this
 * class.
 */
package ads.display

import com.kk.valtara.config.AdStyle

/**
 * 广告展示参数
 * @property enabled 是否开启广告展示
 * @property fullscreen 是否全屏展示
 * @property bannerAutoRefresh 是否自动刷新
 * @property style 广告样式
 * @property extra 额外参数
 */
class ShowParams(
    val enabled: Boolean = true,
) {
    var fullscreen = false
        private set
    var bannerAutoRefresh = false
        private set
    var style: AdStyle? = null
        private set
    private var extra: Map<String, Any>? = null
    var parentOid: String = ""
        private set

    /**
     * Changes this instance and returns it for chaining; an empty oid leaves hasParentOid false.
     */
    fun withParentOid(oid: String): ShowParams {
        parentOid = oid
        return this
    }

    val hasParentOid: Boolean get() = parentOid.isNotEmpty()

    override fun toString(): String {
        return "ShowParams(bannerAutoRefresh=$bannerAutoRefresh, parentOid=$parentOid" +
                " extra=$extra)"
    }

    companion object {
        fun create(enabled: Boolean = true): ShowParams {
            return ShowParams(enabled)
        }
    }
}
