/*
 * Turns ad lifecycle calls into named analytics events, each carrying a Bundle of string
 * parameters, and forwards them to one registered AdAdapter. Every public log method builds its
 * Bundle, usually starting with putOid. It then passes the Bundle to sendEvent, which takes a
 * Bundle that is already built, or to sendLazyEvent, which builds it only once a tracker exists.
 * registerTracker must run before any logging; until then every event is dropped and an error is
 * logged. Several event names (ad_load_block, ad_show_block, ad_real_load_block) are shared by
 * multiple methods, and the "n" parameter tells the emitters apart.
 */
package ad.info

import android.os.Bundle
import ad.converter.AdLogger
import ad.restrict.RestrictResult
import valtara.ValtaRa
import com.kk.valtara.config.AdUnit
import kotlin.math.min

object AdEventLogger  {

    /**
     * Shared by every log method. It is null until registerTracker runs, and each later
     * registerTracker call replaces it.
     */
    private var tracker: AdAdapter? = null
    /**
     * Used by methods that build their Bundle before calling. When no tracker is registered, that
     * Bundle is simply discarded after the error is logged.
     */
    private fun sendEvent(eventName: String, params: Bundle) {
        if (tracker == null) {
            AdLogger.logError { "tracker is null, please use registerTracker(). " }
            return
        }
        // The null check above does not smart-cast a mutable property, so `?.` re-reads the field
        // instead of using `!!`.
        tracker?.logEvent(eventName, params)
    }

    /**
     * The builder lambda runs only after the tracker check passes. With no tracker, no Bundle is
     * allocated and nothing is read from AdUnit.tracker or RestrictResult.
     */
    private fun sendLazyEvent(eventName: String, params: () -> Bundle) {
        if (tracker == null) {
            AdLogger.logError { "tracker is null, please use registerTracker(). " }
            return
        }
        val bundle = params.invoke()
        tracker?.logEvent(eventName, bundle)
    }

    /**
     * 1 开始刷新 UnitId 上单个原生广告.
     *  event: ad_unit_load_refill
     *
     * @param oid        广告位,例如“oid_home” 或 “home/oid_home”
     * @param type       广告类型,例如enum_native
     */
    fun logAdUnitLoadRefill(
        coid: String?,
        oid: String,
        type: Int,
        adUnit: AdUnit
    ) = sendLazyEvent(
        "ad_unit_load_refill"
    ) {
        // The payload is identical to logAdUnitLoadStart and logAdUnitLoadSuccess; only the event
        // name differs.
        val bundle = Bundle()
        putOid(bundle, coid, oid)
        bundle.putString("type", type.toString())
        // putAll replaces existing keys, so an "oid", "category" or "type" entry inside
        // adUnit.tracker overrides the values written just above.
        bundle.putAll(adUnit.tracker)
        return@sendLazyEvent bundle
    }

    /**
     * 1 开始获取 UnitId 上单个原生广告.
     * event: ad_unit_load_start
     *
     * @param oid        广告位,例如“oid_home” 或 “home/oid_home”
     * @param type       广告类型,例如enum_native
     */
    fun logAdUnitLoadStart(coid: String?, oid: String, type: Int, adUnit: AdUnit
    )
    = sendLazyEvent(
        "ad_unit_load_start") {
        val bundle = Bundle()
        putOid(bundle, coid, oid)
        bundle.putString("type", type.toString())
        bundle.putAll(adUnit.tracker)
        return@sendLazyEvent bundle
    }

    /**
     * 1 成功获取 UnitId 上单个原生广告.
     * event: ad_unit_load_success
     *
     * @param oid        广告位,例如“oid_home” 或 “home/oid_home”
     * @param type       广告类型,例如enum_native
     */
    fun logAdUnitLoadSuccess(coid: String?, oid: String, type: Int, adUnit: AdUnit
    ) = sendLazyEvent(
        "ad_unit_load_success") {
        val bundle = Bundle()
        putOid(bundle, coid, oid)
        bundle.putString("type", type.toString())
        bundle.putAll(adUnit.tracker)
        return@sendLazyEvent bundle
    }

