/*
 * Moves tracking specs between intents, bundles and analytics parameters, and fills their unlock
 * fields from locks, theme pack items and subscription state. Specs travel under the "track_spec"
 * key, and the read helpers hand back a fresh TrackSpec filled by copyFrom rather than the
 * parcelled object itself. toBundle flattens a spec into string parameters, leaving out empty
 * fields and a negative cost count. The receiver-form functions at the end forward to the plain
 * ones, and JvmName keeps their JVM signatures from clashing with the plain functions of the same
 * name.
 */
package com.bralerix.app.tracking

import android.content.Intent
import app.tracking.ResType
import app.tracking.UnlockType
import android.os.Bundle
import com.bralerix.app.data.model.common.Lock
import com.bralerix.app.data.model.common.unlockType
import com.bralerix.app.data.model.theme.pack.ThemePackItem
import com.bralerix.app.track.TrackSpec
import com.bralerix.app.ui.subscribe.Subscribe2
import app.util.getPageName
import app.util.getParcelableCompat
import app.util.getParcelableExtraCompat
import com.bralerix.zallerio.model.ZalleRioResouce

/**
 * A null intent is ignored silently; the key must match the one the read helpers use.
 */
fun putSpecInIntent(intent: Intent?, spec: TrackSpec) {
    if (intent == null) return
    intent.putExtra("track_spec", spec)
}

fun putSpecInBundle(bundle: Bundle?, spec: TrackSpec) {
    if (bundle == null) return
    bundle.putParcelable("track_spec", spec)
}

/**
 * Stores the count as a string in the "cnt" extra through putCnt and returns the receiver so calls
 * can be chained.
 */
fun TrackSpec.putCount(cnt: Int): TrackSpec {
    this.putCnt(cnt.toString())
    return this
}
/**
 * Null title or key become empty strings, which toBundle then leaves out; type and tp are fixed
 * values, and the unlock list follows getUnlockListName, so a lock of type 0 gives "free".
 */
fun TrackSpec.applyThemePackItem(item: ThemePackItem) {
    title = item.title ?: ""
    key = item.key ?: ""
    type = ResType.ICON.typeName
    tp = "0"
    unlockList = getUnlockListName(item.lock)
    unlockType = item.lock.unlockType()
}


/**
 * Checks run in order: a free lock (type 0) wins, then subscription, then the ca flag, then ads.
 * For example, a subscriber with a locked item gets VIP and cost 0 even when ca is true. A free
 * lock sets costCnt to -1, so toBundle omits cost_cnt.
 */
fun TrackSpec.applyLock(lock: Lock, ca: Boolean = false, adCount: Int = 1): TrackSpec {

    return if (lock.type == 0) {
        unlockType = UnlockType.NONE.typeName
        costCnt = -1
        this
    } else {
        if (Subscribe2.isSubscribed()) {
            unlockType = UnlockType.VIP.typeName
            costCnt = 0
            this
        } else {
            if (ca) {
                unlockType = UnlockType.CA.typeName
                costCnt = 0
                this
            } else {
                unlockType = UnlockType.AD.typeName
                costCnt = adCount
                this
            }
        }
    }
}

/**
 * An explicit type wins; otherwise it picks VIP for subscribers and AD for everyone else. Unlike
 * applyLock, costCnt is left unchanged.
 */
fun TrackSpec.applyUnlockType(type: String? = null): TrackSpec {
    unlockType = if (type != null) type else {
        (if (Subscribe2.isSubscribed()) UnlockType.VIP else UnlockType.AD).typeName
    }
    return this
}

/**
 * A null source leaves the receiver unchanged. Extras are merged with putAll, so receiver extras
 * under other keys stay.
 */
fun TrackSpec.copyFrom(from: TrackSpec?) {
    from ?: return
    this.pageName = from.pageName
    this.type = from.type
    this.title = from.title
    this.key = from.key
    this.tp = from.tp
    this.unlockType = from.unlockType
    this.costCnt = from.costCnt
    this.unlockList = from.unlockList
    this.target = from.target
    from.getExtras().takeIf { it.isNotEmpty() }?.let { putAll(it) }
}

fun setPageNameFromIntent(spec: TrackSpec?, intent: Intent?) {
    if (intent == null || spec == null) return
    spec.pageName = intent.getPageName()
}

/**
 * Returns "" when the spec is null or has no "source" extra.
 */
fun getSource(spec: TrackSpec?): String {
    return spec?.getExtra("source") ?: ""
}

