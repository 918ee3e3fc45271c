/*
 * Holds a list of texts and a table of template rows, and writes both to a Parcel and reads them
 * back in the same order.
 */
package com.quaberia.diy.talletor.model.api

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

/**
 * Keeps the class and its members from being removed or renamed by code shrinking.
 */
@Keep
data class TalleTorApiContent(
    val texts: List<String>?,
    val templates: List<List<String>>?
) : Parcelable {

    private constructor(parcel: Parcel) : this(
        texts = parcel.createStringArrayList(),
        templates = if (parcel.readInt() == 0) null else {
            val size = parcel.readInt()
            // The cast is needed because createStringArrayList returns a nullable list.
            @Suppress("UNCHECKED_CAST")
            (ArrayList<List<String>?>(size).apply {
                for (i in 0 until size) add(parcel.createStringArrayList())
            } as List<List<String>>)
        }
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            writeStringList(texts)
            if (templates == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(templates.size)
                templates.forEach { writeStringList(it) }
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TalleTorApiContent> {
        override fun createFromParcel(parcel: Parcel): TalleTorApiContent {
            return TalleTorApiContent(parcel)
        }

        override fun newArray(size: Int): Array<TalleTorApiContent?> {
            return arrayOfNulls(size)
        }
    }
}
