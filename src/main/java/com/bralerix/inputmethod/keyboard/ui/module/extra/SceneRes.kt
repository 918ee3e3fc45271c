/*
 * Holds one banner entry: an integer type matched against the banner's target value and an
 * optional image URL. writeToParcel and CREATOR must keep the same order, type then imgUrl.
 */
package com.bralerix.inputmethod.keyboard.ui.module.extra

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class SceneRes(
	val type: Int,
	val imgUrl:String?,
) : Parcelable {
	override fun describeContents(): Int = 0

	override fun writeToParcel(dest: Parcel, flags: Int) {
		dest.writeInt(type)
		dest.writeString(imgUrl)
	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<SceneRes> = SceneResCreator()
		class SceneResCreator : Parcelable.Creator<SceneRes> {
			override fun createFromParcel(parcel: Parcel): SceneRes {
				return SceneRes(
					parcel.readInt(),
					parcel.readString()
				)
			}

			override fun newArray(size: Int): Array<out SceneRes?> {
				return arrayOfNulls(size)
			}

		}
	}

}
