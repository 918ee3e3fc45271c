/*
 * Holds a user-made resource record that can be passed between Android components as a Parcelable
 * and turned into a ZalleRioResouce. CREATOR reads the fields in exactly the order writeToParcel
 * writes them: key, name, the two timestamps, letters, lock, then extra. A change to either side
 * must be mirrored in the other. empty() builds a placeholder with a blank key, which isEmpty()
 * then reports as empty.
 */
package com.quaberia.diy.zallerio.model.create

import android.os.Parcel
import android.os.Parcelable
import android.util.Log
import com.bralerix.zallerio.model.ZalleRioResouce
import debug.DebugConfig
import kotlinx.parcelize.parcelableCreator

data class DiyZalleRioResource(
    val key: String,
    var name: String,
    var createTime: Long = 0,
    var updateTime: Long = 0,
    val letters: ZalleRioItemLetter,
    var lock: Int = 0,
    val extra: ZalleRioItemExtra,
): Parcelable {

    companion object {

        private const val TAG = "DiyZalleRioResource"

        fun empty(): DiyZalleRioResource {

            return DiyZalleRioResource(
                "", "", 0, 0, ZalleRioItemLetter.empty(), 0,  ZalleRioItemExtra.empty()
            )
        }


        @JvmField
        val CREATOR: Parcelable.Creator<DiyZalleRioResource> = Creator()
    }

    class Creator : Parcelable.Creator<DiyZalleRioResource> {
        /**
         * readString()!! throws if the key or name comes back null. The nested letters and extra
         * are read through their parcelize creators, in step with their own writeToParcel calls.
         */
        override fun createFromParcel(parcel: Parcel) =
            DiyZalleRioResource(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readLong(),
                parcel.readLong(),
                parcelableCreator<ZalleRioItemLetter>().createFromParcel(parcel),
                parcel.readInt(),
                parcelableCreator<ZalleRioItemExtra>().createFromParcel(parcel)
            )
        override fun newArray(size: Int) = arrayOfNulls<DiyZalleRioResource?>(size)
    }

    /**
     * Emptiness depends on the key alone, so a record with a name but a blank key still counts as
     * empty.
     */
    fun isEmpty(): Boolean {
        return this.key.isEmpty()
    }

    /**
     * Returns null when the letters give neither case array. Otherwise both arrays on the result
     * are always filled.
     */
    fun toZalleRioResource():ZalleRioResouce? {
        val resource = this

        val preview = resource.letters.preview
        val lowCases = resource.letters.getKbOrderLowCases()
        val upperCases = resource.letters.getKbOrderUpperCases()
        // hasCapital tracks the lower-case array and hasNonCapital the upper-case one. They are
        // passed to ZalleRioResouce in that order.
        val hasCapital = lowCases != null
        val hasNonCapital = upperCases != null

        if (DebugConfig.isDebug) {
            Log.i(TAG, "toZalleRioResource: supportLower: $hasCapital , supportUpper: $hasNonCapital")
        }
        // For example, with lowCases present and upperCases null, the flags become true and false,
        // and both arrays later point at lowCases.
        if(!hasCapital && !hasNonCapital) {
            return null
        }

        val zalleRioResource = ZalleRioResouce(resource.key, preview, hasCapital, hasNonCapital)
        // A missing case array falls back to the other one
        zalleRioResource.lowCaseArray = if(hasCapital) lowCases else upperCases
        zalleRioResource.upperCaseArray = if(hasNonCapital) upperCases else lowCases
        // These values are set the same way whatever the input.
        zalleRioResource.setVip(false)
        zalleRioResource.isAdded = true
        zalleRioResource.type = 1
        return zalleRioResource
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(key)
        parcel.writeString(name)
        parcel.writeLong(createTime)
        parcel.writeLong(updateTime)
        letters.writeToParcel(parcel, flags)
        parcel.writeInt(lock)
        extra.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int {
        return 0
    }
}
