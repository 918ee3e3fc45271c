/*
 * Presents an AppLovin MAX ad as an AdInfo report. Network, revenue, precision, format label and
 * placement are all read from maxAd, with fixed defaults when it is null. equals and hashCode use
 * only the four constructor values, and toString lists the derived fields.
 */
package ads.report

import com.applovin.mediation.MaxAd
import ad.info.AdInfo

class MaxAdReport(
    val oid: String,
    override val adFormat: Int,
    override val adUnitId: String?,
    val maxAd: MaxAd?,
) : AdInfo {

    val platform: String
        get() = "AppLovin"

    override val adSource: String
        get() = "MAX"

    /**
     * Falls back to "Unknown" when maxAd or its network name is null.
     */
    override val networkName: String
        get() = maxAd?.networkName ?: "Unknown"

    override val revenue: Double
        get() = rawRevenue

    override val revenuePrecision: String?
        get() = maxAd?.revenuePrecision

    val formatLabel: String
        get() = maxAd?.format?.label ?: ""

    /**
     * A null maxAd gives a revenue of 0.0, and revenue returns this same value.
     */
    val rawRevenue: Double
        get() = maxAd?.revenue ?: 0.0

    val placement: String
        get() = maxAd?.placement ?: ""

    /** * The placement id reported for this ad: the MAX placement. */
    override val placementId: String
        get() = placement

    /** * Carries the oid, as AdmobReport does: the trackers read the oid from here. */
    override val currency: String
        get() = oid

    /**
     * Derived fields are not compared because they all come from maxAd, which is compared
     * directly.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MaxAdReport) return false
        if (oid != other.oid) return false
        if (adFormat != other.adFormat) return false
        if (adUnitId != other.adUnitId) return false
        if (maxAd != other.maxAd) return false
        return true
    }

    /**
     * Combines the same four fields as equals with multiplier 31, and a null field adds 0, so
     * equal reports hash alike.
     */
    override fun hashCode(): Int {
        var result = oid.hashCode()
        result = 31 * result + adFormat
        result = 31 * result + (adUnitId?.hashCode() ?: 0)
        result = 31 * result + (maxAd?.hashCode() ?: 0)
        return result
    }

    /**
     * The output leaves out oid and currency and shows only the ad's own details.
     */
    override fun toString(): String {
        return "MaxReport(adFormat=$adFormat, adUnitId=$adUnitId, adPlatform='$platform'" +
                ", networkName='$networkName', formatLabel='$formatLabel', revenue=$revenue, revenuePrecision='$revenuePrecision'" +
                ", placement='$placement')"
    }
}
