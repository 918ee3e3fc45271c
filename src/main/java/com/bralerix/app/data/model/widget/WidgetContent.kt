/*
 * Wraps an optional list of widget configurations and parcels it in a fixed layout: a presence
 * flag, then the list size, then each widget as a parcelable. The parcel constructor reads that
 * same layout back, so writeToParcel and the constructor must stay in step.
 */
package com.bralerix.app.data.model.widget

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.kk.widget.model.Widget

@Keep
data class WidgetContent(
    val widgetConfigs: List<Widget>?
) : Parcelable {
    @Suppress("UNCHECKED_CAST")
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) {
            null
        } else {
            val size = parcel.readInt()
            MutableList<Widget?>(size) {
                parcel.readParcelable(WidgetContent::class.java.classLoader)
            } as List<Widget>
        }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (widgetConfigs == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(widgetConfigs.size)
            widgetConfigs.forEach {
                parcel.writeParcelable(it, flags)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<WidgetContent> {
        override fun createFromParcel(parcel: Parcel): WidgetContent {
            return WidgetContent(parcel)
        }

        override fun newArray(size: Int): Array<WidgetContent?> {
            return arrayOfNulls(size)
        }
    }
}
