/*
 * Wraps an integer lock type in a parcelable value, with shared instances for the two known types.
 * Two helpers on a nullable receiver map a lock to a label and to a free check.
 */
package com.bralerix.app.data.model.common

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class Lock(
    val type: Int
) : Parcelable {

    companion object {
        val DEFAULT = Lock(LOCK_NONE)

        val VIDEO = Lock(LOCK_VIDEO)

        const val LOCK_NONE = 0

        const val LOCK_VIDEO = 1

        @JvmField
        val CREATOR: Parcelable.Creator<Lock> = object : Parcelable.Creator<Lock> {
            override fun createFromParcel(parcel: Parcel): Lock {
                return Lock(parcel)
            }

            override fun newArray(size: Int): Array<Lock?> {
                return arrayOfNulls(size)
            }
        }
    }
    constructor(parcel: Parcel) : this(parcel.readInt())

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(type)
    }

}

/**
 * A null lock, or any type other than LOCK_VIDEO, yields "free", so unknown types count as free
 * here.
 */
fun Lock?.unlockType(): String = if (this?.type == Lock.LOCK_VIDEO) "ad" else "free"

/**
 * Unlike unlockType, a null lock gives false here, because null?.type is null and never equals
 * LOCK_NONE.
 */
fun Lock?.isFree(): Boolean = this?.type == Lock.LOCK_NONE
