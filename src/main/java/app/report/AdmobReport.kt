package app.report

import ad.info.AdInfo
import com.google.android.gms.ads.AdValue

/**
 * Wraps one AdMob paid event for a given oid, ad format, ad unit and network; a null AdValue
 * stands for no reported revenue.
 */
internal class AdmobReport(
    private val oid: String,
    private val adFormat: Int,
    private val adUnitId: String?,
    private val networkName: String?,
    private val adValue: AdValue?
) : AdInfo {

    override fun getCurrency(): String {
        return oid
    }

    override fun describe(): String {
        return super.describe()
    }

    /**
     * AdValue reports micros of the currency unit; with no AdValue this is 0.0.
     */
    override fun getValue(): Double {
        return adValue?.valueMicros?.toDouble() ?: 0.0
    }

    override fun getAdSource(): String {
        return "AdMob"
    }

    override fun getFormatName(): String {
        return "Admob"
    }

    override fun getAdFormat(): Int {
        return adFormat
    }

    override fun getPlacementId(): String {
        return adValue?.currencyCode ?: "USD"
    }

    override fun getAdUnitId(): String? {
        return adUnitId
    }

    override fun getNetworkName(): String? {
        return networkName
    }

    /**
     * Converts micros to whole units, e.g. 1_500_000 micros gives 1.5.
     */
    override fun getRevenue(): Double {
        return getValue() / 1_000_000.0
    }

    override fun getRevenuePrecision(): String? {
        return null
    }

    fun getPrecisionType(): Int {
        // Falls back to UNKNOWN when no AdValue was supplied.
        return adValue?.precisionType ?: AdValue.PrecisionType.UNKNOWN
    }

    override fun toString(): String {
        // Precision is printed only when an AdValue exists.
        if(adValue != null){
            return "AdmobReport(adPlatform: ${getFormatName()}', adFormat: ${getAdFormat()}, " +
                    "networkName: ${getNetworkName()}, adUnitId: ${getAdUnitId()}, " +
                    "precisionType: ${getPrecisionType()})"
        }
        return "AdmobReport(adPlatform: ${getFormatName()}, adFormat: ${getAdFormat()}, " +
                "networkName: ${getNetworkName()}, adUnitId: ${getAdUnitId()})"
    }

    /**
     * Compares the same five fields hashCode combines; change both together.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AdmobReport) return false

        if (oid != other.oid) return false
        if (adFormat != other.adFormat) return false
        if (adUnitId != other.adUnitId) return false
        if (networkName != other.networkName) return false
        if (adValue != other.adValue) return false

        return true
    }

    override fun hashCode(): Int {
        var result = oid.hashCode()
        result = 31 * result + adFormat
        result = 31 * result + (adUnitId?.hashCode() ?: 0)
        result = 31 * result + (networkName?.hashCode() ?: 0)
        result = 31 * result + (adValue?.hashCode() ?: 0)
        return result
    }

}
