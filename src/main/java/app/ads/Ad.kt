/*
 * Ad holds one loaded ad's identity (oid and AdUnit), when it was loaded and an optional revenue
 * figure. It gives subclasses helpers that read and write values through AdScenes. getEffectiveOid
 * prefers a delegate oid when one is set, and resolveConfig uses that to fill in a missing parent
 * oid. isFresh compares the ad's age against a fixed expiry.
 */
package app.ads

import android.content.Context
import android.os.SystemClock
import ad.scene.AdScenes
import ads.display.ShowParams
import com.kk.valtara.config.AdUnit

open class Ad(val oid: String, val adUnit: AdUnit) {
    /**
     * elapsedRealtime counts from boot and is not affected by wall-clock changes, so the age that
     * isFresh measures starts when this object is created.
     */
    private val loadTime = SystemClock.elapsedRealtime()
    // when set, used instead of oid as the effective oid
    private var delegateOid: String? = null
    /**
     * Stays null until setRevenue is called, and getRevenue falls back to adUnit.defaultRevenue
     * while it is null.
     */
    private var revenue: Double? = null

    open fun setDelegateOid(delegateOid: String) {
        this.delegateOid = delegateOid
    }

    protected fun getDelegateOid(): String? {
        return delegateOid
    }

    fun getEffectiveOid(): String {
        return delegateOid ?: oid
    }

    protected fun putPreferencesDouble(key: String, value: Double, context: Context? = null) {
        AdScenes.reportValue(key, value, context)
    }

    protected fun getPreferencesDouble(key: String, defaultValue: Double, context: Context? = null): Double {
        return AdScenes.getValue(key, defaultValue, context)
    }

    open fun setRevenue(value: Double?) {
        revenue = value
    }

    open fun getRevenue(): Double {
        return revenue ?: adUnit.defaultRevenue
    }

    /**
     * A config whose parentOid is non-empty is returned unchanged. Otherwise the given config, or
     * a new ShowParams when none is given, gets the effective oid as its parent. For example, with
     * delegate "B" set and a config whose parentOid is "", the result has parentOid "B".
     */
    protected fun resolveConfig(config: ShowParams?): ShowParams {
        val conf = config
            ?.takeIf { it.parentOid.isNotEmpty() }
            ?: config?.withParentOid(getEffectiveOid())
            ?: ShowParams.create().withParentOid(getEffectiveOid())
        return conf
    }

    /**
     * Reports under oid itself, not under the effective oid that resolveConfig uses.
     */
    protected fun reportRevenue(precision: Double, params: ShowParams?) {
        AdScenes.reportSceneValue(oid, adUnit, precision, params)
    }

    fun isFresh(): Boolean {
        // The ad counts as fresh up to and including AD_EXPIRE_MILLIS, which is 3,000,000 ms or 50
        // minutes, after construction.
        return SystemClock.elapsedRealtime() - loadTime <= AD_EXPIRE_MILLIS
    }

    override fun toString(): String {
        return "Ad(oid='$oid', adUnit=$adUnit)"
    }

    private companion object {
        // how long a loaded ad stays usable, in milliseconds
        const val AD_EXPIRE_MILLIS = 3_000_000L
    }
}
