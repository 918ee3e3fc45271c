/*
 * Wraps a Google Mobile Ads AdValue together with the placement's identifiers as an AdInfo. It
 * converts the value from micros to revenue and takes equality and hashing from all five
 * constructor values.
 */
package app.report

import ad.info.AdInfo
import com.google.android.gms.ads.AdValue

class AdmobReport(
    private val oid: String,
    override val adFormat: Int,
    override val adUnitId: String?,
    override val networkName: String?,
    private val adValue: AdValue?
) : AdInfo {

    override val currency: String get() {
        return oid
    }

    override fun describe(): String {
        return super.describe()
    }

    fun getValue(): Double {
        // The raw value in micros, or 0.0 when no AdValue was supplied.
        return adValue?.valueMicros?.toDouble() ?: 0.0
    }

    override val adSource: String get() {
        return "AdMob"
    }

    override val formatName: String get() {
        return "Admob"
    }

    override val placementId: String get() {
        return adValue?.currencyCode ?: "USD"
    }

    override val revenue: Double get() {
        // Converts micros to units: a valueMicros of 2,500,000 gives 2.5.
        return getValue() / 1_000_000.0
    }

    override val revenuePrecision: String? get() {
        return null
    }

    fun getPrecisionType(): Int {
        // Falls back to UNKNOWN when no AdValue is present.
        return adValue?.precisionType ?: AdValue.PrecisionType.UNKNOWN
    }

    override fun toString(): String {
        // The precision type is printed only when an AdValue exists.
        if(adValue != null){
            return "AdmobReport(adPlatform: ${formatName}', adFormat: ${adFormat}, " +
                    "networkName: ${networkName}, adUnitId: ${adUnitId}, " +
                    "precisionType: ${getPrecisionType()})"
        }
        return "AdmobReport(adPlatform: ${formatName}, adFormat: ${adFormat}, " +
                "networkName: ${networkName}, adUnitId: ${adUnitId})"
    }

    /**
     * Compares all five constructor values; adValue is compared with AdValue's own equals.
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

    /**
     * Combines the same five values as equals with the usual multiplier of 31, using 0 for nulls,
     * so that equal reports hash alike.
     */
    override fun hashCode(): Int {
        var result = oid.hashCode()
        result = 31 * result + adFormat
        result = 31 * result + (adUnitId?.hashCode() ?: 0)
        result = 31 * result + (networkName?.hashCode() ?: 0)
        result = 31 * result + (adValue?.hashCode() ?: 0)
        return result
    }

}
