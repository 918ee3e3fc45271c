/*
 * Gives Java callers static methods for the TrackSpec helpers of com.bralerix.app.tracking. Each
 * method only forwards its arguments and returns whatever the helper returns. For the extension
 * helpers, that means calling the helper on the spec passed first. The extension helpers are
 * imported under other names, and the top-level ones are called by their full package name. Either
 * way, no call inside the object resolves back to the object's own member of the same name.
 */
package app.tracking

import android.content.Intent
import android.os.Bundle
import com.bralerix.app.data.model.common.Lock
import com.bralerix.app.data.model.theme.pack.ThemePackItem
import com.bralerix.app.track.TrackSpec
import com.bralerix.app.tracking.applyLock as applyLockTo
import com.bralerix.app.tracking.applyThemePackItem as applyThemePackItemTo
import com.bralerix.app.tracking.applyUnlockType as applyUnlockTypeTo
import com.bralerix.app.tracking.copyFrom as copyInto
import com.bralerix.app.tracking.putCount as putCountTo
import com.bralerix.app.tracking.putCountValue as putCountValueTo
import com.bralerix.app.tracking.putSource as putSourceTo

/**
 * Static-style entry to the TrackSpec helpers of com.bralerix.app.tracking (TrackSpecBundleHelper.kt),
 * for callers that pass the spec as the first argument.
 */
object TrackSpecUtils {

    @JvmStatic
    fun getSpecFromIntent(intent: Intent?): TrackSpec? = com.bralerix.app.tracking.getSpecFromIntent(intent)

    @JvmStatic
    fun getSpecOrEmpty(intent: Intent?): TrackSpec = com.bralerix.app.tracking.getSpecOrEmpty(intent)

    @JvmStatic
    fun getSpecFromBundle(bundle: Bundle?): TrackSpec? = com.bralerix.app.tracking.getSpecFromBundle(bundle)

    @JvmStatic
    fun putSpecInIntent(intent: Intent?, spec: TrackSpec) = com.bralerix.app.tracking.putSpecInIntent(intent, spec)

    @JvmStatic
    fun putSpecInBundle(bundle: Bundle?, spec: TrackSpec) = com.bralerix.app.tracking.putSpecInBundle(bundle, spec)

    @JvmStatic
    fun setPageNameFromIntent(spec: TrackSpec?, intent: Intent?) =
        com.bralerix.app.tracking.setPageNameFromIntent(spec, intent)

    @JvmStatic
    fun copyFrom(spec: TrackSpec, from: TrackSpec?) = spec.copyInto(from)

    @JvmStatic
    @JvmOverloads
    fun applyLock(spec: TrackSpec, lock: Lock, ca: Boolean = false, adCount: Int = 1): TrackSpec =
        spec.applyLockTo(lock, ca, adCount)

    @JvmStatic
    @JvmOverloads
    fun applyUnlockType(spec: TrackSpec, type: String? = null): TrackSpec = spec.applyUnlockTypeTo(type)

    @JvmStatic
    fun applyThemePackItem(spec: TrackSpec, item: ThemePackItem) = spec.applyThemePackItemTo(item)

    @JvmStatic
    fun getUnlockListName(lock: Lock?): String = com.bralerix.app.tracking.getUnlockListName(lock)

    @JvmStatic
    fun getSource(spec: TrackSpec?): String = com.bralerix.app.tracking.getSource(spec)

    @JvmStatic
    fun putSource(spec: TrackSpec, source: String): TrackSpec = spec.putSourceTo(source)

    @JvmStatic
    fun putCount(spec: TrackSpec, cnt: Int): TrackSpec = spec.putCountTo(cnt)

    @JvmStatic
    fun putCountValue(spec: TrackSpec, cnt: Int): TrackSpec = spec.putCountValueTo(cnt)
}