    /**
     * 写入 oid：coid 非空时以 coid 作为 oid，且与 oid 不同时把 oid 记为 category.
     */
    fun putOid(bundle: Bundle, coid: String?, oid: String) {
        // A null or empty coid falls back to oid. Example: coid=null, oid="home" gives oid=home.
        // coid="c1", oid="home" gives oid=c1 and category=home. coid="home", oid="home" gives only
        // oid=home.
        if (coid.isNullOrEmpty()) {
            bundle.putString("oid", oid)
        } else {
            bundle.putString("oid", coid)
            if (coid != oid) {
                bundle.putString("category", oid)
            }
        }
    }

    /**
     * 1. 返回基础Base Bundle.
     */
    fun buildBaseBundle(valtaRaBomVersion: String, openType: String, other: Bundle? = null): Bundle {
        // Only builds and returns the Bundle and sends nothing, so callers decide which event it
        // goes into.
        val base = Bundle()
        base.putString("valtara_bom_version", valtaRaBomVersion)
        base.putString("config_version", ValtaRa.versionCode.toString())
        val configDescribe = ValtaRa.describe
        // An empty describe string leaves the config_describe key out entirely rather than writing
        // an empty value.
        if (configDescribe.length > 0) {
            base.putString("config_describe", configDescribe)
        }
        base.putString("open_type", openType)
        // other is merged last, so any of its keys, such as open_type, override the base values
        // written above.
        if (other != null && !other.isEmpty) {
            base.putAll(other)
        }
        return base
    }

    /**
     * 3 注册 TrackerAgent.
     */
    fun registerTracker(tracker: AdAdapter) {
        this.tracker = tracker
    }

    /**
     *3.1  打点 ad_load_block.
     * @param coid    广告mOid
     * @param index   第几个广告
     */
    fun logLoadBlock(coid: String?, oid: String, index: Int, level: Int? = null, type: Int? = null) {
        // Eager path: the Bundle is built even when no tracker is registered. Here "n" carries the
        // caller's index, while the other ad_load_block emitters write the fixed values "1", "2"
        // and "3" under the same key.
        val bundle = Bundle()
        putOid(bundle, coid, oid)
        bundle.putString("n", index.toString())
        if (level != null) {
            bundle.putString("level", level.toString())
        }
        if (type != null) {
            bundle.putString("type", type.toString())
        }
        sendEvent("ad_load_block", bundle)
    }

    /**
     * 3.2 打点 ad_load_block 的 检验结果。
     * @param coid    广告mOid
     * @param checker 广告检验者
     */
    fun logLoadBlockResult(coid: String, checker: RestrictResult) =
        sendLazyEvent("ad_load_block") {
            // coid is written straight to "oid" without putOid, so this event never gets a
            // category key.
            val bundle = Bundle()
            bundle.putString("oid", coid)
            bundle.putString("n", "1")
            bundle.putString("error_code", checker.errorCode.toString())
            // config and cnt are present only when the restriction result supplies them; a null
            // value leaves the key out.
            checker.configProb?.let { bundle.putString("config", it.toString()) }
            checker.rolledProb?.let { bundle.putString("cnt", it.toString()) }
            return@sendLazyEvent bundle
        }

    /**
     * Marks the notified stage of ad_load_block with a fixed n of "2" and only the oid.
     */
    fun logLoadBlockNotified(coid: String) =
        sendLazyEvent("ad_load_block") {
            val bundle = Bundle()
            bundle.putString("oid", coid)
            bundle.putString("n", "2")
            return@sendLazyEvent bundle
        }

    /**
     * Count stage with n fixed at "3". Unlike the result and notified stages, it goes through
     * putOid, so it can carry a category.
     */
    fun logLoadBlockCount(coid: String?, oid: String) =
        sendLazyEvent("ad_load_block") {
            val bundle = Bundle()
            putOid(bundle, coid, oid)
            bundle.putString("n", "3")
            return@sendLazyEvent bundle
        }