/**
 * Returns null only for a null intent; an intent without a spec still yields an empty TrackSpec
 * because copyFrom ignores null.
 */
fun getSpecFromIntent(intent: Intent?): TrackSpec? {
    if (intent == null) return null
    val from = intent.getParcelableExtraCompat("track_spec", TrackSpec::class.java)
    return TrackSpec().apply { copyFrom(from) }
}

fun getSpecFromBundle(bundle: Bundle?): TrackSpec? {
    if (bundle == null) return null
    val from = bundle.getParcelableCompat("track_spec", TrackSpec::class.java)
    return TrackSpec().apply { copyFrom(from) }
}

/**
 * Because getSpecFromIntent returns null only for a null intent, this fallback covers just that
 * case.
 */
fun getSpecOrEmpty(intent: Intent?):TrackSpec {
    return getSpecFromIntent(intent)?: TrackSpec()
}

/**
 * Writes the same "cnt" extra as putCnt and putCount.
 */
fun TrackSpec.putCountValue(cnt: Int): TrackSpec {
    return putExtra("cnt", cnt.toString())
}
fun TrackSpec.putCnt(value: String): TrackSpec {
    return putExtra("cnt", value)
}

fun TrackSpec.putSource(value:String):TrackSpec {
    return putExtra("source", value)
}

/**
 * A null receiver gives an empty Bundle. The tp field goes out as "is_tp". Extras are written
 * last, so an extra named "type" replaces the type field's value. costCnt -1 is omitted, while 0
 * is written as "0".
 */
fun TrackSpec?.toBundle(): Bundle {
    val bd = Bundle()
    this?.let { spec ->
        bd.apply {
            if (spec.pageName.isNotEmpty()) putString("page_name", spec.pageName)
            if (spec.type.isNotEmpty()) putString("type", spec.type)
            if (spec.title.isNotEmpty()) putString("title", spec.title)
            if (spec.key.isNotEmpty()) putString("key", spec.key)
            if (spec.tp.isNotEmpty()) putString("is_tp", spec.tp)
            if (spec.unlockType.isNotEmpty()) putString("unlock_type", spec.unlockType)
            if (spec.costCnt >= 0) putString("cost_cnt", spec.costCnt.toString())
            if (spec.unlockList.isNotEmpty()) putString("unlock_list", spec.unlockList)
            if (spec.target.isNotEmpty()) putString("target", spec.target)
            val extras = spec.getExtras()
            if (extras.isNotEmpty()) {
                extras.forEach {
                    putString(it.key, it.value)
                }
            }
        }
    }
    return bd
}
/**
 * Null or type 0 gives "free"; any other lock type gives "vip_ad".
 */
fun getUnlockListName(lock: Lock?): String {
    if (lock == null || lock.type == 0) {
        return "free"
    }

    val vip = "vip"
    val ad = "ad"

    return "${vip}_$ad"
}
/**
 * Null or non-VIP resources give "free"; VIP ones give "vip_ad".
 */
fun getZalleRioUnlockList(resouce: ZalleRioResouce?): String {
    if (resouce == null || !resouce.isVip) {
        return "free"
    }

    val vip = "vip"
    val ad = "ad"

    return "${vip}_$ad"
}

/*
 * The same helpers in the receiver form some callers use.
 */
@JvmName("getSpecFromIntentExt")
fun Intent?.getSpecFromIntent(): TrackSpec? = getSpecFromIntent(this)

@JvmName("getSpecOrEmptyExt")
fun Intent?.getSpecOrEmpty(): TrackSpec = getSpecOrEmpty(this)

@JvmName("getSpecFromBundleExt")
fun Bundle?.getSpecFromBundle(): TrackSpec? = getSpecFromBundle(this)

@JvmName("putSpecInIntentExt")
fun Intent?.putSpecInIntent(spec: TrackSpec) = putSpecInIntent(this, spec)

@JvmName("putSpecInBundleExt")
fun Bundle?.putSpecInBundle(spec: TrackSpec) = putSpecInBundle(this, spec)

@JvmName("getUnlockListNameExt")
fun Lock?.getUnlockListName(): String = getUnlockListName(this)

/**
 * Plain-function form of copyFrom for callers that do not use the extension.
 */
@JvmName("copySpecFrom")
fun copyFrom(spec: TrackSpec, from: TrackSpec?) = spec.copyFrom(from)

/** Fragment arguments are read with the intent-named helper too; the spec sits under the same key. */
@JvmName("getSpecFromBundleAsIntent")
fun Bundle?.getSpecFromIntent(): TrackSpec? = getSpecFromBundle(this)
