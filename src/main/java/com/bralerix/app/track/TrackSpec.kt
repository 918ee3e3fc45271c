package com.bralerix.app.track

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import androidx.core.os.bundleOf

@Keep
class TrackSpec() : Parcelable {

    private val extras = bundleOf()

    var pageName = ""

    var type = ""

    var title = ""

    var key = ""

    var tp = ""

    var unlockList = ""

    var unlockType = ""

    var target = ""

    /**
     * -1 is the starting value, and reset restores it.
     */
    var costCnt = -1

    fun removeExtra(key: String) {
        if (extras.isEmpty) {
            return
        }
        extras.remove(key)
    }

    fun removeExtras(vararg keys: String) {
        keys.forEach {
            removeExtra(it)
        }
    }

    /**
     * 重置
     */
    fun reset() {
        pageName = ""
        type = ""
        title = ""
        key = ""
        tp = ""
        unlockList = ""
        costCnt = -1
        unlockType = ""
        target = ""
        extras.clear()
    }

    /**
     * A missing key gives "" rather than null.
     */
    infix fun getExtra(key: String): String {
        return extras.getString(key, "")
    }

    fun putExtra(key: String, value: String): TrackSpec {
        // An empty key is ignored and this is still returned for chaining. putAll does not make
        // this check.
        if (key.isEmpty()) return this
        extras.putString(key, value)
        return this
    }

    /**
     * Builds a new map, so later changes to it do not reach extras.
     */
    fun getExtras(): Map<String, String> = mutableMapOf<String, String>().apply {
        val iterator = extras.keySet().iterator()
        while (iterator.hasNext()) {
            val key = iterator.next()
            this[key] = extras.getString(key, "")
        }
    }

    fun putAll(map: Map<String, String>) {
        map.entries.forEach {
            extras.putString(it.key, it.value)
        }
    }

    override fun toString(): String {
        return "TrackSpec(extras=$extras', pageName='$pageName', type='$type', title='$title', key='$key', isTp='$tp', unlockType='$unlockType', costCnt=$costCnt, unlockList='$unlockList', target='$target')"
    }

    /**
     * Extras are not compared, so specs differing only in extras are equal. hashCode uses the same
     * fields and must change together with this.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TrackSpec) return false
        if (pageName != other.pageName) return false
        if (type != other.type) return false
        if (title != other.title) return false
        if (key != other.key) return false
        if (tp != other.tp) return false
        if (unlockType != other.unlockType) return false
        if (costCnt != other.costCnt) return false
        if (unlockList != other.unlockList) return false
        if (target != other.target) return false
        return true
    }

    override fun hashCode(): Int {
        var result = pageName.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + key.hashCode()
        result = 31 * result + tp.hashCode()
        result = 31 * result + unlockType.hashCode()
        result = 31 * result + costCnt
        result = 31 * result + unlockList.hashCode()
        result = 31 * result + target.hashCode()
        return result
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * This field order is what the Parcel constructor reads back, so keep both in step.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(pageName)
            writeString(type)
            writeString(title)
            writeString(key)
            writeString(tp)
            writeString(unlockList)
            writeInt(costCnt)
            writeString(unlockType)
            writeString(target)
            writeBundle(extras)
        }
    }

    /**
     * 从Parcel中恢复对象
     */
    constructor(parcel: Parcel) : this() {
        // Reads must follow the exact order of writeToParcel, with costCnt read as an int between
        // unlockList and unlockType. Reordering either side shifts every later field. A null
        // string falls back to "".
        pageName = parcel.readString() ?: ""
        type = parcel.readString() ?: ""
        title = parcel.readString() ?: ""
        key = parcel.readString() ?: ""
        tp = parcel.readString() ?: ""
        unlockList = parcel.readString() ?: ""
        costCnt = parcel.readInt()
        unlockType = parcel.readString() ?: ""
        target = parcel.readString() ?: ""
        // The bundle's entries are copied into the existing extras. A null bundle leaves extras
        // empty.
        parcel.readBundle(TrackSpec::class.java.classLoader)?.let {
            extras.putAll(it)
        }
    }

    companion object CREATOR : Parcelable.Creator<TrackSpec> {
        override fun createFromParcel(parcel: Parcel): TrackSpec {
            return TrackSpec(parcel)
        }

        override fun newArray(size: Int): Array<TrackSpec?> {
            return arrayOfNulls(size)
        }
    }
}