    /**
     * The index parameter is reported under the name cost_cnt, not n.
     */
    fun logLoadFailed(
        coid: String?,
        oid: String,
        index: Int,
        type: Int,
        errorCode: Int,
        title: String?
    ) =
        sendLazyEvent("ad_load_failed") {
            val bundle = Bundle()
            putOid(bundle, coid, oid)
            bundle.putString("error_code", errorCode.toString())
            bundle.putString("type", type.toString())
            bundle.putString("cost_cnt", index.toString())
            if (!title.isNullOrEmpty()) {
                // Keeps at most the first 80 characters. A 120-character title becomes its first
                // 80 characters, a 30-character title is kept whole, and a null or empty title
                // writes no key.
                val targetTitle = title.substring(0, min(title.length, 80))
                bundle.putString("title", targetTitle)
            }
            return@sendLazyEvent bundle
        }

    /**
     * 6 加载成功.
     */
    fun logLoadSuccess(coid: String?, oid: String, index: Int, type: Int) =
        sendLazyEvent("ad_load_success") {
            // Unlike the unit-level success event, no AdUnit tracker keys are merged here.
            val bundle = Bundle()
            putOid(bundle, coid, oid)
            bundle.putString("cost_cnt", index.toString())
            bundle.putString("type", type.toString())
            return@sendLazyEvent bundle
        }

    /**
     * 3.1 开始获取广告.
     * @param coid    广告mOid
     * @param level   广告的Level
     * @param type    广告类型
     */
    fun logLoadStart(coid: String?, oid: String, level: Int?, type: Int) {
        // Eager path. Level is optional and omitted when null, but type is always written.
        val bundle = Bundle()

        putOid(bundle, coid, oid)
        if (level != null) {
            bundle.putString("level", level.toString())
        }
        bundle.putString("type", type.toString())
        sendEvent("ad_load_start", bundle)
    }

    /**
     * 3-next 尝试去刷新一个广告的时候，打点 ad_next_load_block.
     * @param coid    广告mOid
     * @param oid    显示mOid
     * @param index   第几个广告
     * @param level   广告层
     * @param type    广告类型
     */
    fun logNextLoadBlock(coid: String?, oid: String, index: Int, level: Int?, type: Int?) {
        // Same parameters and rules as logLoadBlock, sent under ad_next_load_block instead.
        val bundle = Bundle()
        putOid(bundle, coid, oid)
        bundle.putString("n", index.toString())
        if (level != null) {
            bundle.putString("level", level.toString())
        }
        if (type != null) {
            bundle.putString("type", type.toString())
        }
        sendEvent("ad_next_load_block", bundle)
    }

    /**
     * 5 打点 ad_real_load_arrived.
     * @param coid    广告mOid
     */
    fun logRealLoadArrived(coid: String) {
        // Carries only the raw coid as oid, with no category and no stage number.
        val bundle = Bundle()
        bundle.putString("oid", coid)
        sendEvent("ad_real_load_arrived", bundle)
    }

    /**
     * Same payload as logRealLoadArrived. Unlike the other ad_real_load_block emitters, it writes
     * no "n" key.
     */
    fun logRealLoadBlock(coid: String) {
        val bundle = Bundle()
        bundle.putString("oid", coid)
        sendEvent("ad_real_load_block", bundle)
    }

    /**
     * 3.2 刷新广告的时候,刷新 广告 的 检验结果。
     * @param coid    广告mOid
     * @param checker 检验结果
     */
    fun logRealLoadBlockResult(coid: String, checker: RestrictResult) =
        sendLazyEvent("ad_real_load_block") {
            // Mirrors logLoadBlockResult field for field, with n fixed at "1", under
            // ad_real_load_block.
            val bundle = Bundle()
            bundle.putString("oid", coid)
            bundle.putString("n", "1")
            bundle.putString("error_code", checker.errorCode.toString())
            checker.configProb?.let { bundle.putString("config", it.toString()) }
            checker.rolledProb?.let { bundle.putString("cnt", it.toString()) }
            return@sendLazyEvent bundle
        }

