/*
 * Declares a lookup from an oid to a native ad config, which may be null.
 */
package adreport

import app.ad.render.NativeAdConfig

interface AdSourceResolver {
    fun getAdLoader(oid: String): NativeAdConfig?
}
