/*
 * Reports subscription page events, tagging each spec with product sku and price, a cost count and
 * an unlock type name. Only success sets costCnt to 0 and the unlock type to "vip"; start, fail,
 * show and click set -1 and "0".
 */
package app.tracking

import com.bralerix.app.data.model.subscribe.ProductConfig
import com.bralerix.app.track.TrackSpec

object SubscriptionTrack {

    private fun putProductExtras(spec: TrackSpec?, pc: ProductConfig?) {
        // A null spec turns both calls into no-ops. A null product config writes an empty sku and
        // price.
        spec?.putExtra("sku", pc?.sku ?: "")
        spec?.putExtra("price", pc?.price ?: "")
    }

    fun trackSubscriptionStart(spec: TrackSpec?, pc: ProductConfig?) {
        putProductExtras(spec, pc)
        spec?.costCnt = -1
        spec?.unlockType = UnlockType.NONE.typeName
        // With a null spec the extras and fields are skipped, but report is still called, with
        // null.
        TrackReporter.report("subscription_page", "start", spec)
    }

    fun trackSubscriptionSuccess(spec: TrackSpec?, pc: ProductConfig?) {
        putProductExtras(spec, pc)
        spec?.costCnt = 0
        spec?.unlockType = UnlockType.VIP.typeName
        TrackReporter.report("subscription_page", "success", spec)
    }

    fun trackSubscriptionFail(spec: TrackSpec?, pc: ProductConfig?) {
        putProductExtras(spec, pc)
        spec?.costCnt = -1
        spec?.unlockType = UnlockType.NONE.typeName
        TrackReporter.report("subscription_page", "fail", spec)
    }

    /**
     * Products are (sku, price) pairs; skus and prices are each joined with `_`.
     */
    fun trackSubscriptionShow(spec: TrackSpec?, products: List<Pair<String?, String?>?>) {
        // Unlike the other methods, a null spec here reports nothing.
        spec ?: return
        // Joins in list order, so a null pair or a null part leaves an empty slot. For example,
        // [("m","3"), null] gives sku "m_" and price "3_".
        spec.putExtra("sku", products.joinToString("_") { it?.first ?: "" })
        spec.putExtra("price", products.joinToString("_") { it?.second ?: "" })
        spec.costCnt = -1
        spec.unlockType = UnlockType.NONE.typeName
        TrackReporter.report("subscription_page", "show", spec)
    }

    fun trackSubscriptionClick(spec: TrackSpec?, pc: ProductConfig?) {
        putProductExtras(spec, pc)
        spec?.costCnt = -1
        spec?.unlockType = UnlockType.NONE.typeName
        TrackReporter.report("subscription_page", "subscription_click", spec)
    }
}