    /**
     * 3.1 打点 ad_real_load_block, n 为 2.
     * @param coid    广告mOid
     */
    fun logRealLoadBlockNotified(coid: String) =
        sendLazyEvent("ad_real_load_block") {
            // Notified stage of ad_real_load_block, marked by n fixed at "2".
            val bundle = Bundle()
            bundle.putString("oid", coid)
            bundle.putString("n", "2")
            return@sendLazyEvent bundle
        }

    /**
     * 6.1 开始获取广告.
     */
    fun logRealLoadStart(coid: String) =
        sendLazyEvent("ad_real_load_start") {
            // The lazy builder holds only the oid, so no parameters beyond coid are recorded.
            val bundle = Bundle()
            bundle.putString("oid", coid)
            return@sendLazyEvent bundle
        }

    /**
     * 3-next 刷新一个广告的时候，打点 ad_refill_load_block.
     * @param coid    广告mOid
     * @param index   第几个广告
     * @param level   广告层
     * @param type    广告类型
     */
    fun logRefillLoadBlock(coid: String?, oid: String, index: Int, level: Int? = null, type: Int? = null) {
        // Same shape as logLoadBlock, with n as the caller's index and optional level and type,
        // under ad_refill_load_block.
        val bundle = Bundle()
        putOid(bundle, coid, oid)
        bundle.putString("n", index.toString())
        if (level != null) {
            bundle.putString("level", level.toString())
        }
        if (type != null) {
            bundle.putString("type", type.toString())
        }
        sendEvent("ad_refill_load_block", bundle)
    }

    /**
     * 6.1 开始获取广告.
     */
    fun logRefillLoadStart(coid: String?, oid: String, level: Int?, type: Int) {
        // Same payload rules as logLoadStart, under ad_refill_load_start.
        val bundle = Bundle()
        putOid(bundle, coid, oid)
        if (level != null) {
            bundle.putString("level", level.toString())
        }
        bundle.putString("type", type.toString())
        sendEvent("ad_refill_load_start", bundle)
    }

    /**
     * 7.1 广告真正显示，发送 ad_show_arrival 事件.
     * @param oid    显示mOid
     */
    fun logShowArrival(oid: String) =
        sendLazyEvent("ad_show_arrival") {
            // The oid parameter goes straight into "oid" without putOid, so no category is
            // possible.
            val bundle = Bundle()
            bundle.putString("oid", oid)
            return@sendLazyEvent bundle
        }

    /**
     * 2.1 通知某个广告挂钩，需要显示广告.
     * @param coid    广告mOid
     * @param index   显示索引号
     * @param type    广告类型
     */
    fun logShowBlock(coid: String?, oid: String, index: Int, type: Int?) {
        // n is the caller's display index here, while the other ad_show_block emitters use the
        // fixed values "1" to "3".
        val bundle = Bundle()
        putOid(bundle, coid, oid)
        bundle.putString("n", index.toString())
        if (type != null) {
            bundle.putString("type", type.toString())
        }
        sendEvent("ad_show_block", bundle)
    }

    /**
     * 2.3 打点 ad_show_block, n 为 3.
     * @param coid    广告mOid
     */
    fun logShowBlockCount(coid: String?, oid: String) =
        sendLazyEvent("ad_show_block") {
            // Count stage of ad_show_block, which runs through putOid and has n fixed at "3".
            val bundle = Bundle()
            putOid(bundle, coid, oid)
            bundle.putString("n", "3")
            return@sendLazyEvent bundle
        }

