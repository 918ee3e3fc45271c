package ad.mediation

import ad.nativead.NativeStyleOptions

/**
 * Mediation settings the app hands to the AdMob network: the native style for an oid, before the
 * style registered under the unit's style id.
 */
interface MediationConfig {

    /**
     * Null leaves the choice to the styles registered by id.
     */
    fun getStyleOptions(oid: String): NativeStyleOptions?
}