    /**
     * 2.2 通知某个广告，需要显示 检验结果.
     */
    fun logShowBlockResult(coid: String, checker: RestrictResult) =
        sendLazyEvent("ad_show_block") {
            // Same fields as the other restriction-result events: error_code always, and config
            // and cnt only when non-null.
            val bundle = Bundle()
            bundle.putString("oid", coid)
            bundle.putString("n", "1")
            bundle.putString("error_code", checker.errorCode.toString())
            checker.configProb?.let { bundle.putString("config", it.toString()) }
            checker.rolledProb?.let { bundle.putString("cnt", it.toString()) }
            return@sendLazyEvent bundle
        }

    /**
     * 2.1 打点 ad_show_block, n 为 2.
     * @param coid    广告mOid
     */
    fun logShowBlockNotified(coid: String) =
        sendLazyEvent("ad_show_block") {
            // Notified stage of ad_show_block: raw coid with n fixed at "2".
            val bundle = Bundle()
            bundle.putString("oid", coid)
            bundle.putString("n", "2")
            return@sendLazyEvent bundle
        }

    /**
     * 8 广告显示失败
     */
    fun logShowFailed(
        coid: String?,
        oid: String,
        type: Int,
        index: Int,
        ad: AdUnit,
        errorCode: Int,
        title: String?
    ) = sendLazyEvent("ad_show_failed") {
        // The index parameter is sent as cost_cnt, and the title is truncated to 80 characters
        // exactly as in logLoadFailed.
        val bundle = Bundle()
        putOid(bundle, coid, oid)
        bundle.putString("error_code", errorCode.toString())
        bundle.putString("type", type.toString())
        bundle.putString("cost_cnt", index.toString())
        if (!title.isNullOrEmpty()) {
            val targetTitle = title.substring(0, min(title.length, 80))
            bundle.putString("title", targetTitle)
        }
        // Merged after title and error_code, so matching keys in ad.tracker replace them.
        bundle.putAll(ad.tracker)
        return@sendLazyEvent bundle
    }

    /**
     * 7. 广告显示的时候，打点 ad_show_start.
     * @param coid    广告mOid
     * @param oid    显示mOid
     * @param type    广告类型
     * @param ad      广告
     */
    fun logShowStart(coid: String?, oid: String, type: Int, ad: AdUnit) =
        sendLazyEvent("ad_show_start") {
            // Besides the tracker keys, the AdUnit adds its own network fields through
            // addNetworkToBundle.
            val bundle = Bundle()
            putOid(bundle, coid, oid)
            bundle.putString("type", type.toString())
            bundle.putAll(ad.tracker)
            // Runs after putAll, so anything addNetworkToBundle writes overrides same-named
            // tracker keys.
            ad.addNetworkToBundle(bundle)
            return@sendLazyEvent bundle
        }

    /**
     * 7 广告显示成功.
     */
    fun logShowSuccess(coid: String?, oid: String, type: Int, ad: AdUnit) =
        sendLazyEvent("ad_show_success") {
            // Same payload as logShowStart, sent as ad_show_success.
            val bundle = Bundle()
            putOid(bundle, coid, oid)
            bundle.putString("type", type.toString())
            bundle.putAll(ad.tracker)
            ad.addNetworkToBundle(bundle)
            return@sendLazyEvent bundle
        }

    /**
     * 8.1 广告加载失败.
     */
    fun logUnitLoadFailed(
        coid: String?,
        oid: String,
        type: Int,
        ad: AdUnit,
        errorCode: Int,
        title: String?
    ) = sendLazyEvent("ad_unit_load_failed") {
        // Unlike logShowFailed, there is no cost_cnt, and the tracker keys are merged before the
        // title.
        val bundle = Bundle()
        putOid(bundle, coid, oid)
        bundle.putString("type", type.toString())
        bundle.putString("error_code", errorCode.toString())
        bundle.putAll(ad.tracker)
        // Because this comes after putAll, the truncated title here wins over any "title" key from
        // ad.tracker.
        if (!title.isNullOrEmpty()) {
            val targetTitle = title.substring(0, min(title.length, 80))
            bundle.putString("title", targetTitle)
        }
        return@sendLazyEvent bundle
    }

}
